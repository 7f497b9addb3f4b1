package com.ixrovio.tmxq.ui.find.bean;

import java.io.Serializable;

/**
 * A hot room of the discover page: its owner uid and room type (to enter it), title, owner avatar
 * and online count.
 */
public class FindHotRoomEnitity implements Serializable {

    private long uid;
    private int type;
    private String title;
    private String avatar;
    private int onlineNum;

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

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }
}
