/*
 * Dialog button handler holding one user id. Confirming starts a singer room for that uid through
 * a new VideoRoomDetailPresenter and then dismisses the dialog that LiveRoomFragment.getDialog
 * returns for the fragment. Cancelling passes this listener to DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.onetoone.presenter.VideoRoomDetailPresenter;

class VideoRoomDetailDialogListener implements CommonDialog.DialogActionListener {
    final long uid;
    final LiveRoomFragment liveRoomFragment;

    VideoRoomDetailDialogListener(LiveRoomFragment fragment, long uid) {
        this.liveRoomFragment = fragment;
        this.uid = uid;
    }

    @Override
    public void onConfirm() {
        new VideoRoomDetailPresenter().startSingerRoom(this.uid);
        LiveRoomFragment.getDialog(this.liveRoomFragment).dismiss();
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
