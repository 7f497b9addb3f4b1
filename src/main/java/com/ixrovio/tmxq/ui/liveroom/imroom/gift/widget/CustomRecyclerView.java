/*
 * RecyclerView that decides, touch by touch, whether its parent may intercept the gesture. On down
 * it records the touch point and stops the parent from intercepting. On each move it compares the
 * offset from that down point with the system touch slop, and hands the gesture to the parent only
 * for mostly vertical drags.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    private int touchSlop;

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Lets the parent intercept mostly vertical moves; keeps all other touches here
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                int x = (int) event.getX();

                // Example with a slop of 8: a move 20 px down and 10 px across passes (20 > 8, and
                // 10 < 16), so the parent may intercept.
                if (Math.abs(y - lastTouchY) > touchSlop && Math.abs(x - lastTouchX) < touchSlop * 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    int lastTouchX;
    int lastTouchY;
}
