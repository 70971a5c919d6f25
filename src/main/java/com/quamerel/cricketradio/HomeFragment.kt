/*
 * Shows a list of recent matches, fetched once when the view is built, and opens the radio player
 * when the banner is tapped. onCreateView inflates the layout, gives the recycler a vertical
 * LinearLayoutManager and sends one GET to the recent-match endpoint. The callback turns each
 * entry of response.items into a ScheduleDetail, and only then attaches a RecentMatchAdapter over
 * the finished list. Nothing is fetched again later, so new data needs a new view.
 */
package com.quamerel.cricketradio

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.quamerel.cricketradio.Adapters.RecentMatchAdapter
import com.quamerel.cricketradio.Interface.VolleyResponseListener
import com.quamerel.cricketradio.Models.ConnectionURL
import com.quamerel.cricketradio.Models.ScheduleDetail
import com.quamerel.cricketradio.Network.WebCommunication

import java.util.ArrayList

import org.json.JSONObject

class HomeFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        // Each tap starts a new RadioPlayActivity, and this fragment's view and list stay as they
        // are underneath it.
        view.findViewById<ImageView>(R.id.cricket_banner).setOnClickListener {
            val intent = Intent(context, RadioPlayActivity::class.java)
            startActivity(intent)
        }


        // A new list is made for every view, and it is filled only inside the response callback
        // below.
        val list = ArrayList<ScheduleDetail>()

        val recycler_view = view.findViewById<RecyclerView>(R.id.recycler_view)
        recycler_view.layoutManager = LinearLayoutManager(context)

        WebCommunication(context).commonServiceForGet(ConnectionURL.RECENT_MATCH_API, null, object : VolleyResponseListener {
            override fun onError(message: String) {

            }

            override fun onResponse(response: Any) {
                val jsonObject = response as JSONObject
                // Any status other than "ok" leaves the recycler with no adapter, so it shows
                // nothing. Each getString and getJSONObject here throws JSONException when its key
                // is absent, and that ends the callback before the adapter is set.
                if (jsonObject.getString("status") == "ok") {
                    val jsoResponse = jsonObject.getJSONObject("response")
                    val itemJsonArray = jsoResponse.getJSONArray("items")

                    // The range 0..length-1 covers every index. For an empty array the range is
                    // 0..-1, which runs zero times, and an adapter over the empty list is still
                    // attached.
                    for (i in 0..itemJsonArray.length() - 1) {

                        val jsoRecentMatch = itemJsonArray.getJSONObject(i)

                        val jsoTeamA = jsoRecentMatch.getJSONObject("teama")

                        val jsoTeamB = jsoRecentMatch.getJSONObject("teamb")

                        val jsoCompetition = jsoRecentMatch.getJSONObject("competition")

                        Log.d("recent", "time=" + jsoRecentMatch.getString("timestamp_start"))

                        // Every team field, scores_full included, is required here, unlike the
                        // live list, which uses empty strings for missing scores.
                        val scheduleDetail = ScheduleDetail(
                                jsoRecentMatch.getString("match_id"),
                                jsoCompetition.getString("title"),
                                jsoRecentMatch.getString("subtitle"),
                                jsoRecentMatch.getString("date_start"),
                                jsoTeamA.getString("short_name"),
                                jsoTeamA.getString("logo_url"),
                                jsoTeamA.getString("scores_full"),
                                jsoTeamB.getString("short_name"),
                                jsoTeamB.getString("logo_url"),
                                jsoTeamB.getString("scores_full"),
                                jsoRecentMatch.getString("status_note")
                        )

                        list.add(scheduleDetail)
                    }

                    Log.d("recent", "time=" + list.size)

                    // The adapter is set once, after the loop, so it is built over the complete
                    // list and needs no separate notify.
                    recycler_view.adapter = RecentMatchAdapter(list, context)

                }

            }
        })

        return view
    }

    companion object {


        /**
         * The page number goes into the arguments Bundle under PAGE_NUM, which the framework keeps
         * when it recreates the fragment.
         */
        fun newInstance(page: Int): HomeFragment {
            // Creating a new Fragment
            val fragment = HomeFragment()

            // Setting the arguments of the fragment
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            fragment.arguments = args


            return fragment
        }

        val PAGE_NUM = "PAGE_NUM"
    }

}
