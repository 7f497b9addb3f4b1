package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.view.View;

/**
 * Holds two ids and a row position fixed at bind time, and passes them with the clicked view to
 * the adapter's onCallUpRoomClick.
 */
public final class InviteClickListener implements View.OnClickListener {
    public final PublicMessageView.MessageAdapter adapter;
    public final long firstId;
    public final long secondId;
    public final int position;

    public InviteClickListener(PublicMessageView.MessageAdapter publicMessageAdapter, long firstId, long secondId, int position) {
        this.adapter = publicMessageAdapter;
        this.firstId = firstId;
        this.secondId = secondId;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.onCallUpRoomClick(this.firstId, this.secondId, this.position, view);
    }
}
