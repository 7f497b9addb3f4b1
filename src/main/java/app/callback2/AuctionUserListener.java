/*
 * Single-method callback interface that hands implementers an updated AuctionUserBean.
 */
package app.callback2;

import com.pelridor.xchat_core.room.auction.AuctionUserBean;

public interface AuctionUserListener {
    void onAuctionUserUpdated(AuctionUserBean roomAuctionBean);
}
