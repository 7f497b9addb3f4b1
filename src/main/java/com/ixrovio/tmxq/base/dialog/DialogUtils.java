package com.ixrovio.tmxq.base.dialog;

public final class DialogUtils {
    /**
     * The listener is neither stored nor invoked.
     */
    public static void attachListener(CommonDialog.DialogListener listener) {
    }
}
