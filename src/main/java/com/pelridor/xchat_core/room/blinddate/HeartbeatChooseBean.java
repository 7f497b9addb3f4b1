package com.pelridor.xchat_core.room.blinddate;

import java.io.Serializable;

/**
 * A member on the mic that can be chosen as one's heartbeat in a blind-date room: the mic
 * position they sit on, their uid, nick, avatar and gender (1 male).
 */
public class HeartbeatChooseBean implements Serializable {
    private int position;
    private long uid;
    private String nick;
    private String avatar;
    private int gender;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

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
}
