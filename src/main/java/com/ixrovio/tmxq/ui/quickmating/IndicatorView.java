/*
 * RadioGroup that draws a row of small page-indicator dots. setData appends one styled RadioButton
 * per item, and setCurrent checks one of them. Because a RadioGroup keeps a single button checked,
 * checking one dot clears the others, so setData must run before setCurrent has anything to act
 * on.
 */
package com.ixrovio.tmxq.ui.quickmating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.erban.libcommon.utils.DensityUtils;

public class IndicatorView extends RadioGroup {
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrent(int position) {

        // With zero or one dot nothing is checked, so a single dot keeps whatever state it already
        // has.
        if (getChildCount() <= 1) {
            return;
        }


        // Positions past the end clamp to the last dot: with 4 dots, position 6 checks child 3.
        if (position < getChildCount()) {
            ((RadioButton) getChildAt(position)).setChecked(true);
        } else {
            ((RadioButton) getChildAt(getChildCount() - 1)).setChecked(true);
        }

    }

    /**
     * @param count 数据的总数
     */
    public void setData(int count) {

        for (int i = 0; i < count; i++){
            RadioButton radioButton = new RadioButton(getContext());
            // Removing the button drawable hides the stock radio circle, so only the state-list
            // background below is drawn.
            radioButton.setButtonDrawable(null);

            // Each dot is a 5dp square; a 4dp corner radius on a 5dp square makes it look almost
            // round.
            int indicatorWidth = DensityUtils.dip2px(getContext(), 5);

            //选中的状态
            GradientDrawable selectedDrawable = new GradientDrawable();
            selectedDrawable.setColor(Color.parseColor("#80FFFFFF"));
            selectedDrawable.setCornerRadius(DensityUtils.dip2px(getContext(), 4));
            selectedDrawable.setSize(indicatorWidth, indicatorWidth);
            //没有选中的状态
            GradientDrawable unselectedDrawable = new GradientDrawable();
            unselectedDrawable.setColor(Color.parseColor("#33FFFFFF"));
            unselectedDrawable.setCornerRadius(DensityUtils.dip2px(getContext(), 4));
            unselectedDrawable.setSize(indicatorWidth, indicatorWidth);

            StateListDrawable selector = new StateListDrawable();
            // The checked and unchecked entries are mutually exclusive, so which drawable shows
            // depends only on the checked state: 80FFFFFF when checked, 33FFFFFF otherwise.
            selector.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
            selector.addState(new int[]{-android.R.attr.state_checked}, unselectedDrawable);
            radioButton.setBackground(selector);

            //数据设置完毕
            LayoutParams layoutParams = new LayoutParams(ScreenUtil.dip2px(5), ScreenUtil.dip2px(5));
            //如果不是第一个的话
            if (i != 0) {
                // Only dots after the first get a 15dp left gap, so 3 dots span 5+15+5+15+5 =
                // 45dp.
                layoutParams.leftMargin = ScreenUtil.dip2px(15);
            }
            radioButton.setLayoutParams(layoutParams);
            // Dots are appended to any children already present; setData does not remove earlier
            // ones.
            addView(radioButton);
        }
    }
}
