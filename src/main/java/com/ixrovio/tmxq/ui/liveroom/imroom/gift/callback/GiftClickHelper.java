package com.ixrovio.tmxq.ui.liveroom.imroom.gift.callback;

import android.view.View;

import com.pelridor.xchat_core.gift.GiftInfo;

/**
 * Gift click callback helper class
 *
 */
public final class GiftClickHelper {

    /**
     * Default gift click handling; does nothing
     *
     * @param listener      Gift click listener
     * @param view          Gift Item View
     * @param giftInfo      Gift object
     * @param position      Gift position
     */
    public static void handleGiftClick(GiftItemListener listener, View view, GiftInfo giftInfo, int position) {
    }

}
