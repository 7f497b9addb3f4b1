/*
 * Supplies the fragments behind the search result pager: a room search page at position 0 and a
 * friend search page at position 1. Both are created once in the constructor and returned by
 * position. The page count comes from the tab list, so it should line up with these two positions.
 */
package com.ixrovio.tmxq.ui.search.ui.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.ui.search.ui.fragment.SearchFriendFragment;
import com.ixrovio.tmxq.ui.search.ui.fragment.SearchRoomFragment;

import java.util.List;

/**
 * <p> 搜索结果tab切换的adapter </p>
 *
 */
public class SearchTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by pager position; getFragments hands out these same instances so callers can reach
     * the live pages.
     */
    private SparseArray<Fragment> fragments = null;
    private List<TabInfo> tabs;

    public SearchTabPagerAdapter(FragmentManager fm, List<TabInfo> tabs) {
        super(fm);
        this.tabs = tabs;
        fragments = new SparseArray<>();
        fragments.put(0,new SearchRoomFragment());
        fragments.put(1,new SearchFriendFragment());
    }

    public SparseArray<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        // A null tab list gives zero pages.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // SparseArray.get returns null for any position other than the two keys put in the
        // constructor.
        return fragments.get(position);
    }
}
