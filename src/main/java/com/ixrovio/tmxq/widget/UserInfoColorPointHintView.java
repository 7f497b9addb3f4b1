/*
 * Supplies ShapeHintView's normal and selected indicator dots as filled GradientDrawables in two
 * caller-given colors. Each dot is a 5 dp square with a 4 dp corner radius, which is more than
 * half the side, so it renders as a circle.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.ixrovio.tmxq.rollviewpager.hintview.ShapeHintView;

import com.pelridor.erban.libcommon.utils.DensityUtils;

public class UserInfoColorPointHintView extends ShapeHintView {

    /**
     * ARGB color ints from the constructor; the default 0 is fully transparent.
     */
    private int normalColor = 0;
    private int selectedColor = 0;


    public UserInfoColorPointHintView(Context context, int normalColor, int selectedColor) {
        super(context);
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public Drawable getNormalDrawable() {
        // A new drawable is built on each call, with dp sizes converted for the current display
        // density.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(normalColor);
        drawable.setCornerRadius(DensityUtils.dpToPx(getContext(),4.0F));
        drawable.setSize(DensityUtils.dpToPx(getContext(),5.0F), DensityUtils.dpToPx(getContext(),5.0F));
        return drawable;
    }

    @Override
    public Drawable getSelectedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(selectedColor);
        drawable.setCornerRadius(DensityUtils.dpToPx(getContext(),4.0F));
        drawable.setSize(DensityUtils.dpToPx(getContext(),5.0F), DensityUtils.dpToPx(getContext(),5.0F));
        return drawable;
    }

}
