/*
 * Feeds tabs to a ViewPager from two parallel lists, one of fragments and one of titles.
 */
package com.quamerel.cricketradio.Adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class PageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val tabNames = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()

    /**
     * Both lists grow together, so a position picks matching entries and tabs appear in the order
     * add is called.
     */
    fun add(fragment: Fragment, title: String) {
        tabNames.add(title)
        fragments.add(fragment)
    }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = tabNames[position]
}
