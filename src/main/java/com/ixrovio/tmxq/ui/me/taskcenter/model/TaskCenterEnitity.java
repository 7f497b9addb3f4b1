/*
 * Serializable holder of the task center payload: two int counters, a sign-in gift string and
 * three lists of SignInAwardInfo, read and written only through plain getters and setters.
 */
package com.ixrovio.tmxq.ui.me.taskcenter.model;

import com.ixrovio.tmxq.ui.signAward.model.SignInAwardInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskCenterEnitity implements Serializable {

    /**
     * Both counters stay 0 until their setters run.
     */
    private int peanNum;
    private int signDay;

    /**
     * 签到奖励
     */
    private String signGift;
    /**
     * 每日任务
     */
    private List<SignInAwardInfo> dailyMissions = new ArrayList<>();
    /**
     * 一次性任务
     */
    private List<SignInAwardInfo> onceMissions = new ArrayList<>();
    /**
     * 签到任务
     */
    private List<SignInAwardInfo> signInMissions = new ArrayList<>();

    public List<SignInAwardInfo> getDailyMissions() {
        return dailyMissions;
    }

    public List<SignInAwardInfo> getOnceMissions() {
        return onceMissions;
    }

    public int getPeanNum() {
        return peanNum;
    }

    public int getSignDay() {
        return signDay;
    }

    public String getSignGift() {
        return signGift;
    }

    public List<SignInAwardInfo> getSignInMissions() {
        return signInMissions;
    }

    /**
     * Setters store the caller's list reference without copying, so later changes to that list
     * show through the getters.
     */
    public void setDailyMissions(List<SignInAwardInfo> dailyMissions) {
        this.dailyMissions = dailyMissions;
    }

    public void setOnceMissions(List<SignInAwardInfo> onceMissions) {
        this.onceMissions = onceMissions;
    }

    public void setPeanNum(int peanNum) {
        this.peanNum = peanNum;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public void setSignGift(String signGift) {
        this.signGift = signGift;
    }

    public void setSignInMissions(List<SignInAwardInfo> signInMissions) {
        this.signInMissions = signInMissions;
    }
}
