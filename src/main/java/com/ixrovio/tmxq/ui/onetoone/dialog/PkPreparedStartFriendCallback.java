/*
 * Connects a common confirm dialog to a friend row of the PK start list. Confirming calls
 * PkPreparedStartFriendItemFragment.invite with the fragment and room captured at construction,
 * and cancelling passes this listener to DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import com.pelridor.xchat_core.bean.HomeRoom;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class PkPreparedStartFriendCallback implements CommonDialog.DialogActionListener {
    public final PkPreparedStartFriendItemFragment friendItemFragment;
    public final HomeRoom room;

    public PkPreparedStartFriendCallback(PkPreparedStartFriendItemFragment friendItemFragment, HomeRoom room) {
        this.friendItemFragment = friendItemFragment;
        this.room = room;
    }

    @Override
    public final void onConfirm() {
        PkPreparedStartFriendItemFragment.invite(friendItemFragment, room);
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
