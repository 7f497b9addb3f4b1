package com.pelridor.erban.libcommon.utils;

import android.content.Context;

/**
 * Screen and status bar sizes under the name some screens use; the work is DensityUtils'.
 */
public class ScreenUtil2 {

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }
}
