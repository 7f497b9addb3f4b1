/*
 * A Serializable holder for one row of the task centre. Every field is set and read through an
 * unchecked getter and setter, so ints that are never set read as 0 and strings as null. By the
 * codes listed on the class, a row whose freebiesType was never set reads as type 0 (beans), and
 * an unset missionStatus of 0 is not the "not done" value 1.
 */
package com.ixrovio.tmxq.ui.signAward.model;

import java.io.Serializable;

/**
 * A task or sign-in day of the task centre: its id, sequence (day), name, icon, status
 * (1 = not done), the beans it pays and its freebie (type 0 = beans, 1 = box, 2 = gift; name).
 */
public class SignInAwardInfo implements Serializable {

    private int id;
    /**
     * Kept apart from id; nothing here ties the two values together.
     */
    private int seq;
    private String missionName;
    private String missionIcon;
    private int missionStatus;
    private int peaNum;
    /**
     * Read together with freebiesName; the type codes are listed on the class, and any code
     * outside them is stored as given.
     */
    private int freebiesType;
    private String freebiesName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public String getMissionIcon() {
        return missionIcon;
    }

    public void setMissionIcon(String missionIcon) {
        this.missionIcon = missionIcon;
    }

    public int getMissionStatus() {
        return missionStatus;
    }

    public void setMissionStatus(int missionStatus) {
        this.missionStatus = missionStatus;
    }

    public int getPeaNum() {
        return peaNum;
    }

    public void setPeaNum(int peaNum) {
        this.peaNum = peaNum;
    }

    public int getFreebiesType() {
        return freebiesType;
    }

    public void setFreebiesType(int freebiesType) {
        this.freebiesType = freebiesType;
    }

    public String getFreebiesName() {
        return freebiesName;
    }

    public void setFreebiesName(String freebiesName) {
        this.freebiesName = freebiesName;
    }
}
