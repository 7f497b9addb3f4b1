/*
 * Callback pair for a gift item: one receives the clicked view, the other only the gift and
 * position.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.callback;

import android.view.View;

import com.pelridor.xchat_core.gift.GiftInfo;

/**
 * description: gift item click call back
 */
public interface GiftItemListener {
    void onGiftItemClick(View view, GiftInfo giftInfo, int position);

    void onGiftItemChildClick(GiftInfo giftInfo, int position);
}
