/*
 * A horizontal scroll view that reveals an 80dp right-hand panel and, on release, snaps either
 * fully open or fully closed. Its first child must be a LinearLayout, and that layout's second
 * child is the panel.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import screen.ScreenUtils2;

public class SliddingView extends HorizontalScrollView {

    private LinearLayout contentLayout;
    private int panelWidth;
    private View rightPanel;
    private boolean initialized;

    public SliddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only on the first measure, because the layout lookups and the panel width do not
        // change afterwards.
        if (!initialized) {
            contentLayout = (LinearLayout) getChildAt(0);
            rightPanel = contentLayout.getChildAt(1);
            ViewGroup.LayoutParams params = rightPanel.getLayoutParams();
            // The panel width in pixels is also the scroll offset of the fully open state.
            panelWidth = ScreenUtils2.dp2px(getContext(), 80.0);
            params.width = panelWidth;
            initialized = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is handled here. It is consumed without calling super, so a release
        // always ends in one of the two snap positions.
        if (ev.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(ev);
        } else {
            final int scrollOffset = getScrollX();
            // The panel opens from half its width onwards; with panelWidth 240 px, a scrollX of
            // 130 opens it and a scrollX of 100 closes it.
            if (scrollOffset >= panelWidth / 2) {
                smoothScrollTo(panelWidth, 0);
            } else {
                smoothScrollTo(0, 0);
            }
            return true;
        }
    }

}
