/*
 * Holds one row of the list that SignDayPresenter.requestAwardRecords passes to the view, with
 * time and gift both kept as strings.
 */
package com.ixrovio.tmxq.ui.signAward.model;

import java.io.Serializable;

/**
 * 累计签到奖励列表
 */
public class SignRewardBean implements Serializable {

    private String time;
    private String gift;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }
}
