package com.ixrovio.tmxq.ui.liveroom.imroom.gift.callback;

/**
 * <p> 礼物切换页 </p>
 */
public interface GiftPageListener {
    /**
     * Receives the index of the gift page now shown.
     */
    void onPageChanged(int position);
}
