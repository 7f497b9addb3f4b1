/*
 * Single-method callback that hands an AuctionUserBean to its listener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.callback;

import com.pelridor.xchat_core.room.auction.AuctionUserBean;

/**
 * 竞拍用户操作回调
 */
public interface AuctionUserListener {

    void onAuctionUser(AuctionUserBean userInfo);
}
