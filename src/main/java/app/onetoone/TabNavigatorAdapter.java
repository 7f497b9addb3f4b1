/*
 * Builds the title views and the underline indicator for a navigator tab strip from a list of
 * TabInfo entries. Styling lives in mutable fields with defaults, and getIndicator and
 * getTitleView read those fields only at the moment they create a view, so setters change only
 * views built after they are called. Title clicks go through notifyListener to an optional
 * OnItemClickListener, which receives just the tab index; the adapter itself does not switch
 * pages.
 */
package app.onetoone;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.hbb20.R;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.ui.widget.itemdecotion.ScaleTransitionPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * May be null; getCount then reports zero tabs, so getTitleView is not asked for any position.
     */
    private final List<TabInfo> tabs;
    /**
     * Fixed at 0 by the only constructor and applied as the indicator layout's bottom margin in
     * pixels.
     */
    private final int bottomMargin;
    private OnItemClickListener listener;
    private float pagerTitleTextSize = 10;
    private int normalColorRes = R.color.color_999999;
    private int selectedColorRes = com.ixrovio.tmxq.R.color.color_1A1A1A;
    private int indicatorColorRes = com.ixrovio.tmxq.R.color.color_FAFAFA;
    /**
     * Indicator width and height are stored in dp and converted to pixels with dpToPx each time
     * getIndicator runs.
     */
    private float lineWidth = 27;
    private float lineHeight = 2.5f;
    private float minScale = 0.9f;
    /**
     * Interpreted as dip, not sp, in getTitleView, so the title size does not follow the system
     * font scale.
     */
    private int titleTextSize = 16;
    private Typeface typeface = Typeface.DEFAULT;

    public TabNavigatorAdapter(List<TabInfo> tabs) {
        this.tabs = tabs;
        this.bottomMargin = 0;
    }

    /**
     * The clicked view is ignored; with no listener set, clicks do nothing.
     */
    private void notifyListener(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Exact mode draws the line at the fixed lineWidth instead of sizing it from the title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(DensityUtils.dpToPx(context, lineHeight));
        // Radius 1.25dp is half the default 2.5dp line height, giving fully rounded ends; after
        // setLineHeight changes the height the radius stays 1.25dp.
        indicator.setRoundRadius(DensityUtils.dpToPx(context, 1.25f));
        indicator.setLineWidth(DensityUtils.dpToPx(context, lineWidth));
        indicator.setColors(ContextCompat.getColor(context, indicatorColorRes));

        // The indicator fills its parent; only the bottom margin offsets it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.bottomMargin = bottomMargin;
        indicator.setLayoutParams(lp);

        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int position) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(context, normalColorRes));
        titleView.setSelectedColor(ContextCompat.getColor(context, selectedColorRes));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
        titleView.setTypeface(typeface);
        titleView.setMinScale(minScale);
        // Position must be below getCount, so tabs is non-null here; the name is read once, so
        // later edits to that TabInfo do not update the view.
        titleView.setText(tabs.get(position).getName());
        // The lambda captures this view's position, so each title reports its own index, for
        // example 2 for the third tab.
        titleView.setOnClickListener(v -> notifyListener(position, v));
        return titleView;
    }

    /**
     * Like the other setters, call before the navigator builds its views, otherwise existing views
     * keep the old value.
     */
    public void setIndicatorColorRes(int indicatorColorRes) {
        this.indicatorColorRes = indicatorColorRes;
    }

    public void setPagerTitleTextSize(float pagerTitleTextSize) {
        this.pagerTitleTextSize = pagerTitleTextSize;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setNormalColorRes(int normalColorRes) {
        this.normalColorRes = normalColorRes;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedColorRes(int selectedColorRes) {
        this.selectedColorRes = selectedColorRes;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
