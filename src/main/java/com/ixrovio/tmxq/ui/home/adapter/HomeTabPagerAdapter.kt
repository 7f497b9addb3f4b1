/*
 * Supplies a ViewPager with pages held in a sparse array that starts with one tab fragment at key
 * 0, so the count stays one unless more are put in. State saving works as in the main home
 * adapter: the base bundle is kept but per-page fragment states are dropped.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ixrovio.tmxq.ui.home.fragment.HomeTabFragment

class HomeTabPagerAdapter(manager: FragmentManager?) :
    FragmentStatePagerAdapter(manager!!) {
    val fragments = SparseArray<HomeTabFragment>()
    fun refresh() {
    }
    override fun getCount(): Int {
        // The count is the array size, so it relies on keys running without gaps from 0, matching
        // positions.
        return fragments.size()
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            fragments[position]
        } else {
            fragments[position]
        }
    }

    override fun saveState(): Parcelable? {
        var bundle = Bundle()
        if (super.saveState() != null) {
            bundle = super.saveState() as Bundle
        }
        bundle.putParcelableArray("states", null)
        return bundle
    }

    init {


        fragments.put(0, HomeTabFragment.newInstance(0))
    }

    fun release() {
    }
}
