/*
 * Supplies the two fragments of the music screen to a ViewPager, with the play list at position 0
 * and the server list at position 1. Both are built once in the constructor, and getItem returns
 * the same instances each time. The page count follows the size of the tab list.
 */
package com.ixrovio.tmxq.ui.audio.music;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.ui.audio.activity.MusicPlayListFragment;
import com.ixrovio.tmxq.ui.audio.activity.MusicServerListFragment;

import java.util.List;

public class MusicPagerAdapter extends FragmentPagerAdapter {
    private List<TabInfo> tabs;
    private SparseArray<Fragment> fragments;

    public MusicPagerAdapter(FragmentManager fm, List<TabInfo> tabs) {
        super(fm);
        this.tabs = tabs;
        fragments = new SparseArray<>();
        fragments.put(0, new MusicPlayListFragment());
        fragments.put(1, new MusicServerListFragment());
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
