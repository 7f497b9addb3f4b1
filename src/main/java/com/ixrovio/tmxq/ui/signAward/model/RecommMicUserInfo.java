/*
 * A plain Serializable holder with six private fields, each read and written only through its own
 * getter and setter, with no checks. Numbers that are never set read as 0 and strings as null.
 * Being Serializable lets the object travel in an Intent extra or a Bundle.
 */
package com.ixrovio.tmxq.ui.signAward.model;

import java.io.Serializable;

/**
 * A user on a mic recommended with the newcomer gift: who, and the room to take the gift in.
 */
public class RecommMicUserInfo implements Serializable {

    private long uid;
    private String nick;
    private String avatar;
    /**
     * roomId and roomUid are separate values, and nothing here derives one from the other, so a
     * caller must fill in each one it needs.
     */
    private long roomId;
    private int roomType;
    private long roomUid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }
}
