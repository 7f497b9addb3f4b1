package com.ixrovio.tmxq.ui.login;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogCallbacks;

/**
 * Confirm callback that calls openWallet of the stored GenderSaveListener. Cancel is handed
 * to DialogCallbacks.ignoreListener with this callback.
 */
public final /* synthetic */ class SexConfirmListener implements CommonDialog.ConfirmCallback {
    /* synthetic */ public final /* synthetic */ GenderSaveListener f$0;

    /* synthetic */ public SexConfirmListener(GenderSaveListener genderSaveListener) {
        this.f$0 = genderSaveListener;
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
