/*
 * Lays out one ImageView mark per page in a horizontal row and highlights the current one.
 * Subclasses supply the two drawables. initView reads them once, rebuilds the row and selects page
 * 0. After that, setCurrent moves the highlight and uses lastPosition to restore the previous
 * mark.
 */
package com.ixrovio.tmxq.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Page marks drawn with two drawables: the focus (selected) one for the current page, the
 * normal one for the others.
 */
public abstract class ShapeHintView extends LinearLayout implements HintView {

    private ImageView[] dots = new ImageView[0];
    private Drawable focusDrawable;
    private Drawable normalDrawable;
    private int lastPosition;

    public ShapeHintView(Context context) {
        super(context);
    }

    public abstract Drawable getNormalDrawable();

    public Drawable getFocusDrawable() {
        return getSelectedDrawable();
    }

    public Drawable getSelectedDrawable() {
        // The default is null, so a subclass that overrides neither focus method leaves the
        // current mark without an image.
        return null;
    }

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        lastPosition = 0;
        setOrientation(HORIZONTAL);
        // Zero means centred both ways. Any other gravity keeps its horizontal part and is always
        // centred vertically.
        setGravity(gravity == 0 ? Gravity.CENTER : gravity | Gravity.CENTER_VERTICAL);
        focusDrawable = getFocusDrawable();
        normalDrawable = getNormalDrawable();
        dots = new ImageView[length];
        // 3 dp on each side, so neighbouring marks sit 6 dp apart.
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(gap, 0, gap, 0);
            dot.setImageDrawable(normalDrawable);
            dots[i] = dot;
            addView(dot, params);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        // Out-of-range pages are ignored, which also covers a row of length 0.
        if (current < 0 || current >= dots.length) {
            return;
        }
        if (lastPosition < dots.length) {
            dots[lastPosition].setImageDrawable(normalDrawable);
        }
        dots[current].setImageDrawable(focusDrawable);
        lastPosition = current;
    }
}
