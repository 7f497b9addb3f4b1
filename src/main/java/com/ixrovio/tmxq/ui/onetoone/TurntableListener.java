/*
 * Handles the buttons of the turntable info dialog for a VideoRoomDetailFragment, reading and
 * writing the fragment's private turntable fields through its package-level static accessors.
 * Actions that reach the server (join, spin, close) first show the fragment's wait dialog and then
 * call the matching presenter method. Joining always asks for confirmation and names the gold
 * cost. Closing asks only when the current turntable already has participants, and otherwise
 * closes at once. The winner result dialog is created on first use, stored on the fragment and
 * reused.
 */
package com.ixrovio.tmxq.ui.onetoone;

import android.view.View;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableInfoDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableOutDialog;
import com.ixrovio.tmxq.ui.webview.WebViewStatusDialog;

class TurntableListener implements TurntableInfoDialog.TurntableInfoListener {
    final VideoRoomDetailFragment fragment;

    TurntableListener(VideoRoomDetailFragment videoRoomDetailFragment) {
        this.fragment = videoRoomDetailFragment;
    }

    @Override
    public void onRankClick() {
        fragment.showDialogFragment(WebViewStatusDialog.newInstance(UrlConstants.getLuckDrawRank()));
    }

    @Override
    public void onWinnerConfirmed(String name, String avatar) {
        // The result dialog lives on the fragment, so each later winner reuses the one built here.
        if (VideoRoomDetailFragment.getTurntableResultDialog(fragment) == null) {
            VideoRoomDetailFragment.setTurntableResultDialog(fragment, new TurntableOutDialog(fragment.getContext()));
        }
        TurntableOutDialog resultDialog = VideoRoomDetailFragment.getTurntableResultDialog(fragment);
        // The user is bound before show, so even the first display has the winner's data; a dialog
        // already visible is only updated.
        resultDialog.showUser(name, avatar);
        if (!resultDialog.isShowing()) {
            resultDialog.show();
        }
    }

    @Override
    public void onMinimize() {
        // Minimizing makes the floating turntable view visible and dismisses the info dialog; each
        // is null-checked.
        if (fragment.getTurntableView() != null) {
            fragment.getTurntableView().setupTurntableView(View.VISIBLE);
        }
        if (VideoRoomDetailFragment.getTurntableDialog(fragment) != null) {
            VideoRoomDetailFragment.getTurntableDialog(fragment).dismiss();
        }
    }

    @Override
    public void onJoinWithGold(int needGold) {
        // needGold is formatted into the tips string; cancelling does nothing, so nothing is sent.
        fragment.getDialogManager().showConfirmDefault(fragment.getString(R.string.turntable_join_tips, String.valueOf(needGold)), true, new CommonDialog.DialogActionListener() {
            @Override
            public void onConfirm() {
                joinTurntable();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onClose() {
        TurntableDetails turntableDetails = VideoRoomDetailFragment.getTurntableDetails(fragment);
        if (turntableDetails != null) {
            // With no details or an empty participant list this falls through to closeTurntable
            // with no prompt; otherwise the prompt shows the people count.
            if (CollectionUtils2.isNotEmpty(turntableDetails.getParticipate())) {

                CommonDialog commonDialog = fragment.getDialogManager();
                commonDialog.showConfirmDefault(fragment.getString(R.string.turntable_close_tips, String.valueOf(turntableDetails.getPeople())), true, new CommonDialog.DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        closeTurntable();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return;
            }
        }
        closeTurntable();
    }

    private void closeTurntable() {
        fragment.getDialogManager().showWaitDialog(fragment.getContext());
        fragment.getMvpPresenter().closeTurntable(false);
    }

    @Override
    public void onStartSpin() {
        fragment.getDialogManager().showWaitDialog(fragment.getContext());
        fragment.getMvpPresenter().startTurntableGame();
    }

    private void joinTurntable() {
        fragment.getDialogManager().showWaitDialog(fragment.getContext());
        fragment.getMvpPresenter().joinTurntableGame();
    }
}
