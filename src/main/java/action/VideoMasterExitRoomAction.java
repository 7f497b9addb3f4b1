/*
 * Dialog listener for a VideoRoomMasterDetailFragment: confirm forwards that fragment to the
 * static onExitRoomRequested, and cancel passes only this listener to DialogHelper.ignoreListener,
 * leaving the fragment untouched.
 */
package action;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.onetoone.VideoRoomMasterDetailFragment;

public final class VideoMasterExitRoomAction implements CommonDialog.DialogActionListener {
    public final VideoRoomMasterDetailFragment fragment;
    public VideoMasterExitRoomAction(VideoRoomMasterDetailFragment f) {
        this.fragment = f;
    }
    @Override public final void onConfirm() {
        VideoRoomMasterDetailFragment.onExitRoomRequested(fragment);
    }

    @Override public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
