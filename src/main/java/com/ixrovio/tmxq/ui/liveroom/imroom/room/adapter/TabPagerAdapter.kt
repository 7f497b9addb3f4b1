package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(fragmentManager: FragmentManager, private var tabs : List<Fragment>) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount() = tabs.size

    /**
     * Returns the prebuilt fragment for index i. getCount equals tabs.size, so i stays in range.
     */
    override fun getItem(i: Int): Fragment {
        return tabs[i]
    }

}
