/*
 * Draws a single line of text twice: first in the text colour, then in the clip colour inside a
 * clip rectangle covering clipPercent of the width from one side. onSelected, onDeselected,
 * onLeave and onEnter only set clipPercent and the side it grows from, then invalidate; onDraw
 * does all the painting.
 */
package com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text title drawn in its text colour, with the part the pager has scrolled over redrawn in the
 * clip colour: fully clipped when selected, sweeping in and out as pages enter and leave.
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    /**
     * setText keeps this non-null, so measuring and drawing never see null.
     */
    private String text = "";
    private int textColor;
    private int clipColor;
    private float clipPercent;
    private boolean leftToRight;

    public ClipPagerTitleView(Context context) {
        super(context);
        // Defaults are 16sp text and 10dp horizontal padding.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Width is the text's advance plus padding; height is the glyph bounds plus padding, and
        // the vertical padding is 0 unless changed.
        int width = (int) paint.measureText(text) + getPaddingLeft() + getPaddingRight();
        int height = textBounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = paint.measureText(text);
        float x = (getWidth() - textWidth) / 2;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the text box vertically; top is negative, so with height 100, top -40 and bottom
        // 10 the baseline lands at 65.
        float y = (getHeight() - metrics.bottom - metrics.top) / 2;
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        if (clipPercent <= 0) {
            return;
        }
        // save and restore confine the clip to the second drawText.
        canvas.save();
        // With clipPercent 0.3 on a 200-pixel view, 60 pixels from the chosen edge take the clip
        // colour.
        float clipWidth = getWidth() * clipPercent;
        if (leftToRight) {
            canvas.clipRect(0, 0, clipWidth, getHeight());
        } else {
            canvas.clipRect(getWidth() - clipWidth, 0, getWidth(), getHeight());
        }
        paint.setColor(clipColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        clipPercent = 1;
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        clipPercent = 0;
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The leaving title's clip is anchored on the side opposite the entering title's, so the
        // coloured part shrinks away here while it grows in on the next title; leavePercent 0.3
        // leaves 0.7 of the width coloured.
        this.leftToRight = !leftToRight;
        clipPercent = 1.0f - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        this.leftToRight = leftToRight;
        clipPercent = enterPercent;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
        requestLayout();
        invalidate();
    }

    /**
     * @param textSize in sp
     */
    public void setTextSize(float textSize) {
        // A new size changes the measured width and height, hence requestLayout.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public int getClipColor() {
        return clipColor;
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }
}
