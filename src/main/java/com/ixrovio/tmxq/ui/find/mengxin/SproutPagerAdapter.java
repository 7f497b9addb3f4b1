/*
 * Serves two list fragments to a ViewPager, both built once in the constructor: position 0 shows
 * the sprout list and position 1 the nearby list. getCount follows the tabs list, while only
 * positions 0 and 1 hold fragments, and getItem returns null for any other position.
 */
package com.ixrovio.tmxq.ui.find.mengxin;

import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelridor.xchat_core.home.TabInfo;

import java.util.List;

public class SproutPagerAdapter extends FragmentStatePagerAdapter {


    private List<TabInfo> tabs;
    private SparseArray<SproutNewFragment> fragments;

    public SproutPagerAdapter(FragmentManager fm, List<TabInfo> tabs) {
        super(fm);

        this.tabs = tabs;
        this.fragments = new SparseArray<>();

        SproutNewFragment fragment0 = new SproutNewFragment();
        fragment0.setListType(SproutNewFragment.SproutListType.sprout);
        fragments.put(0, fragment0);

        SproutNewFragment fragment1 = new SproutNewFragment();
        fragment1.setListType(SproutNewFragment.SproutListType.nearby);
        fragments.put(1, fragment1);
    }


    @Override
    public SproutNewFragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Returns the stored array itself, so callers reach the same fragment instances that getItem
     * hands to the pager.
     */
    public SparseArray<SproutNewFragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

}
