package com.ixrovio.tmxq.ui.login;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogCallbacks;

/**
 * Confirm callback that calls openWallet of the stored GenderUpdateCallback. Cancel is
 * handed to DialogCallbacks.ignoreListener with this callback.
 */
public final /* synthetic */ class SexCancelListener implements CommonDialog.ConfirmCallback {
    /* synthetic */ public final /* synthetic */ GenderUpdateCallback f$0;

    /* synthetic */ public SexCancelListener(GenderUpdateCallback genderUpdateCallback) {
        this.f$0 = genderUpdateCallback;
    }

    @Override // com.ixrovio.tmxq.base.dialog.CommonDialog.ConfirmCallback
    public final void onConfirm() {
        this.f$0.openWallet();
    }

    @Override // com.ixrovio.tmxq.base.dialog.CommonDialog.ConfirmCallback
    public /* synthetic */ void onCancel() {
        DialogCallbacks.ignoreListener(this);
    }
}
