/*
 * Shows a match scorecard as two swipeable tabs. newInstance packs the match id and both team
 * short names into the arguments, and onCreate copies them into fields. onCreateView then builds a
 * PageAdapter holding one scorecard fragment per team and links it to a TabLayout. onCreate runs
 * before onCreateView, so the fields are set by the time the tabs are built.
 */
package com.quamerel.cricketradio

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quamerel.cricketradio.Adapters.PageAdapter

class ScoreCardFragment : Fragment() {


    var matchId: String? = null
    var  team1: String? = null
    var team2: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments

        if (args != null) {
            // These keys must match the ones written in newInstance; an absent key yields null.
            matchId = args.getString("matchId", null)
            team1 = args.getString("shortName1", null)
            team2 = args.getString("shortName2", null)
        }
    }

    companion object {
        val PAGE_NUM = "PAGE_NUM"


        fun newInstance(page: Int,matchId:String?,team1:String?,team2:String?):ScoreCardFragment {
            val fragment = ScoreCardFragment()

            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putString("matchId", matchId)
            args.putString("shortName1", team1)
            args.putString("shortName2", team2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_score_card, container, false)


            Log.d("matchId", "ScoreCardFragment matchId=" + matchId + "team1=" + team1)
            // childFragmentManager is used because the tab fragments are nested inside this
            // fragment.
            val adapter = PageAdapter(childFragmentManager)

           Log.d("matchId", "matchId=" + matchId + "team1="+team1)
            // one tab per team, titled with the team's short name
            val fragment = TeamAScoreCardFragment.newInstance(0, matchId);
            // Both team names must be non-null here, so this fragment needs arguments from
            // newInstance with non-null names.
            adapter.add(fragment, team1!!)
            val fragment2 = TeamBScoreCardFragment.newInstance(1, matchId);
            adapter.add(fragment2, team2!!);
            val vp = view.findViewById<ViewPager>(R.id.view_pager)
            vp.adapter = adapter
            val tabLayout = view.findViewById<TabLayout>(R.id.tabs)
            // The tab labels come from the adapter's page titles.
            tabLayout.setupWithViewPager(vp)

        return view

    }
}
