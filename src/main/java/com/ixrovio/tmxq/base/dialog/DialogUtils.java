package com.ixrovio.tmxq.base.dialog;

public final class DialogUtils {
    /**
     * The listener is neither stored nor invoked.
     */
    public static void attachListener(CommonDialog.DialogListener listener) {
    }

    /**
     * The listener's default cancel: nothing happens beyond the dialog closing.
     */
    public static void onCancel(CommonDialog.DialogListener listener) {
    }
}
