/*
 * Carries a call-up from a room: the sender (uid, nick, avatar, gender, age, vipMedal), the room
 * it points to (roomId, roomUid), and the title and message shown. Unlike the attachments beside
 * it, it keeps plain fields with no JSON handling of its own, and it can be written with Java
 * serialization.
 */
package com.pelridor.xchat_core.im.custom.bean;

import java.io.Serializable;

/**
 * 召集令：房主召集用户进房的消息内容（发起人、房间和召集语）
 */
public class CallUpBean implements Serializable {

    private long uid;
    private String nick;
    private String avatar;
    private int gender;
    private int age;
    private String vipMedal;
    private String title;
    private String message;
    /**
     * roomId and roomUid are stored independently; nothing here derives one from the other, so
     * each must be set on its own.
     */
    private long roomId;
    private long roomUid;
    /**
     * type is a raw int with no checks, and it stays 0 until set.
     */
    private int type;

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getVipMedal() {
        return vipMedal;
    }

    public void setVipMedal(String vipMedal) {
        this.vipMedal = vipMedal;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
