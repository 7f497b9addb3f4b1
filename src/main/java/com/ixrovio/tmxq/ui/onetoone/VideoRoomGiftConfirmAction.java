/*
 * Dialog listener that captures a gift and a room when it is built and, on confirm, passes those
 * same GiftInfo and RoomInfo references to the fragment's onGiftDialogConfirm.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class VideoRoomGiftConfirmAction implements CommonDialog.DialogListener {
    public final VideoRoomMasterDetailFragment fragment;
    /**
     * Captured at construction, so confirm acts on the gift that was chosen when the dialog was
     * created, not on whatever is selected later.
     */
    public final GiftInfo giftInfo;
    public final RoomInfo roomInfo;

    public VideoRoomGiftConfirmAction(VideoRoomMasterDetailFragment fragment, GiftInfo giftInfo, RoomInfo roomInfo) {
        this.fragment = fragment;
        this.giftInfo = giftInfo;
        this.roomInfo = roomInfo;
    }

    @Override
    public final void onConfirm() {
        this.fragment.onGiftDialogConfirm(this.giftInfo, this.roomInfo);
    }

    @Override
    public void onCancel() {
        // Cancel only passes this listener to DialogUtils.attachListener.
        DialogUtils.attachListener(this);
    }
}
