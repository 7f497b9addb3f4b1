/*
 * Serializable description of one recharge product: identifier, names, price, gold granted,
 * first-charge bonus, rate, hot and channel flags, plus a selection flag kept alongside the
 * product data. Values are plain fields read and written through accessors. Only isHot derives
 * anything, and prodNameNew and specialDesc have getters but no setter in this class.
 */
package com.pelridor.xchat_core.pay.bean;

import java.io.Serializable;

/**
 * 充值信息
 */

public class ChargeItemInfo implements Serializable {
    /**
     * Value of channel that marks an in-app purchase; compare getChannel() against it, since the
     * class itself never reads this constant.
     */
    public final static int CHANNEL_INAPP = 1;
    /**
     * 获得编号
     */
    private String chargeProdId;
    /**
     * 产品名称
     */
    private String prodName;
    /**
     * 金额
     */
    private double money;
    /**
     * 获得乐币数
     */
    private int giftGoldNum;
    /**
     * 是否热销，1代表是，否则不是
     */
    private int hot;
    /**
     * 购买渠道，1-内购
     */
    private int channel;

    /**
     * 商品描述
     */
    private String prodDesc;

    /**
     * Selection state rather than product data; it defaults to false and changes only through
     * setSelected.
     */
    private boolean isSelected;

    private String prodNameNew;

    /**
     * 首次充值金额数目
     */
    private int firstGiftGoldNum;

    private String specialDesc;

    /**
     * 充值金币/钻石倍率
     */
    private int changeGoldRate;

    /**
     * Defaults to false; its setter is named setFirstRecharge, without the is prefix.
     */
    private boolean isFirstRecharge;

    /**
     * The int price widens to the double money field, so new ChargeItemInfo(6) gives getMoney()
     * 6.0; every other field starts at its default.
     */
    public ChargeItemInfo(int money) {
        this.money = money;
    }

    public int getChangeGoldRate() {
        return changeGoldRate;
    }

    public int getChannel() {
        return channel;
    }

    public String getChargeProdId() {
        return chargeProdId;
    }

    public int getFirstGiftGoldNum() {
        return firstGiftGoldNum;
    }

    public int getGiftGoldNum() {
        return giftGoldNum;
    }

    public double getMoney() {
        return money;
    }

    public String getProdDesc() {
        return prodDesc;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdNameNew() {
        return prodNameNew;
    }

    public String getSpecialDesc() {
        return specialDesc;
    }

    public boolean isFirstRecharge() {
        return isFirstRecharge;
    }

    /**
     * Only the value 1 counts as hot; 0, 2 or a negative value all return false.
     */
    public boolean isHot() {
        return hot == 1;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChangeGoldRate(int changeGoldRate) {
        this.changeGoldRate = changeGoldRate;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChargeProdId(String chargeProdId) {
        this.chargeProdId = chargeProdId;
    }

    public void setFirstGiftGoldNum(int firstGiftGoldNum) {
        this.firstGiftGoldNum = firstGiftGoldNum;
    }

    public void setFirstRecharge(boolean firstRecharge) {
        isFirstRecharge = firstRecharge;
    }

    public void setGiftGoldNum(int giftGoldNum) {
        this.giftGoldNum = giftGoldNum;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setProdDesc(String prodDesc) {
        this.prodDesc = prodDesc;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Labels itself ChargeBean and leaves out hot, firstGiftGoldNum, changeGoldRate and
        // isFirstRecharge.
        return "ChargeBean{" +
                "chargeProdId='" + chargeProdId + '\'' +
                ", prodName='" + prodName + '\'' +
                ", money=" + money +
                ", giftGoldNum=" + giftGoldNum +
                ", channel=" + channel +
                ", prodDesc='" + prodDesc + '\'' +
                ", isSelected=" + isSelected +
                ", prodNameNew='" + prodNameNew + '\'' +
                ", specialDesc='" + specialDesc + '\'' +
                '}';
    }
}
