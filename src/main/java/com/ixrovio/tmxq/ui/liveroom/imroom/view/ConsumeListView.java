/*
 * Extends RoomActivityView with an empty-data callback and a callback taking a flag, a string and
 * a RoomConsumeInfo list.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;

import java.util.List;

public interface ConsumeListView extends RoomActivityView {

    void onConsumeEmpty();//数据为空时调用

    /**
     * The parameter named isLast carries the RoomConsumeInfo list.
     */
    void showConsumeItems(boolean isUpdate, String chatRoomMessages, List<RoomConsumeInfo> isLast);
}
