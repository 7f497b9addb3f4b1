/*
 * Carries a gift feedback item: the gift's id, image address and gold price, plus an avatar and a
 * headwear image. There are only pass-through accessors and no checks.
 */
package com.pelridor.xchat_core.bean;

/**
 * <p> 礼物回馈信息 </p>
 *
 */
public class ResumeGiftBean {
    /**
     * giftId : xxx
     * giftUrl : xxx
     * goldPrice : xxx
     * avatar: xxx
     * headwear: xxx
     */

    private int giftId;
    private String giftUrl;
    /**
     * A long, so a price above the int range is stored without overflow.
     */
    private long goldPrice;
    private String avatar;
    private String headwear;//头饰icon

    public String getHeadwear() {
        return headwear;
    }

    public void setHeadwear(String headwear) {
        this.headwear = headwear;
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

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public long getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }
}
