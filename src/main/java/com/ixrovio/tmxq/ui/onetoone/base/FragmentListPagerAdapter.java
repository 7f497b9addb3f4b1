/*
 * Supplies ViewPager pages from a fragment list the caller owns: the page count is the list's size
 * and each position returns the fragment at that index. The list is kept by reference, so later
 * edits to it show up here.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // Forces every page to be recreated when the data set changes
    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only positions below getCount are asked for; any other index throws from List.get.
        return fragments.get(position);
    }
}
