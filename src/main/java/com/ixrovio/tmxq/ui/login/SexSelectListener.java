package com.ixrovio.tmxq.ui.login;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogCallbacks;

/**
 * Confirm callback that passes the int given at construction to confirmGenderChange of the
 * GenderSaveListener. Cancel is handed to DialogCallbacks.ignoreListener.
 */
public final /* synthetic */ class SexSelectListener implements CommonDialog.ConfirmCallback {
    /* synthetic */ public final /* synthetic */ GenderSaveListener f$0;
    /* synthetic */ public final /* synthetic */ int f$1;

    /* synthetic */ public SexSelectListener(GenderSaveListener genderSaveListener, int i) {
        this.f$0 = genderSaveListener;
        this.f$1 = i;
    }

    @Override // com.ixrovio.tmxq.base.dialog.CommonDialog.ConfirmCallback
    public final void onConfirm() {
        // Both stored values are passed on unchanged, in constructor order.
        this.f$0.confirmGenderChange(this.f$1);
    }

    @Override // com.ixrovio.tmxq.base.dialog.CommonDialog.ConfirmCallback
    public /* synthetic */ void onCancel() {
        DialogCallbacks.ignoreListener(this);
    }
}
