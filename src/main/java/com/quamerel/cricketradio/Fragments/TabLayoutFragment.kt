/*
 * Builds the main tabbed screen. Home, live, schedule, recent matches and top stories pages are
 * added to a PageAdapter in that order and shown by a ViewPager, with a TabLayout mirroring the
 * pager. The index passed to each newInstance matches that page's position in the adapter. The
 * home tab gets an empty title from the adapter and an icon in its place afterwards.
 */
package com.quamerel.cricketradio.Fragments

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quamerel.cricketradio.Adapters.PageAdapter
import com.quamerel.cricketradio.HomeFragment
import com.quamerel.cricketradio.LiveFragment
import com.quamerel.cricketradio.R
import com.quamerel.cricketradio.RecentMatchesFragment
import com.quamerel.cricketradio.ScheduleFragment
import com.quamerel.cricketradio.TopStoriesFragment

import kotlin.jvm.JvmStatic

class TabLayoutFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_tab_layout, container, false)
        // Pages belong to this fragment's child manager, so they come back in the new pager when
        // the view is rebuilt after Back.
        val adapter = PageAdapter(childFragmentManager)
        adapter.add(HomeFragment.newInstance(0), "")
        adapter.add(LiveFragment.newInstance(1), getString(R.string.live))
        adapter.add(ScheduleFragment.newInstance(2), getString(R.string.schedule))
        adapter.add(RecentMatchesFragment.newInstance(3), getString(R.string.recent_match))
        adapter.add(TopStoriesFragment.newInstance(4), getString(R.string.top_stories))
        val viewPager: ViewPager = view.findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = adapter
        val tabLayout: TabLayout = view.findViewById<TabLayout>(R.id.tabs)
        // setupWithViewPager rebuilds the tabs from the adapter's titles, so any change to a tab
        // has to come after this call.
        tabLayout.setupWithViewPager(viewPager)
        // The first tab shows an icon instead of a title
        val tab: TabLayout.Tab? = tabLayout.getTabAt(0)
        // Five pages were added above, so tab 0 exists here. With no pages, the !! would throw.
        tab!!.setIcon(R.drawable.home)
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(): TabLayoutFragment {
            val fragment = TabLayoutFragment()
            // The bundle stays empty, and onCreate reads nothing from it.
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }
}
