/*
 * Builds a tabbed category screen from the menu JSON cached in shared preferences under
 * "not_hot_menu". Tab 0 is always a fixed hot tab with id -1, followed by one tab for each entry
 * in the cached "data" array, and each tab is backed by a SortHotFragment. Taps on the tab strip
 * move the pager, and pager scrolling moves the indicator. The intent's "index" extra picks the
 * starting tab, and an "id" extra that matches a tab overrides that choice.
 */
package com.ixrovio.tmxq.ui.home.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.SpUtils;
import com.pelridor.xchat_core.home.IHomeCore;
import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter;
import com.ixrovio.tmxq.ui.room.fragment.SortHotFragment;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import ui.indicator2.ViewPagerBinder;
import json.JsonResponse;
import screen.ScreenUtils2;

public class SortListActivity extends BaseActivity {

    MagicIndicator indicator;
    ViewPager viewPager;
    private List<Fragment> fragments;
    private void setupTabs(List<TabInfo> infos) {
        fragments = new ArrayList<>();
        for (TabInfo info : infos) {
            fragments.add(SortHotFragment.newInstance(info));
        }

        // Pages come straight from the fragments list, so page positions match tab positions one
        // for one.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        CommonNavigator commonNavigator = new CommonNavigator(this);
        RoomTabAdapter roomTabAdapter = new RoomTabAdapter(this, infos,
                ScreenUtils2.dip2px(this, 4d),
                ScreenUtils2.dip2px(this, 15d));
        roomTabAdapter.setListener(new RoomTabAdapter.TabClickListener() {
            @Override
            public void onTabClick(int p) {
                viewPager.setCurrentItem(p);
            }
        });
        commonNavigator.setAdapter(roomTabAdapter);
        // Turning off adjust mode lets the tabs keep their own widths instead of sharing the
        // screen width equally.
        commonNavigator.setAdjustMode(false);
        indicator.setNavigator(commonNavigator);
        viewPager.setAdapter(adapter);
        // Keeps up to ten pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(10);

        // Links the indicator to the pager's scroll and page changes, so the highlighted tab
        // follows the pager.
        ViewPagerBinder.bindViewPager(indicator, viewPager);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.sort_list_activity);
        indicator = (MagicIndicator) findViewById(R.id.sort_indicator);
        viewPager = (ViewPager) findViewById(R.id.vp_sort);

        // The index is shifted by 1 because position 0 is the hot tab. For example, index extra 0
        // opens page 1, the first cached category.
        int index = getIntent().getIntExtra("index",0)+1;
        // The default -1 skips the id lookup below, which runs only for ids greater than 0.
        int id = getIntent().getIntExtra("id",-1);

        String json = (String) SpUtils.getSharedValue(this,"not_hot_menu","");
        // With no cached menu, the screen asks the home core to fetch it, tells the user to retry
        // and closes.
        if(TextUtils.isEmpty(json)){
            CoreNotifier.getCore(IHomeCore.class).getMainDataByMenu();
            toast(getString(R.string.no_data_retry));
            finish();
        }
        LogUtil.d(json+"");
        JsonResponse response = JsonResponse.parse(json);
        List<JsonResponse> responses = response.getList("data");
        List<TabInfo> infos = new ArrayList<>();
        TabInfo info = new TabInfo(-1,"火热");
        infos.add(info);
        for(JsonResponse response1 : responses){
            info = new TabInfo(response1.getInt("id"),response1.getString("name"));
            infos.add(info);
        }
        // The title is taken from the chosen tab only when the shifted index is within range.
        if(infos.size()>index){
            initTitleBar(infos.get(index).getName());
        }
        setupTabs(infos);
        // The id lookup replaces the index. For example, id 5 found at position 3 opens page 3
        // whatever the index extra was.
        if(infos.size()>index){
            if(id>0){
                for(int i = 0;i < infos.size();i++){
                    if(id == infos.get(i).getId()){
                        index = i;
                        break;
                    }
                }
            }
            viewPager.setCurrentItem(index);
        }
        // Sets the title bar to the fixed "分类" label, after the tab-based title above has been
        // set.
        initTitleBar("分类");
    }
}
