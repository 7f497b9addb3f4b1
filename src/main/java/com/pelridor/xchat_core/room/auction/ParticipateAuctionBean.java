/*
 * Holds a queue entry's data as plain fields with one getter and one setter each and no other
 * logic. Fields keep their Java defaults until set, and the getters return the stored values and
 * references as they are.
 */
package com.pelridor.xchat_core.room.auction;

import java.io.Serializable;
import java.util.List;

/**
 * A member in a room's auction queue: who, with their level pictures and priority cards, for what
 * project and how many days.
 */
public class ParticipateAuctionBean implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private int gender;
    /**
     * Both pictures are held as strings; nothing here checks or loads them.
     */
    private String charmLevelPic;
    private String experLevelPic;
    /**
     * A plain int; nothing here checks its range.
     */
    private int cardNum;
    private long roomId;
    private String project;
    private int day;
    private boolean join;
    private int count;
    /**
     * Holds objects of this same class, so one entry can carry a list of others. Nothing here
     * bounds the nesting depth, and the list stays null until setUserList is called.
     */
    private List<ParticipateAuctionBean> userList;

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

    public String getCharmLevelPic() {
        return charmLevelPic;
    }

    public void setCharmLevelPic(String charmLevelPic) {
        this.charmLevelPic = charmLevelPic;
    }

    public String getExperLevelPic() {
        return experLevelPic;
    }

    public void setExperLevelPic(String experLevelPic) {
        this.experLevelPic = experLevelPic;
    }

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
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
        // Keeps the caller's list reference, so later changes to that list show through
        // getUserList.
        this.userList = userList;
    }
}
