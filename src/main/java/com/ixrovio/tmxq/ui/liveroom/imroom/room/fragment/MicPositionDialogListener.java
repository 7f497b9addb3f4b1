/*
 * Handles the buttons of a mic-position confirmation dialog. Confirming asks the fragment's
 * presenter to show the member popup for the stored queue info, using the event's mic position.
 * Cancelling passes this listener to DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

class MicPositionDialogListener implements CommonDialog.DialogActionListener {
    final IMRoomEvent event;
    final IMRoomQueueInfo queueInfo;
    final LiveRoomFragment liveRoomFragment;

    MicPositionDialogListener(LiveRoomFragment liveRoomFragment, IMRoomQueueInfo info, IMRoomEvent event) {
        this.liveRoomFragment = liveRoomFragment;
        queueInfo = info;
        this.event = event;
    }

    @Override
    public void onConfirm() {
        // The mic position and context are read when the button is pressed, not when the listener
        // is built.
        this.liveRoomFragment.getMvpPresenter().showMemberPopup(this.liveRoomFragment.getContext(), this.queueInfo, this.event.getMicPosition());
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
