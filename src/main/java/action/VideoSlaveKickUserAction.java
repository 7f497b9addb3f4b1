/*
 * Dialog listener tied to a VideoRoomSlaveDetailFragment and one user id; confirm calls the static
 * kickUserAction with both, and cancel passes this listener to DialogHelper.ignoreListener.
 */
package action;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.onetoone.VideoRoomSlaveDetailFragment;

public final class VideoSlaveKickUserAction implements CommonDialog.DialogActionListener {
    public final VideoRoomSlaveDetailFragment fragment;
    /**
     * A primitive long, so the id can never be null; it is fixed when the dialog is built.
     */
    public final long userId;
    public VideoSlaveKickUserAction(VideoRoomSlaveDetailFragment f, long userId) {
        this.fragment = f;
        this.userId = userId;
    }
    @Override public final void onConfirm() {
        VideoRoomSlaveDetailFragment.kickUserAction(fragment, userId);
    }

    @Override public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
