/*
 * Builds the tab strip for a CommonNavigator: one scaling title view per tab and one rounded
 * underline indicator in a fixed teal colour. A title stored in titles for a position is shown
 * instead of that tab's name. A click on a title is passed to the TabClickListener with its
 * position. The tab count follows the tabs list. titleSize is read when each title view is built,
 * so setTitleSize only affects views created after the call.
 */
package com.ixrovio.tmxq.ui.find.mengxin;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.itemdecotion.ScaleTransitionPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import screen.ScreenUtils;

public class SproutTabAdapter extends CommonNavigatorAdapter {

    private Context context;
    private List<TabInfo> tabs;
    private Map<Integer, SpannableStringBuilder> titles = new HashMap<>();
    /**
     * Text size used by getTitleView: 16 unless setTitleSize changes it before the views are made.
     */
    private int titleSize = 16;
    private TabClickListener tabClickListener;
    /**
     * Pixel values from the caller: the bottom margin of the indicator, and the left and right
     * padding of each title.
     */
    private int indicatorBottomMargin;
    private int titlePadding;

    public SproutTabAdapter(Context context, List<TabInfo> tabs, int indicatorBottomMargin, int titlePadding) {
        this.context = context;
        this.tabs = tabs;
        this.indicatorBottomMargin = indicatorBottomMargin;
        this.titlePadding = titlePadding;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // Sizes are converted from dp with the context the adapter was built with, not the one
        // passed to this method.
        indicator.setLineHeight(ScreenUtils.dip2px(this.context, 3.0));
        indicator.setRoundRadius(ScreenUtils.dip2px(this.context, 2.0));
        indicator.setLineWidth(ScreenUtils.dip2px(this.context, 49.0));
        indicator.setColors(Color.parseColor("#0bcda8"));

        // The indicator fills its parent less indicatorBottomMargin at the bottom.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = indicatorBottomMargin;
        indicator.setLayoutParams(layoutParams);

        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        ScaleTransitionPagerTitleView linePagerTitleView = new ScaleTransitionPagerTitleView(context);

        // Padding is set only when the value is positive, so zero or a negative value leaves the
        // title view's default padding.
        if (titlePadding > 0) {
            linePagerTitleView.setPadding(titlePadding, 0, titlePadding, 0);
        }

        linePagerTitleView.setNormalColor(ContextCompat.getColor(SproutTabAdapter.this.context, R.color.color_D5D5D5));
        linePagerTitleView.setSelectedColor(ContextCompat.getColor(SproutTabAdapter.this.context, R.color.color_10CFA6));
        linePagerTitleView.setMinScale(1f);
        linePagerTitleView.setTextSize(titleSize);

        // A title in the titles map takes precedence. Otherwise the tab's name is used, which
        // needs tabs to be non-null; that holds whenever getCount is above zero.
        SpannableStringBuilder title = titles.get(position);
        if (title != null) {
            linePagerTitleView.setText(title);
        } else {
            linePagerTitleView.setText(tabs.get(position).getName());
        }

        linePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after the views exist. With
                // no listener set, the click does nothing.
                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(position);
                }
            }
        });

        return linePagerTitleView;
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public interface TabClickListener {
        void onTabSelected(int index);
    }
}
