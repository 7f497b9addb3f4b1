package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

/**
 * Dialog listener: confirm calls submitUpload on the activity, and cancel is passed to
 * DialogUtils.onCancel.
 */
public final class GalleryChoiceListener implements CommonDialog.DialogListener {
    public final CustomImageActivity activity;

    public GalleryChoiceListener(CustomImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.submitUpload();
    }

    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }
}
