/*
 * Stateless static helpers that read display metrics and framework dimension resources. The four
 * dp names all lead to dpToPx and return the same value. Bar heights come from framework resources
 * by name, and "has a bar" checks come from window flags or display sizes, so the height and the
 * presence of a bar are found separately.
 */
package com.ixrovio.tmxq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * dp to pixel conversion and the heights of the status and navigation bars.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.625 gives 26.25 + 0.5 = 26.75,
        // which becomes 26. For negative dp the cast truncates toward zero: -10dp at 1.5 gives
        // -14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when no such resource exists, and the method then returns 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * A window that is not full screen shows the status bar.
     */
    public static boolean hasStatusBar(Context context) {
        if (context instanceof Activity) {
            // Only an Activity's window flags are checked; any other context is taken to show the
            // status bar.
            int flags = ((Activity) context).getWindow().getAttributes().flags;
            return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        }
        return true;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The navigation bar shows when the real screen is taller than the part the app may use.
     */
    @SuppressWarnings("deprecation")
    public static boolean hasNavigationBar(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return false;
        }
        Display display = manager.getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        // getRealSize includes the system bars, and getSize gives only the area the app may use.
        display.getRealSize(real);
        display.getSize(usable);
        // Both axes are compared because the bar can sit at the side. For example, a real size of
        // 1080x2400 against a usable 1080x2274 leaves 126px, so the result is true.
        return real.y - usable.y > 0 || real.x - usable.x > 0;
    }
}
