/*
 * Holds a bidder's data as plain fields, each with a getter and setter, and has no validation or
 * other logic. Every field keeps its Java default (0, null or false) until it is set.
 */
package com.pelridor.xchat_core.room.auction;

import java.io.Serializable;

/**
 * A member who bid in a room auction and the gold bid.
 */
public class AuctionUserBean implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private int gender;
    /**
     * A long count of gold; nothing here bounds or checks it.
     */
    private long goldNum;
    private long roomId;
    private boolean join;
    private String project;
    private int day;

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

    public long getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(long goldNum) {
        this.goldNum = goldNum;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
