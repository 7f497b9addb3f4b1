package com.pelridor.xchat_core.im.custom.bean;

import java.io.Serializable;

/**
 * The data of a room call-up message: who calls, to which room (uid, id and type), and the text.
 */
public class CallUpBean implements Serializable {

    private String avatar;
    private String vipMedal;
    private String nick;
    private int gender;
    private int age;
    private String title;
    private String message;
    private int type;
    private long roomUid;
    private long roomId;

    public String getAvatar() {
        return avatar;
    }

    public String getVipMedal() {
        return vipMedal;
    }

    public String getNick() {
        return nick;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public long getRoomId() {
        return roomId;
    }
}
