/*
 * A serializable holder of eight private fields in two mirrored halves, one side of the pair
 * unprefixed and the other prefixed target. Each field has a getter and setter and there is no
 * logic, so values are just what was last set.
 */
package com.pelridor.xchat_core.room.blinddate;

import java.io.Serializable;

/**
 * A matched blind-date pair: both members' nick, avatar and gender.
 */
public class BlindDateResultBean implements Serializable {
    /**
     * uid, nick, avatar and gender describe one member of the pair, and the four target fields
     * below describe the other in the same order.
     */
    private long uid;
    private String nick;
    private String avatar;
    /**
     * gender is a bare int; nothing here checks its range.
     */
    private int gender;
    /**
     * targetUid is a long like uid, so the two ids can be compared directly, unlike the String uid
     * of BlindDateChooseBean.
     */
    private long targetUid;
    private String targetNick;
    private String targetAvatar;
    private int targetGender;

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

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public int getTargetGender() {
        return targetGender;
    }

    public void setTargetGender(int targetGender) {
        this.targetGender = targetGender;
    }
}
