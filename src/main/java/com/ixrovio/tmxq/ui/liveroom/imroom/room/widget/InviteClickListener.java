package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.view.View;

/**
 * Holds two ids and a row position fixed at bind time, and passes them with the clicked view to
 * the adapter's onCallUpItemClick.
 */
public final class InviteClickListener implements View.OnClickListener {
    public final PublicMessageView.PublicMessageAdapter adapter;
    public final long firstId;
    public final long secondId;
    public final int position;

    public InviteClickListener(PublicMessageView.PublicMessageAdapter publicMessageAdapter, long firstId, long secondId, int position) {
        this.adapter = publicMessageAdapter;
        this.firstId = firstId;
        this.secondId = secondId;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.onCallUpItemClick(this.firstId, this.secondId, this.position, view);
    }
}
