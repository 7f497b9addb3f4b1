/*
 * Read-only user record filled by Gson from the JSON keys uid, nick, avatar and online; each value
 * has a getter, and the class declares no setters or constructor.
 */
package com.ixrovio.tmxq.ui.me.charge.bean;

import com.google.gson.annotations.SerializedName;

public class UserSummary {

    @SerializedName("uid")
    private long userId;
    @SerializedName("nick")
    private String nickName;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("online")
    private boolean online;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isOnline() {
        return online;
    }
}
