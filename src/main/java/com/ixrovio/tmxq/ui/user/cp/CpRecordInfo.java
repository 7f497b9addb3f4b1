package com.ixrovio.tmxq.ui.user.cp;

/**
 * A CP relationship as the detail screen shows it: likes, intimacy and days together.
 */
public class CpRecordInfo {

    private int admire;
    private int tol;
    private int day;

    public int getAdmire() {
        return admire;
    }

    public void setAdmire(int admire) {
        this.admire = admire;
    }

    public int getTol() {
        return tol;
    }

    public void setTol(int tol) {
        this.tol = tol;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
