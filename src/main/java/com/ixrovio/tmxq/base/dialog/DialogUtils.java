package com.ixrovio.tmxq.base.dialog;

public final class DialogUtils {
    /**
     * The listener is neither stored nor invoked.
     */
    public static void attachListener(CommonDialog.DialogActionListener listener) {
    }

    /**
     * The listener's default cancel: nothing happens beyond the dialog closing.
     */
    public static void onCancel(CommonDialog.DialogActionListener listener) {
    }
}
