/*
 * Draws one rounded bar whose bounds are recomputed on every onPageScrolled call and painted in
 * onDraw. onPositionDataProvide hands it the title bounds. onPageScrolled picks the current and
 * next titles and derives each one's left and right edges by the mode. It moves the bar between
 * them by the scroll offset through separate start and end interpolators and blends the paint
 * between the two titles' colours. The size and offset setters only store values, which are used
 * from the next scroll call.
 */
package com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.PagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A rounded line along the bottom of the selected title that slides to the next title as the
 * pager scrolls. Its width follows the whole title (MODE_MATCH_EDGE), the title's text
 * (MODE_WRAP_CONTENT) or is fixed (MODE_EXACTLY, lineWidth); with several colours it fades from
 * one title's colour to the next.
 */
public class LinePagerIndicator extends View implements PagerIndicator {

    /**
     * Values accepted by setMode; the field's default of 0 means edge mode.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<PositionData> positionDataList = new ArrayList<>();
    private List<Integer> colors;

    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float xOffset;
    private float yOffset;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        // Defaults in pixels: a bar 3dp high and 10dp wide, the width used only in exact mode.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positionDataList.isEmpty()) {
            return;
        }
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    private float leftOf(PositionData data) {
        if (mode == MODE_WRAP_CONTENT) {
            return data.contentLeft + xOffset;
        } else if (mode == MODE_EXACTLY) {
            // Exact mode centres lineWidth in the title and ignores xOffset: a title at left 100
            // with width 80 and lineWidth 30 gives edges 125 and 155.
            return data.left + (data.width() - lineWidth) / 2;
        }
        // Edge mode uses the title bounds, with each side pulled in by xOffset.
        return data.left + xOffset;
    }

    private float rightOf(PositionData data) {
        if (mode == MODE_WRAP_CONTENT) {
            return data.contentRight - xOffset;
        } else if (mode == MODE_EXACTLY) {
            return data.left + (data.width() + lineWidth) / 2;
        }
        return data.right - xOffset;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList.isEmpty()) {
            return;
        }
        int last = positionDataList.size() - 1;
        // Indices are clamped, so on the last page, or past either end, current and next are the
        // same title and the bar does not move.
        PositionData current = positionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = positionDataList.get(Math.max(0, Math.min(position + 1, last)));

        if (colors != null && !colors.isEmpty()) {
            // Colours repeat by index modulo the list size: with three colours, position 4 uses
            // colour 1 and blends toward colour 2 as the offset grows.
            int currentColor = colors.get(Math.abs(position) % colors.size());
            int nextColor = colors.get(Math.abs(position + 1) % colors.size());
            paint.setColor((Integer) argbEvaluator.evaluate(positionOffset, currentColor, nextColor));
        }

        float startLeft = leftOf(current);
        float endLeft = leftOf(next);
        float startRight = rightOf(current);
        float endRight = rightOf(next);
        // Left and right edges have their own interpolators, so the bar can stretch and shrink
        // mid-move; with linear ones, startLeft 100, endLeft 200 and offset 0.5 give a left of
        // 150.
        lineRect.left = startLeft + (endLeft - startLeft) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = startRight + (endRight - startRight) * endInterpolator.getInterpolation(positionOffset);
        // The bar sits yOffset above the view's bottom and is lineHeight tall.
        lineRect.bottom = getHeight() - yOffset;
        lineRect.top = lineRect.bottom - lineHeight;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // Keeps the list as given; later scroll calls read its entries.
        positionDataList = dataList;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        // Any other value would fall through to edge mode in leftOf and rightOf, so it is refused.
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mode = mode;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // Null is replaced by a linear interpolator, so onPageScrolled can always call
        // getInterpolation.
        this.startInterpolator = startInterpolator != null ? startInterpolator : new LinearInterpolator();
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator != null ? endInterpolator : new LinearInterpolator();
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(Integer... colors) {
        // The first colour is applied at once, so the bar is coloured before the first scroll; an
        // empty list leaves the paint colour as it was and turns off blending.
        this.colors = Arrays.asList(colors);
        if (!this.colors.isEmpty()) {
            paint.setColor(this.colors.get(0));
        }
    }

    public Paint getPaint() {
        return paint;
    }
}
