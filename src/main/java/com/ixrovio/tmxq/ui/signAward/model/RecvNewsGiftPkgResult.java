package com.ixrovio.tmxq.ui.signAward.model;

import java.io.Serializable;

/**
 * Answer to taking a newcomer gift pack: the room it was taken in and the message to show.
 */
public class RecvNewsGiftPkgResult implements Serializable {

    private long roomUid;
    private int roomType;
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
