/*
 * Listener for a confirmation dialog that deletes a photo shown in the user info banner. The
 * constructor captures the photo id, a text value, the activity, the banner adapter, a position
 * and the open dialog. onConfirm forwards all six unchanged to the shared AlertDialogManger
 * instance's deleteUserPhoto.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import androidx.appcompat.app.AlertDialog;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;

public final class UserInfoDialogCallback implements CommonDialog.DialogListener {
    public final long id;
    public final String text;
    public final UserInfoActivity activity;
    public final UserInfoActivity.PhotoBannerAdapter adapter;
    /**
     * Index of the item in the banner adapter, used only as an argument to deleteUserPhoto.
     */
    public final int position;
    public final AlertDialog dialog;

    public UserInfoDialogCallback(long id, String text, UserInfoActivity activity,
                                  UserInfoActivity.PhotoBannerAdapter adapter, int position, AlertDialog dialog) {
        this.id = id;
        this.text = text;
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        AlertDialogManger.Companion.getInstance().deleteUserPhoto(this.id, this.text, this.activity, this.adapter, this.position, this.dialog);
    }

    @Override
    public void onCancel() {
        // Cancelling deletes nothing; it only passes this listener to DialogUtils.attachListener.
        DialogUtils.attachListener(this);
    }
}
