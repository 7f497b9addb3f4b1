/*
 * A NestedScrollView that forwards each scroll position change to one optional listener, passing
 * itself with the new and old offsets; setScrollViewListener replaces any earlier listener, and
 * null stops the forwarding.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ObservableScrollView extends NestedScrollView {


    private OnScrollChangedListener scrollListener = null;

    public interface OnScrollChangedListener {
        void onScrollChanged2(NestedScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The superclass runs first, so the listener sees the scroll after the base view has
        // handled it.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(this, x, y, oldX, oldY);
        }
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }
}
