/*
 * Process-wide gift panel selection: chosen gift type, position and current page, with reset()
 * restoring type and position.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift;

import com.pelridor.xchat_core.gift.GiftType;

public class GiftConstants {
    public static GiftType selectedGiftType = GiftType.Normal;
    public static int selectedPosition = 0;
    public static int currentPage;

    public GiftConstants() {
    }

    /**
     * currentPage is left unchanged.
     */
    public static void reset() {
        selectedGiftType = GiftType.Normal;
        selectedPosition = 0;
    }
}
