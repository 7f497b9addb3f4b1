/*
 * Describes one gift entry by id, name, url, count and a hasGift flag, with plain accessors and a
 * readable toString.
 */
package com.pelridor.xchat_core.room.bean;

public class PopularGiftReceiveInfo {

    private int giftId;
    private String giftUrl;
    private boolean hasGift;
    private String giftName;
    private int giftNum;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public boolean isHasGift() {
        return hasGift;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setHasGift(boolean hasGift) {
        this.hasGift = hasGift;
    }

    /**
     * String fields are wrapped in single quotes, and null ones print as 'null'. For example, id 5
     * with nothing else set gives "PopularGiftReceiveInfo{giftId=5, giftUrl='null', hasGift=false,
     * giftName='null', giftNum=0}".
     */
    @Override
    public String toString() {
        return "PopularGiftReceiveInfo{" +
                "giftId=" + giftId +
                ", giftUrl='" + giftUrl + '\'' +
                ", hasGift=" + hasGift +
                ", giftName='" + giftName + '\'' +
                ", giftNum=" + giftNum +
                '}';
    }
}
