/*
 * Draws a translucent dark layer over the whole view and leaves a rounded-rectangle hole clear.
 * setPierceRect stores the hole's edges, starts a fresh path and invalidates, and onDraw clips the
 * hole out before filling.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带 矩形穿孔 的 遮罩视图
 */
public class MaskPierceView extends View {

    private Paint paint;
    private Path path;

    //矩形穿孔 坐标
    private float rectLeft;
    private float rectRight;
    private float rectTop;
    private float rectBottom;

    public MaskPierceView(Context context) {
        this(context, null);
    }

    public MaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    public void setPierceRect(float left, float top, int width, int height) {
        rectLeft = left;
        rectTop = top;
        // Right and bottom are derived from the size, e.g. left 10 and width 100 give right 110.
        rectRight = left + width;
        rectBottom = top + height;
        path = new Path();
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All four edges start at 0, so nothing at all is drawn before the first setPierceRect.
        if (rectLeft != rectRight && rectTop != rectBottom) {//穿孔区域宽高都不为0时才绘制
            path.addRoundRect(rectLeft, rectTop, rectRight, rectBottom, 20, 20, Path.Direction.CCW);
            // DIFFERENCE keeps only the area outside the rounded rectangle drawable, so the
            // drawColor below fills around the hole and not inside it.
            canvas.clipPath(path, Region.Op.DIFFERENCE);

            int backgroundColor = Color.parseColor("#B3000000");
            canvas.drawColor(backgroundColor);
        }
    }

}
