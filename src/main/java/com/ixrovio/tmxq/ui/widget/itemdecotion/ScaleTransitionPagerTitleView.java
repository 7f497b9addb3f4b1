/*
 * A pager title that keeps the parent's colour transition and adds scaling: it grows from minScale
 * to full size while being entered and shrinks back while being left. Selection changes toggle
 * fake bold on the paint (off when selected, on when deselected) and are forwarded to an optional
 * listener.
 */
package com.ixrovio.tmxq.ui.widget.itemdecotion;

import android.content.Context;

import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * The scale of a fully deselected title; 1.0 is the selected size.
     */
    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        this(context,10);
    }

    public ScaleTransitionPagerTitleView(Context context, float textSize) {
        super(context, textSize);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(false);
        if (listener != null) {
            listener.onSelected(index, totalCount);
        }
    }
    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(true);
        if (listener != null) {
            listener.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Interpolates linearly from minScale to 1: with 0.75, an enterPercent of 0.4 gives 0.75 +
        // 0.25 × 0.4 = 0.85.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter: a leavePercent of 0.4 gives 1 − 0.25 × 0.4 = 0.9, reaching minScale at
        // 1.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }


    /**
     * The listener is called after the parent's update and the bold toggle; null turns callbacks
     * off.
     */
    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        this.listener = listener;
    }

    private OnPagerTitleChangeListener listener;
    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);
        void onDeselected(int index, int totalCount);
    }
}
