/*
 * Linear layout manager whose smooth scrolls run at a fixed per-pixel speed. When a new smooth
 * scroll starts while the last one is still running, it first jumps to the last target. One smooth
 * scroller instance is reused for every request.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    private LinearSmoothScroller smoothScroller;

    private Context context;

    /**
     * This is returned as milliseconds per pixel whatever the screen density, so at 0.2 a
     * 1000-pixel scroll takes about 200 ms.
     */
    private float speedFactor = 0.2F;//调节速度，数值越大越慢

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
        smoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return speedFactor;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction comes from the layout manager's own calculation, and null is
                // passed through when no direction can be found.
                PointF pointF = ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                if (pointF != null) {
                    Log.e("Point",pointF.y+"");
                    return pointF;
                }
                return null;
            }
        };
    }

    private int pendingPosition = -1;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // If the last smooth scroll is still running, the list first jumps to that target. For
        // example, quick requests for 5 then 9 snap to 5 and then scroll to 9.
        if (smoothScroller.isRunning() && pendingPosition != -1) {
            scrollToPosition(pendingPosition);
        }
        smoothScroller.setTargetPosition(position);//设置显示的位置
        startSmoothScroll(smoothScroller);
        // Remembers the latest target for the next request; -1 means no target has been set yet.
        pendingPosition = position;
    }

}
