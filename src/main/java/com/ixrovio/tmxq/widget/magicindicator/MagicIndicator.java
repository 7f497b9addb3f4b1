/*
 * Holds at most one navigator and forwards the three ViewPager listener callbacks to it; while
 * none is set, those calls do nothing. setNavigator tells the old navigator it is detached and
 * clears the children. It then adds the new navigator at full size before telling it that it is
 * attached.
 */
package com.ixrovio.tmxq.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixrovio.tmxq.widget.magicindicator.abs.IPagerNavigator;

/**
 * The tab strip above a ViewPager. It holds a navigator (the titles and the moving indicator)
 * and passes the pager's scroll, selection and state changes on to it.
 */
public class MagicIndicator extends FrameLayout {

    private IPagerNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public IPagerNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same instance again is skipped, so it is not detached and attached again.
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.onDetachFromMagicIndicator();
        }
        this.navigator = navigator;
        removeAllViews();
        // A navigator that is not a View is stored and still receives the forwarded calls, but it
        // is neither added nor told it was attached. A null navigator simply leaves the indicator
        // empty.
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            navigator.onAttachToMagicIndicator();
        }
    }
}
