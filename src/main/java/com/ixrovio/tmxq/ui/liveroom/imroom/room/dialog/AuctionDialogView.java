/*
 * Callbacks an auction dialog view exposes beyond MvpView: a status code, button state,
 * participants, running flag, auction end, empty and error display, and a participant refresh.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.room.auction.ParticipateAuctionBean;

public interface AuctionDialogView extends MvpView {
    void showAuctionStatus(int status);
    void setButtonEnabled(boolean enabled);
    void showParticipants(java.util.List<ParticipateAuctionBean> list);
    void onAuctionEnd();
    void setRunning(boolean running);
    void showEmpty();
    void refreshParticipants();
    void showError(String message);
}
