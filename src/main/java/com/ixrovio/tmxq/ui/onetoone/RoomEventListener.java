package com.ixrovio.tmxq.ui.onetoone;

/**
 * 房间事件回调
 */
public interface RoomEventListener {

    /**
     * 房间事件发生
     *
     * @param event                  事件码
     * @param cur_pk_room_user_count pk房里房人数
     */
    void onRoomEvent(String roomId, String type, int event, boolean isPk, int cur_pk_room_user_count);
}
