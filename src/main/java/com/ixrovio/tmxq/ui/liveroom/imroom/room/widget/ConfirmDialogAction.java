/*
 * Holds the arguments of a member-kick confirmation dialog until the user answers it. Confirming
 * passes them to RoomMemberActions.kickMember2, and cancelling hands this listener to
 * DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class ConfirmDialogAction implements CommonDialog.DialogActionListener {
        public final String title;
        public final String content;
        public final int type;
        public final HttpManager.HttpCallback callback;

        public ConfirmDialogAction(final String title, final String content,
                            final int type, final HttpManager.HttpCallback callback) {
            this.title = title;
            this.content = content;
            this.type = type;
            this.callback = callback;
        }

        @Override
        public final void onConfirm() {
            // The title, content, type and callback passed here are the values given to the
            // constructor, in the same order.
            RoomMemberActions.kickMember2(title, content, type, callback);
        }

        @Override
        public void onCancel() {
            DialogHelper.ignoreListener(this);
        }
    }
