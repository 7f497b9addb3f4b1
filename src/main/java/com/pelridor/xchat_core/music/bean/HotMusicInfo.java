/*
 * Holds one song record as plain private fields, each with a getter and a setter that store and
 * return the value unchanged; no field is checked or derived from another. Being Serializable, an
 * instance can go through Java serialization whole, with every field included since none is
 * transient. Until set, strings are null and numbers 0.
 */
package com.pelridor.xchat_core.music.bean;

import java.io.Serializable;

/**
 * A song of the music library on the server: name, singer, file, size, uploader.
 */
public class HotMusicInfo implements Serializable {
    private long id;
    private String singName;
    private String singerName;
    private String singUrl;
    /**
     * A raw int; this class gives it no meaning and does not limit its range, nor that of
     * singStatus.
     */
    private int singType;
    /**
     * A long, so sizes past the int range fit.
     */
    private long singSize;
    private int singCount;
    private int singStatus;
    /**
     * upUserId and userNo are separate longs set independently; nothing here ties them, or
     * userNick and userAvatar, to each other.
     */
    private long upUserId;
    private long userNo;
    private String userNick;
    private String userAvatar;
    /**
     * createTime and updateTime are raw longs; no unit or order between them is enforced here.
     */
    private long createTime;
    private long updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSingName() {
        return singName;
    }

    public void setSingName(String singName) {
        this.singName = singName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSingUrl() {
        return singUrl;
    }

    public void setSingUrl(String singUrl) {
        this.singUrl = singUrl;
    }

    public int getSingType() {
        return singType;
    }

    public void setSingType(int singType) {
        this.singType = singType;
    }

    public long getSingSize() {
        return singSize;
    }

    public void setSingSize(long singSize) {
        this.singSize = singSize;
    }

    public int getSingCount() {
        return singCount;
    }

    public void setSingCount(int singCount) {
        this.singCount = singCount;
    }

    public int getSingStatus() {
        return singStatus;
    }

    public void setSingStatus(int singStatus) {
        this.singStatus = singStatus;
    }

    public long getUpUserId() {
        return upUserId;
    }

    public void setUpUserId(long upUserId) {
        this.upUserId = upUserId;
    }

    public long getUserNo() {
        return userNo;
    }

    public void setUserNo(long userNo) {
        this.userNo = userNo;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
