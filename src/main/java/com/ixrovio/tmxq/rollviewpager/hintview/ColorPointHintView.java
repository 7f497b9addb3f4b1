/*
 * Supplies ShapeHintView with two round marks of the same size that differ only in fill colour,
 * one for the current page and one for the rest.
 */
package com.ixrovio.tmxq.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Round page marks in two colours: the focus colour for the current page, the normal colour for
 * the others.
 */
public class ColorPointHintView extends ShapeHintView {

    private final int focusColor;
    private final int normalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    private Drawable dot(int color) {
        // This is 6 dp converted to pixels and truncated, for example 12 px at density 2.0 or 9 px
        // at density 1.5. A new drawable is built on each call.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(size, size);
        return drawable;
    }

    @Override
    public Drawable getFocusDrawable() {
        return dot(focusColor);
    }

    @Override
    public Drawable getNormalDrawable() {
        return dot(normalColor);
    }
}
