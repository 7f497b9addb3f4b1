/*
 * Clips a RecyclerView's drawing to a rounded rectangle the size of the list. The rectangle and
 * path are built once, on the first global layout after construction, using the corner radii set
 * by then. onDraw applies that clip to the canvas.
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

public class RoundedClipItemDecoration extends RecyclerView.ItemDecoration {
    private Path clipPath;
    private RectF bounds;
    private int topLeftRadius = 0, topRightRadius = 0, bottomRightRadius = 0, bottomLeftRadius = 0;

    public RoundedClipItemDecoration(final RecyclerView recyclerView) {
        // The listener removes itself after one run, so later size changes and later
        // setCornerRadius calls do not rebuild the path.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bounds = new RectF(0, 0, recyclerView.getMeasuredWidth(), recyclerView.getMeasuredHeight());
                clipPath = new Path();
                clipPath.reset();
                // Path.addRoundRect takes eight values, an x and y radius for each corner, in the
                // order top-left, top-right, bottom-right, bottom-left.
                clipPath.addRoundRect(bounds, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CCW);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Takes effect only if called before the first layout, because that is when clipPath reads the
     * radii.
     */
    public void setCornerRadius(int radius) {
        topLeftRadius = topRightRadius = bottomRightRadius = bottomLeftRadius = radius;
    }

    @Override
    public void onDraw(Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // bounds and clipPath exist only after the first global layout has run.
        canvas.clipRect(bounds);
        // From API 26 the one-argument clipPath is used, and older versions pass
        // Region.Op.REPLACE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipPath(clipPath);
        } else {
            canvas.clipPath(clipPath, Region.Op.REPLACE);
        }
    }
}
