/*
 * Builds the tab strip for the music screen's pager indicator, with one color-transition title per
 * TabInfo and a single line indicator under the selected title. Margins and horizontal padding
 * come from the constructor. Colors and line sizes are resolved with the stored context rather
 * than the context passed to each factory method. A tapped title reports its index to the
 * OnTabClickListener, which is left to switch the page.
 */
package com.ixrovio.tmxq.ui.audio.music;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.PagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.util.UIUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicTabAdapter extends CommonNavigatorAdapter {
    private List<TabInfo> tabs;
    private Context context;
    private int bottomMargin;
    private int topMargin;
    private int padding;
    /**
     * Titles stored here under a tab index replace that tab's plain name in getTitleView.
     */
    private Map<Integer, SpannableStringBuilder> titleCache = new HashMap<>();
    /**
     * Text size given to every title view; fixed at 16.
     */
    private int textSize = 16;
    private OnTabClickListener listener;

    public MusicTabAdapter(Context context, List<TabInfo> tabs, int bottomMargin, int topMargin, int padding) {
        this.context = context;
        this.tabs = tabs;
        this.bottomMargin = bottomMargin;
        this.topMargin = topMargin;
        this.padding = padding;
    }

    // 指示器个数
    @Override
    public int getCount() {
        // A null tab list yields no tabs.
        return tabs == null ? 0 : tabs.size();
    }

    // 指示器
    @Override
    public PagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Wrap-content mode sizes the line to the title text instead of the whole tab width.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setLineHeight(UIUtil.dp2px(this.context, 1.0));
        indicator.setRoundRadius(UIUtil.dp2px(this.context, 1.0));
        indicator.setColors(this.context.getResources().getColor(R.color.color_10CFA6));

        // The indicator fills its container; the bottom and top margins from the constructor
        // decide where the 1dp line sits vertically.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = bottomMargin;
        params.topMargin = topMargin;
        indicator.setLayoutParams(params);
        return indicator;
    }

    // 指示器标题
    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView view = new ColorTransitionPagerTitleView(context);
        // Zero or negative padding leaves the title view's own default padding in place.
        if (padding > 0) {
            view.setPadding(padding, 0, padding, 0);
        }

        // Titles shift from the normal color to the indicator's color as they become selected.
        view.setNormalColor(ContextCompat.getColor(this.context, R.color.color_787879));
        view.setSelectedColor(ContextCompat.getColor(this.context, R.color.color_10CFA6));
        view.setTextSize(textSize);

        SpannableStringBuilder cacheTitle = titleCache.get(index);
        if (cacheTitle != null) {
            view.setText(cacheTitle);
        } else {
            // Assumes index is within tabs, which holds when the navigator only asks for indexes
            // below getCount.
            view.setText(tabs.get(index).getName());
        }

        // The index is captured as final so each title reports its own tab; with no listener set,
        // taps do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabSelected(index);
                }
            }
        });

        return view;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabSelected(int index);
    }
}
