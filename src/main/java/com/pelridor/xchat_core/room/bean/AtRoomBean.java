/*
 * Holds the display data of one room (avatar, title, description, room id and uid) as a
 * Serializable bean. No serialVersionUID is declared, so Java derives one from the class shape,
 * and adding or removing fields stops older serialized copies from being read back.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

public class AtRoomBean implements Serializable {

    private String avatar;
    private String roomDesc;
    private long roomId;
    private String title;
    private long uid;

    public String getAvatar() {
        return avatar;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
