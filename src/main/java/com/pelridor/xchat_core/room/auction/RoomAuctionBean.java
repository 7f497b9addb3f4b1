/*
 * A serializable holder of plain fields with getters and setters and no logic, so every value is
 * what was last set, defaulting to zero or null. count is declared below the accessors of the
 * other fields but is an ordinary field like them.
 */
package com.pelridor.xchat_core.room.auction;

import java.io.Serializable;
import java.util.List;

/**
 * A room auction: who is auctioned (uid and profile), what for (project) and how many days, and
 * the bids.
 */
public class RoomAuctionBean implements Serializable {
    private long roomId;
    private long uid;
    private String nick;
    private String avatar;
    private int gender;
    private String project;
    private int day;
    /**
     * The bids, as one list of AuctionUserBean. The getter hands out this same reference and the
     * setter keeps whatever list is given, null included.
     */
    private List<AuctionUserBean> list;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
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

    public List<AuctionUserBean> getList() {
        return list;
    }

    public void setList(List<AuctionUserBean> list) {
        this.list = list;
    }

    /** How many have joined the auction. */
    private int count;

    /**
     * count is separate from list: nothing here computes it from the list's size, so a caller that
     * needs them to agree must set both.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
