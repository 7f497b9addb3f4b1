/*
 * Receives search keywords from the input view and runs each one as a new CelebrityGiftSearchTask
 * through ThreadManager.execute. Each task carries this listener so that it can reach the
 * fragment.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.base;

import com.pelridor.erban.libcommon.utils.ThreadManager;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.AbstractInputMsgView;

class SearchResultListener implements AbstractInputMsgView.OnSearchListener {
    final DelayedInputSetup setup;

    SearchResultListener(DelayedInputSetup delayedInputSetup) {
        setup = delayedInputSetup;
    }

    @Override
    public void onSearch(String keyword) {
        ThreadManager.execute(new CelebrityGiftSearchTask(SearchResultListener.this, keyword));
    }
}
