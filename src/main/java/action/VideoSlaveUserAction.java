/*
 * Dialog listener holding a VideoRoomSlaveDetailFragment and a user id; confirm passes both to the
 * static triggerUserAction, and cancel passes this listener to DialogHelper.ignoreListener.
 */
package action;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.onetoone.VideoRoomSlaveDetailFragment;

public final class VideoSlaveUserAction implements CommonDialog.DialogActionListener {
    public final VideoRoomSlaveDetailFragment fragment;
    public final long userId;
    public VideoSlaveUserAction(VideoRoomSlaveDetailFragment f, long userId) {
        this.fragment = f;
        this.userId = userId;
    }
    /**
     * Differs from VideoSlaveKickUserAction only in the static method called; both take the same
     * fragment and id.
     */
    @Override public final void onConfirm() {
        VideoRoomSlaveDetailFragment.triggerUserAction(fragment, userId);
    }

    @Override public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
