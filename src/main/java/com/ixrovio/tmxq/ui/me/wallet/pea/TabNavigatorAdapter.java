/*
 * Supplies a common navigator with one scaling title view per TabInfo and a white rounded line
 * indicator. Title text comes from titleCache when it holds an entry for that index, otherwise
 * from the tab's name. A click on a title reports its index to the registered
 * OnTabSelectedListener.
 */
package com.ixrovio.tmxq.ui.me.wallet.pea;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.itemdecotion.ScaleTransitionPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.PagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.util.UIUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    private Context context;
    private List<TabInfo> tabs;
    /**
     * Keyed by tab index. A spannable entry here replaces that tab's plain name.
     */
    private final Map<Integer, SpannableStringBuilder> titleCache = new HashMap<>();
    /**
     * This size of 17 is applied to every title view.
     */
    private int textSize = 17;
    public TabNavigatorAdapter(Context context, List<TabInfo> titles, int textSize, int color) {
        this.context = context;
        // The list reference is stored as given, so later changes to it show up in getCount and
        // getTitleView.
        this.tabs = titles;
    }

    @Override
    public int getCount() {
        // A null list means zero tabs rather than an exception.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public PagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // Sizes are converted from dp using the adapter's own context, not the one passed in. A
        // 2.5dp height with a 1.25dp radius gives the line fully rounded ends, since the radius is
        // half the height.
        indicator.setLineHeight(UIUtil.dip2px(this.context, 2.5));
        indicator.setRoundRadius(UIUtil.dip2px(this.context, 1.25));
        indicator.setLineWidth(UIUtil.dip2px(this.context, 10));
        // ARGB 0xffffffff is opaque white.
        indicator.setColors(0xffffffff);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin =UIUtil.dip2px(this.context, 2.5);
        indicator.setLayoutParams(params);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(context);
        title.setNormalColor(ContextCompat.getColor(this.context, R.color.color_2f2f2f));
        title.setSelectedColor(ContextCompat.getColor(this.context, R.color.color_white));
        title.setMinScale(0.9f);
        title.setTextSize(textSize);
        SpannableStringBuilder ssb = titleCache.get(index);
        if (ssb != null) {
            title.setText(ssb);
        }else {
            // index is safe here as long as the navigator stays within getCount.
            title.setText(tabs.get(index).getName());
        }
        // index is captured per title, so each view reports its own position. The listener field
        // is read at click time, so setting it after titles exist still works.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onTabSelected(index);
                }

            }
        });
        return title;
    }

    /**
     * While this is null, title clicks are silently ignored.
     */
    private OnTabSelectedListener listener;
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {

        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
