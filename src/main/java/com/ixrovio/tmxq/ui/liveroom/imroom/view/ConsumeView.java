/*
 * Extends RoomActivityView with start and end callbacks, a mic-state callback and a list callback
 * shaped like ConsumeListView's.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;

import java.util.List;

public interface ConsumeView extends RoomActivityView {

    /**
     * The third parameter, aLong, is a boolean; the long is the second.
     */
    void onMicStateChanged(boolean b, long micPosition, boolean aLong);

    void onConsumeStart();

    void showConsumeList(boolean isUpdate, String chatRoomMessages, List<RoomConsumeInfo> isLast);

    void onConsumeEnd();
}
