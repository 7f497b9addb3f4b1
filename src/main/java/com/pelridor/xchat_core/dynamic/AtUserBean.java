/*
 * Holds one user's profile, device and account values as a plain mutable record that can go
 * through Java serialization. Each value has one private field with a public getter and setter.
 * Nothing is computed or checked: every setter stores its argument as given, and every getter
 * returns the stored value, so a caller sees exactly what the last writer put there. No
 * constructor is declared, so instances come from the implicit no-argument one, with every number
 * at zero, every boolean false and every string null until set.
 */
package com.pelridor.xchat_core.dynamic;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the shape of the class.
 * Adding, removing or retyping a field changes that value, and bytes written before the change
 * then fail to read back with an InvalidClassException.
 */
public class AtUserBean implements Serializable {
    /**
     * uid and erbanNo are ints, so they hold at most 2,147,483,647. A larger identifier cannot be
     * stored unless the field, its getter and its setter change type together.
     */
    private int uid;
    private int erbanNo;
    private String nick;
    private String avatar;
    private int followNum;
    private int fansNum;
    private int admireNum;
    private int gender;
    /**
     * birth, updateTime and createTime are stored as longs with no unit conversion, so the
     * matching getter returns whatever number the writer supplied, unchanged.
     */
    private long birth;
    private String liveCover;
    private String phone;
    private int defUser;
    private int withdrawStatus;
    private int userState;
    private String imei;
    private String channel;
    private int channelType;
    private String os;
    private String osversion;
    private String app;
    private String appVersion;
    private String model;
    private String netType;
    private String ispType;
    private int inNearby;
    private String country;
    private long updateTime;
    private long createTime;
    private String deviceId;
    private int nobleId;
    /**
     * The three booleans default to false, so an instance that was never given these flags reads
     * as not having them, and a stored false cannot be told apart from an unset value.
     */
    private boolean hasPrettyErbanNo;
    private boolean customHeadwear;
    private boolean customCar;
    private int messageRestriction;
    private int messageRingRestriction;
    private String bindPhoneCountry;
    private int callMessageOpen;
    private String firstLanguage;
    /**
     * Accessors follow JavaBean naming, so a property x has getX and setX, which is what
     * reflection-based bean tools look up. A field and its accessors must therefore be renamed
     * together.
     */
    public int getAdmireNum() {
        return admireNum;
    }

    public String getApp() {
        return app;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBindPhoneCountry() {
        return bindPhoneCountry;
    }

    public long getBirth() {
        return birth;
    }

    public int getCallMessageOpen() {
        return callMessageOpen;
    }

    public String getChannel() {
        return channel;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getCountry() {
        return country;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDefUser() {
        return defUser;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getErbanNo() {
        return erbanNo;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getFirstLanguage() {
        return firstLanguage;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getGender() {
        return gender;
    }

    public String getImei() {
        return imei;
    }

    public int getInNearby() {
        return inNearby;
    }

    public String getIspType() {
        return ispType;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public int getMessageRestriction() {
        return messageRestriction;
    }

    public int getMessageRingRestriction() {
        return messageRingRestriction;
    }

    public String getModel() {
        return model;
    }

    public String getNetType() {
        return netType;
    }

    public String getNick() {
        return nick;
    }

    public int getNobleId() {
        return nobleId;
    }

    public String getOs() {
        return os;
    }

    public String getOsversion() {
        return osversion;
    }

    public String getPhone() {
        return phone;
    }

    public int getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUserState() {
        return userState;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }

    public boolean isCustomCar() {
        return customCar;
    }

    public boolean isCustomHeadwear() {
        return customHeadwear;
    }

    /**
     * This getter is named isHasPrettyErbanNo because the JavaBean rule for a boolean puts "is"
     * before the property name hasPrettyErbanNo, and bean tools map it back to that property.
     */
    public boolean isHasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    /**
     * Setters accept null for string properties and store it. No setter checks ranges, so a
     * negative count such as admireNum or fansNum is kept as given.
     */
    public void setAdmireNum(int admireNum) {
        this.admireNum = admireNum;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindPhoneCountry(String bindPhoneCountry) {
        this.bindPhoneCountry = bindPhoneCountry;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public void setCallMessageOpen(int callMessageOpen) {
        this.callMessageOpen = callMessageOpen;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCustomCar(boolean customCar) {
        this.customCar = customCar;
    }

    public void setCustomHeadwear(boolean customHeadwear) {
        this.customHeadwear = customHeadwear;
    }

    public void setDefUser(int defUser) {
        this.defUser = defUser;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErbanNo(int erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFirstLanguage(String firstLanguage) {
        this.firstLanguage = firstLanguage;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInNearby(int inNearby) {
        this.inNearby = inNearby;
    }

    public void setIspType(String ispType) {
        this.ispType = ispType;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public void setMessageRestriction(int messageRestriction) {
        this.messageRestriction = messageRestriction;
    }

    public void setMessageRingRestriction(int messageRingRestriction) {
        this.messageRingRestriction = messageRingRestriction;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * setUid takes an int, so a caller holding a long uid must narrow it first. A value above the
     * int range then wraps to a different number instead of failing.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public void setWithdrawStatus(int withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }
}
