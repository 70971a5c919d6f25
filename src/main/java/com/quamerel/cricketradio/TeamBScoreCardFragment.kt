/*
 * Shows one match's scorecard for the teamb entry and refreshes it every four seconds with two
 * polls on one Timer. One poll fetches the squads and keeps the IDs of the playing eleven. The
 * other fetches the scorecard and fills the batsman, bowler and player lists. Each TimerTask posts
 * to a Handler made on the main thread, so every request is started there. The scorecard poll
 * drops each batsman from the squad IDs and shows the rest as yet to bat, so both polls share
 * listSquadsPlayer until onDestroyView cancels the Timer.
 */
package com.quamerel.cricketradio

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamerel.cricketradio.Adapters.ScoreCardBatsmanAdapter
import com.quamerel.cricketradio.Adapters.ScoreCardBowlerAdapter
import com.quamerel.cricketradio.Interface.VolleyResponseListener
import com.quamerel.cricketradio.Models.ConnectionURL
import com.quamerel.cricketradio.Models.Innings
import com.quamerel.cricketradio.Network.WebCommunication

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

/**
 * Built through newInstance, which puts the match ID in the arguments that onCreate reads.
 */
class TeamBScoreCardFragment : Fragment() {

    /**
     * Batsman table; its adapter is replaced on each ok scorecard response.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Bowler table, refreshed the same way as recyclerView.
     */
    lateinit var recyclerView1: RecyclerView

    /**
     * Batsman rows of the innings entry at index 1, cleared and rebuilt on each scorecard
     * response.
     */
    val listBatsman = ArrayList<Innings>()
    /**
     * Bowler rows from the same innings entry, rebuilt alongside listBatsman.
     */
    val listBowler = ArrayList<Innings>()
    /**
     * Player ID and title pairs from the players array; both adapters receive it, and the
     * yet-to-bat loop looks names up in it by playerId.
     */
    val listPlayer = ArrayList<Innings>()
    /**
     * Assigned in onCreateView before either poll is scheduled; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timer: Timer

    /**
     * Stays null when the arguments carry no "matchId", and is joined into both request URLs as it
     * is.
     */
    var matchId: String? = null
    /**
     * Playing-eleven IDs rebuilt by the squad poll; the scorecard poll removes every ID found
     * among the batsmen and reads what is left as yet to bat.
     */
    val listSquadsPlayer = ArrayList<Innings>()

    companion object {
        val PAGE_NUM = "PAGE_NUM"
        // Stores the page number under PAGE_NUM and the match ID under "matchId"; only the match
        // ID is read back, in onCreate.
        fun newInstance(page: Int, matchId: String?): TeamBScoreCardFragment {
            val fragment = TeamBScoreCardFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putString("matchId",matchId)
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The null default keeps matchId null when the key is missing.
            matchId = arguments!!.getString("matchId",null)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_score_card_teams, container, false)
        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)

        recyclerView1 = view.findViewById<RecyclerView>(R.id.recycler_view1)
        recyclerView1.layoutManager = LinearLayoutManager(context)

