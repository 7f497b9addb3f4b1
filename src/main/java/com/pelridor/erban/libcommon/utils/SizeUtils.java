package com.pelridor.erban.libcommon.utils;

import android.content.Context;

/**
 * dp to pixels under the name some views use; the work is DensityUtils'.
 */
public class SizeUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
