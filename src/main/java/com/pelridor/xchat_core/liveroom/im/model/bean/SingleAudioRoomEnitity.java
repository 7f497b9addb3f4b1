/*
 * Holds one room-list entry as plain fields with getters and setters and no logic, so each value
 * is exactly what deserialization or a caller set. The room is keyed by roomId, while uid, avatar,
 * nick and gender sit beside it as flat fields. The ids and hotScore are longs, so they keep
 * values beyond int range.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.pelridor.xchat_core.user.bean.CountryInfo;

import java.io.Serializable;

/**
 * A single-host audio room of a room list: the room, its owner, tag, label, country and heat.
 */
public class SingleAudioRoomEnitity implements Serializable {
    private long roomId;
    private long uid;
    /**
     * An int whose values the code does not define; match it against the constants the rest of the
     * app uses for room types.
     */
    private int type;
    private String title;
    private String avatar;
    private String nick;
    private int gender;
    private int onlineNum;
    /**
     * A long, so compare two entries with Long.compare rather than by subtracting and casting to
     * int, which can flip the sign for large scores.
     */
    private long hotScore;
    private String roomTag;
    private String tagPict;
    private String roomLabel;
    /**
     * Stored as given with nothing here checking or masking it, and it is serialized along with
     * the rest of the entry.
     */
    private String roomPwd;
    /**
     * Null until set or when the answer omits it, so readers must check before reading the
     * country.
     */
    private CountryInfo countryInfo;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public long getHotScore() {
        return hotScore;
    }

    public void setHotScore(long hotScore) {
        this.hotScore = hotScore;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public String getTagPict() {
        return tagPict;
    }

    public void setTagPict(String tagPict) {
        this.tagPict = tagPict;
    }

    public String getRoomLabel() {
        return roomLabel;
    }

    public void setRoomLabel(String roomLabel) {
        this.roomLabel = roomLabel;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public CountryInfo getCountryInfo() {
        return countryInfo;
    }

    public void setCountryInfo(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }
}
