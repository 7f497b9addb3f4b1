/*
 * Dialog confirm callback tied to one DynamicDetailActivity. Confirming passes that activity to
 * its static onConfirmClicked handler, and cancelling hands this listener to
 * DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.home.dynamic.activity;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class DynamicDetailConfirmListener implements CommonDialog.ConfirmCallback {
    public final DynamicDetailActivity activity;

    public DynamicDetailConfirmListener(DynamicDetailActivity dynamicDetailActivity) {
        this.activity = dynamicDetailActivity;
    }

    @Override
    public final void onConfirm() {
        DynamicDetailActivity.onConfirmClicked(activity);
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
