/*
 * Debounces clicks using static state shared by all callers: the time and id of the last accepted
 * click.
 */
package com.pelridor.erban.libcommon.utils;

import com.qualerix.library_utils.log.LogUtil;

/**
 * <pre>
 *     desc   : 防止快速点击
 * </pre>
 */
public class FastClickUtils {

    private static long lastClickTime;
    private static long intervalMs = 1000;
    private static int lastButtonId = -1;

    public static boolean isFastClick() {
        return checkFastClick(-1, intervalMs);
    }

    public static boolean isFastClickById(int buttonId) {
        return checkFastClick(buttonId, intervalMs);
    }

    /**
     * A same-id call under diff ms after the last accepted one returns true without updating
     * state; with diff 1000, calls at 0, 600 and 1100 ms give false, true, false.
     */
    public static boolean checkFastClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        LogUtil.d("isFastDoubleClick", "buttonId:" + buttonId + " timeD:" + timeD + " diff:" + diff);
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            LogUtil.d("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }

}
