package com.ixrovio.tmxq.ui.user.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab pager of the profile screen. Once the tab bar is pinned under the title bar the screen sets
 * getEvent, and the pager then keeps vertical gestures from the scrolling page around it, so the
 * list on the current tab scrolls instead of the whole page.
 */
public class PinnedViewPager extends ViewPager {

    private boolean getEvent;

    public PinnedViewPager(Context context) {
        super(context);
    }

    public PinnedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGetEvent(boolean getEvent) {
        this.getEvent = getEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(getEvent);
        }
        return super.dispatchTouchEvent(ev);
    }
}
