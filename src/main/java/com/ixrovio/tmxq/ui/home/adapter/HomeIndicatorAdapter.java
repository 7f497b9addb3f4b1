/*
 * Builds the home tab strip: one text title per TabInfo, plus a short rounded line under the
 * selected tab. The navigator asks for views through getCount, getIndicator and getTitleView. Each
 * title view and indicator it creates is kept in a list, so applyTextColor can recolor them later
 * and getTitleChild can reach their children. The current color lives in selectedColor, which is
 * read when views are built and during swipe callbacks, so a color set through applyTextColor also
 * reaches views created afterwards. Taps are passed by tab position to an optional
 * OnTabClickListener.
 */
package com.ixrovio.tmxq.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import navigatorutil.ColorUtils;
import screen.ScreenUtils2;

public class HomeIndicatorAdapter extends CommonNavigatorAdapter {
    private final Context  context;
    private       List<TabInfo>  tabs;
    /**
     * Filled in creation order by getTitleView. getTitleChild and applyTextColor look views up by
     * this order, which matches tab positions only when titles are created once, in order from 0.
     */
    private List<CommonPagerTitleView> titleViews;
    /**
     * Filled by getIndicator. applyTextColor recolors the entry at each tab index that exists in
     * this list.
     */
    private List<IPagerIndicator> indicators;
    /**
     * Hex string passed to Color.parseColor. It starts as white in night mode and black otherwise,
     * and only applyTextColor replaces it, ignoring null or empty input.
     */
    private String selectedColor = XChatApplication.isNightMode() ? "#FFFFFF" : "#000000";
    private String pendingColor;
    private OnTabClickListener tabClickListener;
    public HomeIndicatorAdapter(Context context, List<TabInfo> tabs) {
        this.context = context;
        this.tabs = tabs;
        titleViews = new ArrayList<>();
        indicators = new ArrayList<>();
        pendingColor = null;
    }

    @Override
    public int getCount() {
        // A null tab list yields zero tabs instead of throwing.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // line drawn with the fixed width set below
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Sizes are given in dp and converted to pixels: the line is 4dp tall and 10dp wide, with
        // 2dp rounded corners.
        indicator.setLineHeight(ScreenUtils2.dp2px(this.context, 4.0));
        indicator.setLineWidth(ScreenUtils2.dp2px(this.context, 10.0));
        indicator.setRoundRadius(ScreenUtils2.dp2px(this.context, 2.0));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // Both color arguments get the same value, so the line is drawn in one color.
        if (!selectedColor.isEmpty()) {
            indicator.setColors(Color.parseColor(selectedColor), Color.parseColor(selectedColor));
        } else {
            indicator.setColors(ContextCompat.getColor(context, R.color.home_title_black), ContextCompat.getColor(context, R.color.home_title_black));
        }
        // Kept so a later applyTextColor call can recolor this indicator.
        indicators.add(indicator);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int i) {
        LogUtil.d("HomeIndicatorAdapter","getTitleView -- i : "+i+" ; title : "+tabs.get(i).getName());
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleViews.add(titleView);
        titleView.setContentView(R.layout.home_indicator_layout);
        final TextView titleText = (TextView) titleView.findViewById(R.id.tv_name_ind);
        View view = titleView.findViewById(R.id.view_ind);
        view.setVisibility(View.GONE);
        titleText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        // Only the third tab of a four-tab strip gets a drop-down arrow after its text; any other
        // count or position shows plain text.
        if (i == 2 && tabs.size() == 4) {
            titleText.setText(tabs.get(i).getName());
            Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.baseline_arrow_drop_down);
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's bounds as given, so they are set
                // by hand here: 80 by 80 pixels, with 10 pixels of padding from the text.
                drawable.setBounds(0, 0, 80, 80);
                titleText.setCompoundDrawablePadding(10);
                titleText.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            titleText.setText(tabs.get(i).getName());
        }

        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                // Both ends of the blend get the same color, taken from selectedColor at the
                // moment of the callback.
                if (selectedColor.isEmpty()) {
                    int colorStart = ColorUtils.evaluate(leavePercent, ContextCompat.getColor(HomeIndicatorAdapter.this.context, R.color.color_black_home_title), ContextCompat.getColor(HomeIndicatorAdapter.this.context, R.color.color_black_home_title));
                    titleText.setTextColor(colorStart);
                } else {
                    int colorStart = ColorUtils.evaluate(leavePercent, Color.parseColor(selectedColor), Color.parseColor(selectedColor));
                    titleText.setTextColor(colorStart);
                }
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                if (selectedColor.isEmpty()) {
                    int colorStart = ColorUtils.evaluate(enterPercent, ContextCompat.getColor(HomeIndicatorAdapter.this.context, R.color.home_title_black), ContextCompat.getColor(HomeIndicatorAdapter.this.context, R.color.home_title_black));
                    titleText.setTextColor(colorStart);
                } else {
                    int colorStart = ColorUtils.evaluate(enterPercent, Color.parseColor(selectedColor), Color.parseColor(selectedColor));
                    titleText.setTextColor(colorStart);
                }
            }
        });


        titleView.setOnClickListener((v) -> onTitleClick(i, v));
        return titleView;
    }

    /**
     * Does nothing until setTabClickListener has supplied a listener; the view argument is not
     * used.
     */
    private void onTitleClick(int position, View view) {
        if (tabClickListener != null) {
            tabClickListener.onTabClick(position);
        }
    }

    /**
     * Returns null when index is past the title views created so far, for example before the
     * navigator has built them.
     */
    public View getTitleChild(int index, int viewId) {
        return titleViews.size() > index ? titleViews.get(index).findViewById(viewId) : null;
    }

    public void setTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * selectedColor is replaced before any parsing. So a string Color.parseColor rejects stays
     * stored and makes it throw IllegalArgumentException here or in later callbacks.
     */
    public void applyTextColor(String colorStr) {
        if (colorStr == null || colorStr.isEmpty()) {
            return;
        }
        // Saved first so that views created after this call, and the swipe callbacks of existing
        // titles, use the new color.
        selectedColor = colorStr;
        for (int i = 0; i < tabs.size(); i++) {
            View view = getTitleChild(i, R.id.tv_name_ind);
            if (view instanceof TextView) {
                TextView titleView = (TextView) view;
                titleView.setTextColor(Color.parseColor(colorStr));
                // The third tab's arrow in a four-tab strip is reloaded and tinted to match, with
                // the same 80-pixel bounds as in getTitleView.
                if (i == 2 && tabs.size() == 4) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.baseline_arrow_drop_down);
                    if (drawable != null) {
                        DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.parseColor(colorStr));
                        drawable.setBounds(0, 0, 80, 80);
                        titleView.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            }
            // The size check skips tab indices that have no indicator, so the loop works when
            // there are fewer indicators than tabs.
            if (indicators.size() > i) {
                LinePagerIndicator indicator = (LinePagerIndicator) indicators.get(i);
                indicator.setColors(Color.parseColor(selectedColor), Color.parseColor(selectedColor));
            }
        }
    }
    /**
     * Implemented by the owner of the strip; it receives the position of the tapped tab.
     */
    public interface OnTabClickListener {
        void onTabClick(int i);
    }

}
