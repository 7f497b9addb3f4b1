/*
 * A plain serializable holder for first-recharge offer data: whether the first charge applies, an
 * amount, an end time and a gift count. totalGold and chargeProdId are public fields with no
 * accessors, so they are read and written directly.
 */
package com.ixrovio.tmxq.ui.message.like;

import java.io.Serializable;

public class QueryFirstBean implements Serializable {

    private boolean isFirstCharge;

    private int money;

    private long firstReChargeEndTime;

    private int firstGiftGoldNum; //首充赠送的礼物数量

    public int totalGold = 0;

    public String chargeProdId = "";

    public int getFirstGiftGoldNum() {
        return firstGiftGoldNum;
    }

    public long getFirstReChargeEndTime() {
        return firstReChargeEndTime;
    }

    public int getMoney() {
        return money;
    }

    public boolean isFirstCharge() {
        return isFirstCharge;
    }

    public void setFirstCharge(boolean firstCharge) {
        isFirstCharge = firstCharge;
    }

    public void setFirstGiftGoldNum(int firstGiftGoldNum) {
        this.firstGiftGoldNum = firstGiftGoldNum;
    }

    public void setFirstReChargeEndTime(long firstReChargeEndTime) {
        this.firstReChargeEndTime = firstReChargeEndTime;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
