/*
 * Shows a contacts screen with three tabs (friends, following, fans) above a swipeable pager of
 * three fragments. onCreate styles the title bar, then initView builds the tab strip and the
 * pager. A tab click drives both the indicator and the pager. Pager scroll and selection events
 * are forwarded to the indicator, which keeps the two in step. The tab list is created in initView
 * and cleared in onDestroy.
 */
package com.ixrovio.tmxq.ui.message.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.home.adapter.FixedFragmentPagerAdapter;
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import screen.ScreenUtils2;
import mvp.binding.CreatePresenter;

/*
 * 好友列表
 */
@CreatePresenter(FriendListPresenter.class)
public class FriendListActivity extends BaseActivity {

    private final String tag = FriendListActivity.class.getSimpleName();
    private MagicIndicator magicIndicator;
    private RtlViewPager viewPager;
    /**
     * Tab labels in display order; its size also sets how many off-screen pages the pager keeps.
     */
    private List<TabInfo> tabInfos;

    /**
     * Opens the screen with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FriendListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);

        // The title bar field may be null, hence the check. The title colour follows night mode so
        // it stays readable on the transparent background.
        initTitleBar(getString(R.string.contacts));
        if (titleBar != null) {
            titleBar.setCommonBackgroundColor(Color.TRANSPARENT);
            if (XChatApplication.isNightMode()) {
                titleBar.setTitleColor(Color.WHITE);
            } else {
                titleBar.setTitleColor(Color.BLACK);
            }
            titleBar.setLeftImageResource(R.drawable.icon_view_arrow_left);
        }

        // Runs after setContentView because it looks views up by id.
        initView();
    }

    private void initView() {
        // 指示器
        magicIndicator = findViewById(R.id.tab_indicator);
        viewPager = findViewById(R.id.vp_friend_list);

        // The ids 1–3 given to TabInfo differ from the indexes 0–2 passed to FriendFragment, so
        // only list position links a tab to its page.
        tabInfos = new ArrayList<>();
        tabInfos.add(new TabInfo(1, getString(R.string.friend)));
        tabInfos.add(new TabInfo(2, getString(R.string.my_attention)));
        tabInfos.add(new TabInfo(3, getString(R.string.fan)));

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSmoothScroll(false);
        commonNavigator.setFull(false);

        RoomTabAdapter roomTabAdapter;
        // The two pixel values are converted from 3dp and 12dp; RoomTabAdapter decides how they
        // are used.
        roomTabAdapter = new RoomTabAdapter(this, tabInfos,
                ScreenUtils2.dpToPx(this, 3.0), ScreenUtils2.dpToPx(this,
                12.0));
        roomTabAdapter.setTextSize(12);
        roomTabAdapter.setIndicatorColor(R.color.color_FF510C8F);
        roomTabAdapter.setNormalColor(R.color.dy_9999);
        roomTabAdapter.setSelectedColor(R.color.color_FF510C8F);
        roomTabAdapter.setLineWidth(16);
        // A click moves the indicator first and then the pager. The pager's own onPageSelected
        // then reports the same position to the indicator a second time.
        roomTabAdapter.setListener(new RoomTabAdapter.TabClickListener() {
            @Override
            public void onTabClick(int position) {
                magicIndicator.onPageSelected(position);
                magicIndicator.getNavigator().notifyDataSetChanged();
                viewPager.setCurrentItem(position);
            }
        });
        commonNavigator.setAdapter(roomTabAdapter);
        magicIndicator.setNavigator(commonNavigator);

        List<Fragment> fragments = new ArrayList<>();
        // Fragment order must match tabInfos order: index 0 is friends, 1 is following, 2 is fans.
        fragments.add(FriendFragment.Companion.newInstance(0));
        fragments.add(FriendFragment.Companion.newInstance(1));
        fragments.add(FriendFragment.Companion.newInstance(2));
        FixedFragmentPagerAdapter fragmentAdapter;
        fragmentAdapter = new FixedFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // A limit equal to the tab count (3) keeps every page's fragment alive while off screen,
        // so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(tabInfos.size());
        // Forwards every pager event so the indicator follows swipes as well as clicks.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the tab list that was handed to the tab adapter.
        tabInfos.clear();
    }
}
