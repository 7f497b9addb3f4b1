/*
 * Holds one CP record as a Realm model: the partner's uid, nick, avatar and gender, a user state,
 * the level lv with its image URL, the values cpMin, cpMax and threshold, the current cpIntimacy
 * and a day count. Public accessors forward to realmGet$ and realmSet$ methods, which read and
 * write the private fields on a plain instance and can be overridden by a Realm proxy subclass. No
 * value is derived here; lv, cpMin, cpMax, threshold and cpIntimacy are each set independently.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.com_pelridor_xchat_core_user_bean_CPInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class CPInfo extends RealmObject implements Serializable, com_pelridor_xchat_core_user_bean_CPInfoRealmProxyInterface {
    /**
     * cpId is a String, unlike the numeric loverUid, and it reads null until set.
     */
    private String cpId;
    /** 对象的uid */
    private long loverUid;
    /**
     * loverNick and loverAvatar are Strings with no checks here, so null or empty values pass
     * through unchanged.
     */
    private String loverNick;
    private String loverAvatar;
    /** 用户状态 */
    private int userState;
    /** 性别 */
    private int loverGender;
    /**cp等级 */
    private int lv;
    /** cp当前级别值 */
    private long cpMin;
    /** cp最高级别值 */
    private long cpMax;
    /** 当前cp 经验 亲密度 */
    private double cpIntimacy;
    /** 下一级值 */
    private long threshold;
    /** cp 持续天数 */
    private int cpDay;
    /** cp等级 图片地址 */
    private String cpLvUrl;

    /**
     * A plain new instance is not a RealmObjectProxy, so the constructor does nothing else and the
     * numeric fields read 0.
     */
    public CPInfo() {
        // Managed Realm proxies need their object context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCpId() {
        return realmGet$cpId();
    }

    public void setCpId(String cpId) {
        realmSet$cpId(cpId);
    }

    public long getLoverUid() {
        return realmGet$loverUid();
    }

    public void setLoverUid(long loverUid) {
        realmSet$loverUid(loverUid);
    }

    public String getLoverNick() {
        return realmGet$loverNick();
    }

    public void setLoverNick(String loverNick) {
        realmSet$loverNick(loverNick);
    }

    public String getLoverAvatar() {
        return realmGet$loverAvatar();
    }

    public void setLoverAvatar(String loverAvatar) {
        realmSet$loverAvatar(loverAvatar);
    }

    public int getUserState() {
        return realmGet$userState();
    }

    public void setUserState(int userState) {
        realmSet$userState(userState);
    }

    public int getLoverGender() {
        return realmGet$loverGender();
    }

    public void setLoverGender(int loverGender) {
        realmSet$loverGender(loverGender);
    }

    public int getLv() {
        return realmGet$lv();
    }

    public void setLv(int lv) {
        realmSet$lv(lv);
    }

    public long getCpMin() {
        return realmGet$cpMin();
    }

    public void setCpMin(long cpMin) {
        realmSet$cpMin(cpMin);
    }

    public long getCpMax() {
        return realmGet$cpMax();
    }

    public void setCpMax(long cpMax) {
        realmSet$cpMax(cpMax);
    }

    /**
     * cpIntimacy is the only double here; cpMin, cpMax and threshold are longs. If a caller
     * compares getCpIntimacy() with getThreshold(), Java widens the long, so a threshold of 200 is
     * compared as 200.0 against a value such as 120.5.
     */
    public double getCpIntimacy() {
        return realmGet$cpIntimacy();
    }

    public void setCpIntimacy(double cpIntimacy) {
        realmSet$cpIntimacy(cpIntimacy);
    }

    /**
     * threshold is returned as stored; nothing here checks it against cpMin, cpMax or lv.
     */
    public long getThreshold() {
        return realmGet$threshold();
    }

    public void setThreshold(long threshold) {
        realmSet$threshold(threshold);
    }

    public int getCpDay() {
        return realmGet$cpDay();
    }

    public void setCpDay(int cpDay) {
        realmSet$cpDay(cpDay);
    }

    public String getCpLvUrl() {
        return realmGet$cpLvUrl();
    }

    public void setCpLvUrl(String cpLvUrl) {
        realmSet$cpLvUrl(cpLvUrl);
    }

    /**
     * These backing accessors are plain field reads and writes. Code that reads the fields
     * directly instead of calling them would skip any override a subclass supplies.
     */
    @Override
    public String realmGet$cpId() {
        return cpId;
    }

    @Override
    public void realmSet$cpId(String cpId) {
        this.cpId = cpId;
    }

    @Override
    public long realmGet$loverUid() {
        return loverUid;
    }

    @Override
    public void realmSet$loverUid(long loverUid) {
        this.loverUid = loverUid;
    }

    @Override
    public String realmGet$loverNick() {
        return loverNick;
    }

    @Override
    public void realmSet$loverNick(String loverNick) {
        this.loverNick = loverNick;
    }

    @Override
    public String realmGet$loverAvatar() {
        return loverAvatar;
    }

    @Override
    public void realmSet$loverAvatar(String loverAvatar) {
        this.loverAvatar = loverAvatar;
    }

    @Override
    public int realmGet$userState() {
        return userState;
    }

    @Override
    public void realmSet$userState(int userState) {
        this.userState = userState;
    }

    @Override
    public int realmGet$loverGender() {
        return loverGender;
    }

    @Override
    public void realmSet$loverGender(int loverGender) {
        this.loverGender = loverGender;
    }

    @Override
    public int realmGet$lv() {
        return lv;
    }

    @Override
    public void realmSet$lv(int lv) {
        this.lv = lv;
    }

    @Override
    public long realmGet$cpMin() {
        return cpMin;
    }

    @Override
    public void realmSet$cpMin(long cpMin) {
        this.cpMin = cpMin;
    }

    @Override
    public long realmGet$cpMax() {
        return cpMax;
    }

    @Override
    public void realmSet$cpMax(long cpMax) {
        this.cpMax = cpMax;
    }

    @Override
    public double realmGet$cpIntimacy() {
        return cpIntimacy;
    }

    @Override
    public void realmSet$cpIntimacy(double cpIntimacy) {
        this.cpIntimacy = cpIntimacy;
    }

    @Override
    public long realmGet$threshold() {
        return threshold;
    }

    @Override
    public void realmSet$threshold(long threshold) {
        this.threshold = threshold;
    }

    @Override
    public int realmGet$cpDay() {
        return cpDay;
    }

    @Override
    public void realmSet$cpDay(int cpDay) {
        this.cpDay = cpDay;
    }

    @Override
    public String realmGet$cpLvUrl() {
        return cpLvUrl;
    }

    @Override
    public void realmSet$cpLvUrl(String cpLvUrl) {
        this.cpLvUrl = cpLvUrl;
    }
}
