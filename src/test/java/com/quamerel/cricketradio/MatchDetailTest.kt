/*
 * Tests the match detail that a Live row opens. tap clicks a row and returns the
 * LiveScoreTabLayoutFragment that then sits in frame_layout. Its Score Card tab holds one card per
 * team, each with a batting list and a second list, and its Info tab holds InfoFragment. teamCard
 * waits until a card shows the expected team name. Tests change server.data under its lock to
 * drive what the next poll returns, and they count java.util.Timer threads, named Timer- plus a
 * number, to see which screens still poll.
 */
package com.quamerel.cricketradio

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.quamerel.cricketradio.Fragments.LiveScoreTabLayoutFragment
import com.quamerel.cricketradio.Fragments.TabLayoutFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class MatchDetailTest : RunningApp() {

    /** Opens the Live tab and waits for its rows. */
    private fun liveList(): RecyclerView {
        selectTab(launch().findViewById<TabLayout>(R.id.tabs), 1)
        val live = fragment(LiveFragment::class.java)!!.view!!
        // Both Live rows must be laid out before tap can reach row 0 or row 1.
        waitUntil("the Live rows") { rows(live).size == 2 }
        return live.findViewById(R.id.recycler_view)
    }

    /** Taps that Live row: the match detail replaces the tabs. */
    private fun tap(list: RecyclerView, row: Int): LiveScoreTabLayoutFragment {
        list.getChildAt(row).performClick()
        // Lets the fragment transaction run before frame_layout is read.
        idle(100)
        return activity.supportFragmentManager.findFragmentById(R.id.frame_layout) as LiveScoreTabLayoutFragment
    }

    private fun teamCard(type: Class<out android.support.v4.app.Fragment>, name: String): View {
        // The card's fragment and view may not exist until the pager creates them, hence the
        // null-safe chain inside the wait.
        waitUntil("the card of $name") { fragment(type)?.view?.let { text(it, R.id.team_A) } == name }
        return fragment(type)!!.view!!
    }

    private fun timerThreads() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") }.toSet()

    @Test
    fun aLiveRowOpensTheDetailAndBackBringsTheTabsBack() {
        // Timer threads already running are left out of the count made at the end.
        val before = timerThreads()
        val detail = tap(liveList(), 0)
        assertEquals(listOf("Score Card", "Info"), tabTitles(detail.view!!.findViewById(R.id.tabs)))

        activity.onBackPressed()
        idle(200)
        val host = activity.supportFragmentManager.findFragmentById(R.id.frame_layout) as TabLayoutFragment
        val pager = host.view!!.findViewById<ViewPager>(R.id.view_pager)
        val home = fragment(HomeFragment::class.java)!!.view!!
        val live = fragment(LiveFragment::class.java)!!.view!!
        // Both pages sit in the pager of the host now shown.
        assertSame(pager, home.parent)
        assertSame(pager, live.parent)
        waitUntil("the Home rows") { rows(home).size == 2 }
        assertEquals(2, rows(live).size)
        // The screens left behind stop polling: only the new Live page's timer runs
        waitUntil("the timers of the screens left behind to end") { (timerThreads() - before).size == 1 }
    }

    @Test
    fun scoreCardShowsBothTeamsInnings() {
        tap(liveList(), 0)
        val card = fragment(ScoreCardFragment::class.java)!!
        assertEquals(listOf("SA", "PAK"), tabTitles(card.view!!.findViewById(R.id.tabs)))

        val teamA = teamCard(TeamAScoreCardFragment::class.java, "South Africa")
        waitUntil("team A's yet to bat") { text(teamA, R.id.yet_to_bat) == "Kyle Smit" }
        assertEquals("South Africa won the toss and elected to bat", text(teamA, R.id.bating_country_name))
        assertEquals("150/2 (20.0 ov)", text(teamA, R.id.score_full))
        // The last value is runs per hundred balls: 70 × 100 / 54 = 129.63.
        assertEquals(listOf("Aiden Mkhize", "c Qadir b Shah", "70", "54", "5", "2", "129.63"), rows(teamA)[0])
        assertEquals(3, rows(teamA).size)
        // recycler_view1 is the card's second list, read the same way.
        assertEquals(listOf("Babar Qadir", "", "10", "0", "75", "3", "7.50"), rows(teamA, R.id.recycler_view1)[0])
        // The extras add up: 1 + 2 + 6 + 2 + 1 = 12.
        assertEquals("12(b 1,lb 2,w 6,nb 2,p 1)", text(teamA, R.id.extras))
        // 150 runs in 20.0 overs gives 150 / 20 = 7.50 per over.
        assertEquals("150(20.0) CRR 7.50", text(teamA, R.id.total))

        val teamB = teamCard(TeamBScoreCardFragment::class.java, "Pakistan")
        waitUntil("team B's yet to bat") { text(teamB, R.id.yet_to_bat) == "Fakhar Ali,Shan Butt" }
        assertEquals("103/1 (15.0 ov)", text(teamB, R.id.score_full))
        // 60 × 100 / 47 = 127.66.
        assertEquals(listOf("Babar Qadir", "c Mkhize b Botha", "60", "47", "5", "2", "127.66"), rows(teamB)[0])
        assertEquals(listOf("Aiden Mkhize", "", "7", "0", "51", "1", "6.87"), rows(teamB, R.id.recycler_view1)[0])
        assertEquals("3(b 0,lb 1,w 2,nb 0,p 0)", text(teamB, R.id.extras))
        // 103 / 15 = 6.866…, shown as 6.87; the extras above add up as 0 + 1 + 2 + 0 + 0 = 3.
        assertEquals("103(15.0) CRR 6.87", text(teamB, R.id.total))

        // The server no longer knows the match: the next polls empty both teams' tables
        synchronized(server.data) { server.data.getJSONArray("matches").remove(2) }
        // All four lists, the batting list and recycler_view1 of both cards, must empty.
        waitUntil("the emptied tables") { listOf(teamA, teamB).all { rows(it).isEmpty() && rows(it, R.id.recycler_view1).isEmpty() } }
    }

    @Test
    fun aBatsmanWhoHasBattedLeavesYetToBat() {
        tap(liveList(), 0)
        val teamA = teamCard(TeamAScoreCardFragment::class.java, "South Africa")
        val teamB = teamCard(TeamBScoreCardFragment::class.java, "Pakistan")
        waitUntil("team A's yet to bat") { text(teamA, R.id.yet_to_bat) == "Kyle Smit" }
        waitUntil("team B's yet to bat") { text(teamB, R.id.yet_to_bat) == "Fakhar Ali,Shan Butt" }
        synchronized(server.data) {
            for ((innings, ids) in listOf(0 to listOf("124"), 1 to listOf("128", "129"))) {
                val batsmen = server.match("2001").getJSONArray("innings").getJSONObject(innings).getJSONArray("batsmen")
                // The first entry is copied through its JSON text, so the appended entry is a
                // separate object that differs only in batsman_id.
                for (id in ids) batsmen.put(JSONObject(batsmen.getJSONObject(0).toString()).put("batsman_id", id))
            }
        }
        // They were the last of the playing eleven: nobody is left to bat
        waitUntil("the new rows") { rows(teamA).size == 4 && rows(teamB).size == 4 }
        // With no player left, the field becomes an empty text.
        assertEquals("", text(teamA, R.id.yet_to_bat))
        assertEquals("", text(teamB, R.id.yet_to_bat))
    }

    @Test
    fun teamBOfAMatchWithOneInningsShowsItsTeamAndEmptyTables() {
        tap(liveList(), 1)
        // Row 1 is the match with one innings; team B still gets its name, the toss text and a
        // zero score.
        val teamB = teamCard(TeamBScoreCardFragment::class.java, "Bangladesh")
        assertEquals("Sri Lanka won the toss and elected to bat", text(teamB, R.id.bating_country_name))
        assertEquals("0/0 (0 ov)", text(teamB, R.id.score_full))
        // Waits without a condition, since what is checked is that no rows appear.
        idle(4500)
        assertEquals(0, rows(teamB).size + rows(teamB, R.id.recycler_view1).size)
        assertEquals("", text(teamB, R.id.total))
        teamCard(TeamAScoreCardFragment::class.java, "Sri Lanka")
        // The activity was not closed along the way.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun infoTabShowsTheMatch() {
        val detail = tap(liveList(), 0)
        selectTab(detail.view!!.findViewById(R.id.tabs), 1)
        // The title starts empty, so a non-empty title means the answer has been written.
        waitUntil("the Info tab") { fragment(InfoFragment::class.java)?.view?.let { text(it, R.id.title) } != "" }
        assertEquals(listOf("Pakistan tour of South Africa", "3rd T20I", "17-12-2026", "9:30:00 PM",
                "South Africa won the toss and elected to bat", "Pakistan need 48 runs in 30 balls"),
                texts(fragment(InfoFragment::class.java)!!.view!!))
    }

    @Test
    fun aMatchTheServerDoesNotKnowLeavesTheDetailEmpty() {
        val list = liveList()
        // Removed after the list loaded and before the tap, so every request of the detail is
        // answered with status "error".
        synchronized(server.data) { server.data.getJSONArray("matches").remove(2) }
        val detail = tap(list, 0)
        selectTab(detail.view!!.findViewById(R.id.tabs), 1)
        idle(2000)
        // Every text view of the Info page and of team A's card stays empty.
        assertTrue(texts(fragment(InfoFragment::class.java)!!.view!!).all { it.isEmpty() })
        assertTrue(texts(fragment(TeamAScoreCardFragment::class.java)!!.view!!).all { it.isEmpty() })
        assertFalse(activity.isFinishing)
    }
}
