/*
 * Shows a live score card for one match by running two polls every four seconds on one shared
 * Timer: a squad poll that fills listSquadsPlayer with team A's playing-eleven ids, and a
 * score-card poll that parses the first innings. Each Timer tick only posts a Runnable to a
 * Handler, so the web calls and view updates start on the thread that built the view. The score
 * poll fills the batsman, bowler and player lists, puts fresh adapters on the two RecyclerViews
 * and strikes batted players from the squad list to build the yet-to-bat text. onCreateView must
 * create the Timer before getPlayerToPlay schedules on it, and onDestroyView cancels it.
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

import java.util.Timer
import java.util.TimerTask

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TeamAScoreCardFragment : Fragment() {
    /**
     * Shows the batsman rows; recyclerView1 shows the bowler rows, as set at the end of each ok
     * score response.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var recyclerView1: RecyclerView
    val listBatsman = ArrayList<Innings>()
    val listBowler = ArrayList<Innings>()
    /**
     * Id-to-name lookup built from the response's "players" array, handed to both adapters and
     * used to name yet-to-bat players.
     */
    val listPlayer = ArrayList<Innings>()
    /**
     * Filled by the squad poll and shrunk by the score poll, so its contents depend on which
     * response arrived last.
     */
    val listSquadsPlayer = ArrayList<Innings>()
    /**
     * Created in onCreateView; reading it before then throws, because it is lateinit.
     */
    lateinit var timer: Timer

    companion object { val PAGE_NUM = "PAGE_NUM"
        /**
         * Only matchId is read back in this class; the page number is stored under PAGE_NUM but
         * not used here.
         */
        fun newInstance(page: Int, matchId: String?): TeamAScoreCardFragment { val fragment = TeamAScoreCardFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putString("matchId", matchId)
            fragment.arguments = args
            return fragment }
    }
    var matchId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState)
        // With no arguments or no key, matchId stays null and the string concatenations in the
        // URLs insert the text "null".
        arguments?.let { matchId = it.getString("matchId", null) }
    }

    override fun onCreateView( inflater: LayoutInflater,
                                                                  container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view=inflater.inflate(R.layout.fragment_score_card_teams, container, false)
        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView1 = view.findViewById<RecyclerView>(R.id.recycler_view1)
        recyclerView1.layoutManager = LinearLayoutManager(context)
        Log.d("matchId","TeamAScoreCardFragment matchId=$matchId")
        Log.d("score","LiveFragment" + ConnectionURL.SCORE_CARD_DETAIL + matchId + "/scorecard")
        // The squad poll is started before the score poll, but their responses can arrive in
        // either order; while the squad list is still empty, yet-to-bat shows no names. Both run
        // on this view's timer.
        timer = Timer()
        // Must come after Timer() because getPlayerToPlay schedules its task on the same timer.
        getPlayerToPlay()
        // Bound to the thread running onCreateView, so posted Runnables run there and may touch
        // views.
        val handler = Handler()
        // Polls the score card and refreshes the batting, bowling and yet-to-bat views
        val update: Runnable = object : Runnable { override fun run() { if (context != null) { WebCommunication(
            requireContext())
            .commonServiceForGet(ConnectionURL.SCORE_CARD_DETAIL + matchId + "/scorecard?token=YOUR_SCORE_CARD_TOKEN", null,
                object : VolleyResponseListener { override fun onResponse(response: Any) {
                    Log.d("score","onResponse")
                    var mainObject: JSONObject
                    var jsonResponse: JSONObject
                    var jsonTeamA: JSONObject
                    var jsonTeamB: JSONObject
                    var jsonFirstInnings: JSONObject
                    var jsonExtraRuns: JSONObject
                    var jsonEquations: JSONObject
                    var jsonInnings: JSONArray
                    var jsonPlayers: JSONArray
                    val batting_Country_Name: TextView
                    val score_Full: TextView
                    val totalView: TextView
                    val extrasView: TextView
                    val team_A: TextView
                    var yet_to_bat: TextView
                    // A response that is not a JSONObject throws ClassCastException here.
                    mainObject = response as JSONObject
                    // Cleared before each response is parsed so that repeated polls do not append
                    // duplicate rows; the tables on screen are told.
                    listBatsman.clear()
                    listBowler.clear()
                    listPlayer.clear()
                    // Adapters are null until the first ok response sets them, so the ?. call
                    // skips the notify on early polls.
                    recyclerView.adapter?.notifyDataSetChanged()
                    recyclerView1.adapter?.notifyDataSetChanged()
                    // Any status other than "ok" empties the tables and leaves the other views as
                    // they were.
                    if (mainObject.getString("status") == "ok") {
                        jsonResponse = mainObject.getJSONObject("response")
                        batting_Country_Name = requireView().findViewById(R.id.bating_country_name)
                        // Shows the toss text in the view with id bating_country_name.
                        batting_Country_Name.text = jsonResponse.getJSONObject("toss").getString("text")
                        jsonTeamA= jsonResponse.getJSONObject("teama")
                        jsonTeamB= jsonResponse.getJSONObject("teamb")
                        team_A =requireView().findViewById(R.id.team_A)
                        team_A.text = jsonTeamA.getString("name")
                        score_Full =requireView().findViewById(R.id.score_full)
                        score_Full.text = jsonTeamA.getString("scores_full")
                        jsonInnings = jsonResponse.getJSONArray("innings")
                        jsonPlayers = jsonResponse.getJSONArray("players")
                        // Only the first innings is read; an empty innings array makes
                        // getJSONObject(0) throw.
                        jsonFirstInnings = jsonInnings.getJSONObject(0)
                        var jsonBatsman: JSONArray = jsonFirstInnings.getJSONArray("batsmen")
                        var jsonBowler: JSONArray = jsonFirstInnings.getJSONArray("bowlers")
                        jsonExtraRuns = jsonFirstInnings.getJSONObject("extra_runs")
                        jsonEquations = jsonFirstInnings.getJSONObject("equations")
                        extrasView =requireView().findViewById(R.id.extras)
                        extrasView.text = getExtrs(jsonExtraRuns)
                        totalView =requireView().findViewById(R.id.total)
                        // With runs "145", overs "20.0" and runrate "7.25" this shows "145(20.0)
                        // CRR 7.25".
                        totalView.text = jsonEquations.getString("runs")+ "("+jsonEquations.getString("overs")+") "+"CRR "+jsonEquations.getString("runrate")
                        for (i in 0 until jsonBatsman.length()) { val objectbatsmen = jsonBatsman.getJSONObject(i)
                        Log.d("recent","time=" + objectbatsmen.getString("batsman_id"))
                        // Seven-value Innings: id, runs, fours, sixes, balls faced, strike rate
                        // and how out.
                        listBatsman.add(Innings(objectbatsmen.getString("batsman_id"),objectbatsmen.getString("runs"),objectbatsmen.getString("fours"),
                            objectbatsmen.getString("sixes"),objectbatsmen.getString("balls_faced"),
                            objectbatsmen.getString("strike_rate"),objectbatsmen.getString("how_out")))

                        // A player who has batted is no longer yet to bat
                        for (j in 0 until listSquadsPlayer.size) {
                            if(objectbatsmen.getString("batsman_id").equals(listSquadsPlayer[j].playerId)) {
                                // The break right after remove stops the index loop before the
                                // shifted indices or the shorter size can be used.
                                listSquadsPlayer.remove(listSquadsPlayer[j])
                                break
                            }
                        }
                        }
                        for (h in 0 until jsonBowler.length()) { val objectbowler = jsonBowler.getJSONObject(h) 
                        Log.d("recent","time=" + objectbowler.getString("bowler_id"))
                        // Six-value Innings: id, overs, maidens, runs conceded, wides and economy.
                        listBowler.add(Innings(objectbowler.getString("bowler_id"),objectbowler.getString("overs"),objectbowler.getString("maidens"),
                            objectbowler.getString("runs_conceded"),objectbowler.getString("wides"),objectbowler.getString("econ"))) }
                        for (l in 0 until jsonPlayers.length()) { val objectplayer = jsonPlayers.getJSONObject(l) 
                        Log.d("recent","time=" + objectplayer.getString("pid"))
                        listPlayer.add(Innings(objectplayer.getString("pid"),objectplayer.getString("title"))) }
                        // New adapters each ok poll wrap the same list instances that are cleared
                        // and refilled above.
                        val scoreCardBatsmanAdapter = ScoreCardBatsmanAdapter(listBatsman, context,listPlayer)
                        val scoreCardBowlerAdapter =ScoreCardBowlerAdapter(listBowler, context,listPlayer)
                        recyclerView.adapter = scoreCardBatsmanAdapter
                        recyclerView1.adapter = scoreCardBowlerAdapter

                        // Comma-separated names of the remaining playing-eleven members
                        var yet_To_Bat:String = ""
                        // With two unmatched squad players named A and B this builds "A,B". An
                        // empty squad list shows empty text.
                        for( n in 0 until listSquadsPlayer.size) {
                            for( t in 0 until listPlayer.size) {
                                // Each remaining squad id is looked up linearly in listPlayer; an
                                // id with no match adds nothing.
                                if(listSquadsPlayer[n].playerId.equals(listPlayer[t].playerId)) {
                                    yet_To_Bat += listPlayer[t].playerName + if (n != listSquadsPlayer.size - 1) "," else ""
                                    break
                                }
                            }
                        }
                        yet_to_bat =requireView().findViewById(R.id.yet_to_bat)
                        yet_to_bat.text = yet_To_Bat
                    }

                }
                override fun onError(message: String) { } })
        }

        } }
        // First run at once, then every 4000 ms; the TimerTask runs on the timer's own thread, so
        // it only posts to the handler.
        timer.schedule(object : TimerTask() { override fun run() { handler.post(update) } }, 0, 4000)
        return view
    }

    // The view's polls end with it; a new view starts its own.
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the shared timer stops both the score and squad tasks.
        timer.cancel()
    }

    // Support-fragment 28 has no requireView(): the view, which must exist here
    private fun requireView(): View = view!!

    // Polls the squad list and keeps the playing-eleven players of team A
    private fun getPlayerToPlay() { val handler = Handler()
        // Skipped while the fragment has no context, as in the score poll.
        val update: Runnable = object : Runnable { override fun run() { if (context != null) {
            WebCommunication(requireContext())
                .commonServiceForGet(ConnectionURL.PLAYER_AVAIBILITY_API + matchId + "/squads?token=YOUR_SQUADS_TOKEN", null,
                    object : VolleyResponseListener { override fun onResponse(response: Any) { var mainObject: JSONObject
                        var jsonObject: JSONObject
                        var jsonArray: JSONArray
                        Log.d("score","onResponse")
                        mainObject = response as JSONObject
                        // Cleared before the status check, so a non-ok response leaves the squad
                        // list empty until the next ok one.
                        listSquadsPlayer.clear()
                        if (mainObject.getString("status") == "ok") {
                            jsonObject = mainObject.getJSONObject("response")
                            // Only team A's squad is read.
                            jsonObject = jsonObject.getJSONObject("teama")
                            jsonArray = jsonObject.getJSONArray("squads")

                            for (i in 0 until jsonArray.length()) {
                                jsonObject =jsonArray.getJSONObject(i)
                                // getBoolean throws JSONException if a squad entry lacks
                                // "playing11".
                                if((jsonObject.getBoolean("playing11"))) {
                                    listSquadsPlayer.add(Innings(jsonObject.getString("player_id")))
                                }
                            }

                        }

                    }
                        // Errors are ignored; the lists keep what the last response left in them.
                        override fun onError(message: String) { } })
        }
        } }
        timer.schedule(object : TimerTask() { override fun run() { handler.post(update) } }, 0, 4000)
    }

    /**
     * Thrown when any of the six keys is missing; a null argument throws NullPointerException at
     * the !! instead.
     */
    @Throws(JSONException::class)
    internal fun getExtrs(extrasRunDetail: JSONObject?): String {
        val sb = StringBuilder()
        // With total 12, byes 1, legbyes 2, wides 5, noballs 3 and penalty 1 this builds "12(b
        // 1,lb 2,w 5,nb 3,p 1)".
        sb.append(extrasRunDetail!!.getString("total")).append("(b ").append(extrasRunDetail.getString("byes"))
            .append(",lb ").append(extrasRunDetail.getString("legbyes")).append(",w ")
            .append(extrasRunDetail.getString("wides")).append(",nb ").append(extrasRunDetail.getString("noballs"))
            .append(",p ").append(extrasRunDetail.getString("penalty")).append(")")
        return sb.toString()
    }
}
