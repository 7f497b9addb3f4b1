/*
 * Converts dp to pixels with the display density and reads the screen width in pixels.
 */
package com.ixrovio.tmxq.widget.magicindicator.util;

import android.content.Context;

/**
 * dp to pixel conversion for the indicator's sizes.
 */
public final class UIUtil {

    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dpValue * density + 0.5);
    }

    public static int dp2px(Context context, double dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
