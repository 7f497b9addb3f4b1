/*
 * Hands a caller-supplied list of continent detail fragments to a ViewPager, one page per list
 * entry.
 */
package com.ixrovio.tmxq.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ixrovio.tmxq.ui.home.fragment.ContinentsDetailInfoFragment

class ContinentsPagerAdapter(fragmentManager: FragmentManager, tabs: MutableList<ContinentsDetailInfoFragment>)
    : FragmentPagerAdapter(fragmentManager){
    /**
     * The list is kept by reference, so a caller's later changes alter getCount and getItem.
     */
    private val tabFragments = tabs
    override fun getItem(position: Int): Fragment {
        return tabFragments[position]
    }

    override fun getCount(): Int {
        return tabFragments.size
    }
}
