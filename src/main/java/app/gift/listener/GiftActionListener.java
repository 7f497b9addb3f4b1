/*
 * Callback for a chosen gift, with its info, its type and an int gift type, and for dismissal.
 */
package app.gift.listener;

import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftType;

public interface GiftActionListener {


    void onGiftSelected(GiftInfo info, GiftType type, int giftType);

    void onDismiss2();

}
