package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(fragmentManager: FragmentManager, private var tabs : List<Fragment>) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount() = tabs.size

    /**
     * Returns the prebuilt fragment at position. getCount equals tabs.size, so position stays in range.
     */
    override fun getItem(position: Int): Fragment {
        return tabs[position]
    }

}
