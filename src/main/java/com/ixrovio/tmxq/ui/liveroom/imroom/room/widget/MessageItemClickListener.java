/*
 * Forwards a tap on a message item's call-up icon to the message adapter, together with the room,
 * user and list position captured when the listener was created.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.view.View;

public final class MessageItemClickListener implements View.OnClickListener {
            public final PublicMessageView.MessageAdapter listener;
            public final long targetUid;
            public final long roomId;
            public final int position;

            public MessageItemClickListener(final PublicMessageView.MessageAdapter listener, final long targetUid,
                                             final long roomId, final int position) {
                this.listener = listener;
                this.targetUid = targetUid;
                this.roomId = roomId;
                this.position = position;
            }

            @Override
            public final void onClick(final View v) {
                // The adapter takes roomId before targetUid, which is the reverse of the
                // constructor's order, so check argument order when adding call sites.
                listener.onCallUpIconClick(roomId, targetUid, position, v);
            }

}
