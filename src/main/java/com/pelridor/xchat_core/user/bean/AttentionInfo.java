/*
 * Serializable row for the follow, friend and follower lists that AttentionCoreImpl's requests
 * fill. Fields map one-to-one to getters and setters, and no value is derived. userInRoom holds a
 * nested RoomInfo, so Java serialization of an instance also needs RoomInfo to be serializable.
 * FansInfo extends this class with its new-fan flag.
 */
package com.pelridor.xchat_core.user.bean;

import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.io.Serializable;

/**
 * A user one follows or who follows one: profile summary, whether in a room, follow state.
 */
public class AttentionInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private int gender;
    private int age;
    private String title;
    private String countryIcon;
    private long createTime;
    private int fansNum;
    private int operatorStatus;
    /**
     * A long, unlike the int counters such as fansNum, so scores beyond the int range still fit.
     */
    private long hotScore;
    private int apply;
    private int roomState;
    /**
     * An object reference, so it reads null unless the reply or a setter fills it. Check it before
     * reading room fields.
     */
    private RoomInfo userInRoom;
    /** The user's public id (erbanNo). */
    private long userNo;
    private String guildName;
    private String vipIcon;
    /** Whether the two users follow each other. */
    private boolean mutualFollowing;
    /** Type of the room the user is live in, for entering it from the list. */
    private int roomType;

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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getOperatorStatus() {
        return operatorStatus;
    }

    public void setOperatorStatus(int operatorStatus) {
        this.operatorStatus = operatorStatus;
    }

    public long getHotScore() {
        return hotScore;
    }

    public void setHotScore(long hotScore) {
        this.hotScore = hotScore;
    }

    public int getApply() {
        return apply;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    public int getRoomState() {
        return roomState;
    }

    public void setRoomState(int roomState) {
        this.roomState = roomState;
    }

    public RoomInfo getUserInRoom() {
        return userInRoom;
    }

    public void setUserInRoom(RoomInfo userInRoom) {
        this.userInRoom = userInRoom;
    }

    public long getUserNo() {
        return userNo;
    }

    public void setUserNo(long userNo) {
        this.userNo = userNo;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    /**
     * Returns the stored flag as it is, so false means either that the two do not follow each
     * other or that the field was never set.
     */
    public boolean getMutualFollowing() {
        return mutualFollowing;
    }

    public void setMutualFollowing(boolean mutualFollowing) {
        this.mutualFollowing = mutualFollowing;
    }

    /**
     * Only stored here, and nothing checks it against userInRoom, so the two can disagree if set
     * separately.
     */
    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
