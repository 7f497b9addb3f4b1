/*
 * A LinearLayoutManager whose horizontal scrolling depends on a flag, and whose
 * smoothScrollToPosition scrolls at a fixed physical speed.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p> 支持开关的LinearLayoutManager </p>
 */

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollHorizontally() {
        // When scrollEnabled is false, horizontal scrolling is refused; vertical scrolling is
        // always left to the parent class.
        if (scrollEnabled) {
            return super.canScrollHorizontally();
        } else {
            return false;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, which works out to 50 ms per inch of screen: at 480 dpi
                // a pixel takes about 0.104 ms, so 1000 px take about 104 ms.
                return 50f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
