/*
 * Shows the day, week and all-time rankings as three RankListItemFragment pages in an
 * RtlViewPager, with three tab views above it. Tab clicks move the pager, and swipes update the
 * tabs through the page-change listener, so both stay in step. The current page's countdown goes
 * to a shared TimeUtil that writes it into countDownText, and reports from pages not on screen are
 * dropped. The "type" argument picks the root layout and is passed to every page, so it must be
 * read before the layout is chosen. setTabTopMargin lets other code shift the tab strip vertically
 * and restore it later.
 */
package com.ixrovio.tmxq.ui.ranklist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseFragment;
import com.ixrovio.tmxq.utils.TimeUtil;
import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 排行榜  </p>
 * 排行榜分日 周 总榜
 */
public class RankListFragment extends BaseFragment {
    /**
     * Stores type under the "type" key, and onInitArguments reads it back with the same default of
     * 2.
     */
    public static RankListFragment newInstance(int type) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private LinearLayout typeTabLayout;
    private RtlViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;

    private TextView dayTypeTab, weekTypeTab, allTypeTab, countDownText;
    private List<Fragment> fragments;
    /**
     * Defaults to 2. A value of 1 selects fragment_ranklist, and any other value selects
     * fragment_ranklist_fortune.
     */
    private int type = 2;

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        if (null != bundle) {
            type = bundle.getInt("type", 2);
            handleArguments(getArguments());
        }
    }

    private TimeUtil timeUtil = new TimeUtil();

    /**
     * The countdown is shown only when the reporting fragment is in the list and its index equals
     * the pager's current item. If page 1 reports while page 0 is showing, nothing changes. The
     * countdown is narrowed to int, and fragments must already have been built by initiate.
     */
    public void updateCountDown(long countDown, RankListItemFragment itemFragment) {
        for (Fragment fragment : fragments) {//多个RankListItemFragment，只处理当前选中的
            if (fragment.hashCode() == itemFragment.hashCode() && fragments.indexOf(fragment) == viewPager.getCurrentItem()) {
                timeUtil.timeCountDown(countDownText, (int) countDown);
            }
        }
    }


    /**
     * Asks the visible page to recompute its scroll offset. Any exception, for example if called
     * before initiate has built fragments, is printed and swallowed.
     */
    public void refreshCurrentItem() {
        try {
            int currentItem = viewPager.getCurrentItem();
            RankListItemFragment rankListItemFragment = (RankListItemFragment) fragments.get(currentItem);
            rankListItemFragment.refreshScrollOffset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFindViews() {
        typeTabLayout = rootView.findViewById(R.id.llTypeTab);
        viewPager = rootView.findViewById(R.id.vpContent);
        dayTypeTab = rootView.findViewById(R.id.tvDayType);
        weekTypeTab = rootView.findViewById(R.id.tvWeekType);
        allTypeTab = rootView.findViewById(R.id.tvAllType);

        countDownText = rootView.findViewById(R.id.tv_count_down);

        dayTypeTab.setOnClickListener(this);
        weekTypeTab.setOnClickListener(this);
        allTypeTab.setOnClickListener(this);


        // The pager starts on page 0, so the day tab starts selected.
        dayTypeTab.setSelected(true);
        allTypeTab.setSelected(false);
        weekTypeTab.setSelected(false);
    }


    @Override
    public void onSetListener() {
    }


    @Override
    public void initiate() {
        // The list order sets the page index: 0 is day, 1 is week and 2 is all-time, and onClick
        // and onPageSelected rely on these positions. The second argument of 1, 2 or 4 is passed
        // through to each page.
        fragments = new ArrayList<>();
        fragments.add(RankListItemFragment.newInstance(type, 1));
        fragments.add(RankListItemFragment.newInstance(type, 2));
        fragments.add(RankListItemFragment.newInstance(type, 4));

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only three pages, a limit of 3 keeps every page alive, so their countdowns and
        // scroll state survive swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RankListItemFragment fragment = (RankListItemFragment) fragments.get(position);
                updateCountDown(fragment.getCountdown3(), fragment);

                if (position != 0) {
                    // The divisor of 86400 treats the countdown as seconds. For example, 200000
                    // divided by 86400 gives 2 days. The day page always uses 0.
                    int d = (int) (fragment.getCountdown3() / (24 * 60 * 60));
                    timeUtil.setDays(d);
                } else {
                    timeUtil.setDays(0);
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
                try {
                    RankListItemFragment ft = (RankListItemFragment) fragments.get(position);
                    ft.refreshScrollOffset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dayTypeTab.setSelected(true);
        // The day tab is selected directly here rather than left to the page listener.
        viewPager.setCurrentItem(0);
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
    public void onClick(View v) {
        super.onClick(v);
        // Each branch sets the tab state right away, and the later onPageSelected sets the same
        // state again and pushes that page's countdown.
        if (v == dayTypeTab) {
            dayTypeTab.setSelected(true);
            allTypeTab.setSelected(false);
            weekTypeTab.setSelected(false);
            viewPager.setCurrentItem(0);
        } else if (v == weekTypeTab) {
            dayTypeTab.setSelected(false);
            allTypeTab.setSelected(false);
            weekTypeTab.setSelected(true);
            viewPager.setCurrentItem(1);
        } else if (v == allTypeTab) {
            dayTypeTab.setSelected(false);
            allTypeTab.setSelected(true);
            weekTypeTab.setSelected(false);
            viewPager.setCurrentItem(2);
        }
    }


    private RelativeLayout.LayoutParams tabLayoutParams;

    /**
     * The first call caches the tab strip's RelativeLayout params and records the original top
     * margin as a view tag. The R.id.tv_price id serves only as a tag key. With relative set, anim
     * is subtracted from the current margin. Otherwise 0 restores the original and any other value
     * becomes the new margin. For example, from 40, a relative 10 gives 30 and an absolute 0 gives
     * 40 again.
     */
    public int setTabTopMargin(int anim, boolean relative) {
        if (tabLayoutParams == null) {
            tabLayoutParams = (RelativeLayout.LayoutParams) typeTabLayout.getLayoutParams();
            // remember the original top margin so it can be restored later
            typeTabLayout.setTag(R.id.tv_price, tabLayoutParams.topMargin);
        }
        int topMargin = (int) typeTabLayout.getTag(R.id.tv_price);

        if (relative) {
            tabLayoutParams.topMargin -= anim;
        } else {
            if (anim == 0) {
                tabLayoutParams.topMargin = topMargin;
            } else {
                tabLayoutParams.topMargin = anim;
            }
        }
        // The params were changed in place, so a new layout pass is needed for the margin to take
        // effect.
        typeTabLayout.requestLayout();
        return tabLayoutParams.topMargin;
    }

}
