package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

/**
 * Dialog listener: confirm uploads the chosen image through the activity, and cancel is passed to
 * DialogUtils.attachListener.
 */
public final class GalleryChoiceListener implements CommonDialog.DialogListener {
    public final CustomImageActivity activity;

    public GalleryChoiceListener(CustomImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.uploadImage();
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
