/*
 * Keeps one spending record as plain fields behind getters, with setters for most of them. Being
 * Serializable, the whole record can travel through Java serialization, and it holds no logic
 * beyond storing and returning values.
 */
package com.pelridor.xchat_core.bills.bean;

import java.io.Serializable;

/**
 * A bill record of spending (gift sent, charge): what, to whom, how much gold or diamonds, when.
 */
public class ExpendInfo implements Serializable {
    /**
     * type tells the kinds of spending apart; this class gives its numbers no meaning, so whoever
     * reads it decides what each value shows.
     */
    private int type;
    private String showStr;
    private long recordTime;
    /**
     * Gold and diamond amounts are doubles, so fractional amounts pass through unchanged, while
     * money further down is a String returned exactly as set.
     */
    private double goldNum;
    private double diamondNum;
    private String reason;
    private String targetNick;
    /** The caller and the one called in a video call bill: nick and faces. */
    private String userNick;
    private String userAvatar;
    private String targetAvatar;
    /**
     * The receiver's number is a long and defaults to 0 when never set.
     */
    private long receiverErbanNo;
    private String giftName;
    private String giftPic;
    private String money;
    /**
     * debrisNum, like userNick, userAvatar and targetAvatar, has a getter but no setter. No shown
     * code assigns it, so it keeps its default (0.0, or null for the strings) unless the fields
     * are filled directly, as deserialization does.
     */
    private double debrisNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShowStr() {
        return showStr;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public double getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(double goldNum) {
        this.goldNum = goldNum;
    }

    public double getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(double diamondNum) {
        this.diamondNum = diamondNum;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public long getReceiverErbanNo() {
        return receiverErbanNo;
    }

    public void setReceiverErbanNo(long receiverErbanNo) {
        this.receiverErbanNo = receiverErbanNo;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public double getDebrisNum() {
        return debrisNum;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }
}
