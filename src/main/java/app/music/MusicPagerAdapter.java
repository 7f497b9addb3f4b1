/*
 * Supplies a ViewPager with two fixed pages: a play-list fragment at position 0 and a server-list
 * fragment at position 1. Both are created once in the constructor, while the page count follows
 * the size of the tab list.
 */
package app.music;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.ui.audio.activity.MusicPlayListFragment;
import com.ixrovio.tmxq.ui.audio.activity.MusicServerListFragment;

import java.util.List;

/**
 * <p>
 * 音乐列表分页适配器
 * </p>
 */
public class MusicPagerAdapter extends FragmentPagerAdapter {

    private List<TabInfo> tabs;
    private SparseArray<Fragment> fragments;

    public MusicPagerAdapter(FragmentManager fm, List<TabInfo> tabs) {
        super(fm);
        this.tabs = tabs;

        fragments = new SparseArray<>();
        //播放列表
        fragments.put(0, new MusicPlayListFragment());
        //其它分类列表
        fragments.put(1, new MusicServerListFragment());
    }

    @Override
    public Fragment getItem(int position) {

        // Returns the instance made in the constructor, so each position reuses one fragment
        // object.
        return fragments.get(position);
    }
    @Override
    public int getCount() {

        return null == tabs ? 0 : tabs.size();
    }
}
