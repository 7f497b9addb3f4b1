/*
 * Handles a search keyword from the room input box by looking it up in the cached celebrity gift
 * list and, on a match, opening the gift dialog on that gift. It is started by
 * SearchResultListener through ThreadManager.execute and reaches the fragment through
 * listener.setup. View work is handed to ShowGiftRunnable through ThreadManager.post. Every
 * failure path, including any exception, shows the same toast.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.base;

import android.text.TextUtils;

import com.pelridor.erban.libcommon.utils.ThreadManager;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftType;

import java.util.List;

import giftconfig.GiftListConfig;

class CelebrityGiftSearchTask implements Runnable {
    final SearchResultListener listener;
    final String keyword;

    CelebrityGiftSearchTask(SearchResultListener searchResultListener, String keyword) {
        this.listener = searchResultListener;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // Only keywords made of digits are searched; any other text goes straight to the toast.
        if (TextUtils.isDigitsOnly(keyword)) {
            try {
                List<GiftInfo> readCelebrityGiftList = DemoCache.readCelebrityGiftList();
                if (readCelebrityGiftList == null) {
                    listener.setup.fragment.toast("The celebrity ID does not exist");
                    return;
                }
                GiftInfo celebrityGift = null;
                int i = 0;
                while (i < readCelebrityGiftList.size()) {
                    // The gift name is turned into text by concatenation, so a null name becomes
                    // the text null and cannot match a digit keyword; the first matching entry
                    // wins.
                    if (("" + readCelebrityGiftList.get(i).getGiftName()).equals(keyword)) {
                        celebrityGift = readCelebrityGiftList.get(i);
                        break;
                    }
                    i++;
                }
                // A name match is not enough: the gift's type must also equal the Celebrity
                // ordinal.
                if (celebrityGift == null || celebrityGift.getGiftType() != GiftType.Celebrity.ordinal()) {
                    listener.setup.fragment.toast("The celebrity ID does not exist");
                    return;
                }
                BaseRoomDetailFragment.setCurrentGiftType(listener.setup.fragment, GiftType.Celebrity);
                GiftListConfig.pendingGiftId = celebrityGift.getGiftId();
                ThreadManager.post(new ShowGiftRunnable(CelebrityGiftSearchTask.this));
            } catch (Exception e) {
                listener.setup.fragment.toast("The celebrity ID does not exist");
            }
        } else {
            listener.setup.fragment.toast("The celebrity ID does not exist");
        }
    }
}
