package com.quamerel.cricketradio

import android.os.Looper
import android.provider.Settings
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quamerel.cricketradio.Models.ConnectionURL
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.MatchServer
import java.time.Duration
import java.util.TimeZone

/**
 * Starts the app here as a phone would: the stand-in server of stubs/ on a free localhost port,
 * ConnectionURL pointed at it, the phone's ANDROID_ID and time zone, then the launcher activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class RunningApp {
    lateinit var server: MatchServer
    private var controller: ActivityController<NavigationDrawerActivity>? = null
    val activity: NavigationDrawerActivity get() = controller!!.get()

    @Before
    fun startServer() {
        server = MatchServer("stubs/data.json")
        pointAt(server.url())
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c41b07d5e86")
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
    }

    @After
    fun stopApp() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
    }

    /** Only the scheme and host change; paths and tokens stay as the app has them. */
    fun pointAt(base: String) {
        fun moved(url: String?) = url!!.replace(Regex("^https?://[^/]+"), base)
        ConnectionURL.TOP_STORIES = moved(ConnectionURL.TOP_STORIES)
        ConnectionURL.SCHEDULE_API = moved(ConnectionURL.SCHEDULE_API)
        ConnectionURL.LIVE_MATCH_API = moved(ConnectionURL.LIVE_MATCH_API)
        ConnectionURL.RECENT_MATCH_API = moved(ConnectionURL.RECENT_MATCH_API)
        ConnectionURL.SCORE_CARD_DETAIL = moved(ConnectionURL.SCORE_CARD_DETAIL)
        ConnectionURL.PLAYER_AVAIBILITY_API = moved(ConnectionURL.PLAYER_AVAIBILITY_API)
    }

    fun launch(): NavigationDrawerActivity {
        controller = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup()
        return activity
    }

    fun recreate() = controller!!.recreate()

    /** Runs the main looper for a while, in real time too: the app's timers and Volley use threads. */
    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            idle(40)
        }
    }

    fun selectTab(tabs: TabLayout, index: Int) {
        tabs.getTabAt(index)!!.select()
        idle(100)
    }

    fun tabTitles(tabs: TabLayout) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }

    /** The first fragment of that type, searched through the child managers too. */
    fun <T : Fragment> fragment(type: Class<T>, manager: FragmentManager = activity.supportFragmentManager): T? {
        for (found in manager.fragments.filterNotNull()) {
            if (type.isInstance(found)) return type.cast(found)
            fragment(type, found.childFragmentManager)?.let { return it }
        }
        return null
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** The texts of each row that the list of that id shows. */
    fun rows(view: View, id: Int = R.id.recycler_view): List<List<String>> {
        val list = view.findViewById<RecyclerView>(id)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }
}
