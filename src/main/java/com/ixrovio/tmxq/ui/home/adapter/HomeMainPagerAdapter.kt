/*
 * Supplies a ViewPager with three fixed home page fragments, which are created once when the
 * adapter is built and stored by index. The page count follows the tab list, and getItem reads the
 * stored fragment. Saved state keeps the base bundle but drops the per-page fragment states.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.pelridor.xchat_core.home.TabInfo
import com.ixrovio.tmxq.ui.home.fragment.HomeNewTabFragment
import com.ixrovio.tmxq.ui.home.fragment.HomeRoomFragment
import com.ixrovio.tmxq.ui.home.rank.ActivityFragment

class HomeMainPagerAdapter(manager: FragmentManager?, private val tabs: List<TabInfo>?) :
    FragmentStatePagerAdapter(manager!!) {
    val fragments: SparseArray<Fragment> = SparseArray()
    override fun getCount(): Int {
        // A null tab list gives zero pages.
        return if (tabs != null) tabs.size else 0
    }
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
    override fun saveState(): Parcelable? {
        var bundle = Bundle()
        if (super.saveState() != null) {
            bundle = super.saveState() as Bundle
        }
        // Setting "states" to null stops pages from being rebuilt from saved fragment state; if
        // the base returned nothing, an empty bundle is returned.
        bundle.putParcelableArray("states", null)
        return bundle
    }
    /**
     * This runs after the fragments field is set because that field is declared above it, and keys
     * 0 to 2 match page positions.
     */
    init {
        //Tab主页
        fragments.put(0, HomeRoomFragment())
        //Tab游戏
        fragments.put(1, HomeNewTabFragment.newInstance(2))
        //Tab活动
        fragments.put(2, ActivityFragment())
    }
}
