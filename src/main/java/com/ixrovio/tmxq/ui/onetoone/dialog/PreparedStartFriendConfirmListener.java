/*
 * Adapts CommonDialog's action listener to a PkPreparedStartFriendItemFragment: confirming passes
 * the stored room to the fragment's static inviteRoom, and cancelling hands this listener to
 * DialogUtils.attachListener.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import com.pelridor.xchat_core.bean.HomeRoom;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class PreparedStartFriendConfirmListener implements CommonDialog.OnActionListener {
    /**
     * Fixed at construction together with room, so confirming always invites that one room through
     * that one fragment.
     */
    public final PkPreparedStartFriendItemFragment fragment;
    public final HomeRoom room;

    public PreparedStartFriendConfirmListener(PkPreparedStartFriendItemFragment pkPreparedStartFriendItemFragment, HomeRoom homeRoom) {
        this.fragment = pkPreparedStartFriendItemFragment;
        this.room = homeRoom;
    }

    @Override
    public final void onConfirm() {
        PkPreparedStartFriendItemFragment.inviteRoom(this.fragment, this.room);
    }

    @Override
    public void onCancel() {
        // Cancelling does not touch the fragment or room; it only passes this listener on.
        DialogUtils.attachListener(this);
    }
}
