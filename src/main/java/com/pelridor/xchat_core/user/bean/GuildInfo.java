/*
 * Holds one guild record as a Realm model that is Serializable and declares Parcelable. Most
 * properties go through realmGet$ and realmSet$ pairs, so a Realm proxy subclass can route them to
 * stored data. startColor, endColor and strokeColor have no such pair, and their getters and
 * setters use the fields directly. The constructor first lets a proxy inject its context, then
 * fills ids, counts and text with zero or empty values. The Parcelable methods write no data.
 */
package com.pelridor.xchat_core.user.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_pelridor_xchat_core_user_bean_GuildInfoRealmProxyInterface;

import java.io.Serializable;

/**
 * The suppression silences Android lint's check that a Parcelable declares a CREATOR field; this
 * class declares none.
 */
@SuppressLint("ParcelCreator")
public class GuildInfo extends RealmObject implements Serializable, com_pelridor_xchat_core_user_bean_GuildInfoRealmProxyInterface, Parcelable {
    private long id;
    private String name;
    private String bgUrl;
    private int lv;
    private String guildUrl;
    private String guildNo;
    /**
     * These boxed Long fields can hold null, unlike the primitive id and uid. The constructor sets
     * them to 0L, but setters may still store null, and unboxing a null returned by a getter
     * throws NullPointerException.
     */
    private Long president;
    private Long presidentNo;
    private String region;
    private float tol;
    private Long maxNum;
    private Long allowExchangeCoins;
    private int salaryExchangeFlag;
    private int rank;
    private long uid;
    /**
     * The three color strings are not set by the constructor, so they stay null until a setter
     * runs.
     */
    private String startColor;
    private String endColor;
    private String strokeColor;

    public Long getAllowExchangeCoins() {
        return realmGet$allowExchangeCoins();
    }

    public String getBgUrl() {
        return realmGet$bgUrl();
    }

    /**
     * Reads the field directly rather than through an accessor, as getStartColor and
     * getStrokeColor also do.
     */
    public String getEndColor() {
        return endColor;
    }

    public String getGuildNo() {
        return realmGet$guildNo();
    }

    public String getGuildUrl() {
        return realmGet$guildUrl();
    }

    public long getId() {
        return realmGet$id();
    }

    public int getLv() {
        return realmGet$lv();
    }

    public Long getMaxNum() {
        return realmGet$maxNum();
    }

    public String getName() {
        return realmGet$name();
    }

    public Long getPresident() {
        return realmGet$president();
    }

    public Long getPresidentNo() {
        return realmGet$presidentNo();
    }

    public int getRank() {
        return realmGet$rank();
    }

    public String getRegion() {
        return realmGet$region();
    }

    public int getSalaryExchangeFlag() {
        return realmGet$salaryExchangeFlag();
    }

