/*
 * Dialog listener carrying a fragment, a GiftInfo and a RoomInfo; confirm passes all three to the
 * static onStartFeeRoomConfirmed, and cancel passes this listener to DialogHelper.ignoreListener.
 */
package action;

import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.onetoone.VideoRoomMasterDetailFragment;

public final class VideoMasterStartFeeRoomAction implements CommonDialog.DialogActionListener {
    public final VideoRoomMasterDetailFragment fragment;
    public final GiftInfo giftInfo;
    public final RoomInfo roomInfo;
    /**
     * All three fields are final and set only here, so the gift and room confirmed are the ones
     * chosen when the dialog was created.
     */
    public VideoMasterStartFeeRoomAction(VideoRoomMasterDetailFragment f, GiftInfo giftInfo, RoomInfo roomInfo) {
        this.fragment = f;
        this.giftInfo = giftInfo;
        this.roomInfo = roomInfo;
    }
    @Override public final void onConfirm() {
        VideoRoomMasterDetailFragment.onStartFeeRoomConfirmed(fragment, giftInfo, roomInfo);
    }

    @Override public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
