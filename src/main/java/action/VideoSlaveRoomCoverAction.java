/*
 * Dialog listener holding a fragment, a RoomInfo and a text string; confirm forwards all three to
 * the static triggerUpdateRoomCover, and cancel passes this listener to
 * DialogHelper.ignoreListener.
 */
package action;

import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.onetoone.VideoRoomSlaveDetailFragment;

public final class VideoSlaveRoomCoverAction implements CommonDialog.DialogActionListener {
    public final VideoRoomSlaveDetailFragment fragment;
    public final RoomInfo roomInfo;
    public final String text;
    public VideoSlaveRoomCoverAction(VideoRoomSlaveDetailFragment f, RoomInfo roomInfo, String text) {
        this.fragment = f;
        this.roomInfo = roomInfo;
        // The text is stored exactly as given, with no null or empty check before confirm passes
        // it on.
        this.text = text;
    }
    @Override public final void onConfirm() {
        VideoRoomSlaveDetailFragment.triggerUpdateRoomCover(fragment, roomInfo, text);
    }

    @Override public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
