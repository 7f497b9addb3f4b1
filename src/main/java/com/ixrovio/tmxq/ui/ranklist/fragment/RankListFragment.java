/*
 * Hosts a ranking screen that pages between RankListItemFragment children for a day, week and
 * all-time list through a ViewPager, and keeps three tab labels and a countdown text in step with
 * the visible page. The type field picks the layout and the page set: type 5 drops the day page
 * and hides its tab, and type 2 also refreshes topper streaks on a page change. onFindViews must
 * have found the views before initiate builds the pages. Page changes, tab clicks and
 * updateCountDown all share the fragments list, the pager's current item and one TimeUtil.
 */
package com.ixrovio.tmxq.ui.ranklist.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.rank.FragmentTabAdapter;

import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseFragment;
import com.ixrovio.tmxq.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Ranking type, 2 by default and replaced only by a "type" value in the saved state bundle.
     * Type 1 selects the fragment_ranklist layout, and type 5 builds the two-page week/all set.
     */
    private int type = 2;

    private LinearLayout typeTabLayout;
    private TextView dayTypeTab;
    private TextView weekTypeTab;
    private TextView allTypeTab;
    private RtlViewPager viewPager;

    private FragmentTabAdapter pagerAdapter;

    private List<Fragment> fragments;

    private RelativeLayout.LayoutParams tabLayoutParams;
    private TextView countDownText;
    /**
     * One timer drives countDownText for whichever page is visible, and its seconds value is reset
     * on each page change.
     */
    private TimeUtil timeUtil = new TimeUtil();


    public static RankListFragment newInstance(int type) {
        RankListFragment f = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }

    /**
     * 调整标签距离顶部的距离
     */
    public int adjustTabMargin(int height, boolean recovery) {
        // On the first call the layout params are cached and the original top margin is stored as
        // a view tag, so later calls can restore it. With an original margin of 40: (100, false)
        // sets 100, then (30, true) gives 70, then (0, false) returns to 40. typeTabLayout must
        // already be found, or this throws.
        if (tabLayoutParams == null) {
            tabLayoutParams = (RelativeLayout.LayoutParams) typeTabLayout.getLayoutParams();
            typeTabLayout.setTag(R.id.tv_pretty_id, tabLayoutParams.topMargin);
        }
        int tabMargin = (Integer) typeTabLayout.getTag(R.id.tv_pretty_id);
        if (recovery) {
            tabLayoutParams.topMargin -= height;
        } else {
            if (height == 0) {
                tabLayoutParams.topMargin = tabMargin;
            } else {
                tabLayoutParams.topMargin = height;
            }
        }
        typeTabLayout.requestLayout();
        return tabLayoutParams.topMargin;
    }

    @Override
    public int getRootLayoutId() {
        if (type == 1) {
            return R.layout.fragment_ranklist;
        } else {
            return R.layout.fragment_ranklist_fortune;
        }
    }

    @Override
    public void onFindViews() {
        typeTabLayout = mView.findViewById(R.id.llTypeTab);
        viewPager = mView.findViewById(R.id.vpContent);

        dayTypeTab = mView.findViewById(R.id.tvDayType);
        weekTypeTab = mView.findViewById(R.id.tvWeekType);
        allTypeTab = mView.findViewById(R.id.tvAllType);
        countDownText = mView.findViewById(R.id.tv_count_down);
        dayTypeTab.setOnClickListener(this);
        weekTypeTab.setOnClickListener(this);
        allTypeTab.setOnClickListener(this);
        dayTypeTab.setSelected(true);
        allTypeTab.setSelected(false);
        weekTypeTab.setSelected(false);
    }

    @Override
    public void onSetListener() {
    }

    @Override
    protected void onInitArguments(Bundle savedInstanceState) {
        super.onInitArguments(savedInstanceState);
        // Only a restored state bundle changes type; on a fresh start it stays at 2.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", 2);
        }
    }

    @Override
    public void initiate() {
        // Pages use period codes 1, 2 and 4 in that order, so for type 5 the list is [2, 4] and
        // each position shifts down by one. onClick and the tab sync below rely on this order.
        fragments = new ArrayList<>();
        if (type != 5) {
            fragments.add(RankListItemFragment.newInstance(type, 1));
        }
        fragments.add(RankListItemFragment.newInstance(type, 2));
        fragments.add(RankListItemFragment.newInstance(type, 4));
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With the limit equal to the page count, no child is destroyed when the user pages away.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RankListItemFragment fragment = (RankListItemFragment) fragments.get(position);
                // Restarts the countdown from the new page's rank2; updateCountDown acts because
                // this page is now the current item.
                updateCountDown(fragment.getRank2(), fragment);
                if (type == 5) {
                    // rank2 is an int, so the integer division passes on whole days. For example,
                    // 172800 becomes 2.
                    int seconds = fragment.getRank2() / 24 / 60 / 60;
                    timeUtil.setSeconds(seconds);
                    if (position == 0) { //周榜
                        weekTypeTab.setSelected(true);
                        allTypeTab.setSelected(false);
                    } else {
                        weekTypeTab.setSelected(false);
                        allTypeTab.setSelected(true);
                    }
                } else {
                    // Outside type 5, the day page gets zero seconds, while the other pages pass
                    // whole days as in the type 5 branch.
                    if (position == 0) {
                        timeUtil.setSeconds(0);
                    } else {
                        int seconds = fragment.getRank2() / 24 / 60 / 60;
                        timeUtil.setSeconds(seconds);
                    }
                    if (position == 0) {
                        dayTypeTab.setSelected(true);
                        allTypeTab.setSelected(false);
                        weekTypeTab.setSelected(false);
                    } else if (position == 1) {
                        dayTypeTab.setSelected(false);
                        allTypeTab.setSelected(false);
                        weekTypeTab.setSelected(true);
                    } else {
                        dayTypeTab.setSelected(false);
                        allTypeTab.setSelected(true);
                        weekTypeTab.setSelected(false);
                    }
                    if (type == 2) {
                        fragment.refreshTopperStreaks();
                    }
                }

                // Each page change scrolls the new page to the top; a failure there is printed and
                // ignored, so the tab state set above still holds.
                try {
                    ((RankListItemFragment) fragments.get(position)).scrollToTop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Type 5 has no day page, so position 0 is the week list and its tab is preselected.
        if (type == 5) {
            dayTypeTab.setVisibility(View.GONE);
            weekTypeTab.setSelected(true);
        } else {
            dayTypeTab.setSelected(true);
        }
        viewPager.setCurrentItem(0);
    }

    /**
     * 更新倒计时
     *
     * @param rank2   倒计时秒数
     * @param fragment 当前fragment
     */
    public void updateCountDown(long rank2, RankListItemFragment fragment) {
        // The child is matched by hashCode, and its index is compared with the current item. A
        // child that reports while off-screen does not overwrite the visible page's timer. rank2
        // is narrowed to int before the timer starts.
        for (Fragment f : fragments) {
            if (f.hashCode() == fragment.hashCode()) {
                int index = fragments.indexOf(f);
                if (index == viewPager.getCurrentItem()) {
                    timeUtil.startCountDown(countDownText, (int) rank2);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Day maps to 0, week to 1 and all to 2 normally, or week to 0 and all to 1 for type 5. A
        // real page change also fires onPageSelected, which resets the timer.
        if (v == dayTypeTab) {
            dayTypeTab.setSelected(true);
            allTypeTab.setSelected(false);
            weekTypeTab.setSelected(false);
            viewPager.setCurrentItem(0);
        } else if (v == weekTypeTab) {
            dayTypeTab.setSelected(false);
            allTypeTab.setSelected(false);
            weekTypeTab.setSelected(true);
            if (type == 5) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(1);
            }
        } else if (v == allTypeTab) {
            dayTypeTab.setSelected(false);
            allTypeTab.setSelected(true);
            weekTypeTab.setSelected(false);
            if (type == 5) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(2);
            }
        }
    }

    /**
     * Any exception, including one from calling this before initiate has filled fragments, is
     * printed and swallowed.
     */
    public void refreshCurrentItem() {
        try {
            int position = viewPager.getCurrentItem();
            ((RankListItemFragment) fragments.get(position)).scrollToTop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
