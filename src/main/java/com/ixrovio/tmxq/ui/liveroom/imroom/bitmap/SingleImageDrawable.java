/*
 * Wraps one already decoded Bitmap as a Drawable that paints it unscaled, centred in a fixed box.
 * The constructor computes the centring offsets once from the bitmap's size, and draw paints the
 * bitmap there unless it has been recycled. Unlike the path-based drawables, the caller supplies
 * the bitmap, and paint exists as soon as construction finishes.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SingleImageDrawable extends Drawable {

    private int width;
    private int height;
    /**
     * Set once in the constructor and never replaced.
     */
    private Cell cell;
    private int offsetX;
    private int offsetY;
    private Paint paint;

    private class Cell {
        private Bitmap bitmap;
        private Rect bounds;

        Cell(Bitmap bitmap, Rect bounds) {
            this.bitmap = bitmap;
            this.bounds = bounds;
        }

    }

    /**
     * bitmap must not be null, because setupBitmap reads its width and height right away.
     */
    SingleImageDrawable(Context context, Bitmap bitmap, int width, int height) {
        this.width = width;
        this.height = height;
        setupBitmap(bitmap);
    }

    /**
     * Bounds always sit at the origin with the bitmap's own size; all placement comes from the
     * offsets.
     */
    private Rect computeBounds(Bitmap bitmap) {
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = 0 + bitmap.getWidth();
        rect.bottom = bitmap.getHeight();

        return rect;
    }

    private void setupBitmap(Bitmap bitmap) {
        float widthRatio = (float) (this.width + 0.0) / (float) (bitmap.getWidth());
        float heightRatio = (float) (this.height + 0.0) / (float) (bitmap.getHeight());
        float ratio = (widthRatio > heightRatio) ? widthRatio : heightRatio;

        cell = new Cell(bitmap, computeBounds(bitmap));

        // The bitmap keeps its own size. One larger than the box gets negative offsets and
        // overflows both sides equally; for example, 200 wide in a 100 box gives offsetX -50.
        offsetX = (width - bitmap.getWidth()) / 2;
        offsetY = (height - bitmap.getHeight()) / 2;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Recycling is checked on every draw, so a bitmap recycled after construction is skipped
        // instead of drawn.
        if (!cell.bitmap.isRecycled()) {
            canvas.drawBitmap(cell.bitmap,
                    offsetX + cell.bounds.left,
                    offsetY + cell.bounds.top, paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }

    /**
     * 设置图片透明度
     */
    @Override
    public void setAlpha(int alpha) {
        // paint is always created in the constructor, so no null check is needed here.
        paint.setAlpha(alpha);
    }
    /**
     * 给图片设置着色效果
     */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the box outside the bitmap is transparent.
        return PixelFormat.TRANSLUCENT;
    }

}
