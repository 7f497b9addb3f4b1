package com.ixrovio.tmxq.ui.quickmating.bean;

import java.io.Serializable;

/**
 * The room a quick-mating request answers with (startQuickMating): the user waits there, and
 * QuickMatingHomeActivity enters it by its owner uid and room type.
 */
public class RoomBean implements Serializable {
    private long roomUid;
    private int roomType;

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
