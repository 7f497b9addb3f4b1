/*
 * Serializable bean for one gift-wall entry: the gift's id, names, picture URL, how many the user
 * received and its gold price, plus the panel-type code. Every field is a plain get/set pair with
 * no checks, so values are whatever the deserializer or caller puts in, and unset numbers read 0.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;

/**
 * A gift on a user's gift wall: the gift and how many the user received.
 */
public class GiftWallInfo implements Serializable {
    private int giftId;
    private String giftName;
    private String giftArName;
    private String picUrl;
    /**
     * Count of this gift the user has received; an int that stays 0 when never set.
     */
    private int reciveCount;
    /**
     * Gold price of one gift, held as a long while the ids and counts are ints.
     */
    private long goldPrice;
    /** The gift panel tab the gift belongs to (GiftType's code, e.g. Celebrity). */
    private int giftType;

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

    public String getGiftArName() {
        return giftArName;
    }

    public void setGiftArName(String giftArName) {
        this.giftArName = giftArName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getReciveCount() {
        return reciveCount;
    }

    public void setReciveCount(int reciveCount) {
        this.reciveCount = reciveCount;
    }

    public long getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }
}
