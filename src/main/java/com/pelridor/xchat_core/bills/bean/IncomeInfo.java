/*
 * Keeps one income record as fields with a getter and a setter each. It is Serializable, so the
 * record can be stored or passed whole.
 */
package com.pelridor.xchat_core.bills.bean;

import java.io.Serializable;

/**
 * A bill record of income (gift received): from whom, which gift, the diamonds, when.
 */
public class IncomeInfo implements Serializable {
    private double diamondNum;
    /**
     * targetNick names the other party of the record; together with giverErbanNo it identifies the
     * giver.
     */
    private String targetNick;
    private long giverErbanNo;
    private String giftName;
    private String giftPic;
    /**
     * recordTime is a long and stays 0 until set.
     */
    private long recordTime;

    public double getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(double diamondNum) {
        this.diamondNum = diamondNum;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public long getGiverErbanNo() {
        return giverErbanNo;
    }

    public void setGiverErbanNo(long giverErbanNo) {
        this.giverErbanNo = giverErbanNo;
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

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
