/*
 * Draws a single line of text straight onto the canvas instead of using a TextView. setContent and
 * setTextSize keep the measured text width current, and onMeasure sizes the view to that width.
 * onDraw picks one of three cases from the text width, the view width and the scrolling flag.
 * While scrolling, it draws the text twice, advances an offset and schedules its own next frame.
 * stopScroll and setContent both put the offset back to the start.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One line of text (gift names) that, once started, scrolls sideways when it is wider than the
 * view; otherwise it sits centred (or at the start when stopped). Reverse scrolls from left to
 * right.
 */
public class MarqueeView extends View {

    /**
     * This is multiplied by density on each drawn frame, so at density 3 the text moves 2.4 px per
     * frame.
     */
    private static final float SPEED_DP_PER_FRAME = 0.8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String content = "";
    private boolean reverse;
    private float offset;
    private float textWidth;
    private boolean scrolling;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        setTextSize(12);
    }

    public void setContent(String content) {
        this.content = content != null ? content : "";
        // The width has to be measured again here and in setTextSize, because both the text and
        // the paint size change it, and onDraw uses it to choose its case.
        textWidth = paint.measureText(this.content);
        offset = 0;
        requestLayout();
        invalidate();
    }

    public String getContent() {
        return content;
    }

    public void startScroll() {
        scrolling = true;
        invalidate();
    }

    public void stopScroll() {
        scrolling = false;
        offset = 0;
        invalidate();
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
        invalidate();
    }

    /**
     * @param size in sp
     */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        textWidth = paint.measureText(content);
        requestLayout();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The height covers the font's full top-to-bottom extent plus padding. resolveSize lets an
        // exact or capped parent spec override both wanted sizes.
        int height = (int) Math.ceil(metrics.bottom - metrics.top) + getPaddingTop() + getPaddingBottom();
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // FontMetrics.top is negative, so this baseline centres the font box vertically: a height
        // of 40 with top -30 and bottom 8 gives y = 31.
        float y = (getHeight() - metrics.bottom - metrics.top) / 2;
        float width = getWidth();
        if (textWidth <= width) {
            canvas.drawText(content, (width - textWidth) / 2, y, paint);
            return;
        }
        if (!scrolling) {
            canvas.drawText(content, 0, y, paint);
            return;
        }
        // One cycle is the text plus a blank gap of a third of the view, and a second copy drawn
        // one cycle later fills the space. Example: a 300 px view and 500 px text give a gap of
        // 100 and a loop of 600. Going forward, x runs from 0 down to -600; in reverse it runs
        // from -600 up to 0; then the offset wraps.
        float gap = width / 3;
        float loop = textWidth + gap;
        float x = reverse ? offset - loop : -offset;
        canvas.drawText(content, x, y, paint);
        canvas.drawText(content, x + loop, y, paint);
        offset += SPEED_DP_PER_FRAME * getResources().getDisplayMetrics().density;
        if (offset >= loop) {
            offset -= loop;
        }
        // New frames are requested only while the view is visible and attached, so a hidden or
        // detached view stops animating.
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
