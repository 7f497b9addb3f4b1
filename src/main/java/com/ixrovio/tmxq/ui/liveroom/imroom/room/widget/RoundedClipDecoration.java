/*
 * Clips a RecyclerView's drawing to a rounded rectangle the size of the view. The rectangle and
 * path are built once, on the first global layout after construction, using the radii set at that
 * time. So setCornerRadius must be called before that first layout, and later size changes do not
 * update the clip. Because onDraw runs before the children are drawn on the same canvas, the clip
 * also trims the item views.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RoundedClipDecoration extends RecyclerView.ItemDecoration {

    private int radiusTopLeft = 0;
    private int radiusTopRight = 0;
    private int radiusBottomRight = 0;
    private int radiusBottomLeft = 0;
    private RectF clipRect;
    private Path clipPath;

    public RoundedClipDecoration(final RecyclerView recyclerView) {
        // The listener removes itself after running, so the measured size from the first layout is
        // the only one ever used.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                clipRect = new RectF(0, 0, recyclerView.getMeasuredWidth(), recyclerView.getMeasuredHeight());
                clipPath = new Path();
                clipPath.reset();
                // The eight values are x/y radius pairs in the order top-left, top-right,
                // bottom-right, bottom-left; setCornerRadius(12) makes all eight 12.
                clipPath.addRoundRect(clipRect, new float[]{
                        radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight,
                        radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft
                }, Path.Direction.CCW);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Sets all four corners to the same radius; it only takes effect if called before the first
     * layout builds the path.
     */
    public void setCornerRadius(int radius) {
        radiusTopLeft = radius;
        radiusTopRight = radius;
        radiusBottomRight = radius;
        radiusBottomLeft = radius;
    }

    @Override
    public void onDraw(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        c.clipRect(clipRect);
        // From API 26 clipPath intersects with the rectangle just set; older versions use
        // Region.Op.REPLACE, which swaps in the path as the whole clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            c.clipPath(clipPath);
        } else {
            c.clipPath(clipPath, Region.Op.REPLACE);
        }
    }

}
