package com.pelridor.xchat_core.room.blinddate;

/**
 * A blind-date guest on a mic whom the current user may choose as heartbeat: the seat position,
 * uid, nick, avatar and gender shown in the choice list.
 */
public class HeartbeatChooseBean {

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
