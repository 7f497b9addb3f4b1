package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

/**
 * Dialog listener: confirm opens the wallet through the activity, and cancel is passed to
 * DialogUtils.attachListener.
 */
public final class CameraChoiceListener implements CommonDialog.DialogListener {
    public final CustomImageActivity activity;

    public CameraChoiceListener(CustomImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.openWallet();
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
