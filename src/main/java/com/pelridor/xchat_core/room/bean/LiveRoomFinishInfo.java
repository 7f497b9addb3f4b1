package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * What the owner's finish screen of a live (or 1-to-1) room shows: how long it ran, how many watched, the red beans earned and the new fans.
 */
public class LiveRoomFinishInfo implements Serializable {
    private String liveTime;
    private long watchNum;
    private long redBeanNum;
    private long fansNum;

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public long getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(long watchNum) {
        this.watchNum = watchNum;
    }

    public long getRedBeanNum() {
        return redBeanNum;
    }

    public void setRedBeanNum(long redBeanNum) {
        this.redBeanNum = redBeanNum;
    }

    public long getFansNum() {
        return fansNum;
    }

    public void setFansNum(long fansNum) {
        this.fansNum = fansNum;
    }
}
