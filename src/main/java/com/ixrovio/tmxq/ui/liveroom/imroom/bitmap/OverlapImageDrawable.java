/*
 * Draws a row of image files as overlapping, equally sized tiles centred in a fixed box. Every
 * tile takes the first image's aspect ratio at a height of at most 35 dp. Each tile starts a fixed
 * fraction of a tile width after the previous one; that fraction is 0.5 unless the row would then
 * overflow the box. Layout happens once, in the constructor, and needs at least two paths; with
 * fewer, nothing is drawn.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovio.tmxq.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class OverlapImageDrawable extends Drawable {

    private int width;
    private int height;
    private List<String> paths;
    /**
     * Stays null with fewer than two paths, so draw does nothing.
     */
    private List<Cell> cells;
    private int offsetX;
    private int offsetY;
    /**
     * Null when layout was skipped or the first image failed to decode, hence the null checks in
     * setAlpha and setColorFilter.
     */
    private Paint paint;
    private Context context;
    /**
     * Step between tile left edges as a fraction of tile width; 0.5 means each tile covers the
     * right half of the one before.
     */
    private float overlapRatio;

    private class Cell {
        private Bitmap bitmap;
        private Rect bounds;

        Cell(Bitmap bitmap, Rect bounds) {
            this.bitmap = bitmap;
            this.bounds = bounds;
        }
    }

    OverlapImageDrawable(Context context, List<String> paths, int width, int height) {
        this.paths = paths;
        this.width = width;
        this.height = height;
        this.context = context;
        if (paths.size() > 1) {
            layoutCells();
        }
    }

    private Rect computeCellRect(Bitmap bitmap, int index) {
        Rect rect = new Rect();
        // Uses the path index, so with ratio 0.5 and 100 px tiles, index 3 starts at 150 even if
        // earlier decodes failed.
        rect.left = (int) (index * overlapRatio * bitmap.getWidth());
        rect.top = 0;
        rect.right = rect.left + bitmap.getWidth();
        rect.bottom = bitmap.getHeight();

        return rect;
    }

    private void layoutCells() {
        cells = new ArrayList<>();
        int size = paths.size();
        Bitmap originBitmap = BitmapFactory.decodeFile(paths.get(0));
        // A missing or undecodable first image leaves no size to lay the row out by: no cells.
        if (originBitmap == null) {
            return;
        }

        // The height is capped at the first image's own height, so that image is never enlarged.
        int heightT = DensityUtils.dipToPx(context, 35.0f);
        if (heightT > originBitmap.getHeight()) {
            heightT = originBitmap.getHeight();
        }
        // Width follows the first image's aspect ratio; for example, a 200x100 image at height 70
        // gives 140. Every later image is stretched to this same size.
        int widthT = (int) (heightT / ((originBitmap.getHeight() + 0.0f))
                * originBitmap.getWidth());

        overlapRatio = 0.5f;
        // When the row at a half-cell step, (n+1)/2 cells wide, would exceed the box, the step
        // shrinks so the last image ends at the right edge. For example, width 300, cell 100 and
        // seven images give a step of 200/6 = 33 px, a ratio of 0.33.
        if ((size + 1) * 0.5f * widthT > width) {
            // size is at least 2 here, because layout needs two paths, so size - 1 never divides
            // by zero.
            overlapRatio = ((width - widthT) / (size - 1) + 0.0f) / widthT;
        }

        for (int i = 0; i < size; i++) {

            // The first path is decoded a second time here rather than reusing the earlier bitmap.
            originBitmap = BitmapFactory.decodeFile(paths.get(i));
            // A missing or undecodable image gets no cell; its place in the row stays empty.
            if (originBitmap == null) {
                continue;
            }

            Bitmap bitmap = Bitmap.createScaledBitmap(originBitmap, widthT, heightT, true);

            Cell cell = new Cell(bitmap, computeCellRect(bitmap, i));
            cells.add(cell);
        }

        // Row width is widthT*((size-1)*ratio + 1), counted over all paths even when some failed.
        // For example, width 300, 100 px tiles, three paths and ratio 0.5 give a 200 px row and an
        // offsetX of 50.
        offsetX = (int) ((width - widthT * ((size - 1) * overlapRatio + 1)) / 2);
        offsetY = (height - heightT) / 2;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (cells == null) {
            return;
        }
        // Tiles are drawn in index order, so each later tile lies over part of the one before.
        for (int i = 0; i < cells.size(); i++) {
            // A recycled bitmap is skipped, since drawing it would throw.
            if (!cells.get(i).bitmap.isRecycled()) {
                canvas.drawBitmap(cells.get(i).bitmap,
                        offsetX + cells.get(i).bounds.left,
                        offsetY + cells.get(i).bounds.top, paint);
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // Reports the box size given at construction, not the row's extent.
        return this.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint != null) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (paint != null) {
            paint.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Translucent because the box outside and between tiles is transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
