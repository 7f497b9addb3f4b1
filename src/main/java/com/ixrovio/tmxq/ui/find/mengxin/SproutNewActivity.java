/*
 * Hosts two list pages, new users first and nearby second, in a ViewPager that stays in sync with
 * a MagicIndicator, plus a menu that filters by gender. Tapping ll_filter toggles the menu, and a
 * touch outside it hides it. Picking an entry updates the check marks and colors, closes the menu,
 * and passes the chosen FilterType to every fragment the pager adapter holds. onCreate must run
 * initView before initViewPager, because tabList and magicIndicator are built in initIndicator and
 * the pager adapter and binder need them.
 */
package com.ixrovio.tmxq.ui.find.mengxin;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.common.util.StatusBarUtil;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import ui.indicator2.ViewPagerBinder;
import screen.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 -- 萌新列表
 */
public class SproutNewActivity extends BaseMvpActivity implements SproutTabAdapter.TabClickListener, MvpView, View.OnClickListener {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private List<TabInfo> tabList;
    private SproutPagerAdapter pagerAdapter;

    private View menuView;
    private View filterView;
    private ImageView checkAllIcon;
    private ImageView checkManIcon;
    private ImageView checkWomanIcon;
    /**
     * Filtering starts at ALL. The enum order ALL, Man, Woman matches the indexes 0, 1 and 2 that
     * setFilterTab receives.
     */
    private FilterType filterType = FilterType.ALL;
    private TextView checkAllText;
    private TextView checkManText;
    private TextView checkWomanText;

    /**
     * The index must be 0 to 2, or FilterType.values()[index] throws. The chosen row gets a
     * visible icon and green text; the other rows get grey text and INVISIBLE icons, which still
     * keep their layout space.
     */
    private void setFilterTab(int index) {
        checkAllIcon.setVisibility(0 == index ? View.VISIBLE : View.INVISIBLE);
        checkAllText.setTextColor(Color.parseColor(0 == index ? "#0BCDA8" : "#BBBEC0"));
        checkManIcon.setVisibility(1 == index ? View.VISIBLE : View.INVISIBLE);
        checkManText.setTextColor(Color.parseColor(1 == index ? "#0BCDA8" : "#BBBEC0"));
        checkWomanIcon.setVisibility(2 == index ? View.VISIBLE : View.INVISIBLE);
        checkWomanText.setTextColor(Color.parseColor(2 == index ? "#0BCDA8" : "#BBBEC0"));
        filterType = FilterType.values()[index];
        menuView.setVisibility(View.GONE);
        for (int i = 0; i < pagerAdapter.getFragments().size(); i++) {
            // get(i) looks up by key, not by index. The adapter's keys are 0 and 1, so every index
            // finds a fragment; a missing key would give null and setFilterType would throw.
            SproutNewFragment fragment = pagerAdapter.getFragments().get(i);
            fragment.setFilterType(filterType);
        }
    }

    private void initIndicator() {
        magicIndicator = findViewById(R.id.mi_ind);
        tabList = new ArrayList<>();
        // Both tabs are inserted at position 0, so the second insert pushes nearby to index 1,
        // leaving [new (-2), nearby (-1)]. The pager adapter is built from this same list.
        tabList.add(0, new TabInfo(-1, getString(R.string.sprout_fragment_nearby)));// 新人在前，附近在后
        tabList.add(0, new TabInfo(-2, getString(R.string.sprout_fragment_new)));
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        // Both paddings passed to the tab adapter are zero dp.
        SproutTabAdapter adapter = new SproutTabAdapter(this, tabList,
                ScreenUtils2.dpToPx(this, 0.0), ScreenUtils2.dpToPx(this, 0.0));
        adapter.setTabClickListener(this);
        navigator.setAdapter(adapter);
        magicIndicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        // The tab titles are centered both ways inside the indicator's title container.
        titleContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        adapter.setTitleSize(15);
    }

    private void initView() {
        initToolBar();
        initIndicator();
        filterView = findViewById(R.id.ll_filter);
        menuView = findViewById(R.id.ll_menu);
        // On ACTION_DOWN, a touch whose coordinates fall outside the menu's left, right, top and
        // bottom hides the menu; a touch inside does nothing.
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if ((event.getX() > menuView.getLeft() && event.getX() < menuView.getRight() && event.getY() > menuView.getTop() && event.getY() < menuView.getBottom())) {

                    } else {
                        //如果触摸位置在指定view区域之外则隐藏
                        menuView.setVisibility(View.GONE);
                    }
                }
                // Returning false leaves the event unconsumed, so the menu's child rows still
                // receive their clicks.
                return false;
            }
        });
        // The filter button is handled in onClick, where it toggles the menu.
        filterView.setOnClickListener(this);
        checkAllIcon = findViewById(R.id.iv_checkAll);
        checkManIcon = findViewById(R.id.iv_checkMan);
        checkWomanIcon = findViewById(R.id.iv_checkWoman);

        checkAllText = findViewById(R.id.tv_checkAll);
        checkManText = findViewById(R.id.tv_checkMan);
        checkWomanText = findViewById(R.id.tv_checkWoman);

        // All three filter rows share onClick, which maps them to indexes 0, 1 and 2.
        findViewById(R.id.ll_viewAllSprout).setOnClickListener(this);
        findViewById(R.id.ll_viewManSprout).setOnClickListener(this);
        findViewById(R.id.ll_viewWomanSprout).setOnClickListener(this);
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.vp_sprout);
        pagerAdapter = new SproutPagerAdapter(getSupportFragmentManager(), tabList);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both pages from being destroyed when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);
        // Binding makes swipes on the pager move the indicator.
        ViewPagerBinder.bindViewPager(magicIndicator, viewPager);
    }

    @Override
    public void onTabSelected(int position) {
        // Tab clicks from SproutTabAdapter move the pager to the matching page.
        viewPager.setCurrentItem(position);
    }

    public void initToolBar() {
        // titleBar is an inherited field found here by R.id.tv_nav. Its back arrow finishes the
        // activity.
        titleBar = findViewById(R.id.tv_nav);
        if (titleBar != null) {
            titleBar.setTitle(getString(R.string.sprout_activity_title));
            titleBar.setImmersive(false);
            titleBar.setTitleColor(getResources().getColor(R.color.back_font));
            titleBar.setLeftImageResource(R.drawable.arrow_left);
            titleBar.setLeftClickListener(view -> finish());
            titleBar.setTitleSize(17.f);
            titleBar.setCommonBackgroundColor(Color.WHITE);
        }
        titleBar.setActionTextColor(getResources().getColor(R.color.text_tertiary));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_viewAllSprout:
                setFilterTab(0);
                break;
            case R.id.ll_viewManSprout:
                setFilterTab(1);
                break;
            case R.id.ll_viewWomanSprout:
                setFilterTab(2);
                break;
            case R.id.ll_filter:
                // The filter button toggles the menu between VISIBLE and GONE.
                menuView.setVisibility(menuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * The declaration order is what gives each value its index in setFilterTab.
     */
    public enum FilterType {ALL, Man, Woman}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call in initView and initViewPager.
        setContentView(R.layout.activity_sprout);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
