/*
 * Supplies tab titles and a line indicator for a navigator built over a list of TabInfo entries.
 * getCount gives the number of tabs, getTitleView builds one scaling title per position, and
 * getIndicator builds the underline. Title text size is read when each title view is built. The
 * click listener is read when a title is tapped, so it can be set or replaced later.
 */
package com.ixrovio.tmxq.ui.room.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.itemdecotion.ScaleTransitionPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.util.UIUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * Fixed indicator color, used by every indicator this adapter builds; no setter changes it.
     */
    private int indicatorColor = Color.parseColor("#0bcda8");
    private Context context;
    private List<TabInfo> tabs;
    private int bottomMargin;
    private int titlePadding;
    /**
     * Styled titles keyed by tab position; an entry here replaces the plain TabInfo name for that
     * position.
     */
    private Map<Integer, SpannableStringBuilder> spannedTitles = new HashMap<>();
    /**
     * Read only inside getTitleView, so changing it affects only title views built afterwards.
     */
    private int titleTextSize = 17;
    private OnTabClickListener tabClickListener;

    /**
     * titlePadding stays 0 here, so getTitleView keeps the view's default padding.
     */
    public TabNavigatorAdapter(Context context, List<TabInfo> tabList, int bottomMargin) {
        this.context = context;
        tabs = tabList;
        this.bottomMargin = bottomMargin;
    }

    public TabNavigatorAdapter(Context context, List<TabInfo> tabList, int bottomMargin,
                               int titlePadding) {
        this.context = context;
        tabs = tabList;
        this.bottomMargin = bottomMargin;
        this.titlePadding = titlePadding;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs instead of throwing.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // Sizes are converted from dp with the adapter's own context, while the indicator itself
        // is created with the context argument.
        indicator.setLineHeight(UIUtil.dip2px(this.context, 2.5));
        indicator.setRoundRadius(UIUtil.dip2px(this.context, 1.25));
        indicator.setLineWidth(UIUtil.dip2px(this.context, 27));
        indicator.setColors(indicatorColor);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Layout param margins are in pixels, so the line sits bottomMargin pixels above the
        // bottom of the full-size frame.
        layoutParams.bottomMargin = bottomMargin;
        indicator.setLayoutParams(layoutParams);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        if (titlePadding > 0) {
            titleView.setPadding(titlePadding, 0, titlePadding, 0);
        }
        titleView.setNormalColor(ContextCompat.getColor(this.context, R.color.color_666666));
        titleView.setSelectedColor(ContextCompat.getColor(this.context, R.color.color_333333));
        // Unselected titles scale down to 90% of full size.
        titleView.setMinScale(0.9f);
        titleView.setTextSize(titleTextSize);
        // A position with no styled entry gets null here and falls back to the tab's name.
        SpannableStringBuilder builder = spannedTitles.get(position);
        if (builder != null) {
            titleView.setText(builder);
        } else {
            titleView.setText(tabs.get(position).getName());
        }
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(position);
                }
            }
        });
        return titleView;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
