package com.ixrovio.tmxq.ui.login;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogCallbacks;

/**
 * Confirm callback that forwards the stored GenderUpdateCallback to invokeOpenWallet. Cancel is
 * handed to DialogCallbacks.ignoreListener with this callback.
 */
public final /* synthetic */ class SexCancelListener implements CommonDialog.ConfirmCallback {
    /* synthetic */ public final /* synthetic */ ModifySexActivity.GenderUpdateCallback f$0;

    /* synthetic */ public SexCancelListener(ModifySexActivity.GenderUpdateCallback genderUpdateCallback) {
        this.f$0 = genderUpdateCallback;
    }

    @Override // com.ixrovio.tmxq.base.dialog.CommonDialog.ConfirmCallback
    public final void onConfirm() {
        ModifySexActivity.GenderUpdateCallback.invokeOpenWallet(this.f$0);
    }

    @Override // com.ixrovio.tmxq.base.dialog.CommonDialog.ConfirmCallback
    public /* synthetic */ void onCancel() {
        DialogCallbacks.ignoreListener(this);
    }
}
