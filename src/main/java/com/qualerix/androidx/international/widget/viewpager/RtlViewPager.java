package com.qualerix.androidx.international.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for right-to-left languages: in an RTL layout the pages are shown mirrored, so the
 * first page sits on the right and swiping left goes back; in LTR it is a plain ViewPager.
 */
public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Mirror the pager and each page back, so page order runs right to left with unmirrored content.
        setRotationY(isRtl() ? 180f : 0f);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setRotationY(isRtl() ? 180f : 0f);
    }
}
