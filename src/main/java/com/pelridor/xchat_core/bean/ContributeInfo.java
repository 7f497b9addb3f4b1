/*
 * Holds one contributor entry: uid, erbanNo, avatar string, a double score and the mvp flag, with
 * getters, setters and a toString that prints every field.
 */
package com.pelridor.xchat_core.bean;

public class ContributeInfo {

    /**
     * Unset numbers stay 0 and mvpFlag stays false, so an entry that never had its flag set shows
     * no mvp badge.
     */
    private long uid;
    private long erbanNo; //({0}) 的形式显示erbanNo
    private String avatar;
    /**
     * Score is a double, so toString prints it with a decimal part; for example, 12 prints as
     * 12.0.
     */
    private double score;
    private boolean mvpFlag; //表示flag为true的时候显示mvp角标，false的时候不显示角标

    public String getAvatar() {
        return avatar;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public double getScore() {
        return score;
    }

    public long getUid() {
        return uid;
    }

    public boolean isMvpFlag() {
        return mvpFlag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setMvpFlag(boolean mvpFlag) {
        this.mvpFlag = mvpFlag;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ContributeInfo{" +
                "uid=" + uid +
                ", erbanNo=" + erbanNo +
                ", avatar='" + avatar + '\'' +
                ", score=" + score +
                ", mvpFlag=" + mvpFlag +
                '}';
    }
}
