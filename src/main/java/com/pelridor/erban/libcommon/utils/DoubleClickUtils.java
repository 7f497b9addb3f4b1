/*
 * Debounces repeated clicks using one process-wide record of the last accepted click time and id,
 * shared by every caller. A click counts as fast only when it carries the same id as the last
 * accepted click and arrives within the interval. Otherwise it becomes the new reference. Callers
 * without an id share -1.
 */
package com.pelridor.erban.libcommon.utils;

import com.qualerix.library_utils.log.LogUtil;

/**
 * @ClassName: DoubleClickUtils
 */
public class DoubleClickUtils {
    private static long lastClickTime = 0;
    //单击间隔时间，默认为1000ms
    private static long clickInterval = 1000;
    //上一次触发事件的view id
    private static int lastButtonId = -1;

    /**
     * 是否是快速点击
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClickWithin(-1, clickInterval);
    }

    /**
     * 是否是快速点击
     */
    public static boolean isFastDoubleClickById(int buttonId) {
        return isFastDoubleClickWithin(buttonId, clickInterval);
    }

    /**
     * 判断两次点击的间隔
     * 是否是快速点击
     */
    public static boolean isFastDoubleClickWithin(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        LogUtil.d("isFastDoubleClick", "buttonId:" + buttonId + " timeD:" + timeD + " diff:" + diff);
        // lastClickTime > 0 lets the first call pass. A rejected repeat does not refresh the
        // stored time, so the window runs from the last accepted click.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            LogUtil.d("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
