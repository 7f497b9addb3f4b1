package com.ixrovio.tmxq.ui.login;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogCallbacks;

/**
 * Confirm callback that forwards the stored GenderSaveListener to invokeRecharge. Cancel is handed
 * to DialogCallbacks.ignoreListener with this callback.
 */
public final /* synthetic */ class SexConfirmListener implements CommonDialog.ConfirmCallback {
    /* synthetic */ public final /* synthetic */ ModifySexActivity.GenderSaveListener f$0;

    /* synthetic */ public SexConfirmListener(ModifySexActivity.GenderSaveListener genderSaveListener) {
        this.f$0 = genderSaveListener;
    }

    @Override // com.ixrovio.tmxq.base.dialog.CommonDialog.ConfirmCallback
    public final void onConfirm() {
        ModifySexActivity.GenderSaveListener.invokeRecharge(this.f$0);
    }

    @Override // com.ixrovio.tmxq.base.dialog.CommonDialog.ConfirmCallback
    public /* synthetic */ void onCancel() {
        DialogCallbacks.ignoreListener(this);
    }
}
