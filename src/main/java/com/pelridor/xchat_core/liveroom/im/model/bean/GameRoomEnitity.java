/*
 * Holds one room entry: avatar, title, online count, newest time, uid, badge and label images,
 * type, password, tag and country. Identity rests on uid alone through equals and hashCode, so
 * list and set operations treat two entries with the same uid as one room even when other fields
 * differ. toString prints most fields for logs.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.pelridor.xchat_core.user.bean.CountryInfo;

import java.io.Serializable;

public class GameRoomEnitity implements Serializable {
    /**
     * Fields are protected, so subclasses can read them directly; countryInfo alone is private and
     * reached only through its accessors.
     */
    protected String avatar;
    protected String title;
    //房间人数
    protected int onlineNum;
    //最新的时间
    protected long newestTime;
    protected long uid;
    //房间勋章
    protected String badge;
    protected String tagPict;
    //房间标签
    protected String labelUrl;
    protected int type = 0;
    protected String roomPwd;
    /**
     * roomTag starts as an empty string and type as 0, so a new object returns "" rather than null
     * from getRoomTag.
     */
    protected String roomTag = "";
    private CountryInfo countryInfo;


    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Using getClass() rather than instanceof means a subclass instance never equals a
        // GameRoomEnitity with the same uid, and the reverse holds too.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GameRoomEnitity that = (GameRoomEnitity) object;
        return uid == that.uid;
    }


    public String getAvatar() {
        return avatar;
    }

    public String getBadge() {
        return badge;
    }

    public CountryInfo getCountryInfo() {
        return countryInfo;
    }


    public String getLabelUrl() {
        return labelUrl;
    }

    public long getNewestTime() {
        return newestTime;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public String getTagPict() {
        return tagPict;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        // Uses the same 64-bit fold as Long.hashCode on uid, matching equals so that equal rooms
        // hash alike.
        return (int) (uid ^ (uid >>> 32));
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setCountryInfo(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }


    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public void setNewestTime(long newestTime) {
        this.newestTime = newestTime;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public void setTagPict(String tagPict) {
        this.tagPict = tagPict;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // roomPwd, roomTag and countryInfo are left out of this text.
        return "GameRoomEnitity{" +
                "avatar='" + avatar + '\'' +
                ", title='" + title + '\'' +
                ", onlineNum=" + onlineNum +
                ", newestTime=" + newestTime +
                ", uid=" + uid +
                ", badge='" + badge + '\'' +
                ", tagPict='" + tagPict + '\'' +
                ", labelUrl='" + labelUrl + '\'' +
                ", type=" + type +
                '}';
    }


}
