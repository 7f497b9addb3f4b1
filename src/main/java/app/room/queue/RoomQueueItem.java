/*
 * Pairs a room queue info with an int position. Both are fixed at construction and read through
 * getters, with no setters.
 */
package app.room.queue;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;

public class RoomQueueItem {

    private IMRoomQueueInfo queueInfo;
    private int position;

    public RoomQueueItem(IMRoomQueueInfo queueInfo, int position) {
        this.queueInfo = queueInfo;
        this.position = position;
    }

    public IMRoomQueueInfo getQueueInfo() {
        return queueInfo;
    }

    public int getPosition() {
        return position;
    }
}
