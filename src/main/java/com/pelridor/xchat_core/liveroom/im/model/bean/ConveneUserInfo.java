/*
 * Holds a user's avatar, nick, gender, fan flag and uid, with identity defined by uid alone.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;

public class ConveneUserInfo implements Serializable {
    private String avatar;
    private int gender;
    private boolean isFans;

    private String nick;


    private long uid;

    /**
     * Two entries with the same uid are equal even when nick or avatar differ, so list
     * contains/remove and hash sets treat them as one user.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ConveneUserInfo)) {
            return false;
        }
        return ((ConveneUserInfo) obj).getUid() == uid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int the same way Long.hashCode does, which keeps it
        // consistent with equals.
        return (int) (uid ^ (uid >>> 32));
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    public long getUid() {
        return uid;
    }

    public boolean isFans() {
        return isFans;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFans(boolean fans) {
        isFans = fans;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
