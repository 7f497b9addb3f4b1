/*
 * Builds the tab strip for the search screen: one scaling title view per TabInfo, plus a single
 * line indicator under the selected tab. The strip's host asks for getCount, getIndicator and
 * getTitleView. Taps on a title are passed by index to an optional OnTabClickListener. Colours,
 * sizes and the indicator's bottom margin are fixed when views are built, so setters must run
 * before the strip builds its views.
 */
package com.ixrovio.tmxq.ui.search.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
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

/**
 * <p> tab切换条目的adapter   </p>
 *
 */
public class SearchTabNavigatorAdapter extends CommonNavigatorAdapter {

    private Context context;
    private List<TabInfo> tabs;

    private OnTabClickListener listener;
    /**
     * Titles looked up by tab index; a present entry replaces the tab's plain name in
     * getTitleView.
     */
    private Map<Integer, SpannableStringBuilder> titleCache = new HashMap<>();
    /**
     * Read only when a title view is created, so setTextSize affects only views built after the
     * call.
     */
    private int textSize = 16;
    private int bottomMargin;
    private int padding;

    public SearchTabNavigatorAdapter(Context context, List<TabInfo> tabs, int bottomMargin, int padding) {
        this.context = context;
        this.tabs = tabs;
        this.bottomMargin = bottomMargin;
        this.padding = padding;
    }

    @Override
    public int getCount() {
        // A null tab list gives zero tabs instead of failing.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // Sizes are converted from dp with the adapter's own context, while the view itself is
        // created with the context passed in.
        indicator.setLineHeight(UIUtil.dip2px(this.context, 2.5));
        indicator.setRoundRadius(UIUtil.dip2px(this.context, 1.25));
        indicator.setLineWidth(UIUtil.dip2px(this.context, 27d));
        indicator.setColors(Color.parseColor("#0bcda8"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin given to the constructor moves the indicator up from the strip's
        // bottom edge.
        lp.bottomMargin = bottomMargin;
        indicator.setLayoutParams(lp);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        // Only a positive padding replaces the view's default horizontal padding; zero or negative
        // leaves it unchanged.
        if(padding > 0){
            titleView.setPadding(padding,0,padding,0);
        }
        titleView.setNormalColor(ContextCompat.getColor(this.context, R.color.color_D5D5D5));
        titleView.setSelectedColor(ContextCompat.getColor(this.context, R.color.color_10CFA6));
        titleView.setMinScale(1.0f);
        titleView.setTextSize(textSize);
        // Uses a cached span for this index if one exists, otherwise the name of tabs.get(index).
        SpannableStringBuilder titleStringBuilder = titleCache.get(index);
        if (titleStringBuilder != null) {
            titleView.setText(titleStringBuilder);
        } else {
            titleView.setText(tabs.get(index).getName());
        }
        // The index is captured per view, so each title reports its own position.
        titleView.setOnClickListener(v -> onTabClick(index, v));
        return titleView;
    }

    private void onTabClick(int index, View view) {
        // With no listener set, a tap does nothing here.
        if (listener != null) listener.onTabSelected(index);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public interface OnTabClickListener {
        void onTabSelected(int index);
    }
}
