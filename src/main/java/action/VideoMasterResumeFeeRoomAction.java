/*
 * Dialog listener pairing a VideoRoomMasterDetailFragment with a RoomInfo; confirm hands both to
 * the static resumeFeeRoom, and cancel passes this listener to DialogHelper.ignoreListener.
 */
package action;

import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.onetoone.VideoRoomMasterDetailFragment;

public final class VideoMasterResumeFeeRoomAction implements CommonDialog.DialogActionListener {
    public final VideoRoomMasterDetailFragment fragment;
    public final RoomInfo roomInfo;
    public VideoMasterResumeFeeRoomAction(VideoRoomMasterDetailFragment f, RoomInfo roomInfo) {
        this.fragment = f;
        // The room reference is captured when the dialog is built, so confirm uses that reference
        // rather than whatever room the fragment shows later.
        this.roomInfo = roomInfo;
    }
    @Override public final void onConfirm() {
        VideoRoomMasterDetailFragment.resumeFeeRoom(fragment, roomInfo);
    }

    @Override public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
