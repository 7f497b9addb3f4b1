/*
 * Serializable holder for one contribution-list row. Every field has a plain getter and setter and
 * nothing is derived. The uid accessors sit apart at the end, after the others.
 */
package com.pelridor.xchat_core.room.queue.bean;

import java.io.Serializable;

/**
 * A member of a room's contribution list: who (ctrbUid and profile) and the gold spent.
 */
public class RoomConsumeInfo implements Serializable {
    /**
     * uid and ctrbUid are separate fields with independent accessors, and nothing here links or
     * syncs them, so a caller must read the one it means.
     */
    private long uid;
    private long ctrbUid;
    private String nick;
    private String avatar;
    /**
     * gender, age and both levels are primitives, so they read 0 when the reply leaves them out.
     */
    private int gender;
    private int age;
    private int experLevel;
    private int charmLevel;
    /**
     * The medal and title strings may be null when unset, and the getters return them unchanged.
     */
    private String vipMedal;
    private String exclusiveTitle;
    /**
     * A double, so fractional gold amounts survive. Concatenated or printed directly, a whole
     * amount shows as, for example, "12.0", so format it before display.
     */
    private double sumGold;

    public long getCtrbUid() {
        return ctrbUid;
    }

    public void setCtrbUid(long ctrbUid) {
        this.ctrbUid = ctrbUid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public String getVipMedal() {
        return vipMedal;
    }

    public void setVipMedal(String vipMedal) {
        this.vipMedal = vipMedal;
    }

    public String getExclusiveTitle() {
        return exclusiveTitle;
    }

    public void setExclusiveTitle(String exclusiveTitle) {
        this.exclusiveTitle = exclusiveTitle;
    }

    public double getSumGold() {
        return sumGold;
    }

    public void setSumGold(double sumGold) {
        this.sumGold = sumGold;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
