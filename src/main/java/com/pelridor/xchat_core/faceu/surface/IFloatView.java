package com.pelridor.xchat_core.faceu.surface;

import android.widget.FrameLayout;

/**
 * A floating video window laid over the screen's content frame.
 */
public interface IFloatView {

    /** Where the window sits when it is the position-th window of its kind (counted from 1). */
    FrameLayout.LayoutParams getParams(int position);

    /** Where the only (first) window sits. */
    default FrameLayout.LayoutParams getParams() {
        return getParams(1);
    }
}
