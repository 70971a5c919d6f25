/*
 * Checks the activity around the lists: the toolbar and its five tabs, restoring after recreate,
 * the banner that starts RadioPlayActivity, what the back key does with the drawer and the exit
 * dialog, and the drawer lock after a menu choice. Each test launches the activity itself.
 */
package com.quamerel.cricketradio

import android.content.DialogInterface
import android.support.design.widget.NavigationView
import android.support.design.widget.TabLayout
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.quamerel.cricketradio.Fragments.TabLayoutFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVideoView

class NavigationTest : RunningApp() {

    @Test
    fun launchShowsToolbarAndTheFiveTabs() {
        launch()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Cricket Radio", toolbar.title)
        assertNotNull(activity.supportActionBar)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame_layout) is TabLayoutFragment)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // The first tab has no title; the next line checks that it carries an icon instead.
        assertEquals(listOf("", "Live", "Schedule", "Recent Match", "Top Stories"), tabTitles(tabs))
        assertNotNull(tabs.getTabAt(0)!!.icon)

        // Turned, the phone restores the tab host and adds no second one
        recreate()
        // Exactly one tab host after recreate: the restored one.
        assertEquals(1, activity.supportFragmentManager.fragments.filter { it is TabLayoutFragment }.size)
    }

    @Test
    fun theBannerPlaysTheRadioStream() {
        launch()
        // Waits, as the banner may appear only some time after launch.
        waitUntil("the banner") { activity.findViewById<View>(R.id.cricket_banner) != null }
        activity.findViewById<View>(R.id.cricket_banner).performClick()
        // Robolectric records the started intent instead of opening the screen, so the next lines
        // build RadioPlayActivity from it.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(RadioPlayActivity::class.java.name, intent.component!!.className)
        val radio = Robolectric.buildActivity(RadioPlayActivity::class.java, intent).setup().get()
        // This VideoView extends android.widget.VideoView, so Robolectric's ShadowVideoView
        // records the URI and the state it was given.
        val player = shadowOf(radio.findViewById<VideoView>(R.id.video_view))
        assertTrue(player.videoURIString.endsWith("/playlist.m3u8"))
        // START: playback was asked to start.
        assertEquals(ShadowVideoView.START, player.currentVideoState)
    }

    @Test
    fun backClosesTheDrawerThenAsksBeforeExit() {
        launch()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        activity.onBackPressed()
        // computeScroll stands for the drawing passes that move the drawer on a phone
        waitUntil("the drawer to close") { drawer.computeScroll(); !drawer.isDrawerOpen(GravityCompat.START) }
        // Closing the drawer used up the first back press, so no dialog is shown yet.
        assertNull(ShadowDialog.getLatestDialog())

        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Sure to exit?", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // The negative button dismisses the dialog and keeps the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle(100)
        assertFalse(activity.isFinishing)

        // A third back press shows the dialog again, and its positive button finishes the
        // activity.
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(100)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun selectingADrawerItemLocksTheDrawerClosed() {
        launch()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Runs the menu item's action as a tap on it would.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_schedule, 0)
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START))
        // Both drawer edges are locked, not only the start one.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.END))
    }
}
