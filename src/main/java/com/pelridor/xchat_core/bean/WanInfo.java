/*
 * Holds the details of a banned user: avatar, nickname, a reason text and reason number, the room
 * id and the uid, each with a plain getter and setter. It declares Serializable with no
 * serialVersionUID, so adding, removing or changing fields changes the computed id, and older
 * serialized copies then fail to read back.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;

public class WanInfo implements Serializable {

    /**
     * the info of banned user
     */

    /**
     * the avatar of user
     */
    private String avatar;

    /**
     * the nickname  of user
     */
    private String nickname;

    /**
     * ban reason
     */
    private String reason_msg;

    /**
     * ban reason
     */
    private int reason_no;

    /**
     * room_id
     */
    private int room_id;

    /**
     * user uid
     */
    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The accessors keep the snake_case of the fields, so the bean property names match the field
     * names exactly.
     */
    public String getReason_msg() {
        return reason_msg;
    }

    public int getReason_no() {
        return reason_no;
    }

    public int getRoom_id() {
        return room_id;
    }

    /**
     * uid is an int here, so it cannot hold ids above Integer.MAX_VALUE.
     */
    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReason_msg(String reason_msg) {
        this.reason_msg = reason_msg;
    }

    public void setReason_no(int reason_no) {
        this.reason_no = reason_no;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
