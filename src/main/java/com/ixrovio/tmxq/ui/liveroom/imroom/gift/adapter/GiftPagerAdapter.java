/*
 * Serves a fixed list of gift list fragments to a ViewPager, one page per fragment in list order.
 * Saved state holds no per-page fragment states, and every data change makes the pager rebuild all
 * its pages from getItem.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixrovio.tmxq.ui.liveroom.imroom.gift.RoomGiftListFragment;

import java.util.List;

public class GiftPagerAdapter extends FragmentStatePagerAdapter {
    private List<RoomGiftListFragment> fragments;

    public GiftPagerAdapter(FragmentManager fm, List<RoomGiftListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        Bundle bundle = new Bundle();
        // Storing a null "states" array means no page fragment state is saved with the pager.
        bundle.putParcelableArray("states", null);
        return bundle;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged recreate all pages instead of
        // reusing them.
        return POSITION_NONE;
    }
}
