package com.pelridor.xchat_core.faceu.surface;

import android.widget.FrameLayout;

/**
 * A small video window floated over the room: it gives the layout params for its slot (position
 * 0, 1, ... from the top).
 */
public interface IFloatView {

    FrameLayout.LayoutParams getParams(int position);

    /** The params of the first slot, for a single floating window. */
    default FrameLayout.LayoutParams getParams() {
        return getParams(0);
    }
}
