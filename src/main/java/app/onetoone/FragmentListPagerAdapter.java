/*
 * Pages a caller-supplied list of fragments through a state-saving pager adapter, reading that
 * same list for both the page count and each page.
 */
package app.onetoone;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so pages
        // are rebuilt from the current list contents.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
