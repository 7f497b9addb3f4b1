package com.ixrovio.tmxq.base.dialog;

/**
 * The cancel action of the confirm callbacks that only act on confirm: nothing is done.
 */
public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    public static void ignoreListener(CommonDialog.ConfirmCallback callback) {
    }
}
