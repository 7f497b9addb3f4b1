/*
 * Holds one static helper that accepts a dialog listener and does nothing with it.
 */
package com.ixrovio.tmxq.base.dialog;

public final class DialogHelper {
    public static void ignoreListener(CommonDialog.DialogActionListener l) {

    }
}
