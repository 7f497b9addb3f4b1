/*
 * Decodes every path once when constructed and keeps one entry per path, null where nothing was
 * decoded, so each picture keeps its position in the grid. On every draw the cell size is
 * recomputed from the current bounds and the column count that the subclass's columns returns. The
 * grid is centred, and empty entries are skipped.
 */
package app.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The result frame of a face with several result pictures (dice and the like), laid out in cells
 * of columns x rows inside drawWidth x drawHeight; a picture that can't be read leaves its cell
 * empty.
 */
abstract class MultiFaceDrawable extends Drawable {

    /**
     * One entry per path, in path order; a null entry marks a cell left empty.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final int drawWidth;
    private final int drawHeight;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    MultiFaceDrawable(List<String> paths, int drawWidth, int drawHeight) {
        this.drawWidth = drawWidth;
        this.drawHeight = drawHeight;
        for (String path : paths) {
            // BitmapFactory.decodeFile returns null for a file it cannot read, so both a null path
            // and a failed decode leave null in that position.
            bitmaps.add(path == null ? null : BitmapFactory.decodeFile(path));
        }
    }

    /** How many pictures go in one row, for count pictures. */
    abstract int columns(int count);

    @Override
    public void draw(Canvas canvas) {
        int count = bitmaps.size();
        if (count == 0) {
            return;
        }
        Rect bounds = getBounds();
        // Guards against a subclass returning 0 or a negative count, which would divide by zero
        // below.
        int columns = Math.max(1, columns(count));
        // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + columns - 1) / columns;
        // Cells are square and sized to fit both directions. For 200x200 bounds, 3 columns and 2
        // rows: min(66, 100) = 66.
        int cell = Math.min(bounds.width() / columns, bounds.height() / rows);
        // Centres the grid. In the same example, left is offset by (200 - 198) / 2 = 1 and top by
        // (200 - 132) / 2 = 34.
        int left = bounds.left + (bounds.width() - cell * columns) / 2;
        int top = bounds.top + (bounds.height() - cell * rows) / 2;
        Rect dst = new Rect();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap == null) {
                continue;
            }
            // Fills row by row: picture 4 in 3 columns lands in column 1 of row 1.
            int x = left + (i % columns) * cell;
            int y = top + (i / columns) * cell;
            dst.set(x, y, x + cell, y + cell);
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return drawWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return drawHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because pictures may have transparency and empty cells draw
        // nothing.
        return PixelFormat.TRANSLUCENT;
    }
}
