/*
 * Serializable data holder for one pairing between two users, read as a left side and a right side
 * that each have a nickname, uid and avatar. It also carries a day count, a current and next level
 * each paired with a Double value, and one extra avatar. Every field has a plain getter and
 * setter, and toString prints them all for logging.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift;

import java.io.Serializable;

/**
 * No field is validated or derived, so a setter stores whatever it receives, including null
 * strings or negative numbers.
 */
public class CpListBean implements Serializable {

    private String cpId;
    private String leftNick;
    private String rightNick;
    /**
     * This and the two uids are primitives, so an unset value reads as 0 rather than null.
     */
    private int cpTogetherDay;
    private long leftUid;
    private long rightUid;
    private String leftAvatar;
    private String rightAvatar;
    /**
     * The four level fields are boxed, so unlike cpTogetherDay and the uids they stay null until
     * set, and a caller that unboxes them must handle that case.
     */
    private Integer currentLevel;
    private Double currentEcp;
    private Integer nextLevel;
    private Double nextEcp;
    /**
     * This avatar is separate from leftAvatar and rightAvatar and is not one side of the pair.
     */
    private String loverAvatar;

    public String getLoverAvatar() {
        return loverAvatar;
    }

    public void setLoverAvatar(String loverAvatar) {
        this.loverAvatar = loverAvatar;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getLeftNick() {
        return leftNick;
    }

    public void setLeftNick(String leftNick) {
        this.leftNick = leftNick;
    }

    public String getRightNick() {
        return rightNick;
    }

    public void setRightNick(String rightNick) {
        this.rightNick = rightNick;
    }

    public int getCpTogetherDay() {
        return cpTogetherDay;
    }

    public void setCpTogetherDay(int cpTogetherDay) {
        this.cpTogetherDay = cpTogetherDay;
    }

    public long getLeftUid() {
        return leftUid;
    }

    public void setLeftUid(long leftUid) {
        this.leftUid = leftUid;
    }

    public long getRightUid() {
        return rightUid;
    }

    public void setRightUid(long rightUid) {
        this.rightUid = rightUid;
    }

    public String getLeftAvatar() {
        return leftAvatar;
    }

    public void setLeftAvatar(String leftAvatar) {
        this.leftAvatar = leftAvatar;
    }

    public String getRightAvatar() {
        return rightAvatar;
    }

    public void setRightAvatar(String rightAvatar) {
        this.rightAvatar = rightAvatar;
    }

    public Integer getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(Integer currentLevel) {
        this.currentLevel = currentLevel;
    }

    public Double getCurrentEcp() {
        return currentEcp;
    }

    public void setCurrentEcp(Double currentEcp) {
        this.currentEcp = currentEcp;
    }

    public Integer getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(Integer nextLevel) {
        this.nextLevel = nextLevel;
    }

    public Double getNextEcp() {
        return nextEcp;
    }

    public void setNextEcp(Double nextEcp) {
        this.nextEcp = nextEcp;
    }

    @Override
    public String toString() {
        // The fields print in declaration order except loverAvatar, which comes right after
        // leftNick; a null field prints as the text null.
        return "CpListBean{" +
                "cpId='" + cpId + '\'' +
                ", leftNick='" + leftNick + '\'' +
                ", loverAvatar='" + loverAvatar + '\'' +
                ", rightNick='" + rightNick + '\'' +
                ", cpTogetherDay=" + cpTogetherDay +
                ", leftUid=" + leftUid +
                ", rightUid=" + rightUid +
                ", leftAvatar='" + leftAvatar + '\'' +
                ", rightAvatar='" + rightAvatar + '\'' +
                ", currentLevel=" + currentLevel +
                ", currentEcp=" + currentEcp +
                ", nextLevel=" + nextLevel +
                ", nextEcp=" + nextEcp +
                '}';
    }
}
