/*
 * After the mic list's views are laid out, cancels any refresh task still queued on the mic
 * recycler view and posts a new one built from this listener. It then unregisters itself, so each
 * registration runs once.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.view.ViewTreeObserver;

import com.pelridor.xchat_core.manager.RoomEvent;

class GlobalLayoutRefresher implements ViewTreeObserver.OnGlobalLayoutListener {

    final SingleAudioConnMicroView microView;
    final RoomEvent event;

    GlobalLayoutRefresher(SingleAudioConnMicroView microView, RoomEvent event) {
        this.microView = microView;
        this.event = event;
    }

    @Override
    public void onGlobalLayout() {
        // Cancelling the earlier task first leaves at most one queued refresh, tracked in the
        // view's shared pendingRunnable field.
        if (GlobalLayoutRefresher.this.microView.pendingRunnable != null) {
            GlobalLayoutRefresher.this.microView.micRecyclerView.removeCallbacks(microView.pendingRunnable);
        }

        GlobalLayoutRefresher.this.microView.pendingRunnable = new LayoutRefreshTask(GlobalLayoutRefresher.this);
        GlobalLayoutRefresher.this.microView.micRecyclerView.post(microView.pendingRunnable);
        // Without this removal, every later layout pass would post another refresh.
        GlobalLayoutRefresher.this.microView.micRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

    }
}
