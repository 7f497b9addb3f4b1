/*
 * Draws a horizontal progress bar by stretching a leading slice of one bitmap over the filled part
 * of the view, growing from the left or, in right-to-left layouts, from the right. setProgress
 * clamps the value to 0–100 and redraws, and onDraw scales both the bitmap slice and the
 * destination width by that percentage. The bitmap is decoded at construction, recycled on detach
 * and decoded again on attach.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.ixrovio.tmxq.R;

import java.util.Locale;

public class ProgressBarCustom extends View {

    private int progress = 0;
    private boolean rtl = false;
    private Bitmap progressBitmap;
    private Paint paint;

    public ProgressBarCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Decided once, at construction: the view's own layout direction wins, and otherwise the
     * locale's direction is used, where 1 is the RTL direction value.
     */
    private void checkRtl() {
        int direction = ViewCompat.getLayoutDirection(this);
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            rtl = true;
        } else {
            Locale locale = getResources().getConfiguration().locale;
            if (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == 1) {
                rtl = true;
            } else {
                rtl = false;
            }
        }
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.big_pro_gress);
        // A missing resource makes construction fail at once instead of producing a bar that draws
        // nothing.
        if (progressBitmap == null) {
            throw new IllegalArgumentException("进度条图片资源加载失败，请检查R.drawable.big_pro_gress");
        }
        checkRtl();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (progressBitmap == null || progressBitmap.isRecycled()) {
            progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.big_pro_gress);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap is released here and loaded again in onAttachedToWindow, so drawing resumes
        // when the view is attached again.
        if (progressBitmap != null && !progressBitmap.isRecycled()) {
            progressBitmap.recycle();
            progressBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int currentWidth = getWidth();
        int currentHeight = getHeight();
        // Drawing is skipped before layout gives a size, and while the bitmap is released between
        // detach and reattach.
        if (currentWidth == 0 || currentHeight == 0 || progressBitmap == null || progressBitmap.isRecycled()) {
            return;
        }
        int resultBitmapWidth = progressBitmap.getWidth();
        int resultBitmapHeight = progressBitmap.getHeight();
        // Example: a 300 px wide view at progress 40 fills 120 px; with a 500 px wide bitmap the
        // source slice is 200 px, which is scaled to fit those 120 px.
        int dstWidth = (int) (currentWidth * progress / 100f);
        Rect jSrcRect = new Rect();
        Rect jDstRect = new Rect();
        if (rtl) {
            // In RTL the slice is taken from the bitmap's right end and drawn against the view's
            // right edge, e.g. 500 − 200 = 300 as the left source edge.
            jSrcRect.left = resultBitmapWidth - (int) (resultBitmapWidth * progress / 100f);
            jSrcRect.top = 0;
            jSrcRect.right = resultBitmapWidth;
            jSrcRect.bottom = resultBitmapHeight;
            jDstRect.left = currentWidth - dstWidth;
            jDstRect.top = 0;
            jDstRect.right = currentWidth;
            jDstRect.bottom = currentHeight;

        } else {
            jSrcRect.left = 0;
            jSrcRect.top = 0;
            jSrcRect.right = (int) (resultBitmapWidth * progress / 100f);
            jSrcRect.bottom = resultBitmapHeight;
            jDstRect.left = 0;
            jDstRect.top = 0;
            jDstRect.right = dstWidth;
            jDstRect.bottom = currentHeight;
        }

        canvas.drawBitmap(progressBitmap, jSrcRect, jDstRect, paint);
    }

    public void setProgress(int pro) {
        if (pro < 0) {
            pro = 0;
        }
        if (pro > 100) {
            pro = 100;
        }
        progress = pro;
        invalidate();
    }
}
