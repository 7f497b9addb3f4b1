/*
 * Gives a FragmentPagerAdapter a fixed list of fragments, one page per entry, and makes the pager
 * rebuild every page when it is told the data changed.
 */
package com.ixrovio.tmxq.ui.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FixedFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Holds the caller's list itself rather than a copy, so the caller's later edits show up once
     * the pager is notified.
     */
    private final List<Fragment> fragments;

    public FixedFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        super(fragmentManager);
        fragments = fragmentList;
    }

    // Fragment shown at the given page
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE: pages are recreated on every data change
        return -2;
    }
}
