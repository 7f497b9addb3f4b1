/*
 * Dialog listener that, on confirmation, has the PayReqAudioConnActivity in uid request a
 * connection for the value in uid2.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import com.ixrovio.tmxq.base.dialog.CommonDialog;

public final class ConnUserConfirmCallback implements CommonDialog.DialogListener {

    public final PayReqAudioConnActivity uid;
    /**
     * Fixed at construction, so each listener instance requests one connection target only.
     */
    public final long uid2;

    public ConnUserConfirmCallback(PayReqAudioConnActivity uid, long uid2) {
        this.uid = uid;
        this.uid2 = uid2;
    }

    @Override
    public final void onConfirm() {
        this.uid.requestConnect(this.uid2);
    }
}
