/*
 * Each method is a static pass-through. The dp methods narrow the double to float before
 * DensityUtils converts it, and the screen queries return DensityUtils' answers unchanged. Only
 * isRtl works on its own, from the context's current configuration.
 */
package screen;

import android.content.Context;

import com.pelridor.erban.libcommon.utils.DensityUtils;

/**
 * dp conversion and screen sizes under the name some views use; the work is DensityUtils'.
 */
public class ScreenUtils {

    /**
     * The cast to float keeps about seven significant digits, which is ample for any dp size.
     */
    public static int dip2px(Context context, double dp) {
        return DensityUtils.dip2px(context, (float) dp);
    }

    public static int dp2px(Context context, double dp) {
        return DensityUtils.dp2px(context, (float) dp);
    }

    public static int dpToPx(Context context, double dp) {
        return DensityUtils.dpToPx(context, (float) dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }

    public static boolean hasNavigationBar(Context context) {
        return DensityUtils.hasNavigationBar(context);
    }

    /**
     * Configuration is read afresh each call, so a locale change is picked up.
     */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }
}
