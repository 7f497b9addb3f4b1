/*
 * Defines the callbacks an auction-participation screen implements so an MvpView presenter can
 * switch the auction on or off, stop loading, show a countdown, a participant list, an error, an
 * empty state or a message.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.room.auction.ParticipateAuctionBean;

import java.util.List;

public interface AuctionParticipateView2 extends MvpView {

    void setAuctionEnabled(boolean auctionEnabled);

    void hideLoading();

    void showCountdown(int timerRemain);

    void showParticipants(List<ParticipateAuctionBean> participateAuctionBeanList);

    void showError();

    void showEmptyState();

    void setRefreshing(boolean b);

    void showMessage(String string);
}
