/*
 * Serializable holder for box data: a count, a list of countdown values and a diamond amount, read
 * and written only through plain getters and setters.
 */
package com.ixrovio.tmxq.ui.onetoone.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BoxInfo implements Serializable {
    //待领取宝箱：
    private int noReceiveBox;

    //下次开宝箱倒计时：
    private ArrayList<Long> needTime;
    private int diamond;

    public int getDiamond() {
        return diamond;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this object.
     */
    public ArrayList<Long> getNeedTime() {
        return needTime;
    }

    public int getNoReceiveBox() {
        return noReceiveBox;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setNeedTime(ArrayList<Long> needTime) {
        this.needTime = needTime;
    }

    public void setNoReceiveBox(int noReceiveBox) {
        this.noReceiveBox = noReceiveBox;
    }
}
