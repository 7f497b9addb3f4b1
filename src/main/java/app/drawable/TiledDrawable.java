/*
 * Draws one wrapped drawable several times side by side, scaled so that one tile fills the full
 * height of the bounds. With a negative tile count the tiles are laid end to end until the width
 * is filled; otherwise the width is split into tileCount equal slots with one tile centred in
 * each. TintableDrawable supplies the alpha and colour filter that are passed to the tile before
 * it is drawn.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class TiledDrawable extends TintableDrawable {

    private Drawable tileDrawable;
    /**
     * A negative value, the default, selects end-to-end tiling; zero or more selects that many
     * evenly spaced tiles.
     */
    private int tileCount = -1;

    public TiledDrawable(Drawable drawable) {
        tileDrawable = drawable;
    }

    /**
     * Draw contents with a width and a height.
     *
     * @param canvas Canvas
     * @param width  width of the drawable in pixel
     * @param height height of the drawable in pixel
     */
    protected void drawContent(Canvas canvas, int width, int height) {
        // The tile gets this drawable's alpha and effective filter on every draw, so tint and
        // alpha changes reach it without copying them anywhere else.
        tileDrawable.setAlpha(alpha);
        ColorFilter colorFilter = getEffectiveColorFilter();
        if (colorFilter != null) {
            tileDrawable.setColorFilter(colorFilter);
        }

        int tileHeight = tileDrawable.getIntrinsicHeight();
        // Everything after this line is in tile units. For example, a height of 48 with a 24-pixel
        // tile gives a scale of 2, and a width of 240 becomes 120; the save and restore in draw
        // undo the scaling.
        float scale = (float) height / tileHeight;
        canvas.scale(scale, scale);
        float scaledWidth = width / scale;

        // With 24-wide tiles and a scaled width of 120, tiles start at 0, 24, 48, 72 and 96, so
        // five are drawn, and the last may run past the edge.
        if (tileCount < 0) {
            int tileWidth = tileDrawable.getIntrinsicWidth();
            for (int i = 0; i < scaledWidth; i += tileWidth) {
                tileDrawable.setBounds(i, 0, i + tileWidth, tileHeight);
                tileDrawable.draw(canvas);
            }
        } else {
            // With a scaled width of 120 and 4 tiles, each slot is 30 wide, so the centres fall at
            // 15, 45, 75 and 105, and a 24-wide tile spans 3 to 27 in the first slot; with a count
            // of 0 the loop draws nothing.
            float partWidth = scaledWidth / tileCount;
            for (int i = 0; i < tileCount; ++i) {
                int tileWidth = tileDrawable.getIntrinsicWidth();
                float cx = (i + 0.5f) * partWidth;
                int left = Math.round(cx - tileWidth / 2f);
                int right = Math.round(cx + tileWidth / 2f);
                tileDrawable.setBounds(left, 0, right, tileHeight);
                tileDrawable.draw(canvas);
            }
        }
    }

    public Drawable getTileDrawable() {
        return tileDrawable;
    }

    public void setTileCount(int count) {
        tileCount = count;
        invalidateSelf();
    }

    @Override
    @NonNull
    public Drawable mutate() {
        // Only the wrapped drawable is mutated and kept, so later alpha and filter changes do not
        // reach other holders of the unmutated drawable's shared state; this object itself is
        // returned.
        tileDrawable = tileDrawable.mutate();
        return this;
    }
}
