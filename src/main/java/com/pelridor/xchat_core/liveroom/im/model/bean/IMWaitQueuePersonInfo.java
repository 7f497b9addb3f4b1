package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;

/**
 * The room's mic waiting list as counted for the user: how many wait, how many of them are men and
 * women, and the user's place (0: not waiting).
 */
public class IMWaitQueuePersonInfo implements Serializable {
    private int count;
    private int maleCount;
    private int femaleCount;
    private int myPosition;

    public IMWaitQueuePersonInfo(int count, int maleCount, int femaleCount, int myPosition) {
        this.count = count;
        this.maleCount = maleCount;
        this.femaleCount = femaleCount;
        this.myPosition = myPosition;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMaleCount() {
        return maleCount;
    }

    public void setMaleCount(int maleCount) {
        this.maleCount = maleCount;
    }

    public int getFemaleCount() {
        return femaleCount;
    }

    public void setFemaleCount(int femaleCount) {
        this.femaleCount = femaleCount;
    }

    public int getMyPosition() {
        return myPosition;
    }

    public void setMyPosition(int myPosition) {
        this.myPosition = myPosition;
    }
}
