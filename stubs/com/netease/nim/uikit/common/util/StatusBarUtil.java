// Stand-in for NetEase NIM UIKit: status-bar helpers.
package com.netease.nim.uikit.common.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class StatusBarUtil {
    /** Dark status-bar icons on a light bar; answers 3 (the Android 6+ way) or 0 when the system cannot. */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return 3;
        }
        return 0;
    }

    /** Pads a view that is drawn under a transparent status bar by the bar's height. */
    public static void fixStatusBarWithPaddingTop(View view) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ScreenUtil.getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
