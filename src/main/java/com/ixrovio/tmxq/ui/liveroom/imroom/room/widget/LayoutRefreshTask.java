/*
 * Refresh posted after layout: it recomputes the mic center points from the refresher's view, then
 * clears face animations for the event the refresher carries.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

class LayoutRefreshTask implements Runnable {

    final GlobalLayoutRefresher refresher;

    LayoutRefreshTask(GlobalLayoutRefresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        refresher.microView.calculateMicCenterPoints();
        refresher.microView.clearFaceAnimations(refresher.event);
    }
}
