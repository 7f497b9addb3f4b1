package com.ixrovio.tmxq.ui.liveroom.dialog.beans.data;

import java.io.Serializable;

/**
 * One planting-beans win of the current user, as the gift purse record endpoint answers it: the
 * gift, how many, its picture and when it was won (milliseconds).
 */
public class RecordBean implements Serializable {

    private int giftId;
    private String giftName;
    private int giftNum;
    private String picUrl;
    private long createTime;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
