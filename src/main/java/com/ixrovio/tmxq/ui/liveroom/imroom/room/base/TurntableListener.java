/*
 * Reacts to actions in a room fragment's turntable info dialog. Close, join and spin each show the
 * fragment's wait dialog and then call the matching BaseRoomDetailPresenter method. Joining, and
 * closing while people take part, first ask for confirmation through the two dialog callbacks,
 * which come back in through the static trigger methods. The out dialog, the info dialog and the
 * turntable info are kept on the fragment and read through its static accessors.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.base;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseRoomDetailPresenter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableOutDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableInfoDialog;
import com.ixrovio.tmxq.ui.webview.WebViewStatusDialog;

class TurntableListener implements TurntableInfoDialog.TurntableInfoListener {
    final BaseRoomDetailFragment fragment;

    TurntableListener(BaseRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * These static entry points let the separate callback classes reach the private actions below.
     */
    public static void triggerLeaveTurntable(TurntableListener listener) {
        listener.leaveTurntable();
    }

    public static void triggerFinishTurntable(TurntableListener listener) {
        listener.finishTurntable();
    }

    private void leaveTurntable() {
        fragment.getDialogManager().showWaitDialog(fragment.getContext());
        ((BaseRoomDetailPresenter) fragment.getMvpPresenter()).closeTurntable(false);
    }

    private void finishTurntable() {
        fragment.getDialogManager().showWaitDialog(fragment.getContext());
        ((BaseRoomDetailPresenter) fragment.getMvpPresenter()).joinTurntableGame();
    }

    @Override
    public void onRankClick() {
        fragment.showDialogFragment(WebViewStatusDialog.newInstance(UrlConstants.getLuckDrawRank()));
    }

    @Override
    public void onWinnerConfirmed(String nick, String avatar) {
        // The out dialog is created once per fragment and reused, so a later winner replaces the
        // shown user and show is called only if the dialog is not already up.
        if (BaseRoomDetailFragment.getTurntableOutDialog(fragment) == null) {
            BaseRoomDetailFragment.setTurntableOutDialog(fragment,new TurntableOutDialog(fragment.getContext()));
        }
        BaseRoomDetailFragment.getTurntableOutDialog(fragment).showUser(nick, avatar);
        if (!BaseRoomDetailFragment.getTurntableOutDialog(fragment).isShowing()) {
            BaseRoomDetailFragment.getTurntableOutDialog(fragment).show();
        }
    }

    @Override
    public void onMinimize() {
        // Both steps are guarded, since the turntable view and the info dialog may not exist.
        if (fragment.getTurntableView() != null) {
            fragment.getTurntableView().setupTurntableView(0);
        }
        if (BaseRoomDetailFragment.getTurntableInfoDialog(fragment) != null) {
            BaseRoomDetailFragment.getTurntableInfoDialog(fragment).dismiss();
        }
    }

    @Override
    public void onJoinWithGold(int gold) {
        // The gold amount is formatted into turntable_join_tips; the join itself waits for
        // confirmation.
        fragment.getDialogManager().showConfirmDefault(fragment.getString(R.string.turntable_join_tips, String.valueOf(gold)), true, new TurntableJoinDialogCallback(this));
    }

    @Override
    public void onClose() {
        // With a non-empty participant list, the user must confirm a message carrying getPeople.
        // With no info or no participants, the turntable closes at once, the same way
        // leaveTurntable does.
        if (BaseRoomDetailFragment.getTurntableInfo(fragment) != null && CollectionUtils2.isNotEmpty(BaseRoomDetailFragment.getTurntableInfo(fragment).getParticipate())) {
            fragment.getDialogManager().showConfirmDefault(fragment.getString(R.string.turntable_close_tips, String.valueOf(BaseRoomDetailFragment.getTurntableInfo(fragment).getPeople())), true, new TurntableCloseDialogCallback(this));
        } else {
            fragment.getDialogManager().showWaitDialog(fragment.getContext());
            ((BaseRoomDetailPresenter) fragment.getMvpPresenter()).closeTurntable(false);
        }
    }

    @Override
    public void onStartSpin() {
        fragment.getDialogManager().showWaitDialog(fragment.getContext());
        ((BaseRoomDetailPresenter) fragment.getMvpPresenter()).startTurntableGame();
    }
}
