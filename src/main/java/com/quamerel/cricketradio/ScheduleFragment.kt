/*
 * Shows upcoming matches. onCreateView inflates the shared list layout, reads a device id and
 * sends a GET to the schedule endpoint. The listener turns each JSON item into a ScheduleDetail
 * and, after the loop, sets a ScheduleAdapter on the list. The flow matches the recent-matches
 * screen, but this screen reads the match format and start timestamp in place of scores and a
 * status note.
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

import com.quamerel.cricketradio.Adapters.ScheduleAdapter
import com.quamerel.cricketradio.Interface.VolleyResponseListener
import com.quamerel.cricketradio.Models.ConnectionURL
import com.quamerel.cricketradio.Models.ScheduleDetail
import com.quamerel.cricketradio.Network.WebCommunication

import org.json.JSONObject

class ScheduleFragment : Fragment() {




    var ACESSKEY="YOUR_ACCESS_KEY"
    var SecretKey="YOUR_SECRET_KEY"
    companion object {
        val PAGE_NUM = "PAGE_NUM"
        fun newInstance(page: Int): ScheduleFragment {
            val fragment = ScheduleFragment()

            val args = Bundle()
            args.putInt(PAGE_NUM, page)

            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Both are assigned in onCreateView; reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceId: String
    lateinit var recyclerView: RecyclerView
    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_schedule, container, false)
        val obList = arrayListOf<ScheduleDetail>()
        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // In this method the device id is only written to the log.
        deviceId=CommomBehav(context).deviceId
        Log.d("deviceId","DeviceId="+deviceId)

       val webCommunication=WebCommunication(context)
        webCommunication.commonServiceForGet(ConnectionURL.SCHEDULE_API,null,object :VolleyResponseListener{
            override fun onResponse(response:Any) {
                val webResponse=response as JSONObject
                if(webResponse.getString("status")=="ok") {
                    val jsoResponse=webResponse.getJSONObject("response")
                    val items = jsoResponse.getJSONArray("items")
                    // An empty array gives the range 0..-1, so the loop body never runs and the
                    // adapter is set with an empty list.
                    for(i in 0..(items.length()-1)) {
                        val item = items.getJSONObject(i)
                        val teama = item.getJSONObject("teama")
                        val teamb = item.getJSONObject("teamb")
                        val competition = item.getJSONObject("competition")
                        Log.d("time","time="+item.getString("timestamp_start"))
                        // Nine positional values: match id, competition title, match format, start
                        // date, each team's short name and logo URL, and the start timestamp,
                        // which is also logged just above.
                        val scheduleDetail= ScheduleDetail(item.getString("match_id"),
                                competition.getString("title"),
                                competition.getString("match_format"),
                                item.getString("date_start"),
                                teama.getString("short_name"),
                                teama.getString("logo_url"),
                                teamb.getString("short_name"),
                                teamb.getString("logo_url"),
                                item.getString("timestamp_start")

                        )

                        obList.add(scheduleDetail)
                    }


                    // The adapter is assigned once, after all items are parsed; when the status is
                    // not "ok" the list keeps no adapter.
                    recyclerView.adapter = ScheduleAdapter(obList, context)}
            }

            override fun onError(message:String) {
            }

        })

        return view
    }
}
