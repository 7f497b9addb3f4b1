/*
 * Item shop with three ShopFragment pages, headwear, car and bubble, each set up with its own shop
 * path and goods type. With SHOP_IS_PACKAGE true, the same screen lists the user's own items: each
 * fragment is switched to "/getList" and purse mode. Otherwise a title-bar action opens a second
 * copy of this screen in that mode. A positive SHOP_TAG_UID and SHOP_TAG_NICK are passed to every
 * fragment as the target. SHOP_TAB_INDEX picks the starting page.
 */
package com.ixrovio.tmxq.ui.me.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.netease.nim.uikit.common.media.imagepicker.view.ViewPagerFixed;
import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter;
import com.ixrovio.tmxq.widget.TitleBar;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import ui.indicator2.ViewPagerBinder;
import screen.ScreenUtils2;

public class ShopActivity extends BaseActivity {


    MagicIndicator indicator;
    ViewPagerFixed viewPager;
    TitleBar titleBar5;
    /**
     * The index in this list is the page and tab index: 0 headwear, 1 car, 2 bubble.
     */
    private List<ShopFragment> fragments;
    private boolean isPackage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to the first page, and is used only when it is below the page count of 3.
        int tabIndex = getIntent().getIntExtra("SHOP_TAB_INDEX", 0);
        isPackage = getIntent().getBooleanExtra("SHOP_IS_PACKAGE", false);

        // 0 means no target user, so the target setters below are skipped.
        long userId = getIntent().getLongExtra("SHOP_TAG_UID", 0L);
        String nickName = getIntent().getStringExtra("SHOP_TAG_NICK");



        setContentView(R.layout.activity_car);
        initTitleBar(getString(R.string.props_mall));
        titleBar5 = findViewById(R.id.title_bar);
        viewPager = findViewById(R.id.vp_shop);
        indicator = findViewById(R.id.shop_indicator);

        fragments = new ArrayList<>();
        ShopFragment carFragment = new ShopFragment();

        ShopFragment headwearFragment = new ShopFragment();
        // The target is set only for a positive uid; the nick is passed as given, even if null.
        if (userId > 0) {
            headwearFragment.setTargetNick(nickName);
            headwearFragment.setTargetUid(userId);
        }
        headwearFragment.setTargetName(getResources().getString(R.string.head_wear));
        headwearFragment.setShopType("/headwear");
        headwearFragment.setGoodsType("headwear");
        headwearFragment.setPreview(true);


        if (userId > 0) {
            carFragment.setTargetNick(nickName);
            carFragment.setTargetUid(userId);
        }
        carFragment.setTargetName(getResources().getString(R.string.car));
        carFragment.setShopType("/giftCar");
        carFragment.setGoodsType("car");
        carFragment.setPreview(true);


        ShopFragment bubbleFragment = new ShopFragment();

        if (userId > 0) {
            bubbleFragment.setTargetNick(nickName);
            bubbleFragment.setTargetUid(userId);
        }
        // Unlike the other two pages, the bubble page gets an empty target name and an empty goods
        // type.
        bubbleFragment.setTargetName("");
        bubbleFragment.setShopType("/pointNineGraph");
        bubbleFragment.setGoodsType("");
        bubbleFragment.setPreview(true);

        // This add order must match the TabInfo titles below, or tabs would open the wrong pages.
        fragments.add(headwearFragment);
        fragments.add(carFragment);
        fragments.add(bubbleFragment);

        // Package mode changes every page the same way: the list path becomes "/getList" and purse
        // mode is on.
        if (isPackage) {
            for (ShopFragment fragment : fragments) {
                fragment.setListPath("/getList");
                fragment.setPurseMode(true);
            }
            titleBar.setTitle(getString(R.string.package_self));
        } else {
            titleBar.addAction(new TitleBar.TitleBarAction(getString(R.string.package_self)) {

                @Override
                public void onAction(View view) {
                    // The new copy gets only SHOP_IS_PACKAGE, so it starts on page 0 with no
                    // target user.
                    startActivity(new Intent(ShopActivity.this, ShopActivity.class)
                            .putExtra("SHOP_IS_PACKAGE", true));
                }
            });
        }

        FragmentPagerAdapter shopPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        List<TabInfo> list = new ArrayList<>();
        list.add(new TabInfo(1, getString(R.string.head_wear)));
        list.add(new TabInfo(1, getString(R.string.car)));
        list.add(new TabInfo(1, getString(R.string.bubble)));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        RoomTabAdapter tabAdapter = new RoomTabAdapter(this, list, ScreenUtils2.dip2px(this, 4.0));
        tabAdapter.setListener(new RoomTabAdapter.TabClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        commonNavigator.setAdapter(tabAdapter);
        commonNavigator.setAdjustMode(true);

        indicator.setNavigator(commonNavigator);
        viewPager.setAdapter(shopPagerAdapter);
        // For example, an index of 3 or more is ignored and the pager stays on page 0.
        if (fragments.size() > tabIndex) {
            viewPager.setCurrentItem(tabIndex);
        }
        // A limit equal to the page count, 3, keeps every page's fragment alive while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Binding comes last, after the pager has its adapter and starting page.
        ViewPagerBinder.bindViewPager(indicator, viewPager);

    }


}
