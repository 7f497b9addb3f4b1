/*
 * Shows a centered horizontal row of dots, one per page, and marks the current page by swapping
 * each dot's background drawable. setPageCount rebuilds every dot and selects page 0, and
 * setSelectedPage then restyles the list that setPageCount built.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorView extends LinearLayout {

    private Context context = null;
    private int dotSize = 5; //圆点的直径
    private int dotSpacing = 3; //圆点的间距
    private List<View> dotViews = null;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Converted once here, so from now on both fields hold pixels; the defaults of 5 and 3 are
        // dp values.
        this.dotSize = DensityUtils.dip2px(context, dotSize);
        this.dotSpacing = DensityUtils.dip2px(context, dotSpacing);
    }

    /**
     * One dot per page, the first one selected.
     */
    public void setPageCount(int pageCount) {
        removeAllViews();
        dotViews = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            // Margins go on both sides, so neighbouring dots end up two dotSpacing apart.
            params.setMargins(dotSpacing, 0, dotSpacing, 0);
            addView(dot, params);
            dotViews.add(dot);
        }
        setSelectedPage(0);
    }

    public void setSelectedPage(int selectedPage) {
        // Before setPageCount, or with a count of 0, the list is null or empty and nothing
        // changes; an index outside the range leaves every dot unselected.
        if (dotViews != null && dotViews.size() > 0) {
            for (int i = 0; i < dotViews.size(); i++) {
                if (i == selectedPage) {
                    dotViews.get(i).setBackgroundResource(R.drawable.shape_indicator_present_visible);
                } else {
                    dotViews.get(i).setBackgroundResource(R.drawable.shape_indicator_present_invisible);
                }
            }
        }
    }
}
