/*
 * Holds plain serializable data: one user record (UsersDTOBean), an int month, start and end dates
 * kept as strings, and a list of entry records (ListBean). Every method is a plain getter or
 * setter that stores or returns the field as given, with no checks, conversion or copying, so
 * whatever fills the bean decides what the values mean. The nested records are filled and read the
 * same way and share no code with each other or with the outer class. Nothing here orders the list
 * entries or links them to the user record.
 */
package com.ixrovio.tmxq.ui.me;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in either nested class, so Java derives one from each
 * class's shape; adding, removing or retyping a field changes it, and bytes written with the
 * earlier shape then fail to read back with InvalidClassException.
 */
public class ChangeRankBean implements Serializable {

    /**
     * Null until setUsersDTO is called; it is a separate object from every element of list, so
     * changing one does not change the other.
     */
    private UsersDTOBean usersDTO;
    /**
     * Defaults to 0 when never set, and an int gives no way to tell an unset month from a stored
     * 0; no range is enforced, so 13 or -1 is kept as is.
     */
    private int month;
    /**
     * Both dates are held as raw strings: neither setter parses them or checks their format, and
     * nothing compares them, so an endDate earlier than startDate is stored without complaint.
     */
    private String endDate;
    private String startDate;
    /**
     * The setter keeps the caller's List object itself and the getter hands that same object back,
     * so an add or remove through either reference shows up in this bean; it is null until set, so
     * check before iterating. When the bean is serialized, the list's runtime class and each
     * element must be serializable, which ListBean is.
     */
    private List<ListBean> list;

    /**
     * Returns the stored object itself, so setters called on the result change this bean's user
     * record.
     */
    public UsersDTOBean getUsersDTO() {
        return usersDTO;
    }

