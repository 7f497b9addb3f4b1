package com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;

/**
 * The line indicator of the room tab strips.
 */
public class ValnoToLinePagerIndicator extends LinePagerIndicator {

    public ValnoToLinePagerIndicator(Context context) {
        super(context);
    }
}
