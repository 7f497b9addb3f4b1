package com.ixrovio.tmxq.ui.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pager adapter that accepts a null or empty fragment list: getCount() reports zero pages and
 * getItem(...) returns null rather than throwing.
 */
public class NullableFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public NullableFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;

    }

    // Fragment shown at the given page, null while there are none
    @Override
    public Fragment getItem(int position) {
        if (fragments == null || fragments.size() <= 0) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages; an empty list already gives zero through size().
        if (fragments == null) {
            return 0;
        } else {
            return fragments.size();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE: pages are recreated on every data change
        return -2;
    }

}
