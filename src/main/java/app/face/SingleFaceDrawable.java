/*
 * Draws a single bitmap stretched over its bounds, filtered by the paint. The constructor sets
 * those bounds to drawWidth x drawHeight, so the drawable draws at that size until a caller calls
 * setBounds. Alpha and colour filter go to the shared paint and apply to every later draw.
 */
package app.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * One frame of an animated face: a single picture scaled into drawWidth x drawHeight.
 */
public class SingleFaceDrawable extends Drawable {

    private final Bitmap bitmap;
    private final int drawWidth;
    private final int drawHeight;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SingleFaceDrawable(Context context, Bitmap bitmap, int drawWidth, int drawHeight) {
        this.bitmap = bitmap;
        this.drawWidth = drawWidth;
        this.drawHeight = drawHeight;
        // Without this the bounds would stay empty and draw would paint nothing.
        setBounds(0, 0, drawWidth, drawHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rect takes the whole bitmap and scales it into the bounds, ignoring the
        // aspect ratio.
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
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
        // Translucent, because the bitmap and the paint's alpha may leave pixels see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
