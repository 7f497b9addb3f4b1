/*
 * Supplies a pager with pages taken from a fragment list given by the caller, so the page count
 * and each page's fragment come straight from that list. Pages are never torn down, because
 * destroyItem is left empty.
 */
package com.ixrovio.tmxq.ui.ranklist;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as the caller's list, so later changes to that list show up as pages.
     */
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // An empty or null list gives null. Otherwise a position outside the list makes List.get
        // throw.
        return fragments != null && fragments.size() > 0 ? fragments.get(position) : null;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only passes the call through to the parent class.
        return super.instantiateItem(container, position);
    }

    // Fragments are kept alive; nothing is destroyed here.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
