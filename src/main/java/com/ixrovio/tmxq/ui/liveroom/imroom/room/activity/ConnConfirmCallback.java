/*
 * Dialog listener that, on confirmation of a CommonDialog, sends the held PayReqAudioConnActivity
 * to its wallet screen.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import com.ixrovio.tmxq.base.dialog.CommonDialog;

public final class ConnConfirmCallback implements CommonDialog.DialogListener {

    public final PayReqAudioConnActivity activity;

    public ConnConfirmCallback(PayReqAudioConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        this.activity.goToWallet();
    }
}
