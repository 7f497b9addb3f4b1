/*
 * A serializable holder with one private field and a plain getter and setter per value. Nothing is
 * computed or checked, so each value is exactly what was last set, and until then it is zero,
 * false or null.
 */
package com.pelridor.xchat_core.room.auction;

import java.io.Serializable;
import java.util.List;

/**
 * The room's auction queue as the user sees it: whether they joined, how many wait, and who.
 */
public class ParticipateAuctionListBean implements Serializable {
    private long uid;
    private long roomId;
    private String project;
    private int day;
    /**
     * Read through isJoin, following the boolean getter convention, so there is no getJoin.
     */
    private boolean join;
    /**
     * count is kept apart from userList, and nothing here derives it from the list's size, so the
     * two can differ.
     */
    private int count;
    /**
     * The getter returns this same list reference and the setter stores whatever list it is given,
     * null included, without copying it.
     */
    private List<ParticipateAuctionBean> userList;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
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

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ParticipateAuctionBean> getUserList() {
        return userList;
    }

    public void setUserList(List<ParticipateAuctionBean> userList) {
        this.userList = userList;
    }
}
