/*
 * Hosts two swipeable pages, DiscoveryFragment and a PublicChatFragment labelled with the world
 * string, under a MagicIndicator tab strip. initiate builds the indicator before the pager; tab
 * taps move the pager, and the pager's callbacks move the indicator, which keeps the two in step.
 * When this host becomes visible it forwards the visibility hint to the current page, which is
 * what starts DiscoveryFragment's first load.
 */
package com.ixrovio.tmxq.ui.find;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseFragment;
import app.stats.UserStatsHelper;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.PublicChatFragment;
import com.ixrovio.tmxq.ui.ranklist.FragmentListPagerAdapter;
import com.ixrovio.tmxq.ui.room.adapter.TabNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ixrovio.tmxq.widget.magicindicator.util.UIUtil;
import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

public class FindHomeFragment extends BaseFragment {
    private MagicIndicator magicIndicator;
    private RtlViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<TabInfo> tabInfos;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_find_home;
    }

    @Override
    public void onFindViews() {
        magicIndicator = mView.findViewById(R.id.mgindtorTitle);
        viewPager = mView.findViewById(R.id.vpContent);
    }

    /**
     * Jumps to a page without animation and updates the indicator directly, since no scroll
     * callbacks come from an instant jump. A call made before onFindViews, while the views are
     * null, is caught and only printed.
     */
    public void selectTab(int tab){
        try {
            viewPager.setCurrentItem(tab, false);
            magicIndicator.onPageSelected(tab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void initiate() {
        initIndicator();
        initViewPager();
    }

    /**
     * Forwards visibility to the page now shown, or to page 0 if the pager is not set up yet, and
     * does nothing while the pages do not exist; the child's own hint logic then decides whether
     * to load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            int showPosition = 0;
            if (viewPager != null) {
                showPosition = viewPager.getCurrentItem();
            }

            if (fragments == null || fragments.size() <= showPosition) {
                return;
            }
            fragments.get(showPosition).setUserVisibleHint(true);
        }
    }

    private void initIndicator() {
        // Tabs are listed in the same order as the pages built in initViewPager, so a tab's
        // position is its page index.
        TabInfo typeFind = new TabInfo(0, getString(R.string.main_find));
        TabInfo typeNearby = new TabInfo(1, getString(R.string.world));
        tabInfos = new ArrayList<>();
        tabInfos.add(typeFind);
        tabInfos.add(typeNearby);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSmoothScroll(false);
        TabNavigatorAdapter tabNavigatorAdapter = new TabNavigatorAdapter(mContext,
                tabInfos,
                UIUtil.dip2px(mContext, 3), UIUtil.dip2px(mContext, 12));
        // Tab clicks scroll the pager with animation, and its listener then updates the indicator.
        tabNavigatorAdapter.setOnTabClickListener(this::onTabClicked);
        commonNavigator.setAdapter(tabNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    private void onTabClicked(int position) {
        viewPager.setCurrentItem(position);
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new DiscoveryFragment());
        Fragment nearbyFragment = new PublicChatFragment();
        Bundle bundle = new Bundle();
        // Tells PublicChatFragment it is shown outside a room.
        bundle.putBoolean("showInRoom", false);
        nearbyFragment.setArguments(bundle);
        fragments.add(nearbyFragment);

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // Page 1 is the world chat page; selecting it logs the nearby_enter stat event.
                if (position == 1){
                    StatAgent.getInstance()
                            .logEvent(getContext(),
                                    "nearby_enter",
                                    UserStatsHelper.getInstance().getStatParams(getContext()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
