package com.ixrovio.tmxq.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.c0
import com.ixrovio.tmxq.ui.home.fragment.ContinentsDetailInfoFragment

class ContinentsPagerAdapter(fragmentManager: FragmentManager, tabs: MutableList<ContinentsDetailInfoFragment>)
    : c0(fragmentManager){
    /**
     * The list is kept by reference, so later changes to it change the page count.
     */
    private val tabFragments = tabs
    override fun a(position: Int): Fragment {
        return tabFragments[position]
    }

    override fun getCount(): Int {
        return tabFragments.size
    }
}
