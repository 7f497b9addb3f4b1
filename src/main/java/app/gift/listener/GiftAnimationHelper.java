package app.gift.listener;

import android.view.View;

import com.pelridor.xchat_core.gift.GiftInfo;

/**
 * Final class with one static method that takes a GiftItemListener, a view, a GiftInfo and an int
 * gift type, and returns nothing.
 */
public final class GiftAnimationHelper {

    public static void showGiftAnimation(GiftItemListener parentView, View view, GiftInfo giftInfo,
                                         int giftType) {
    }
}
