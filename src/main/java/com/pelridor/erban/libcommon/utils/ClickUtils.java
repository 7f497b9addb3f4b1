package com.pelridor.erban.libcommon.utils;

/**
 * Guards against double taps: true when the same view was tapped again within the interval.
 */
public class ClickUtils {

    public static boolean isFastClick(int viewId, long intervalMillis) {
        return FastClickUtils.checkFastClick(viewId, intervalMillis);
    }
}
