/*
 * Holds one rank reward: a gift id, name and image address, a count, and day, type and rank
 * numbers. It is a pass-through holder with paired accessors and no checks. Unlike
 * RankListEnitity, it does not implement Serializable.
 */
package com.pelridor.xchat_core.bean;

public class RankRewardInfo {

    private String detonatingGiftUrl;
    private int day;
    private int giftId;
    private int type;
    /**
     * A count kept apart from giftId; nothing here relates the two or limits either to be
     * non-negative.
     */
    private int detonatingGifts;
    private String detonatingGiftName;
    private int rank;

    public void setDetonatingGiftUrl(String detonatingGiftUrl) {
        this.detonatingGiftUrl = detonatingGiftUrl;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDetonatingGifts(int detonatingGifts) {
        this.detonatingGifts = detonatingGifts;
    }

    public void setDetonatingGiftName(String detonatingGiftName) {
        this.detonatingGiftName = detonatingGiftName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getDetonatingGiftUrl() {
        return detonatingGiftUrl;
    }

    public int getDay() {
        return day;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getType() {
        return type;
    }

    public int getDetonatingGifts() {
        return detonatingGifts;
    }

    public String getDetonatingGiftName() {
        return detonatingGiftName;
    }

    public int getRank() {
        return rank;
    }
}
