package com.qualerix.library_ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView with an icon beside its text; the icon is the compound drawable of the side given,
 * in its own size or the size set here.
 */
public class DrawableTextView extends AppCompatTextView {

    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts the drawable on one side (LEFT, TOP, RIGHT, BOTTOM), width and height in pixels (0 = its own). */
    public void setDrawable(int side, Drawable drawable, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width > 0 ? width : drawable.getIntrinsicWidth(),
                    height > 0 ? height : drawable.getIntrinsicHeight());
        }
        Drawable[] d = getCompoundDrawablesRelative();
        d[side] = drawable;
        setCompoundDrawablesRelative(d[0], d[1], d[2], d[3]);
    }

    public void setDrawable(int side, Drawable drawable) {
        setDrawable(side, drawable, 0, 0);
    }

    /** Fills the background with color, keeping the shape (corners, stroke) of a shape background. */
    public void setSolidColor(int color) {
        Drawable background = getBackground();
        GradientDrawable shape = background instanceof GradientDrawable
                ? (GradientDrawable) background.mutate() : new GradientDrawable();
        shape.setColor(color);
        setBackground(shape);
    }
}
