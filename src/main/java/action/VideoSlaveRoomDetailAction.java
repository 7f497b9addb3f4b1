/*
 * Dialog listener holding a VideoRoomSlaveDetailFragment and a RoomInfo; confirm forwards both to
 * the static triggerRequestRoomDetail, and cancel passes this listener to
 * DialogHelper.ignoreListener.
 */
package action;

import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.onetoone.VideoRoomSlaveDetailFragment;

public final class VideoSlaveRoomDetailAction implements CommonDialog.DialogActionListener {
    public final VideoRoomSlaveDetailFragment fragment;
    public final RoomInfo roomInfo;
    public VideoSlaveRoomDetailAction(VideoRoomSlaveDetailFragment f, RoomInfo roomInfo) {
        this.fragment = f;
        this.roomInfo = roomInfo;
    }
    /**
     * Nothing reaches the fragment until confirm, so dismissing through cancel never triggers the
     * detail request from this listener.
     */
    @Override public final void onConfirm() {
        VideoRoomSlaveDetailFragment.triggerRequestRoomDetail(fragment, roomInfo);
    }

    @Override public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
