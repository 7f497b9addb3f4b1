package com.ixrovio.tmxq.base.dialog;

import android.content.Context;

/**
 * The confirm and progress dialogs under the names some screens use; the dialogs are
 * CommonDialog's.
 */
public class TipDialog extends CommonDialog {

    public TipDialog(Context context) {
        super(context);
    }

    public interface TipDialogListener extends DialogActionListener {
    }

    /**
     * Callers override onConfirm only; cancelling does nothing.
     */
    public static class DefaultDialogListener implements TipDialogListener {
        @Override
        public void onConfirm() {
        }

        @Override
        public void onCancel() {
        }
    }

    public void showConfirmDialogWithTitle(CharSequence message, boolean cancelable, DialogActionListener listener) {
        showConfirmCharSequence(message, cancelable, listener);
    }

    public void showProgressDialog(Context context, String message, boolean cancelable) {
        showProgress(context, message, cancelable);
    }
}
