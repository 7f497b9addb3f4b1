/*
 * Composes image files into one Drawable laid out as a small grid inside a fixed box. The
 * constructor decodes each path and scales it so the grid fits the box, with each cell's width
 * capped by a value derived from 28 dp. It then records each cell's position relative to the
 * grid's top-left corner. Later, draw paints every live bitmap at that position plus one shared
 * centring offset. The paths list is only read during construction, and the shared Paint that
 * alpha and color filter act on exists only once at least one image has decoded.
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

public class MultiImageDrawable extends Drawable {

    private int width;
    private int height;
    private List<String> paths;
    /**
     * Stays null when the path list is empty, which turns draw into a no-op; otherwise holds one
     * entry per decoded path.
     */
    private List<Cell> cells;
    /**
     * Horizontal shift that centres the grid, added to every cell's left bound at draw time; it
     * goes negative when the grid is wider than the box.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Created only when at least one image decoded, which is why setAlpha and setColorFilter check
     * it for null.
     */
    private Paint paint;
    private Context context;

    private class Cell {
        private Bitmap bitmap;
        private Rect bounds;

        Cell(Bitmap bitmap, Rect bounds) {
            this.bitmap = bitmap;
            this.bounds = bounds;
        }

    }

    /**
     * paths must not be null; an empty list skips layout. Any non-empty list is decoded and scaled
     * right here, on the calling thread.
     */
    MultiImageDrawable(Context context, List<String> paths, int width, int height) {
        this.paths = paths;
        this.width = width;
        this.height = height;
        this.context = context;
        if (paths.size() > 0) {
            layoutCells();
        }
    }

    /**
     * Places a cell from the total path count and the path's index, using this bitmap's own size
     * as the grid step. For three paths the first sits half a cell in on the top row above two
     * below; for five, the two top cells are shifted half a cell right over three below. Counts
     * above five match no case, and the rect keeps its zero fields. Example: four paths with 60 px
     * cells put index 3 at left 60, top 60, right 120, bottom 120.
     */
    private Rect computeCellRect(Bitmap bitmap, int index) {
        int size = paths.size();
        Rect rect = new Rect();
        switch (size) {
            case 1:
                rect.left = 0;
                rect.top = 0;
                rect.right = 0 + bitmap.getWidth();
                rect.bottom = bitmap.getHeight();
                break;
            case 2:
                rect.left = index * bitmap.getWidth();
                rect.top = 0;
                rect.right = rect.left + bitmap.getWidth();
                rect.bottom = bitmap.getHeight();
                break;
            case 3:
                if (index == 0) {
                    rect.left = bitmap.getWidth() / 2;
                    rect.top = 0;
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = bitmap.getHeight();
                } else {
                    rect.left = (index - 1) * bitmap.getWidth();
                    rect.top = bitmap.getHeight();
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = rect.top + bitmap.getHeight();
                }
                break;
            case 4:
                if (index < 2) {
                    rect.left = index * bitmap.getWidth();
                    rect.top = 0;
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = bitmap.getHeight();
                } else {
                    rect.left = (index - 2) * bitmap.getWidth();
                    rect.top = bitmap.getHeight();
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = rect.top + bitmap.getHeight();
                }
                break;
            case 5:
                if (index < 2) {
                    rect.left = bitmap.getWidth() / 2 + index * bitmap.getWidth();
                    rect.top = 0;
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = bitmap.getHeight();
                } else {
                    rect.left = (index - 2) * bitmap.getWidth();
                    rect.top = bitmap.getHeight();
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = rect.top + bitmap.getHeight();
                }
                break;
        }
        return rect;
    }

    /**
     * Cell size comes from the larger of rows and columns. When rows are at least as many as
     * columns, each image is scaled to width/max wide; otherwise it is scaled to height/max tall.
     * In both cases the aspect ratio is kept.
     */
    private void layoutCells() {
        cells = new ArrayList<>();
        int size = paths.size();
        // Rows are 1 for one or two paths, 2 for three to five, and 3 for six or more. Columns are
        // 1 for one path, 2 for two to four, and 3 for five or more.
        int row = (size < 3) ? 1 : (size < 6) ? 2 : 3;
        int column = (size > 4) ? 3 : ((size == 1) ? 1 : 2);
        int max = Math.max(row, column);

        for (int i = 0; i < size; i++) {
            // A path that is missing or does not decode gets no cell; its place in the grid stays
            // empty.
            Bitmap originBitmap = BitmapFactory.decodeFile(paths.get(i));
            if (originBitmap == null) {
                continue;
            }

            // Four paths give two rows and two columns, so max equals row: a 200x200 image in a
            // 120-wide box gets scale 2*200/120 = 3.33 and widthT 60. Two paths give max 2 from
            // columns instead, so a 100-high box yields 50-px-tall cells.
            float scale = (max == row) ? (max * (originBitmap.getWidth() / ((width + 0.0f))))
                    : (max * (originBitmap.getHeight() / ((height + 0.0f))));
            int widthT = (int) (originBitmap.getWidth() / scale);

            // The cap is recomputed for each image from DensityUtils.dipToPx with 28 dp.
            int mMaxSize = DensityUtils.dipToPx(context, 28.0f);
            if (widthT > mMaxSize) {
                // Multiplying scale by widthT/mMaxSize brings the width down to the cap, and
                // because heightT uses the same scale, the height shrinks in proportion. With
                // widthT 60 and a 56 px cap, scale becomes 3.33*60/56 = 3.57, giving a 56x56 cell
                // for a square image.
                scale *= widthT / ((float) mMaxSize);
            }
            widthT = widthT > mMaxSize ? mMaxSize : widthT;
            int heightT = (int) (originBitmap.getHeight() / scale);
            // Each image keeps its own aspect ratio, so cells in one grid can differ in size.
            Bitmap bitmap = Bitmap.createScaledBitmap(originBitmap, widthT, heightT, true);

            // Passes i, the path index rather than the cell count, so a skipped path keeps its
            // slot and later images do not shift into it.
            Cell cell = new Cell(bitmap, computeCellRect(bitmap, i));
            cells.add(cell);
        }

        // If no image decoded, cells is an empty list and paint stays null, so draw paints
        // nothing.
        if (cells.isEmpty()) {
            return;
        }
        // Centring multiplies the first decoded cell's size by the full column and row counts. For
        // example, a 120 box with two 56 px columns gives (120-112)/2 = 4.
        offsetX = (width - column * cells.get(0).bitmap.getWidth()) / 2;
        offsetY = (height - row * cells.get(0).bitmap.getHeight()) / 2;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Null only when the constructor received an empty path list.
        if (cells == null) {
            return;
        }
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
        // Reports the box size given at construction, not the grid's extent, so a layout reserves
        // the whole box.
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
        // paint is null when nothing decoded, and an alpha set then is dropped; it is not applied
        // later.
        if (paint != null) {
            paint.setAlpha(alpha);
        }
    }

    /**
     * 给图片设置着色效果
     */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (paint != null) {
            paint.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Translucent because the area around and between cells is left transparent.
        return PixelFormat.TRANSLUCENT;
    }

}
