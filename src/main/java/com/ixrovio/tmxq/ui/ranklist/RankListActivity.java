/*
 * Hosts the ranking screen: a tab strip and a ViewPager of RankListFragment pages, one page per
 * ranking type, plus an overlay bubble that highlights a top-ranking entry. onCreate inflates the
 * layout, reads the starting tab from the intent, binds the views and builds tabs and pages in
 * matching order. It then subscribes to "KEY_RANK_TOPPER_LOCATION" on FlowBus, so each posted
 * RankTopperBean can open the bubble over a pierced mask. The indicator and pager are kept in sync
 * both ways: tab clicks call selectTab, and page events are forwarded to the indicator. The fields
 * lastDateType and lastStreakType persist for the activity's lifetime and decide whether later
 * bubbles are shown.
 */
package com.ixrovio.tmxq.ui.ranklist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.RankTopperBean;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.utils.MMKVComponent;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import app.rank.FragmentTabAdapter;
import com.ixrovio.tmxq.ui.ranklist.fragment.RankListFragment;
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter;
import com.ixrovio.tmxq.utils.LayoutDirectionUtils;
import com.ixrovio.tmxq.widget.MaskPierceView;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * <p> 榜单二级页面</p>
 */
public class RankListActivity extends BaseActivity {

    private RtlViewPager viewPager;
    private View backView;
    private ImageView giftIcon;
    private FragmentTabAdapter pagerAdapter;
    /**
     * Index of the first page shown, read from the int extra keyed "RankListActivity"; it is 0
     * when the extra is absent.
     */
    private int initialTab;
    private MagicIndicator indicator;
    private RelativeLayout topTitleLayout;
    private RelativeLayout.LayoutParams topLayoutParams;
    private RelativeLayout maskView;
    private ConstraintLayout chartBubbleLayout;
    private TextView chartRankingText;
    private ImageView chartRankingIcon;
    /**
     * dateType of the last bubble shown, 0 until a bubble has been shown. Together with
     * lastStreakType it filters later bubbles.
     */
    private int lastDateType = 0;
    /**
     * Set to 1 after a chart-topper streak bubble and 2 after a top-rank bubble; it is 0 before
     * any bubble.
     */
    private int lastStreakType = 0;
    private ImageView rankingBg;
    private MaskPierceView maskPierceView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            // Removes the anonymous listener added in initData, so the pager stops referencing it
            // and the fragment list and indicator it captures.
            viewPager.clearOnPageChangeListeners();
        }
    }

    private void selectTab(int position) {
        viewPager.setCurrentItem(position);
    }

    private void hideChartBubble(View view) {
        // Only hides the views. lastDateType and lastStreakType keep their values, so the skip
        // rule still applies to the next bubble.
        chartBubbleLayout.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
    }

    /**
     * Returns Unit only to fit the Kotlin observer lambda, and returns null on every path.
     * Example: after a day streak bubble (lastDateType 1, lastStreakType 1), a week streak bubble
     * (dateType 2) is skipped, while a week top-rank bubble is shown.
     */
    private Unit showChartTopper(RankTopperBean rankTopperBean) {
        // A bubble of the same streak kind for a longer period than the one already shown is skipped
        if (lastDateType != 0) {
            if (rankTopperBean.getDateType() > lastDateType) {
                if ((lastStreakType == 1 && rankTopperBean.isChartTopperStreak())
                        || (lastStreakType == 2 && !rankTopperBean.isChartTopperStreak())) {
                    return null;
                }
            }
        }

        if (rankTopperBean.isChartTopperStreak()) {
            // The flag is stored per user by prefixing the current uid to the key, so uid 42
            // writes "42_Chart_Topper_Streak".
            MMKVComponent.putBoolValue(CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "_Chart_Topper_Streak", true);
            chartRankingIcon.setImageResource(R.drawable.icon_chart_top_streak);
            // dateType 1 selects the day text, 2 selects the week text, and any other value
            // selects the month text.
            if (rankTopperBean.getDateType() == 1) {
                chartRankingText.setText(getString(R.string.top_1_ranking_day));
            } else if (rankTopperBean.getDateType() == 2) {
                chartRankingText.setText(getString(R.string.top_1_ranking_week));
            } else {
                chartRankingText.setText(getString(R.string.top_1_ranking_month));
            }
            lastStreakType = 1;
        } else {
            MMKVComponent.putBoolValue(CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "_Top_Rank_Streak", true);
            chartRankingIcon.setImageResource(R.drawable.icon_top_rank_streak);
            if (rankTopperBean.getDateType() == 1) {
                chartRankingText.setText(getString(R.string.top_3_ranking_day));
            } else if (rankTopperBean.getDateType() == 2) {
                chartRankingText.setText(getString(R.string.top_3_ranking_week));
            } else {
                chartRankingText.setText(getString(R.string.top_3_ranking_month));
            }
            lastStreakType = 2;
        }
        // Recorded after the streak kind, so the next call compares against this bubble.
        lastDateType = rankTopperBean.getDateType();
        // The mask view is created once and reused; later calls only move the pierced rectangle.
        if (maskPierceView == null) {
            maskPierceView = new MaskPierceView(this);
            maskView.addView(maskPierceView);
        }
        // Right and bottom are cast to int, while left and top are passed exactly as the bean
        // returns them.
        maskPierceView.setPierceRect(rankTopperBean.getLeft(), rankTopperBean.getTop(), (int) (rankTopperBean.getRight()), (int) (rankTopperBean.getBottom()));
        maskView.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams bubbleParams = (RelativeLayout.LayoutParams) chartBubbleLayout.getLayoutParams();
        // The bubble's top margin is the sum of the bean's top and bottom values, truncated to
        // int.
        bubbleParams.topMargin = (int) (rankTopperBean.getTop() + rankTopperBean.getBottom());
        // All three horizontal rules are removed first because RelativeLayout keeps earlier rules.
        // Otherwise a previous bubble's alignment would combine with the new one.
        bubbleParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        bubbleParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        bubbleParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        // Position 1 aligns the bubble to the start edge, 2 aligns it to the end edge, and any
        // other value centers it.
        if (rankTopperBean.getPosition() == 1) {
            bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else if (rankTopperBean.getPosition() == 2) {
            bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            bubbleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        // Position 2 takes the opposite background from every other position, and a right-to-left
        // layout swaps the two again.
        if (rankTopperBean.getPosition() != 2) {
            if (LayoutDirectionUtils.isRtl(this)) {
                rankingBg.setImageResource(R.drawable.bg_rank_top_chart_bubble_right);
            } else {
                rankingBg.setImageResource(R.drawable.bg_rank_top_chart_bubble);
            }
        } else {
            if (LayoutDirectionUtils.isRtl(this)) {
                rankingBg.setImageResource(R.drawable.bg_rank_top_chart_bubble);
            } else {
                rankingBg.setImageResource(R.drawable.bg_rank_top_chart_bubble_right);
            }
        }
        chartBubbleLayout.setLayoutParams(bubbleParams);
        chartBubbleLayout.setVisibility(View.VISIBLE);

        return null;
    }


    private void initData() {
        // Tabs and fragments must keep the same order and count, since tab index i selects pager
        // page i.
        List<TabInfo> listTab = new ArrayList<>();
        listTab.add(new TabInfo(0, getString(R.string.wealth)));
        listTab.add(new TabInfo(1, getString(R.string.charm)));
        listTab.add(new TabInfo(2, getString(R.string.room)));
        listTab.add(new TabInfo(3, getString(R.string.gift_type_box)));
        listTab.add(new TabInfo(4, "Solo"));
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        // The agency tab is added only for users whose roles include 1 or 2. The same test guards
        // its fragment, so both lists grow together.
        if (userInfo != null && userInfo.getUserRoles() != null
                && (userInfo.getUserRoles().contains(2) || userInfo.getUserRoles().contains(1))) {
            listTab.add(new TabInfo(5, getString(R.string.agency)));
        }

        List<Fragment> fragments = new ArrayList<>();
        // Page types differ from tab ids: tab 0 gets type 2, tab 1 gets 1, tab 2 gets 3, tab 3
        // gets 4, tab 4 gets 6 and tab 5 gets 5.
        fragments.add(RankListFragment.newInstance(2));//财富
        fragments.add(RankListFragment.newInstance(1));//魅力
        fragments.add(RankListFragment.newInstance(3));//房间
        fragments.add(RankListFragment.newInstance(4));
        fragments.add(RankListFragment.newInstance(6));

        if (userInfo != null && userInfo.getUserRoles() != null
                && (userInfo.getUserRoles().contains(2) || userInfo.getUserRoles().contains(1))) {
            fragments.add(RankListFragment.newInstance(5));//公会收入
        }

        RoomTabAdapter adapter = new RoomTabAdapter(this, listTab, 0);
        // Tab clicks route to selectTab, which moves the pager; the pager then drives the
        // indicator through the listener below.
        adapter.setListener(this::selectTab);
        adapter.setSelectedColor(R.color.white);
        adapter.setNormalColor(R.color.color_D5D5D5);
        adapter.setIndicatorColor(R.color.white);

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(adapter);
        indicator.setNavigator(navigator);

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
                try {
                    RankListFragment listFragment = (RankListFragment) fragments.get(position);
                    // Each page refreshes when it is selected. A cast or index failure is printed
                    // instead of ending the screen.
                    listFragment.refreshCurrentItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
        viewPager.setCurrentItem(initialTab);
    }

    private void initView() {
        topTitleLayout = (RelativeLayout) findViewById(R.id.rlTopTitle);
        viewPager = (RtlViewPager) findViewById(R.id.vpContent);
        backView = findViewById(R.id.vBack);
        giftIcon = (ImageView) findViewById(R.id.iv_gift);
        indicator = (MagicIndicator) findViewById(R.id.rank_indicator);
        chartBubbleLayout = findViewById(R.id.cl_rank_chart_bubble);
        maskView = findViewById(R.id.mask_view);
        rankingBg = findViewById(R.id.iv_ranking_bg);
        chartRankingText = findViewById(R.id.tv_chart_ranking);
        chartRankingIcon = findViewById(R.id.iv_chart_ranking);
        // Tapping anywhere on the mask dismisses the bubble.
        maskView.setOnClickListener(this::hideChartBubble);
        // Back and gift clicks are both handled in onClick below.
        backView.setOnClickListener(this);
        giftIcon.setOnClickListener(this);
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * Moves the title bar and returns its new top margin. The first call caches the layout params
     * and saves the original margin as a view tag keyed by R.id.tv_pretty_id. With useMargin the
     * value is subtracted from the current margin; otherwise 0 restores the original and any other
     * value is set directly. Example: with an original of 40, adjust(10, true) gives 30, a second
     * call gives 20, and adjust(0, false) gives 40 again.
     */
    public int adjustTopMargin(int topMarin, boolean useMargin) {
        if (topLayoutParams == null) {
            topLayoutParams = (RelativeLayout.LayoutParams) topTitleLayout.getLayoutParams();
            // Keep the original margin so it can be restored later
            topTitleLayout.setTag(R.id.tv_pretty_id, topLayoutParams.topMargin);
        }
        // Unboxed from the tag, so the tag must already have been set by the block above.
        int defaultMargin = (int) topTitleLayout.getTag(R.id.tv_pretty_id);
        if (useMargin) {
            topLayoutParams.topMargin -= topMarin;
        } else if (topMarin == 0) {
            topLayoutParams.topMargin = defaultMargin;
        } else {
            topLayoutParams.topMargin = topMarin;
        }
        // A layout request is needed because the params object was changed in place.
        topTitleLayout.requestLayout();
        return topLayoutParams.topMargin;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backView) {
            // 返回
            finish();
        } else if (v == giftIcon) {
            //礼物
            RankRewardList.start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranklist);
        // Read before initData, which uses it to pick the starting page.
        initialTab = getIntent().getIntExtra("RankListActivity", 0);
        // initView must run first because initData uses the indicator and pager that it finds.
        initView();
        initData();
        // The activity is passed as the lifecycle owner for the subscription.
        FlowBus.getInstance().with("KEY_RANK_TOPPER_LOCATION").observe(this, (RankTopperBean rankTopperBean) -> (showChartTopper(rankTopperBean)));
    }
}