        Log.d("matchId","TeamAScoreCardFragment matchId="+matchId)
        Log.d("score","LiveFragment"+ConnectionURL.SCORE_CARD_DETAIL+matchId+"/scorecard")
        // Both polls run on this view's timer.
        timer = Timer()
        // Has to come after the Timer is created, because getPlayerToPlay schedules its task on
        // timer; the squad task is therefore scheduled before the scorecard task.
        getPlayerToPlay()
        // Created on the main thread, so runnables posted from the Timer's background thread run
        // on the main thread.
        val handler = Handler()
        // Reload the scorecard every 4 seconds on the main thread
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.post(Runnable {
                    // A tick posted before the timer ended can run after the fragment loses its
                    // host. Requests are skipped whenever there is no context.
                    if (context != null) {
                        var webCommunication = WebCommunication(context);
                        // The URL is the scorecard base, the match ID, then the scorecard path
                        // with its token query.
                        webCommunication.commonServiceForGet(ConnectionURL.SCORE_CARD_DETAIL+matchId +"/scorecard?token=SCORECARD_API_TOKEN", null, object : VolleyResponseListener {
                            override fun onResponse(response: Any) {
                                Log.d("score", "onResponse")
                                val jsonMainObject = response as JSONObject
                                // The lists are emptied before the status is checked, so a
                                // response whose status is not "ok" leaves all three empty.
                                // The tables on screen are told.
                                listBatsman.clear()
                                listBowler.clear()
                                listPlayer.clear()
                                // Before the first ok response no adapter is set, and these ?.
                                // calls do nothing.
                                recyclerView.adapter?.notifyDataSetChanged()
                                recyclerView1.adapter?.notifyDataSetChanged()
                                if (jsonMainObject.getString("status").equals("ok")) {
                                    var jsonResponse = jsonMainObject.getJSONObject("response");

                                    // Each view is looked up through getView() on every response
                                    // rather than kept in a field.
                                    var txtBattingTeam=getView()!!.findViewById<TextView>(R.id.bating_country_name)
                                    var jsonObjToss = jsonResponse.getJSONObject("toss")
                                    txtBattingTeam.setText(jsonObjToss.getString("text"))

                                    var jsonTeam = jsonResponse.getJSONObject("teamb");
                                    var txtTeamA=getView()!!.findViewById<TextView>(R.id.team_A)
                                    txtTeamA.setText(jsonTeam.getString("name"))

                                    var txtscoreFull=getView()!!.findViewById<TextView>(R.id.score_full)
                                    txtscoreFull.setText(jsonTeam.getString("scores_full"))

                                    var jsonInnings = jsonResponse.getJSONArray("innings")
                                    var jsonPlayers = jsonResponse.getJSONArray("players")
                                    // Only index 1 of the innings array is read;
                                    // JSONArray.getJSONObject throws JSONException when the array
                                    // has fewer than two entries.
                                    var jsonSecondInnings = jsonInnings.getJSONObject(1)
                                    var jsonInningsBatsmen=jsonSecondInnings.getJSONArray("batsmen")
                                    var jsonInningsBowlers=jsonSecondInnings.getJSONArray("bowlers")
                                    var jsonExtraRuns = jsonSecondInnings.getJSONObject("extra_runs")
                                    var jsonEquations = jsonSecondInnings.getJSONObject("equations")
                                    var teamExtra=getView()!!.findViewById<TextView>(R.id.extras)
                                    // With total 12, byes 1, legbyes 2, wides 6, noballs 2 and
                                    // penalty 1, getExtrs gives "12(b 1,lb 2,w 6,nb 2,p 1)".
                                    teamExtra.setText(getExtrs(jsonExtraRuns))

                                    var txtTotal=getView()!!.findViewById<TextView>(R.id.total)
                                    // With runs "145", overs "20.0" and runrate "7.25" this shows
                                    // "145(20.0) CRR 7.25".
                                    txtTotal.setText(jsonEquations.getString("runs")+"("+jsonEquations.getString("overs") + ") CRR " + jsonEquations.getString("runrate"))

                                    // For an empty array the range 0..-1 is empty, so no rows are
                                    // added.
                                    for(i in 0.. jsonInningsBatsmen.length() - 1) {
                                        var jsonObjLatest = jsonInningsBatsmen.getJSONObject(i)
                                        Log.d("recent","time="+jsonObjLatest.getString("batsman_id"))
                                        var batsman_id = jsonObjLatest.getString("batsman_id")
                                        var runs = jsonObjLatest.getString("runs")
                                        var fours = jsonObjLatest.getString("fours")
                                        var sixes = jsonObjLatest.getString("sixes")
                                        var balls_faced = jsonObjLatest.getString("balls_faced")
                                        var strike_rate = jsonObjLatest.getString("strike_rate")
                                        var how_out = jsonObjLatest.getString("how_out")
                                        listBatsman.add(Innings(batsman_id,runs,fours,sixes,balls_faced,strike_rate,how_out))

                                        // A player who has batted is no longer yet to bat
                                        for(j in 0.. listSquadsPlayer.size - 1) {
                                            // The break is needed: the range 0..size-1 is fixed
                                            // when the loop starts, so after remove shrinks the
                                            // list, going on would call get past its end.
                                            if(jsonObjLatest.getString("batsman_id").equals(listSquadsPlayer.get(j).playerId)) {
                                                listSquadsPlayer.remove(listSquadsPlayer.get(j))
                                                break
                                            }
                                        }
                                    }
                                    for(i in 0.. jsonInningsBowlers.length() - 1) {
                                        var jsonObjLatest = jsonInningsBowlers.getJSONObject(i)
                                        Log.d("recent","time="+jsonObjLatest.getString("bowler_id"))
                                        var bowler_id = jsonObjLatest.getString("bowler_id")
                                        var overs = jsonObjLatest.getString("overs")
                                        var maidens = jsonObjLatest.getString("maidens")
                                        var runs_conceded = jsonObjLatest.getString("runs_conceded")
                                        var wides = jsonObjLatest.getString("wides")
                                        var econ = jsonObjLatest.getString("econ")
                                        // Bowlers use the six-value Innings constructor, batsmen
                                        // the seven-value one.
                                        listBowler.add(Innings(bowler_id,overs,maidens,runs_conceded,wides,econ))
                                    }
                                    for(i in 0.. jsonPlayers.length() - 1) {
                                        var jsonObjLatest = jsonPlayers.getJSONObject(i)
                                        Log.d("recent","time="+jsonObjLatest.getString("pid"))
                                        var pid = jsonObjLatest.getString("pid")
                                        var title = jsonObjLatest.getString("title")
                                        listPlayer.add(Innings(pid,title))
                                    }
                                    // New adapters are built over the same list objects on each
                                    // response, so they show the lists just filled.
                                    var scoreCardBatsmanAdapter = ScoreCardBatsmanAdapter(listBatsman, context,listPlayer)
                                    var scoreCardBowlerAdapter = ScoreCardBowlerAdapter(listBowler, context,listPlayer)
                                    recyclerView.adapter = scoreCardBatsmanAdapter
                                    recyclerView1.adapter = scoreCardBowlerAdapter
                                    var yetToBat = ""
                                    Log.d("yettobat","yetToBat="+"listSquadsPlayer="+listSquadsPlayer.size)
                                    // Walks the remaining squad IDs in order and appends the name
                                    // from the listPlayer entry with the same playerId; an ID with
                                    // no match adds nothing. A comma follows each name unless i is
                                    // the last squad index, so names P7, P9 and P11 give
                                    // "P7,P9,P11".
                                    for(i in 0.. listSquadsPlayer.size - 1) {
                                        for(j in 0.. listPlayer.size - 1) {
                                            if(listSquadsPlayer.get(i).playerId == listPlayer.get(j).playerId) {
                                                yetToBat += listPlayer.get(j).playerName+if(i != listSquadsPlayer.size -1)"," else ""
                                                break
                                            }
                                        }
                                        Log.d("yettobat","yetToBat="+yetToBat+"listSquadsPlayer="+listSquadsPlayer.size)
                                    }
                                    // Set after the loop, so an empty listSquadsPlayer shows empty
                                    // text.
                                    var txtYetToBat=getView()!!.findViewById<TextView>(R.id.yet_to_bat)
                                    txtYetToBat.setText(yetToBat)
                                }
                            }

                            // Failures change nothing, so the lists and views keep what the last
                            // response set.
                            override fun onError(message: String) {
                            }
                        })
                    }
                })
            }
        }, 0, 4000)
        return view
    }
    // The view's polls end with it; a new view starts its own.
    override fun onDestroyView() {
        super.onDestroyView()
        // Both polls are scheduled on this one Timer, so cancelling it stops future ticks of each.
        timer.cancel()
    }

    /**
     * Each tick posts a squads request whose ok response replaces listSquadsPlayer with the
     * playing-eleven IDs of the teamb squad. Its responses and the scorecard responses arrive
     * independently, so the yet-to-bat text uses whatever IDs the latest squad response left,
     * minus batsmen removed since.
     */
    private fun getPlayerToPlay() {
        Log.d("yettoplay","getPlayerToPlayurl="+ConnectionURL.PLAYER_AVAIBILITY_API+matchId+"/squads")
        val handler = Handler()
        // Reload the playing eleven every 4 seconds on the main thread
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.post(Runnable {
                    if (context != null) {
                        var webCommunication = WebCommunication(context);
                        webCommunication.commonServiceForGet(ConnectionURL.PLAYER_AVAIBILITY_API+matchId +"/squads?token=SQUADS_API_TOKEN", null, object : VolleyResponseListener {
                            override fun onResponse(response: Any) {
                                Log.d("score", "onResponse")
                                val jsonMainObject = response as JSONObject
                                // Cleared before the status check, so a response whose status is
                                // not "ok" leaves no squad IDs, and the next scorecard response
                                // then shows empty yet-to-bat text.
                                listSquadsPlayer.clear()
                                if (jsonMainObject.getString("status").equals("ok")) {
                                    var jsonResponse = jsonMainObject.getJSONObject("response");

                                    var jsonTeam = jsonResponse.getJSONObject("teamb");

                                    var jsonSquads = jsonTeam.getJSONArray("squads")
                                    for(i in 0.. jsonSquads.length() - 1) {
                                        var jsonObjLatest = jsonSquads.getJSONObject(i)
                                        Log.d("recent","time="+jsonObjLatest.getString("player_id"))
                                        // Only entries flagged playing11 are kept; getBoolean
                                        // throws JSONException when the key is missing or not a
                                        // boolean.
                                        if(jsonObjLatest.getBoolean("playing11")) {
                                            var player_id= jsonObjLatest.getString("player_id")
                                            listSquadsPlayer.add(Innings(player_id))
                                        }
                                    }
                                }
                            }

                            // On error the previous squad IDs stay in place.
                            override fun onError(message: String) {
                            }
                        })
                    }
                })
            }
        }, 0, 4000)
    }
    /**
     * Formats the extras object as the total followed by a bracketed breakdown. Each key is read
     * with getString, which throws JSONException when it is absent, and a null argument fails at
     * !! with NullPointerException.
     */
    fun getExtrs(extrasRunDetail : JSONObject?): String {
        return StringBuilder().append(extrasRunDetail!!.getString("total")).append("(b ").append(extrasRunDetail.getString("byes")).append(",lb ").append(extrasRunDetail.getString("legbyes")).append(",w ").append(extrasRunDetail.getString("wides")).append(",nb ").append(extrasRunDetail.getString("noballs")).append(",p ").append(extrasRunDetail.getString("penalty")).append(")").toString()

    }
}
