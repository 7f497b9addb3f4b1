/*
 * Builds a CommonNavigator tab strip from a list of TabInfo: one scaling title view per tab,
 * labelled with the tab's name, plus one rounded line indicator. Colours, sizes and the typeface
 * are read from fields when each view is built, so setters change only views built afterwards. The
 * click listener is read when a tap happens, so it can be set at any time; a tap reports the
 * tapped title's index to it.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.itemdecotion.ScaleTransitionPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

public class TabIndicatorAdapter extends CommonNavigatorAdapter {
    private final List<TabInfo> tabs;
    /**
     * Used as the indicator's bottom margin in pixels; the constructor sets it to 0 and, being
     * final, it never changes.
     */
    private final int bottomMargin;
    /**
     * Colour resource ids, turned into colours with ContextCompat.getColor only when a view is
     * built.
     */
    private int normalColorRes = R.color.color_999999;
    private int selectedColorRes = R.color.color_1A1A1A;
    private int indicatorColorRes = R.color.color_FAFAFA;
    /**
     * Indicator line size in dp, converted to pixels with DensityUtils.dip2px in getIndicator.
     */
    private float lineWidth = 27f;
    private float lineHeight = 2.5f;
    private float minScale = 0.9f;
    /**
     * Applied in dip units, not sp, so the title ignores the system font scale.
     */
    private int textSize = 16;
    private Typeface typeface = Typeface.DEFAULT;
    private OnTabSelectListener listener;

    public TabIndicatorAdapter(List<TabInfo> tabs) {
        this.tabs = tabs;
        bottomMargin = 0;
    }

    private void onTabClick(int position, View view) {
        // Taps made while no listener is set are dropped.
        if (listener != null) listener.onTabSelected(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // With the defaults the line is 27 dp wide and 2.5 dp high, with corners rounded by 1.25
        // dp.
        indicator.setLineHeight(DensityUtils.dip2px(context, lineHeight));
        indicator.setRoundRadius(DensityUtils.dip2px(context, 1.25f));
        indicator.setLineWidth(DensityUtils.dip2px(context, lineWidth));
        indicator.setColors(ContextCompat.getColor(context, indicatorColorRes));
        // The indicator fills its parent; only its bottom margin is adjusted.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.bottomMargin = bottomMargin;
        indicator.setLayoutParams(layoutParams);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // A new view is built on every call, so nothing is reused between tabs.
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(context, normalColorRes));
        titleView.setSelectedColor(ContextCompat.getColor(context, selectedColorRes));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        titleView.setTypeface(typeface);
        titleView.setMinScale(minScale);
        // The label is the name of the TabInfo at the index the navigator asked for.
        titleView.setText(tabs.get(index).getName());
        // The lambda captures this view's index, so each title reports its own position.
        titleView.setOnClickListener(view -> onTabClick(index, view));
        return titleView;
    }

    public void setIndicatorColorRes(@ColorRes int indicatorColorRes) {
        this.indicatorColorRes = indicatorColorRes;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setMinScale(float minScale) {
    }

    public void setNormalColorRes(@ColorRes int normalColorRes) {
        this.normalColorRes = normalColorRes;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedColorRes(@ColorRes int selectedColorRes) {
        this.selectedColorRes = selectedColorRes;
    }

    /**
     * Receives the zero-based index of a tapped title, the same index given to getTitleView.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }
}
