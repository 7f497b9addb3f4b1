/*
 * Fades the text colour on every scroll callback instead of switching it on selection: onLeave
 * blends from the selected toward the normal colour by leavePercent, and onEnter blends the other
 * way.
 */
package com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.TypedValue;

/**
 * A text title whose colour fades between the normal and selected colours as the pager scrolls.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    /**
     * @param textSize in sp
     */
    public ColorTransitionPagerTitleView(Context context, float textSize) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) evaluator.evaluate(leavePercent, selectedColor, normalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // At enterPercent 0.5 the colour sits halfway between normal and selected.
        setTextColor((Integer) evaluator.evaluate(enterPercent, normalColor, selectedColor));
    }

    /**
     * Left empty, so selection does not snap the colour; it comes only from onLeave and onEnter.
     */
    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }
}