    /**
     * Stores the reference given; passing null removes the user record.
     */
    public void setUsersDTO(UsersDTOBean usersDTO) {
        this.usersDTO = usersDTO;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Replaces the whole reference, so later changes to the previously set list no longer affect
     * this bean.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so an instance holds no hidden reference to a ChangeRankBean and can be
     * created, kept or serialized on its own. It must stay Serializable: if usersDTO holds an
     * object of a non-serializable class, writing the outer bean throws NotSerializableException.
     */
    public static class UsersDTOBean implements Serializable {

        private int defUser;
        private int vipId;
        private String userDesc;
        private String phone;
        private int inNearby;
        private int gender;
        private int channelType;
        /**
         * Held as long, like updateTime and createTime, while uid and erbanNo are int; an int tops
         * out at 2,147,483,647, so a number such as 3,000,000,000 fits here but not in those int
         * fields.
         */
        private long birth;
        private String liveCover;
        private String vipMedal;
        private String firstLanguage;
        private int admireNum;
        private String userCharmLvPic;
        private int erbanNo;
        private int userCharmLv;
        private int userState;
        private int vipDate;
        private int callPrice;
        /**
         * Boolean fields default to false, so an unset flag reads the same as a stored false;
         * their getters use the is-prefix form, isCustomHeadwear here.
         */
        private boolean customHeadwear;
        /**
         * Latitude and longitude are doubles defaulting to 0.0, so a record never given a location
         * reads as the point 0.0, 0.0, which cannot be told apart from a location actually stored
         * there.
         */
        private double latitude;
        private long updateTime;
        private String bindPhoneCountry;
        private int userChargeLv;
        private int followNum;
        private int uid;
        private String avatar;
        private String country;
        private int withdrawStatus;
        private String nick;
        private int nobleId;
        private int callMessageOpen;
        private int fansNum;
        private long createTime;
        private int messageRestriction;
        private String userChargeLvPic;
        private int banRoomGiftAnimation;
        private String countryIcon;
        private boolean customCar;
        /**
         * Its getter is isHasPrettyErbanNo, which JavaBeans introspection maps to the property
         * name hasPrettyErbanNo, matching the field; renaming the getter changes what getter-based
         * tools see, and renaming the field changes what field-based tools see.
         */
        private boolean hasPrettyErbanNo;
        private int banGiftCarAnimation;
        /**
         * Stored as given and defaulting to 0; no code here sorts, compares or validates ranks, so
         * duplicates or gaps stay as they arrive.
         */
        private int rank;
        private double longitude;
        private int messageRingRestriction;
        /**
         * Same sharing rule as the outer list: the setter stores the caller's list and the getter
         * returns it, and it is null until set.
         */
        private List<String> giftUrl;

        public int getDefUser() {
            return defUser;
        }

        public void setDefUser(int defUser) {
            this.defUser = defUser;
        }

        public int getVipId() {
            return vipId;
        }

        public void setVipId(int vipId) {
            this.vipId = vipId;
        }

        public String getUserDesc() {
            return userDesc;
        }

        public void setUserDesc(String userDesc) {
            this.userDesc = userDesc;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getInNearby() {
            return inNearby;
        }

        public void setInNearby(int inNearby) {
            this.inNearby = inNearby;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public long getBirth() {
            return birth;
        }

        public void setBirth(long birth) {
            this.birth = birth;
        }

        public String getLiveCover() {
            return liveCover;
        }

        public void setLiveCover(String liveCover) {
            this.liveCover = liveCover;
        }

        public String getVipMedal() {
            return vipMedal;
        }

        public void setVipMedal(String vipMedal) {
            this.vipMedal = vipMedal;
        }

        public String getFirstLanguage() {
            return firstLanguage;
        }

        public void setFirstLanguage(String firstLanguage) {
            this.firstLanguage = firstLanguage;
        }

        public int getAdmireNum() {
            return admireNum;
        }

        public void setAdmireNum(int admireNum) {
            this.admireNum = admireNum;
        }

        public String getUserCharmLvPic() {
            return userCharmLvPic;
        }

        public void setUserCharmLvPic(String userCharmLvPic) {
            this.userCharmLvPic = userCharmLvPic;
        }

        public int getErbanNo() {
            return erbanNo;
        }

        public void setErbanNo(int erbanNo) {
            this.erbanNo = erbanNo;
        }

        public int getUserCharmLv() {
            return userCharmLv;
        }

        public void setUserCharmLv(int userCharmLv) {
            this.userCharmLv = userCharmLv;
        }

        public int getUserState() {
            return userState;
        }

        public void setUserState(int userState) {
            this.userState = userState;
        }

        public int getVipDate() {
            return vipDate;
        }

        public void setVipDate(int vipDate) {
            this.vipDate = vipDate;
        }

        public int getCallPrice() {
            return callPrice;
        }

        public void setCallPrice(int callPrice) {
            this.callPrice = callPrice;
        }

        public boolean isCustomHeadwear() {
            return customHeadwear;
        }

        public void setCustomHeadwear(boolean customHeadwear) {
            this.customHeadwear = customHeadwear;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getBindPhoneCountry() {
            return bindPhoneCountry;
        }

        public void setBindPhoneCountry(String bindPhoneCountry) {
            this.bindPhoneCountry = bindPhoneCountry;
        }

        public int getUserChargeLv() {
            return userChargeLv;
        }

        public void setUserChargeLv(int userChargeLv) {
            this.userChargeLv = userChargeLv;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public int getWithdrawStatus() {
            return withdrawStatus;
        }

        public void setWithdrawStatus(int withdrawStatus) {
            this.withdrawStatus = withdrawStatus;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public int getNobleId() {
            return nobleId;
        }

        public void setNobleId(int nobleId) {
            this.nobleId = nobleId;
        }

        public int getCallMessageOpen() {
            return callMessageOpen;
        }

        public void setCallMessageOpen(int callMessageOpen) {
            this.callMessageOpen = callMessageOpen;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getMessageRestriction() {
            return messageRestriction;
        }

        public void setMessageRestriction(int messageRestriction) {
            this.messageRestriction = messageRestriction;
        }

        public String getUserChargeLvPic() {
            return userChargeLvPic;
        }

        public void setUserChargeLvPic(String userChargeLvPic) {
            this.userChargeLvPic = userChargeLvPic;
        }

        public int getBanRoomGiftAnimation() {
            return banRoomGiftAnimation;
        }

        public void setBanRoomGiftAnimation(int banRoomGiftAnimation) {
            this.banRoomGiftAnimation = banRoomGiftAnimation;
        }

        public String getCountryIcon() {
            return countryIcon;
        }

        public void setCountryIcon(String countryIcon) {
            this.countryIcon = countryIcon;
        }

        public boolean isCustomCar() {
            return customCar;
        }

        public void setCustomCar(boolean customCar) {
            this.customCar = customCar;
        }

        public boolean isHasPrettyErbanNo() {
            return hasPrettyErbanNo;
        }

        public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
            this.hasPrettyErbanNo = hasPrettyErbanNo;
        }

        public int getBanGiftCarAnimation() {
            return banGiftCarAnimation;
        }

        public void setBanGiftCarAnimation(int banGiftCarAnimation) {
            this.banGiftCarAnimation = banGiftCarAnimation;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public int getMessageRingRestriction() {
            return messageRingRestriction;
        }

        public void setMessageRingRestriction(int messageRingRestriction) {
            this.messageRingRestriction = messageRingRestriction;
        }

        public List<String> getGiftUrl() {
            return giftUrl;
        }

        public void setGiftUrl(List<String> giftUrl) {
            this.giftUrl = giftUrl;
        }
    }

    /**
     * Also static nested, so list elements serialize without an outer bean. It is not a subclass
     * of UsersDTOBean and shares no supertype with it beyond Serializable: it repeats many of the
     * same field names but adds os, channel, appVersion, netType, osversion, model, app, ispType,
     * deviceId, imei and linkedmeChannel, and lacks callPrice, banRoomGiftAnimation and
     * banGiftCarAnimation, so moving data between the two means copying field by field and
     * defaulting what the target lacks.
     */
    public static class ListBean implements Serializable {

        private int channelType;
        private long birth;
        private long updateTime;
        /**
         * Every String field here is null until its setter runs; no setter trims, checks or
         * rejects empty text.
         */
        private String os;
        private String avatar;
        private String userCharmLvPic;
        private int erbanNo;
        private int userCharmLv;
        private String channel;
        private int userState;
        /**
         * Version values are held as text, so comparing two with String.compareTo goes character
         * by character: "10.0" sorts before "9.0".
         */
        private String appVersion;
        private double latitude;
        private String netType;
        private String bindPhoneCountry;
        private int userChargeLv;
        private String osversion;
        /**
         * An int like erbanNo, so a value past 2,147,483,647 cannot be held, whereas birth,
         * updateTime and createTime in this class are long.
         */
        private int uid;
        private String model;
        private int nobleId;
        private double longitude;
        private String nick;
        private int fansNum;
        private long createTime;
        private int messageRestriction;
        private String userChargeLvPic;
        private boolean customCar;
        private boolean hasPrettyErbanNo;
        /**
         * Each entry carries its own rank, independent of its position in the outer list: the
         * entry at index 0 may hold rank 5, since nothing here keeps the two in step.
         */
        private int rank;
        private int messageRingRestriction;
        private String app;
        private String firstLanguage;
        private int admireNum;
        private String phone;
        private int inNearby;
        private int gender;
        private String liveCover;
        private String ispType;
        private int defUser;
        private int vipId;
        private String userDesc;
        private String vipMedal;
        private int vipDate;
        private boolean customHeadwear;
        private String deviceId;
        private int followNum;
        private String country;
        private int withdrawStatus;
        private int callMessageOpen;
        private String imei;
        private String countryIcon;
        private String linkedmeChannel;
        /**
         * Shared by reference like the outer list: if the same list object is set on two entries,
         * a change made through one shows in the other.
         */
        private List<String> giftUrl;

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public long getBirth() {
            return birth;
        }

        public void setBirth(long birth) {
            this.birth = birth;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUserCharmLvPic() {
            return userCharmLvPic;
        }

        public void setUserCharmLvPic(String userCharmLvPic) {
            this.userCharmLvPic = userCharmLvPic;
        }

        public int getErbanNo() {
            return erbanNo;
        }

        public void setErbanNo(int erbanNo) {
            this.erbanNo = erbanNo;
        }

        public int getUserCharmLv() {
            return userCharmLv;
        }

        public void setUserCharmLv(int userCharmLv) {
            this.userCharmLv = userCharmLv;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public int getUserState() {
            return userState;
        }

        public void setUserState(int userState) {
            this.userState = userState;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getNetType() {
            return netType;
        }

        public void setNetType(String netType) {
            this.netType = netType;
        }

        public String getBindPhoneCountry() {
            return bindPhoneCountry;
        }

        public void setBindPhoneCountry(String bindPhoneCountry) {
            this.bindPhoneCountry = bindPhoneCountry;
        }

        public int getUserChargeLv() {
            return userChargeLv;
        }

        public void setUserChargeLv(int userChargeLv) {
            this.userChargeLv = userChargeLv;
        }

        public String getOsversion() {
            return osversion;
        }

        public void setOsversion(String osversion) {
            this.osversion = osversion;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public int getNobleId() {
            return nobleId;
        }

        public void setNobleId(int nobleId) {
            this.nobleId = nobleId;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getMessageRestriction() {
            return messageRestriction;
        }

        public void setMessageRestriction(int messageRestriction) {
            this.messageRestriction = messageRestriction;
        }

        public String getUserChargeLvPic() {
            return userChargeLvPic;
        }

        public void setUserChargeLvPic(String userChargeLvPic) {
            this.userChargeLvPic = userChargeLvPic;
        }

        public boolean isCustomCar() {
            return customCar;
        }

        public void setCustomCar(boolean customCar) {
            this.customCar = customCar;
        }

        public boolean isHasPrettyErbanNo() {
            return hasPrettyErbanNo;
        }

        public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
            this.hasPrettyErbanNo = hasPrettyErbanNo;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getMessageRingRestriction() {
            return messageRingRestriction;
        }

        public void setMessageRingRestriction(int messageRingRestriction) {
            this.messageRingRestriction = messageRingRestriction;
        }

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public String getFirstLanguage() {
            return firstLanguage;
        }

        public void setFirstLanguage(String firstLanguage) {
            this.firstLanguage = firstLanguage;
        }

        public int getAdmireNum() {
            return admireNum;
        }

        public void setAdmireNum(int admireNum) {
            this.admireNum = admireNum;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getInNearby() {
            return inNearby;
        }

        public void setInNearby(int inNearby) {
            this.inNearby = inNearby;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getLiveCover() {
            return liveCover;
        }

        public void setLiveCover(String liveCover) {
            this.liveCover = liveCover;
        }

        public String getIspType() {
            return ispType;
        }

        public void setIspType(String ispType) {
            this.ispType = ispType;
        }

        public int getDefUser() {
            return defUser;
        }

        public void setDefUser(int defUser) {
            this.defUser = defUser;
        }

        public int getVipId() {
            return vipId;
        }

        public void setVipId(int vipId) {
            this.vipId = vipId;
        }

        public String getUserDesc() {
            return userDesc;
        }

        public void setUserDesc(String userDesc) {
            this.userDesc = userDesc;
        }

        public String getVipMedal() {
            return vipMedal;
        }

        public void setVipMedal(String vipMedal) {
            this.vipMedal = vipMedal;
        }

        public int getVipDate() {
            return vipDate;
        }

        public void setVipDate(int vipDate) {
            this.vipDate = vipDate;
        }

        public boolean isCustomHeadwear() {
            return customHeadwear;
        }

        public void setCustomHeadwear(boolean customHeadwear) {
            this.customHeadwear = customHeadwear;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public int getWithdrawStatus() {
            return withdrawStatus;
        }

        public void setWithdrawStatus(int withdrawStatus) {
            this.withdrawStatus = withdrawStatus;
        }

        public int getCallMessageOpen() {
            return callMessageOpen;
        }

        public void setCallMessageOpen(int callMessageOpen) {
            this.callMessageOpen = callMessageOpen;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getCountryIcon() {
            return countryIcon;
        }

        public void setCountryIcon(String countryIcon) {
            this.countryIcon = countryIcon;
        }

        public String getLinkedmeChannel() {
            return linkedmeChannel;
        }

        public void setLinkedmeChannel(String linkedmeChannel) {
            this.linkedmeChannel = linkedmeChannel;
        }

        public List<String> getGiftUrl() {
            return giftUrl;
        }

        /**
         * Passing null puts the entry back to having no gift list, the same state as never calling
         * this setter.
         */
        public void setGiftUrl(List<String> giftUrl) {
            this.giftUrl = giftUrl;
        }
    }
}