    public String getStartColor() {
        return startColor;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public float getTol() {
        return realmGet$tol();
    }

    public long getUid() {
        return realmGet$uid();
    }

    public void setAllowExchangeCoins(Long allowExchangeCoins) {
        this.realmSet$allowExchangeCoins(allowExchangeCoins);
    }

    public void setBgUrl(String bgUrl) {
        this.realmSet$bgUrl(bgUrl);
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public void setGuildNo(String guildNo) {
        this.realmSet$guildNo(guildNo);
    }

    public void setGuildUrl(String guildUrl) {
        this.realmSet$guildUrl(guildUrl);
    }

    public void setId(long id) {
        this.realmSet$id(id);
    }

    public void setLv(int lv) {
        this.realmSet$lv(lv);
    }

    public void setMaxNum(Long maxNum) {
        this.realmSet$maxNum(maxNum);
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public void setPresident(Long president) {
        this.realmSet$president(president);
    }

    public void setPresidentNo(Long presidentNo) {
        this.realmSet$presidentNo(presidentNo);
    }

    public void setRank(int rank) {
        this.realmSet$rank(rank);
    }

    public void setRegion(String region) {
        this.realmSet$region(region);
    }

    public void setSalaryExchangeFlag(int salaryExchangeFlag) {
        this.realmSet$salaryExchangeFlag(salaryExchangeFlag);
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setTol(float tol) {
        this.realmSet$tol(tol);
    }

    public void setUid(long uid) {
        this.realmSet$uid(uid);
    }

    @Override
    public String toString() {
        // Shows only id, name, lv under the label level, and bgUrl under the label iconUrl, with
        // no separators between entries. For example, id 5 and name A on a fresh object give
        // GuildInfo{id='5'name='A'level='0'iconUrl=''}.
        return "GuildInfo{" +
                "id='" + realmGet$id() + '\'' +
                "name='" + realmGet$name() + '\'' +
                "level='" + realmGet$lv() + '\'' +
                "iconUrl='" + realmGet$bgUrl() + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parceled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public GuildInfo() {
        // Injection comes before the defaults, so on a proxy the realmSet$ calls below act on an
        // object whose context is already set; on a plain instance the check is false.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Ids, counts, level and flag start at zero, and name, numbers, region and URLs start
        // empty, so their getters return no null on a fresh object. rank, uid and tol keep Java's
        // default of 0.
        this.realmSet$id(0L);
        this.realmSet$name("");
        this.realmSet$guildNo("");
        this.realmSet$region("");
        this.realmSet$president(0L);
        this.realmSet$presidentNo(0L);
        this.realmSet$allowExchangeCoins(0L);
        this.realmSet$maxNum(0L);
        this.realmSet$lv(0);
        this.realmSet$salaryExchangeFlag(0);
        this.realmSet$bgUrl("");
        this.realmSet$guildUrl("");
    }

    /**
     * These accessors back the Realm-managed properties; only they read or write those fields, and
     * a proxy overrides them to reach stored data.
     */
    @Override
    public Long realmGet$allowExchangeCoins() {
        return allowExchangeCoins;
    }

    @Override
    public String realmGet$bgUrl() {
        return bgUrl;
    }

    @Override
    public String realmGet$guildNo() {
        return guildNo;
    }

    @Override
    public String realmGet$guildUrl() {
        return guildUrl;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$lv() {
        return lv;
    }

    @Override
    public Long realmGet$maxNum() {
        return maxNum;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Long realmGet$president() {
        return president;
    }

    @Override
    public Long realmGet$presidentNo() {
        return presidentNo;
    }

    @Override
    public int realmGet$rank() {
        return rank;
    }

    @Override
    public String realmGet$region() {
        return region;
    }

    @Override
    public int realmGet$salaryExchangeFlag() {
        return salaryExchangeFlag;
    }

    @Override
    public float realmGet$tol() {
        return tol;
    }

    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$allowExchangeCoins(Long value) {
        allowExchangeCoins = value;
    }

    @Override
    public void realmSet$bgUrl(String value) {
        bgUrl = value;
    }

    @Override
    public void realmSet$guildNo(String value) {
        guildNo = value;
    }

    @Override
    public void realmSet$guildUrl(String value) {
        guildUrl = value;
    }

    @Override
    public void realmSet$id(long value) {
        id = value;
    }

    @Override
    public void realmSet$lv(int value) {
        lv = value;
    }

    @Override
    public void realmSet$maxNum(Long value) {
        maxNum = value;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public void realmSet$president(Long value) {
        president = value;
    }

    @Override
    public void realmSet$presidentNo(Long value) {
        presidentNo = value;
    }

    @Override
    public void realmSet$rank(int value) {
        rank = value;
    }

    @Override
    public void realmSet$region(String value) {
        region = value;
    }

    @Override
    public void realmSet$salaryExchangeFlag(int value) {
        salaryExchangeFlag = value;
    }

    @Override
    public void realmSet$tol(float value) {
        tol = value;
    }

    @Override
    public void realmSet$uid(long value) {
        uid = value;
    }
}
