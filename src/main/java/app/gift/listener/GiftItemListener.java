/*
 * Callbacks for tapping a gift item, sending a gift and moving between pages out of a total count.
 */
package app.gift.listener;

import android.view.View;

import com.pelridor.xchat_core.gift.GiftInfo;

public interface GiftItemListener {

    void onGiftItemClick(View view, GiftInfo giftInfo, int position);

    void onGiftSend(GiftInfo info, int giftType);

    void onPageChanged(int lastPageIndex, int currentPageIndex, int totlaPageCount);
}
