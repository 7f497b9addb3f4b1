/*
 * Listener for a confirmation dialog that deletes an album photo. The constructor captures the
 * photo id, a text value, the activity, the album adapter, a list position and the open dialog.
 * onConfirm forwards all six unchanged to the shared AlertDialogManger instance's
 * deleteAlbumPhoto.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import androidx.appcompat.app.AlertDialog;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;
import com.ixrovio.tmxq.ui.user.other.AlbumAdapter;
import com.ixrovio.tmxq.ui.user.other.NewUserInfoActivity;

public final class AlbumDialogCallback implements CommonDialog.DialogListener {
    public final long id;
    public final String text;
    public final NewUserInfoActivity activity;
    public final AlbumAdapter adapter;
    /**
     * Index of the item in the adapter, used only as an argument to deleteAlbumPhoto.
     */
    public final int position;
    public final AlertDialog dialog;

    public AlbumDialogCallback(long id, String text, NewUserInfoActivity activity,
                               AlbumAdapter adapter, int position, AlertDialog dialog) {
        this.id = id;
        this.text = text;
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        AlertDialogManger.Companion.getInstance().deleteAlbumPhoto(this.id, this.text, this.activity,
                this.adapter, this.position, this.dialog);
    }

    @Override
    public void onCancel() {
        // Cancelling deletes nothing; it only passes this listener to DialogUtils.attachListener.
        DialogUtils.attachListener(this);
    }
}
