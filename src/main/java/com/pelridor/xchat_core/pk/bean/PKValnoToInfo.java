/*
 * Holds one record as plain Serializable fields with a getter and setter each and no logic of its
 * own.
 */
package com.pelridor.xchat_core.pk.bean;

import java.io.Serializable;

/**
 * One win from a PK lucky bag: who won (face, nick), the gift's picture, how many, and when.
 */
public class PKValnoToInfo implements Serializable {
    /**
     * uid is a long, while PkVoteInfo.PkUser keeps its uid as a String.
     */
    private long uid;
    private String avatar;
    private String nick;
    private String url;
    /**
     * A raw int count; nothing here checks its sign or range.
     */
    private int value;
    /**
     * A raw long; this class fixes no time unit.
     */
    private long recordTime;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
