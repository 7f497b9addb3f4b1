/*
 * Converts between dp and pixels and reads screen, status-bar and navigation-bar sizes, plus a few
 * view helpers: showing and hiding the soft keyboard, pinning an activity's density, and building
 * a content Uri for a file. Density and metrics come from the given context, else the app context
 * from BasicConfig, else the system resources. The many dp overloads differ only in name and
 * argument type; all but two end in dip2px(Context, float), so they share one rounding rule. The
 * status-bar and navigation-bar sizes come from the platform's own resources, looked up by name in
 * the "android" package.
 */
package com.pelridor.erban.libcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import java.io.File;

/**
 * Converts between dp and pixels with the display's density, and reads the screen, status bar and
 * navigation bar sizes.
 */
public class DensityUtils {

    /** Screen height in pixels of the app's display. */
    public static int SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;

    /**
     * Fallback order is the given context, then the app context, then the system resources, so a
     * null context still yields a density.
     */
    private static float density(Context context) {
        Context c = context != null ? context : BasicConfig.INSTANCE.getAppContext();
        return c != null ? c.getResources().getDisplayMetrics().density : Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds half up for non-negative values: 10dp at density
        // 2.75 is 27.5 + 0.5 = 28.0, giving 28. For negative values the cast truncates toward zero
        // instead, so -0.6dp at density 2.0 is -1.2 + 0.5 = -0.7, giving 0.
        return (int) (dpValue * density(context) + 0.5f);
    }

    /**
     * The overloads from here to dp(int), under every name, cast to float and end in the float
     * version above, so a change to rounding there changes them all.
     */
    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dip2px(Context context, double dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dp2px(Context context, double dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dpToPx(Context context, double dpValue) {
        return dip2px(context, (float) dpValue);
    }

    /**
     * With no context, density() falls back to the app context. That suits code with no view or
     * activity at hand.
     */
    public static int dip2px(float dpValue) {
        return dip2px(null, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dp2px(float dpValue) {
        return dip2px(null, dpValue);
    }

    public static int dp2px(int dpValue) {
        return dip2px(null, (float) dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dpToPx(float dpValue) {
        return dip2px(null, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int toPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dp(float dpValue) {
        return dip2px(null, dpValue);
    }

    public static int dp(int dpValue) {
        return dip2px(null, (float) dpValue);
    }

    /** Rounds to the nearest pixel instead of truncating. */
    public static int dp2pxRounded(Context context, float dpValue) {
        // Math.round differs from dip2px only for negatives. At density 2.0, -0.6dp is -1.2px,
        // which rounds to -1 here and truncates to 0 in dip2px.
        return Math.round(dpValue * density(context));
    }

    /** A layout size in pixels: never 0 for a positive dp value. */
    public static int dpToLayoutPx(Context context, float dpValue) {
        int px = (int) (dpValue * density(context) + 0.5f);
        // At density 2.0, 0.1dp is 0.2 + 0.5 = 0.7, which casts to 0 and is raised to 1. Zero and
        // negative dp values are returned as computed.
        return px == 0 && dpValue > 0 ? 1 : px;
    }

    public static int px2dip(Context context, float pxValue) {
        // The same half-up rounding in the other direction: 27px at density 2.75 is 9.82 + 0.5,
        // giving 10.
        return (int) (pxValue / density(context) + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        return px2dip(context, pxValue);
    }

    /**
     * Uses the same fallback order as density(), but returns the whole DisplayMetrics for the size
     * getters.
     */
    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : BasicConfig.INSTANCE.getAppContext();
        return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        // Unlike density(), there is no system-resources fallback here, so either the given
        // context or the app context must be set.
        Resources res = (context != null ? context : BasicConfig.INSTANCE.getAppContext()).getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform has no such dimen, and the height is then reported as 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeightPx(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getStatusBarHeightDp(Context context) {
        // The pixel height is converted with the same context's density and rounded half up. For
        // example, 63px at density 2.625 gives 24.
        return px2dip(context, getStatusBarHeight(context));
    }

    /** Top margin that keeps a title bar below the status bar. */
    public static int getTitleBarTopMargin(Context context) {
        // hasStatusBar is not consulted, so this returns the bar height even for a full-screen
        // activity.
        return getStatusBarHeight(context);
    }

    /** False when the context is an activity shown full screen. */
    public static boolean hasStatusBar(Context context) {
        // Only an Activity has a window whose flags can be read; every other context is reported
        // as having a status bar.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        }
        return true;
    }

    public static boolean hasNavigationBar(Context context) {
        // No null fallback here: the context must be non-null. The framework bool
        // config_showNavigationBar decides, and a missing id reads as false.
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        // The check runs first, so a device that reports no navigation bar gets 0 even if the
        // navigation_bar_height dimen exists.
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Keeps the activity's density at the system's, whatever the font and display scale. */
    public static void adaptDensity(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The activity's own metrics are overwritten in place with the system values. Sizes
        // already resolved, such as views inflated before this call, keep the old density, so it
        // belongs before the layout is set.
        metrics.density = system.density;
        metrics.scaledDensity = system.scaledDensity;
        metrics.densityDpi = system.densityDpi;
    }

    public static void showKeyboard(Context context, View view) {
        // The view is focused first because the soft input is shown for the view that holds input
        // focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        // The window token comes from the view, so the view must be attached to a window for the
        // keyboard to be hidden.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A content Uri for the file through the app's FileProvider ("<package>.fileprovider"). */
    public static Uri getUriFromFile(File file, Context context) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }
}
