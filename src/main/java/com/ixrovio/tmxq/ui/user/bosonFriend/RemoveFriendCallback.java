/*
 * Listener for the remove-friend confirm dialog. On confirm, it reads the friend at the stored
 * position from the activity's friendList and passes it to removeFriend; cancel does nothing. The
 * lookup happens at confirm time, so an index that no longer fits the list is caught and only
 * logged.
 */
package com.ixrovio.tmxq.ui.user.bosonFriend;

import com.pelridor.xchat_core.user.bean.BosonFriendEnitity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

class RemoveFriendCallback implements CommonDialog.DialogActionListener {
    final BosonFriendActivity activity;
    final int index;

    RemoveFriendCallback(BosonFriendActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onConfirm() {
        try {
            BosonFriendEnitity enitity = activity.friendList.get(index);
            activity.removeFriend(enitity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {

    }
}
