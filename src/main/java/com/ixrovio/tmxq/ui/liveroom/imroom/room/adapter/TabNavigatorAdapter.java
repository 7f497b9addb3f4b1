/*
 * Supplies tab titles and one rounded line indicator to a common navigator, with a title per
 * TabInfo entry. Colours, text size and line height are kept in fields and read only when
 * getTitleView and getIndicator build their views, so setters affect only views created after they
 * are called. Clicking a title forwards its index to the optional OnTabClickListener. The
 * indicator width splits the screen width, less a side margin on each edge, evenly across the
 * tabs.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.PagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.ValnoToLinePagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import java.util.List;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * Held by reference; getCount treats null as zero tabs, but getTitleView and getIndicator read
     * it directly.
     */
    private List<TabInfo> tabs;

    private OnTabClickListener onTabClickListener;

    /**
     * These hold colour resource ids, not colour values; they are resolved through
     * ContextCompat.getColor when views are built, so the setters must be passed resource ids as
     * well.
     */
    private int normalColor, selectedColor, indicatorColor;

    /**
     * tab字体大小,有默认值
     */
    private int textSize = 0;

    /**
     * 线的高度
     */
    private float lineHeight;
    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public TabNavigatorAdapter(Context context, List<TabInfo> tabs) {
        this.tabs = tabs;
        normalColor = R.color.color_ffababab;
        selectedColor = R.color.color_white;
        indicatorColor = R.color.color_ff0CD39D;

        lineHeight = context.getResources().getDimension(R.dimen.dp_32);
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ClipPagerTitleView c = new ClipPagerTitleView(context);
        c.setText(tabs.get(index).getName());
        // The clip title view draws its text in the normal colour and the clipped, selected part
        // in the selected colour.
        c.setTextColor(ContextCompat.getColor(context, normalColor));
        c.setClipColor(ContextCompat.getColor(context, selectedColor));
        // The default of zero means no size is set and the title view keeps its own text size.
        if (textSize > 0) {
            c.setTextSize(textSize);
        }
        c.setOnClickListener(v -> dispatchTabClick(index, v));
        return c;
    }

    @Override
    public PagerIndicator getIndicator(Context context) {
        ValnoToLinePagerIndicator indicator = new ValnoToLinePagerIndicator(context);
        // One dp in pixels is used both as the vertical inset and as the Y offset, so the line
        // sits that far off the edge.
        float roundRadius = DensityUtils.dpToPx(context, 1.0f);

        // The line is shortened by one dp at top and bottom; for example, a line height of 96px
        // with 1dp equal to 3px gives a 90px line.
        indicator.setLineHeight(lineHeight - 2 *roundRadius);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Usable width is the screen width minus the dp_21 margin on both sides; for example,
        // 1080px less 2 × 63px leaves 954px, which three tabs split into 318px each.
        float indicatorWidth = DensityUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp_21)*2;
        indicatorWidth = (indicatorWidth/(float) tabs.size())*1.0f;

        indicator.setLineWidth(indicatorWidth);
        // The corner radius is half the drawn line height, so with a 90px line the radius is 45px
        // and the ends are fully rounded.
        indicator.setRoundRadius((lineHeight-2 *roundRadius)/2);
        indicator.setYOffset(roundRadius);
        indicator.setColors(ContextCompat.getColor(context, indicatorColor));
        return indicator;
    }

    @Override
    public float getTitleWeight(Context context, int index) {
        switch (index) {
            case 0:
                return 1;
        }
        return 1;
    }

    public void setEnableFlag(boolean open){

    }

    /**
     * Clicks are dropped silently while no listener is set.
     */
    private void dispatchTabClick(int index, View view) {
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(index);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * 设置默认颜色
     *
     * @param normalColor
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * 设置选中颜色
     *
     * @param selectedColor
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * 设置字体大小
     *
     * @param textSize
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
