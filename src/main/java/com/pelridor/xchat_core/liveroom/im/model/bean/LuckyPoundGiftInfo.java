/*
 * Holds the result of one blast as plain mutable fields. Each field is read and written only
 * through its own getter and setter, with no checks. Nothing ties giftId, giftName and giftUrl
 * together, so a caller has to set them consistently.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;

/**
 * The gift a lucky-pound (rocket) blast gave: which gift, how many, and to whom.
 */
public class LuckyPoundGiftInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private int giftId;
    private String giftName;
    private String giftUrl;
    /**
     * giftNum is an int and goldPrice a long, and no total is kept here. In Java, giftNum *
     * goldPrice is computed as a long because goldPrice is a long; for example, 3 gifts at 500
     * gives 1500. Both numbers are 0 until set.
     */
    private int giftNum;
    private long goldPrice;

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

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public long getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }
}
