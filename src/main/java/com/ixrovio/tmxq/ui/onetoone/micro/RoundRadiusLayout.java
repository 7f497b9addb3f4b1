/*
 * Frame layout that clips all its children to a rounded rectangle the size of the view, with the
 * corner radius from setRadius; the default 0 gives square corners.
 */
package com.ixrovio.tmxq.ui.onetoone.micro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class RoundRadiusLayout extends FrameLayout {
    private int radius =0;

    public RoundRadiusLayout(@NonNull Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows the current size and radius, and
        // clipping before super.dispatchDraw keeps children inside it; setRadius does not
        // invalidate, so a new radius appears on the next redraw.
        Path clipPath = new Path();
        //封闭的矩形区域
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
    }

    /**
     * 设置 radius
     * @param radius
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }


}
