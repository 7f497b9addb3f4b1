/*
 * Dialog confirm callback tied to one FindVoiceMessageActivity. Confirming passes that activity to
 * its static onConfirmClicked handler, and cancelling hands this listener to
 * DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.home.dynamic.activity;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class FindVoiceMessageConfirmListener implements CommonDialog.ConfirmCallback {
    public final FindVoiceMessageActivity activity;

    public FindVoiceMessageConfirmListener(FindVoiceMessageActivity findVoiceMessageActivity) {
        this.activity = findVoiceMessageActivity;
    }

    @Override
    public final void onConfirm() {
        FindVoiceMessageActivity.onConfirmClicked(activity);
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
