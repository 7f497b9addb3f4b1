/*
 * Watches touch events passing through the layout to detect vertical swipes, without consuming any
 * of the events. On ACTION_DOWN it records the start point, on each ACTION_MOVE it updates the
 * offset, and on ACTION_UP it decides whether a swipe happened and then resets all four fields.
 * Swipes are reported to an optional ScrollOffsetListener.
 */
package com.ixrovio.tmxq.ui.home.dynamic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ContainerRelativeLayout extends RelativeLayout {
    private float startX;
    private float startY;
    private float deltaX;
    private float deltaY;

    private ScrollOffsetListener scrollListener;

    public ContainerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearScrollListener() {
        scrollListener = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
            deltaX = deltaY = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float endX = ev.getX();
            float endY = ev.getY();
            // The offset is measured at the last MOVE, not at the UP position, so a tap with no
            // movement leaves both deltas at 0 and fires nothing.
            deltaX = endX - startX;
            deltaY = endY - startY;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A mostly vertical drag of more than 10px counts as a swipe
            if (Math.abs(deltaX) < Math.abs(deltaY)) {
                // For example, a touch down at y=100 with the last move at y=130 and an x change
                // of 5 gives deltaY 30; vertical movement dominates, so onSwipeDown fires. A
                // deltaY of exactly 10 fires nothing.
                if (deltaY > 10) {
                    if (scrollListener != null) {
                        scrollListener.onSwipeDown();
                    }
                } else if (deltaY < -10) {
                    if (scrollListener != null) {
                        scrollListener.onSwipeUp();
                    }
                }
            }
            startX = startY = deltaX = deltaY = 0;
        }
        // Every event is passed on to super, so child views keep receiving touches as normal.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnScrollOffsetListener(ScrollOffsetListener listener) {
        this.scrollListener = listener;
    }

    public interface ScrollOffsetListener {
        void onSwipeUp();

        void onSwipeDown();
    }

}
