/*
 * Hosts a two-tab pager for one match, with a score card page and an info page. onCreate reads the
 * match id and the two team short names from the arguments. onCreateView runs after it and hands
 * those values to ScoreCardFragment.newInstance and InfoFragment.newInstance. The TabLayout then
 * takes its titles from the adapter through setupWithViewPager.
 */
package com.quamerel.cricketradio.Fragments

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quamerel.cricketradio.Adapters.PageAdapter
import com.quamerel.cricketradio.InfoFragment
import com.quamerel.cricketradio.R
import com.quamerel.cricketradio.ScoreCardFragment

import kotlin.jvm.JvmStatic

class LiveScoreTabLayoutFragment : Fragment() {
    var matchId: String? = null
    var team1: String? = null
    var team2: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing key leaves the field null because of the null default. The same null then
            // reaches both pages.
            matchId = arguments!!.getString("matchId", null)
            team1 = arguments!!.getString("shortName1", null)
            team2 = arguments!!.getString("shortName2", null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tab_layout, container, false)
        // childFragmentManager nests the score and info pages under this fragment rather than the
        // activity.
        val adapter = PageAdapter(childFragmentManager)
        Log.d("matchId", "matchId=$matchId" + "team1=" + team1)
        adapter.add(ScoreCardFragment.newInstance(0, matchId, team1, team2), getString(R.string.score_card))
        adapter.add(InfoFragment.newInstance(1, matchId), getString(R.string.info))
        val viewPager: ViewPager = view.findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = adapter
        val tabLayout: TabLayout = view.findViewById<TabLayout>(R.id.tabs)
        tabLayout.setupWithViewPager(viewPager)
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(): LiveScoreTabLayoutFragment {
            val fragment = LiveScoreTabLayoutFragment()
            val args = Bundle()
            // The bundle starts empty, so the caller must put "matchId", "shortName1" and
            // "shortName2" into arguments before onCreate. Otherwise all three fields stay null.
            fragment.setArguments(args)
            return fragment
        }
    }
}
