/*
 * Builds the tab titles for a pager navigator from a list of TabInfo. Each title view is inflated
 * from a layout, gets its text size at creation, and shows a divider line on every tab except the
 * first. As a tab is entered or left, its text color blends between two colors and its scale
 * between 0.9 and 1.0. Clicks report the tab index to an optional listener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.adapter;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.HashMap;
import java.util.List;

/**
 * 首页顶部indicator的adapter2
 */
public class HomeTabAdapter2 extends CommonNavigatorAdapter {

    private List<TabInfo> tabs;

    /**
     * ARGB colors for unselected and selected titles, used as the two ends of the color blend.
     */
    private int normalColor = 0xFF777878;
    private int selectedColor = 0xFF10CFA6;

    private OnTabClickListener listener;

    /**
     * Read only when a title view is built, so setTextSize must be called before titles are
     * created.
     */
    private int textSize = 12;

    public HomeTabAdapter2(Context context, List<TabInfo> tabs) {
        Color.parseColor("#0bcda8");
        new HashMap<>();
        this.tabs = tabs;
    }


    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returns no indicator; the tabs show only their title views.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_home);
        final TextView titleText = commonPagerTitleView.findViewById(R.id.indicator1);
        titleText.setTextSize(textSize);
        final View line = commonPagerTitleView.findViewById(R.id.indicator_line);
        // The first tab has no divider line, and every later tab shows one.
        if(index == 0){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
        // tabs must be non-null here; getCount returns 0 for a null list, so no title is requested
        // then.
        titleText.setText(tabs.get(index).getName());
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {

            }

            // Scale goes from 1.0 at leavePercent 0 down to 0.9 at leavePercent 1; at 0.5 it is 0.95.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                // The color moves from selectedColor at leavePercent 0 to normalColor at 1.
                int color = (Integer) new ArgbEvaluator().evaluate(leavePercent, selectedColor, normalColor);
                titleText.setTextColor(color);
                titleText.setScaleX(1.0f + (0.9f - 1.0f) * leavePercent);
                titleText.setScaleY(1.0f + (0.9f - 1.0f) * leavePercent);
            }

            @Override
            public void onDeselected(int index, int totalCount) {

            }

            // Scale goes from 0.9 at enterPercent 0 to 1.0 at enterPercent 1; at 0.5 it is
            // 0.95.
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                // The color moves from normalColor at enterPercent 0 to selectedColor at 1.
                int color = (Integer) new ArgbEvaluator().evaluate(enterPercent, normalColor, selectedColor);
                titleText.setTextColor(color);
                titleText.setScaleX(0.9f + (1.0f - 0.9f) * enterPercent);
                titleText.setScaleY(0.9f + (1.0f - 0.9f) * enterPercent);
            }
        });

        // Each title view captures its own index for the click.
        commonPagerTitleView.setOnClickListener(v -> onTabClicked(index,v));

        return commonPagerTitleView;
    }


    private void onTabClicked(int index,View v){
        if (listener != null) {
            listener.onTabClick(index);
        }
    }

    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect only for title views created after this call.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }


}
