/*
 * Logs each floating-window show and dismiss at debug level under one tag. It does not change the
 * window, and the messages leave the window argument out.
 */
package windowlistener;

import com.qualerix.library_utils.log.LogUtil;

import floatwindow.NotificationWindowManager;

/**
 * Logs when a floating window is shown and dismissed.
 */
public class WindowEventListener implements NotificationWindowManager.EventListener {
    private static final String TAG = "WindowEventListener";

    @Override
    public void onShow(NotificationWindowManager<?> window) {
        LogUtil.d(TAG, "window shown");
    }

    @Override
    public void onDismiss(NotificationWindowManager<?> window) {
        LogUtil.d(TAG, "window dismissed");
    }
}
