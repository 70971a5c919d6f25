/*
 * Shows live matches and refreshes them by polling the live-match endpoint every four seconds
 * while the view exists. onCreateView builds the recycler with a LiveMatchAdapter over the
 * fragment's own list. It then starts a Timer whose task posts an update Runnable to a main-thread
 * Handler. That Runnable sends the GET, and its callback clears the list, refills it from
 * response.items and notifies the adapter. The Timer is created in onCreateView and cancelled in
 * onDestroyView, so each view owns one polling loop. openScoreFragment swaps the activity's
 * frame_layout to a back-stacked score view for one match.
 */
package com.quamerel.cricketradio

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quamerel.cricketradio.Adapters.LiveMatchAdapter
import com.quamerel.cricketradio.Fragments.LiveScoreTabLayoutFragment
import com.quamerel.cricketradio.Interface.OnItemClickListener
import com.quamerel.cricketradio.Interface.VolleyResponseListener
import com.quamerel.cricketradio.Models.ConnectionURL
import com.quamerel.cricketradio.Models.ScheduleDetail
import com.quamerel.cricketradio.Network.WebCommunication

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

class LiveFragment : Fragment() {
    lateinit var recyclerView: RecyclerView
    /**
     * Created once per fragment instance and changed in place on every poll. The adapter is handed
     * this same object and is told of each change through notifyDataSetChanged.
     */
    val list = ArrayList<ScheduleDetail>()
    /**
     * Assigned in onCreateView and cancelled in onDestroyView. A recreated view assigns a new
     * Timer instead of reusing the cancelled one, because a cancelled Timer accepts no more tasks.
     */
    lateinit var timer: Timer
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.fragment_schedule, container, false)
        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)

        val adapter = LiveMatchAdapter(list, context, this)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object: OnItemClickListener {
            override fun onClick(data: ScheduleDetail) {
            }
        })

        Log.d("Live", "LiveFragment")

        // Created on the thread that runs onCreateView, which is the main thread, so Runnables
        // posted to it run there. This keeps the network call and every change to the list and
        // adapter off the Timer's thread.
        val handler = Handler()

        val update = Runnable {
            // context is null once the fragment is detached, and a tick then does nothing instead
            // of building WebCommunication without a context.
            if(context!=null) {
                WebCommunication(context).commonServiceForGet(ConnectionURL.LIVE_MATCH_API, null, object : VolleyResponseListener {
                    override fun onError(message: String) {

                    }

                    override fun onResponse(response: Any) {
                        Log.d("Live", "onResponse")
                        val jsonObject = response as JSONObject
                        // The list is cleared on every response, so each poll replaces the
                        // previous snapshot instead of appending to it. The adapter is told at
                        // once, so rows read before a missing key are all it shows.
                        list.clear()
                        adapter.notifyDataSetChanged()
                        if (jsonObject.getString("status") == "ok") {
                            val jsoResponse = jsonObject.getJSONObject("response")
                            val itemJsonArray = jsoResponse.getJSONArray("items")

                            for (i in 0..itemJsonArray.length() - 1) {

                                val jsoRecentMatch = itemJsonArray.getJSONObject(i)

                                val jsoTeamA = jsoRecentMatch.getJSONObject("teama")

                                val jsoTeamB = jsoRecentMatch.getJSONObject("teamb")

                                val jsoCompetition = jsoRecentMatch.getJSONObject("competition")

                                Log.d("recent", "time=" + jsoRecentMatch.getString("timestamp_start"))

                                // Match fields, team short names, logos and status_note are all
                                // read with getString and so are required. Only scores_full and
                                // overs are optional.
                                val match_id = jsoRecentMatch.getString("match_id")
                                val competitionTitle = jsoCompetition.getString("title")
                                val subtitle = jsoRecentMatch.getString("subtitle")
                                val dateStart = jsoRecentMatch.getString("date_start")


                                val shortName1 = jsoTeamA.getString("short_name")
                                val logo1 = jsoTeamA.getString("logo_url")

                                // Stays empty when the team object lacks the key. For example, a
                                // teama without "overs" gives overs1 = "" while scoreFull1 still
                                // holds its text.
                                var scoreFull1 = ""
                                var overs1 = ""

                                if (jsoTeamA.has("scores_full")) {
                                    scoreFull1 = jsoTeamA.getString("scores_full")
                                }

                                if (jsoTeamA.has("overs")) {
                                    overs1 = jsoTeamA.getString("overs")
                                }

                                val shortName2 = jsoTeamB.getString("short_name")
                                val logo2 = jsoTeamB.getString("logo_url")

                                var scoreFull2 = ""
                                var overs2 = ""

                                if (jsoTeamB.has("scores_full")) {
                                    scoreFull2 = jsoTeamB.getString("scores_full")
                                }

                                if (jsoTeamB.has("overs")) {
                                    overs2 = jsoTeamB.getString("overs")
                                }



                                val statusNote = jsoRecentMatch.getString("status_note")


                                // Takes thirteen values, and each team's score and overs follow
                                // its short name and logo in that order.
                                val scheduleDetail = ScheduleDetail(match_id, competitionTitle, subtitle, dateStart, shortName1, logo1, scoreFull1, overs1, shortName2, logo2, scoreFull2, overs2, statusNote
                                )

                                list.add(scheduleDetail)
                            }

                            // Notified again once the whole array is parsed; both come before the
                            // next layout pass, so the view gets one complete update.
                            adapter.notifyDataSetChanged()

                            Log.d("recent", "time=" + list.size)


                        }

                    }
                })
            }

        }

        timer = Timer()

        // run() executes on the Timer's own background thread, and it only posts update without
        // touching any view.
        var task = object: TimerTask(){
            override fun run() {
                handler.post(update)
            }
        }

        // A delay of 0 makes the first poll immediate. With a period, Timer.schedule is
        // fixed-delay, so each later poll comes about 4000 ms after the previous run started, for
        // example near 0 s, 4 s and 8 s. Responses are not awaited, so a reply slower than four
        // seconds can arrive after the next request has gone out, and each reply still clears and
        // refills the list.
        timer.schedule(task, 0, 4000)

        return view
    }

    /**
     * Replaces the frame_layout content with the score view, passing the match id and both short
     * names. It is added to the back stack so Back returns here. frame_layout is the activity's,
     * so the activity's manager does it; fragmentManager!! throws if the fragment is not attached.
     */
    fun openScoreFragment(dataL: ScheduleDetail) {
        val fragment = LiveScoreTabLayoutFragment()
        val fragmentManager : FragmentManager? = activity?.supportFragmentManager
        val fragmentTransaction : FragmentTransaction
        val bundle: Bundle = Bundle()
        bundle.putString("matchId",  dataL.matchId)
        bundle.putString("shortName1", dataL.shortName1)
        bundle.putString("shortName2", dataL.shortName2)
        fragment.setArguments(bundle)

        fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction.replace(R.id.frame_layout, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    // The view's polls end with it; a new view starts its own.
    override fun onDestroyView() {
        super.onDestroyView()
        timer.cancel()
    }

    /**
     * onPause and onStop only log, so polling goes on while the fragment is paused or stopped,
     * until its view is destroyed.
     */
    override fun onPause() {
        super.onPause()
        Log.d("pauseLive", "live pause")
    }

    override fun onStop() {
        super.onStop()
        Log.d("pauseLive", "live stop")
    }


    companion object {
        val PAGE_NUM = "PAGE_NUM"

        /**
         * The page number goes into the arguments Bundle under PAGE_NUM, which is kept when the
         * fragment is recreated.
         */
        fun newInstance(page: Int): LiveFragment {
            // Creating a new Fragment
            val fragment = LiveFragment()

            // Setting the arguments of the fragment
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            fragment.arguments = args

            return fragment
        }
    }


}
