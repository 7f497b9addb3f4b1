package com.ixrovio.tmxq.utils;

import android.content.Context;

/**
 * Navigation bar checks under the name some dialogs use; DensityUtils does the work.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static boolean hasNavigationBar(Context context) {
        return DensityUtils.hasNavigationBar(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return DensityUtils.getNavigationBarHeight(context);
    }
}
