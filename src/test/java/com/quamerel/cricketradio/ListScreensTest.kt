/*
 * Checks the Home, Live, Schedule, Recent Match and Top Stories lists against the data MatchServer
 * serves. Each test launches the activity, opens a tab where needed, waits until the list has rows
 * and compares the texts of each row in view order. Some tests edit server.data inside
 * synchronized(server.data), the lock MatchServer also takes to build each answer, so an edit
 * lands whole between two answers and shows in the next one.
 */
package com.quamerel.cricketradio

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ListScreensTest : RunningApp() {

    /**
     * Both results in the order each list shows them; Home and Recent Match are expected to show
     * the same two rows.
     */
    private val india = listOf("10-12-2026", "Australia tour of India", "1st T20I", "IND", "160/2 (20.0 ov)", "AUS", "140/3 (20.0 ov)", "India won by 20 runs")
    private val newZealand = listOf("12-12-2026", "New Zealand tour of England", "2nd ODI", "ENG", "242/3 (50.0 ov)", "NZ", "245/2 (47.3 ov)", "New Zealand won by 8 wickets")

    /**
     * Each call launches the activity anew before selecting the tab.
     */
    private fun openTab(index: Int) = selectTab(launch().findViewById<TabLayout>(R.id.tabs), index)

    private fun showsTheRecentResults(list: View) {
        waitUntil("the rows of the recent results") { rows(list).size == 2 }
        assertEquals(listOf(india, newZealand), rows(list))
    }

    @Test
    fun homeShowsOneRowPerRecentResult() {
        launch()
        showsTheRecentResults(fragment(HomeFragment::class.java)!!.view!!)
    }

    @Test
    fun liveRowsAreRefreshedInPlaceByTheNextPoll() {
        openTab(1)
        val live = fragment(LiveFragment::class.java)!!.view!!
        waitUntil("the Live rows") { rows(live).size == 2 }
        assertEquals(listOf("17-12-2026", "Pakistan tour of South Africa", "3rd T20I", "SA", "150/2 (20.0 ov)", "PAK", "103/1 (15.0 ov)", "Pakistan need 48 runs in 30 balls"), rows(live)[0])
        synchronized(server.data) {
            server.match("2001").put("status_note", "Pakistan need 41 runs in 24 balls").getJSONObject("teamb").put("scores_full", "110/1 (16.0 ov)")
        }
        // Index 6 is team B's score and index 7 the status note, as in the row checked above.
        waitUntil("the next poll") { rows(live)[0][6] == "110/1 (16.0 ov)" }
        assertEquals("Pakistan need 41 runs in 24 balls", rows(live)[0][7])
        // Still two items: the poll replaced the rows rather than adding to them.
        assertEquals(2, live.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        // An item missing a key ends the poll there: the list shows the rows read before it
        synchronized(server.data) { server.match("2002").remove("status_note") }
        waitUntil("the poll without Bangladesh's row") { rows(live).size == 1 }
    }

    @Test
    fun scheduleShowsDateAndLocalStartTime() {
        openTab(2)
        val schedule = fragment(ScheduleFragment::class.java)!!.view!!
        waitUntil("the Schedule rows") { rows(schedule).size == 2 }
        // 06:30:00 and 13:35:07 UTC, in the phone's time zone (UTC+5:30)
        assertEquals(listOf("20-12-2026", "12:00:00 PM", "Afghanistan tour of West Indies", "T20", "WI", "AFG"), rows(schedule)[0])
        // 06:30:00 plus 5:30 is 12:00:00, noon, and 13:35:07 plus 5:30 is 19:05:07, shown as
        // 7:05:07 PM.
        assertEquals(listOf("21-12-2026", "7:05:07 PM", "Zimbabwe tour of Ireland", "TEST", "IRE", "ZIM"), rows(schedule)[1])
    }

    @Test
    fun recentMatchShowsOneRowPerResult() {
        openTab(3)
        showsTheRecentResults(fragment(RecentMatchesFragment::class.java)!!.view!!)
    }

    @Test
    fun topStoriesShowTheArticlesOfTheAppsSource() {
        openTab(4)
        val stories = fragment(TopStoriesFragment::class.java)!!.view!!
        waitUntil("the Top Stories rows") { rows(stories).isNotEmpty() }
        assertEquals(listOf(
                listOf("South Africa level the T20I series with a late charge.", "16-12-2026"),
                listOf("New Zealand chase down 275 to win the second ODI.", "12-12-2026")), rows(stories))

        // The page comes back with the articles it had; the server holds its answer, now with an
        // article missing a key, until they are shown
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // While the lock is held the server can't answer, so the page rebuilt by switching tabs
        // away and back can only show what it loaded before.
        synchronized(server.data) {
            server.data.getJSONArray("articles").getJSONObject(0).remove("content")
            selectTab(tabs, 0)
            selectTab(tabs, 4)
            assertEquals(2, rows(fragment(TopStoriesFragment::class.java)!!.view!!).size)
        }
        // Leaving the block frees the lock; the held request is then answered with the changed
        // article and the list ends up empty.
        waitUntil("the articles to be dropped") { rows(fragment(TopStoriesFragment::class.java)!!.view!!).isEmpty() }
    }

    @Test
    fun anUnreachableServerShowsAToast() {
        // Stopped before launch, so every request of the first screen fails.
        server.stop()
        launch()
        waitUntil("the Toast") { ShadowToast.getTextOfLatestToast() == "No Internet Connection Found." }
    }

    @Test
    fun anItemMissingAKeyLeavesTheListWithoutRows() {
        synchronized(server.data) { server.match("1002").remove("status_note") }
        launch()
        // No row will appear to wait for, so the test idles long enough for the requests to
        // finish.
        idle(2000)
        // A null adapter means the list never got one.
        assertNull(fragment(HomeFragment::class.java)!!.view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter)
    }
}
