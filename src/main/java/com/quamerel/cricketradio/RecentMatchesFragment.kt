/*
 * Shows recent cricket matches in a vertical list. onCreateView inflates the list layout, starts a
 * GET to the recent-match endpoint and returns the view straight away. When a response comes back,
 * the listener parses its JSON items into ScheduleDetail objects and attaches a
 * RecentMatchAdapter. The list has no adapter until a response with status "ok" arrives, and it is
 * then filled in one step rather than item by item.
 */
package com.quamerel.cricketradio

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quamerel.cricketradio.Adapters.RecentMatchAdapter
import com.quamerel.cricketradio.Interface.VolleyResponseListener
import com.quamerel.cricketradio.Models.ConnectionURL
import com.quamerel.cricketradio.Models.ScheduleDetail
import com.quamerel.cricketradio.Network.WebCommunication

import org.json.JSONObject

class RecentMatchesFragment : Fragment() {


    /**
     * newInstance stores the page index under PAGE_NUM in the arguments Bundle; nothing in this
     * class reads it back.
     */
    companion object {
        val PAGE_NUM = "PAGE_NUM"
        fun newInstance(page: Int): RecentMatchesFragment {
            val fragment = RecentMatchesFragment()

            val args = Bundle()
            args.putInt(PAGE_NUM, page)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_schedule, container, false)
        // Filled only inside onResponse and handed to the adapter after parsing ends, so the
        // adapter always receives the complete list.
        val obList = arrayListOf<ScheduleDetail>()
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)


        val webCommunication = WebCommunication(context)
        webCommunication.commonServiceForGet(
                ConnectionURL.RECENT_MATCH_API,
                null,
                object : VolleyResponseListener {
                    override fun onError(message: String) {


                    }

                    override fun onResponse(response: Any) {
                        val jsonResponse = response as JSONObject
                        // Any other status is ignored, and the list stays empty with no adapter
                        // set.
                        if(jsonResponse.getString("status")=="ok") {
                            val jsoResponse = jsonResponse.getJSONObject("response")
                            val items = jsoResponse.getJSONArray("items")
                            // The inclusive range 0..length-1 visits each index once; for an empty
                            // array it is 0..-1, which runs zero times, so the adapter gets an
                            // empty list.
                            for (i in 0..(items.length()-1)) {


                                val item = items.getJSONObject(i)
                                val teama = item.getJSONObject("teama")
                                val teamb = item.getJSONObject("teamb")
                                val competition = item.getJSONObject("competition")
                                Log.d("recent", "time=" + item.getString("timestamp_start"))
                                // The arguments are positional: match id, competition title,
                                // subtitle and start date, then team A's short name, logo URL and
                                // full score, then the same three for team B, and finally the
                                // status note. getString needs every one of these keys to be
                                // present.
                                val scheduleDetail = ScheduleDetail(
                                        item.getString("match_id"),
                                        competition.getString("title"),
                                        item.getString("subtitle"),
                                        item.getString("date_start"),
                                        teama.getString("short_name"),
                                        teama.getString("logo_url"),
                                        teama.getString("scores_full"),
                                        teamb.getString("short_name"),
                                        teamb.getString("logo_url"),
                                        teamb.getString("scores_full"),
                                        item.getString("status_note")
                                )
                                obList.add(scheduleDetail)
                            }

                            Log.d("recent", "time=" + obList.size)
                            recyclerView.adapter = RecentMatchAdapter(obList, context)
                        }
                    }

                }

        )

        return view
    }
}
