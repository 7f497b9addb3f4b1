/*
 * Callback that receives a chosen gift together with its type and its position.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.callback;

import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftType;

/**
 * description: gift select call back
 */
public interface GiftSelectListener {
    void onGiftSelected(GiftInfo giftInfo, GiftType giftType, int position);
}
