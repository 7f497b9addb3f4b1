/*
 * Carries the details of a live room as a tree of plain serializable beans. The outer object holds
 * an online value, two counters and a guild id, and points to a room detail, a user, a guild
 * object and a list of wear entries; each of those is a static nested class of its own, and the
 * room detail in turn holds a country object. Except toString, every method reads or writes
 * exactly one field, so nothing here checks, derives or copies a value. Unset ints read as 0,
 * longs as 0, booleans as false and references as null, so callers must null-check a nested object
 * before chaining getters on it.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. Its fields are independent: setting guildUid does not touch guildDTO, and
 * setting fans does not touch the user's fansNum. Java object serialization writes the whole
 * graph, which works because each nested class in this file also implements Serializable.
 */
public class RoomDetailBean implements Serializable {
    /**
     * Held as a String even though the counters beside it are ints, so a caller that needs a
     * number must parse it and handle null or non-numeric text itself.
     */
    private String online;
    private int giftCount;
    /**
     * Null until setGuildDTO is called; getGuildDTO hands back exactly what was stored, null
     * included.
     */
    private GuildDTOBean guildDTO;
    /**
     * Room settings live here rather than on the root, so a reader reaches them through
     * getRoomDetail(), which may return null.
     */
    private DetailBean roomDetail;
    private UserBean user;
    private int fans;
    /**
     * May be null or empty. The getter returns the same list object the setter received, so
     * changes made through either reference show up in this bean.
     */
    private List<WearListBean> wearList;
    /**
     * A long, while the uid fields in DetailBean and UserBean are ints, so moving a value across
     * needs an explicit cast that wraps large values; for example (int) 3000000000L gives
     * -1294967296.
     */
    private long guildUid;

    /**
     * Returns 0 both when the value was never set and when it was set to 0; the bean cannot tell
     * these apart.
     */
    public int getFans() {
        return fans;
    }

    public int getGiftCount() {
        return giftCount;
    }

    /**
     * Returns the stored reference itself, so edits made on the returned GuildDTOBean change this
     * bean's guild data.
     */
    public GuildDTOBean getGuildDTO() {
        return guildDTO;
    }

    /**
     * Returns 0 if setGuildUid was never called, since the field is a primitive long with no null
     * state.
     */
    public long getGuildUid() {
        return guildUid;
    }

    /**
     * Returns null if setOnline was never called, unlike the numeric getters, which fall back to
     * 0.
     */
    public String getOnline() {
        return online;
    }

    /**
     * Callers must check for null before reading nested settings, e.g. getRoomDetail().getRoomId()
     * throws NullPointerException when no detail was set.
     */
    public DetailBean getRoomDetail() {
        return roomDetail;
    }

    /**
     * The only path to the user bean. toString leaves this field out, so its contents never appear
     * in that text.
     */
    public UserBean getUser() {
        return user;
    }

    /**
     * Hands out the live list with no defensive copy; adding or removing elements through it
     * alters what this bean holds.
     */
    public List<WearListBean> getWearList() {
        return wearList;
    }

    /**
     * Accepts any int, negatives included; no range is enforced.
     */
    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    /**
     * Stores the reference as given; passing null clears the guild object.
     */
    public void setGuildDTO(GuildDTOBean guildDTO) {
        this.guildDTO = guildDTO;
    }

    public void setGuildUid(long guildUid) {
        this.guildUid = guildUid;
    }

    /**
     * Stores the text as given with no trimming or number check.
     */
    public void setOnline(String online) {
        this.online = online;
    }

    /**
     * Replaces the whole detail object; fields of the old DetailBean are not merged into the new
     * one.
     */
    public void setRoomDetail(DetailBean roomDetail) {
        this.roomDetail = roomDetail;
    }

    /**
     * Stores the reference; a later change to the passed UserBean is visible through getUser.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the caller and this bean share one
     * list after the call.
     */
    public void setWearList(List<WearListBean> wearList) {
        this.wearList = wearList;
    }

    /**
     * Builds text from online, giftCount, guildDTO, roomDetail, fans and wearList; user and
     * guildUid are left out, so a new field shows up here only if it is also added to this
     * concatenation.
     */
    @Override
    public String toString() {
        // String concatenation turns a null reference into the text null, so this never throws on
        // unset fields. None of the nested classes overrides toString, so guildDTO and roomDetail
        // print as Object's default class name plus hash code, not as their field values.
        return "RoomDetailBean{" +
                "online='" + online + '\'' +
                ", giftCount=" + giftCount +
                ", guildDTO=" + guildDTO +
                ", roomDetail=" + roomDetail +
                ", fans=" + fans +
                ", wearList=" + wearList +
                '}';
    }

    /**
     * Flat record of room settings with no logic. Several switch-like settings are ints while
     * isExceptionClose, isOpenVideoRoom and valid are booleans, so a caller must compare the int
     * ones against specific values rather than test them as true or false.
     */
    public static class DetailBean implements Serializable {
        private String avatar;
        private String tagPict;
        private int charmSwitch;
        /**
         * A boolean whose name already starts with is, so its accessors become isIsExceptionClose
         * and setIsExceptionClose under the bean pattern of is or set followed by the capitalized
         * property name.
         */
        private boolean isExceptionClose;
        /**
         * Follows the same naming pattern as isExceptionClose: read with isIsOpenVideoRoom,
         * written with setIsOpenVideoRoom.
         */
        private boolean isOpenVideoRoom;
        /**
         * Held as a long, like updateTime and openTime, so values past the int range fit without
         * overflow.
         */
        private long createTime;
        /**
         * An int, so it cannot be null; an unset room reads as 0.
         */
        private int roomId;
        private String title;
        private String roomDesc;
        private int operatorStatus;
        private int showOtherEnterAnimSwitch;
        private int roomLevel;
        private int publicChatSwitch;
        /**
         * Stored and returned exactly as given; no method in this class hashes, masks or checks
         * it.
         */
        private String roomPwd;
        /**
         * An int despite its is prefix, so its accessors are getIsPermitRoom and setIsPermitRoom,
         * not the boolean is form.
         */
        private int isPermitRoom;
        private int searchTagId;
        private String backPic;
        private int type;
        /**
         * The only nested object inside DetailBean; null until setCountryDTO is called.
         */
        private CountryDTOBean countryDTO;
        private int roomMode;
        /**
         * An int; the root's guildUid is a long, so the two types differ.
         */
        private int uid;
        private int micTotalCount;
        private int hideGiftBannerOpen;
        /**
         * Defaults to false, so a DetailBean that was never given this value reads as not valid.
         */
        private boolean valid;
        private String roomNotice;
        private long updateTime;
        private int charmOpen;
        private int giftEffectSwitch;
        private int tagId;
        private String gameType;
        private String playInfo;
        private int coefficient;
        private int audioChannel;
        private int abChannelType;
        private int recomSeq;
        private int faceType;
        private int videoChannel;
        private String meetingName;
        private String roomTag;
        /**
         * An int, kept apart from the root's String online field; setting one leaves the other
         * unchanged.
         */
        private int onlineNum;
        private int roomGiftSound;
        private long openTime;
        private int canShow;

        public int getAbChannelType() {
            return abChannelType;
        }

        public int getAudioChannel() {
            return audioChannel;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBackPic() {
            return backPic;
        }

        public int getCanShow() {
            return canShow;
        }

        public int getCharmOpen() {
            return charmOpen;
        }

        public int getCharmSwitch() {
            return charmSwitch;
        }

        public int getCoefficient() {
            return coefficient;
        }

        /**
         * Returns the stored CountryDTOBean or null, so chained calls such as
         * getCountryDTO().getCountryName() need a null check first.
         */
        public CountryDTOBean getCountryDTO() {
            return countryDTO;
        }

        /**
         * Returns 0 when never set, since a primitive long has no empty state.
         */
        public long getCreateTime() {
            return createTime;
        }

        public int getFaceType() {
            return faceType;
        }

        public String getGameType() {
            return gameType;
        }

        public int getGiftEffectSwitch() {
            return giftEffectSwitch;
        }

        public int getHideGiftBannerOpen() {
            return hideGiftBannerOpen;
        }

        public int getIsPermitRoom() {
            return isPermitRoom;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public int getMicTotalCount() {
            return micTotalCount;
        }

        public int getOnlineNum() {
            return onlineNum;
        }

        public long getOpenTime() {
            return openTime;
        }

        public int getOperatorStatus() {
            return operatorStatus;
        }

        public String getPlayInfo() {
            return playInfo;
        }

        public int getPublicChatSwitch() {
            return publicChatSwitch;
        }

        public int getRecomSeq() {
            return recomSeq;
        }

        public String getRoomDesc() {
            return roomDesc;
        }

        public int getRoomGiftSound() {
            return roomGiftSound;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getRoomLevel() {
            return roomLevel;
        }

        public int getRoomMode() {
            return roomMode;
        }

        public String getRoomNotice() {
            return roomNotice;
        }

        /**
         * Returns the stored String unchanged, or null if never set.
         */
        public String getRoomPwd() {
            return roomPwd;
        }

        public String getRoomTag() {
            return roomTag;
        }

        public int getSearchTagId() {
            return searchTagId;
        }

        public int getShowOtherEnterAnimSwitch() {
            return showOtherEnterAnimSwitch;
        }

        /**
         * Reads speakingLevel, which is declared further down after the setters; Java lets methods
         * use a field wherever in the class it is declared.
         */
        public int getSpeakingLevel() {
            return speakingLevel;
        }

        public int getTagId() {
            return tagId;
        }

        public String getTagPict() {
            return tagPict;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getVideoChannel() {
            return videoChannel;
        }

        /**
         * Getter for the isExceptionClose field; false until set.
         */
        public boolean isIsExceptionClose() {
            return isExceptionClose;
        }

        /**
         * Getter for isOpenVideoRoom; false until set.
         */
        public boolean isIsOpenVideoRoom() {
            return isOpenVideoRoom;
        }

        /**
         * Returns false for a freshly built bean, since boolean fields start as false.
         */
        public boolean isValid() {
            return valid;
        }

        public void setAbChannelType(int abChannelType) {
            this.abChannelType = abChannelType;
        }

        public void setAudioChannel(int audioChannel) {
            this.audioChannel = audioChannel;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBackPic(String backPic) {
            this.backPic = backPic;
        }

        public void setCanShow(int canShow) {
            this.canShow = canShow;
        }

        public void setCharmOpen(int charmOpen) {
            this.charmOpen = charmOpen;
        }

        public void setCharmSwitch(int charmSwitch) {
            this.charmSwitch = charmSwitch;
        }

        public void setCoefficient(int coefficient) {
            this.coefficient = coefficient;
        }

        /**
         * Keeps the caller's CountryDTOBean itself, so later edits to that object show through
         * getCountryDTO.
         */
        public void setCountryDTO(CountryDTOBean countryDTO) {
            this.countryDTO = countryDTO;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFaceType(int faceType) {
            this.faceType = faceType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public void setGiftEffectSwitch(int giftEffectSwitch) {
            this.giftEffectSwitch = giftEffectSwitch;
        }

        public void setHideGiftBannerOpen(int hideGiftBannerOpen) {
            this.hideGiftBannerOpen = hideGiftBannerOpen;
        }

        /**
         * Setter name mirrors the field name after set, giving the doubled Is.
         */
        public void setIsExceptionClose(boolean isExceptionClose) {
            this.isExceptionClose = isExceptionClose;
        }

        public void setIsOpenVideoRoom(boolean isOpenVideoRoom) {
            this.isOpenVideoRoom = isOpenVideoRoom;
        }

        public void setIsPermitRoom(int isPermitRoom) {
            this.isPermitRoom = isPermitRoom;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public void setMicTotalCount(int micTotalCount) {
            this.micTotalCount = micTotalCount;
        }

        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public void setOperatorStatus(int operatorStatus) {
            this.operatorStatus = operatorStatus;
        }

        public void setPlayInfo(String playInfo) {
            this.playInfo = playInfo;
        }

        public void setPublicChatSwitch(int publicChatSwitch) {
            this.publicChatSwitch = publicChatSwitch;
        }

        public void setRecomSeq(int recomSeq) {
            this.recomSeq = recomSeq;
        }

        public void setRoomDesc(String roomDesc) {
            this.roomDesc = roomDesc;
        }

        public void setRoomGiftSound(int roomGiftSound) {
            this.roomGiftSound = roomGiftSound;
        }

        /**
         * Takes an int, so an id beyond Integer.MAX_VALUE cannot be stored here.
         */
        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRoomLevel(int roomLevel) {
            this.roomLevel = roomLevel;
        }

        public void setRoomMode(int roomMode) {
            this.roomMode = roomMode;
        }

        public void setRoomNotice(String roomNotice) {
            this.roomNotice = roomNotice;
        }

        /**
         * Assigns the String as is; null is accepted and read back as null.
         */
        public void setRoomPwd(String roomPwd) {
            this.roomPwd = roomPwd;
        }

        public void setRoomTag(String roomTag) {
            this.roomTag = roomTag;
        }

        public void setSearchTagId(int searchTagId) {
            this.searchTagId = searchTagId;
        }

        public void setShowOtherEnterAnimSwitch(int showOtherEnterAnimSwitch) {
            this.showOtherEnterAnimSwitch = showOtherEnterAnimSwitch;
        }

        /**
         * Writes speakingLevel, which is declared after this method; declaration order inside a
         * class does not affect access.
         */
        public void setSpeakingLevel(int speakingLevel) {
            this.speakingLevel = speakingLevel;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTagPict(String tagPict) {
            this.tagPict = tagPict;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public void setVideoChannel(int videoChannel) {
            this.videoChannel = videoChannel;
        }

        /**
         * Though declared after the accessors, this is an ordinary instance field defaulting to 0
         * like the ones at the top of the class; moving it up leaves its getter and setter working
         * unchanged.
         */
        private int speakingLevel;

        /**
         * Nested inside DetailBean, so outside code names it
         * RoomDetailBean.DetailBean.CountryDTOBean. Three separate name fields and two icon fields
         * are stored side by side; none is derived from another.
         */
        public static class CountryDTOBean implements Serializable {
            private String countryCode;
            private String countryName;
            private String countryNameAr;
            private String countryNameCn;
            private String countryShort;
            private int countryId;
            private String countryIcon;
            private int countryLanguage;
            private int hotValue;
            private int groupId;
            /**
             * Independent of hotValue: setting one leaves the other unchanged, so the two may
             * disagree.
             */
            private boolean hotCountry;
            private String circularIcon;

            public String getCircularIcon() {
                return circularIcon;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public String getCountryIcon() {
                return countryIcon;
            }

            public int getCountryId() {
                return countryId;
            }

            public int getCountryLanguage() {
                return countryLanguage;
            }

            public String getCountryName() {
                return countryName;
            }

            public String getCountryNameAr() {
                return countryNameAr;
            }

            public String getCountryNameCn() {
                return countryNameCn;
            }

            public String getCountryShort() {
                return countryShort;
            }

            public int getGroupId() {
                return groupId;
            }

            public int getHotValue() {
                return hotValue;
            }

            /**
             * Returns false until setHotCountry(true) is called.
             */
            public boolean isHotCountry() {
                return hotCountry;
            }

            public void setCircularIcon(String circularIcon) {
                this.circularIcon = circularIcon;
            }

            public void setCountryCode(String countryCode) {
                this.countryCode = countryCode;
            }

            public void setCountryIcon(String countryIcon) {
                this.countryIcon = countryIcon;
            }

            public void setCountryId(int countryId) {
                this.countryId = countryId;
            }

            public void setCountryLanguage(int countryLanguage) {
                this.countryLanguage = countryLanguage;
            }

            public void setCountryName(String countryName) {
                this.countryName = countryName;
            }

            public void setCountryNameAr(String countryNameAr) {
                this.countryNameAr = countryNameAr;
            }

            public void setCountryNameCn(String countryNameCn) {
                this.countryNameCn = countryNameCn;
            }

            public void setCountryShort(String countryShort) {
                this.countryShort = countryShort;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setHotCountry(boolean hotCountry) {
                this.hotCountry = hotCountry;
            }

            /**
             * Stores any int; hotCountry is not updated from it.
             */
            public void setHotValue(int hotValue) {
                this.hotValue = hotValue;
            }
        }
    }

    /**
     * Flat record of one user, with no logic. The first accessor block pairs each getter with its
     * setter, while later ones list all getters before all setters; the order has no effect on
     * behaviour.
     */
    public static class UserBean implements Serializable {
        private int admireNum;
        private String app;
        private String appVersion;
        /**
         * An int, like DetailBean's uid; the two are separate fields and neither is filled from
         * the other.
         */
        private int uid;
        private int erbanNo;
        private String nick;
        private String avatar;
        private int userCharmLv;
        private int userChargeLv;
        private int gender;
        private int vipId;
        private String vipMedal;
        private String userDesc;
        /**
         * A long, so it holds values past the int range; no conversion is done here.
         */
        private long birth;
        private int callMessageOpen;
        private int messageRestriction;
        private int messageRingRestriction;
        private String ispType;
        private long createTime;
        private long updateTime;
        /**
         * Stored and returned as given, with no formatting or check; toString on the root never
         * prints this bean, so it is not part of that output.
         */
        private String phone;
        private String imei;
        private int channelType;
        private String linkedmeChannel;
        private String deviceId;
        private String os;
        private String osversion;
        private String model;
        private String netType;
        private int inNearby;
        private String userCharmLvPic;
        private String userChargeLvPic;
        private int defUser;
        private int prettyType;
        private String channel;
        private int banRoomGiftAnimation;
        private int banGiftCarAnimation;
        private boolean customCar;
        private boolean customHeadwear;
        /**
         * Boolean whose name starts with has, so its getter is isHasPrettyErbanNo under the
         * is-plus-capitalized-name pattern.
         */
        private boolean hasPrettyErbanNo;
        private int userState;
        private int withdrawStatus;
        private int nobleId;
        private String bindPhoneCountry;
        private String firstLanguage;
        private String secondLanguage;
        /**
         * Separate from the root's fans field; updating one does not update the other.
         */
        private int fansNum;
        private int followNum;
        private String country;
        /**
         * An int, so it cannot be null; an unset value reads as 0.
         */
        private int callPrice;
        private String liveCover;

        /**
         * Returns 0 when setCallPrice was never called.
         */
        public int getCallPrice() {
            return callPrice;
        }

        public void setCallPrice(int callPrice) {
            this.callPrice = callPrice;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getFirstLanguage() {
            return firstLanguage;
        }

        public void setFirstLanguage(String firstLanguage) {
            this.firstLanguage = firstLanguage;
        }

        public String getSecondLanguage() {
            return secondLanguage;
        }

        public void setSecondLanguage(String secondLanguage) {
            this.secondLanguage = secondLanguage;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public int getNobleId() {
            return nobleId;
        }

        public void setNobleId(int nobleId) {
            this.nobleId = nobleId;
        }

        public String getBindPhoneCountry() {
            return bindPhoneCountry;
        }

        public void setBindPhoneCountry(String bindPhoneCountry) {
            this.bindPhoneCountry = bindPhoneCountry;
        }

        /**
         * Returns 0 if the state was never set, the same as an explicit 0.
         */
        public int getUserState() {
            return userState;
        }

        public void setUserState(int userState) {
            this.userState = userState;
        }

        public int getWithdrawStatus() {
            return withdrawStatus;
        }

        public void setWithdrawStatus(int withdrawStatus) {
            this.withdrawStatus = withdrawStatus;
        }

        public String getLiveCover() {
            return liveCover;
        }

        public void setLiveCover(String liveCover) {
            this.liveCover = liveCover;
        }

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

        public int getBanGiftCarAnimation() {
            return banGiftCarAnimation;
        }

        public int getBanRoomGiftAnimation() {
            return banRoomGiftAnimation;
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

        public String getLinkedmeChannel() {
            return linkedmeChannel;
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

        public String getOs() {
            return os;
        }

        public String getOsversion() {
            return osversion;
        }

        public String getPhone() {
            return phone;
        }

        public int getPrettyType() {
            return prettyType;
        }

        public int getUid() {
            return uid;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getUserChargeLv() {
            return userChargeLv;
        }

        public String getUserChargeLvPic() {
            return userChargeLvPic;
        }

        public int getUserCharmLv() {
            return userCharmLv;
        }

        public String getUserCharmLvPic() {
            return userCharmLvPic;
        }

        public String getUserDesc() {
            return userDesc;
        }

        public int getVipId() {
            return vipId;
        }

        public String getVipMedal() {
            return vipMedal;
        }

        /**
         * Returns false until setCustomCar(true) is called.
         */
        public boolean isCustomCar() {
            return customCar;
        }

        public boolean isCustomHeadwear() {
            return customHeadwear;
        }

        /**
         * Getter for the hasPrettyErbanNo field; false until set.
         */
        public boolean isHasPrettyErbanNo() {
            return hasPrettyErbanNo;
        }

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

        public void setBanGiftCarAnimation(int banGiftCarAnimation) {
            this.banGiftCarAnimation = banGiftCarAnimation;
        }

        public void setBanRoomGiftAnimation(int banRoomGiftAnimation) {
            this.banRoomGiftAnimation = banRoomGiftAnimation;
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

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Plain assignment; setting customCar does not affect customHeadwear.
         */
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

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * Setter for hasPrettyErbanNo; it does not change erbanNo or prettyType.
         */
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

        public void setLinkedmeChannel(String linkedmeChannel) {
            this.linkedmeChannel = linkedmeChannel;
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

        public void setOs(String os) {
            this.os = os;
        }

        public void setOsversion(String osversion) {
            this.osversion = osversion;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPrettyType(int prettyType) {
            this.prettyType = prettyType;
        }

        /**
         * Takes an int like the other uid setters, so it cannot hold a long id such as the root's
         * guildUid without a narrowing cast.
         */
        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserChargeLv(int userChargeLv) {
            this.userChargeLv = userChargeLv;
        }

        public void setUserChargeLvPic(String userChargeLvPic) {
            this.userChargeLvPic = userChargeLvPic;
        }

        public void setUserCharmLv(int userCharmLv) {
            this.userCharmLv = userCharmLv;
        }

        public void setUserCharmLvPic(String userCharmLvPic) {
            this.userCharmLvPic = userCharmLvPic;
        }

        public void setUserDesc(String userDesc) {
            this.userDesc = userDesc;
        }

        public void setVipId(int vipId) {
            this.vipId = vipId;
        }

        public void setVipMedal(String vipMedal) {
            this.vipMedal = vipMedal;
        }
    }

    /**
     * Flat record of guild data with no logic; the root refers to it through guildDTO.
     */
    public static class GuildDTOBean implements Serializable {
        private int allowExchangeCoins;
        private String name;
        private String bgUrl;
        private long createTime;
        /**
         * Colour values are kept as Strings exactly as given; nothing here parses them, so an
         * unparseable value is only noticed by whatever code reads it.
         */
        private String endColor;
        private int faceStatus;
        /**
         * A String, while presidentNo is an int, so the two fields need different handling when
         * compared or displayed.
         */
        private String guildNo;
        private String guildUrl;
        private int id;
        private int lv;
        /**
         * Any int is accepted; no relation to other fields is enforced here.
         */
        private int maxNum;
        private int policy;
        private int president;
        private int presidentNo;
        private String region;
        private int salaryExchangeFlag;
        private String startColor;
        private String strokeColor;
        private int teamFlag;

        public int getAllowExchangeCoins() {
            return allowExchangeCoins;
        }

        public String getBgUrl() {
            return bgUrl;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getEndColor() {
            return endColor;
        }

        public int getFaceStatus() {
            return faceStatus;
        }

        public String getGuildNo() {
            return guildNo;
        }

        public String getGuildUrl() {
            return guildUrl;
        }

        public int getId() {
            return id;
        }

        public int getLv() {
            return lv;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public String getName() {
            return name;
        }

        public int getPolicy() {
            return policy;
        }

        public int getPresident() {
            return president;
        }

        public int getPresidentNo() {
            return presidentNo;
        }

        public String getRegion() {
            return region;
        }

        public int getSalaryExchangeFlag() {
            return salaryExchangeFlag;
        }

        public String getStartColor() {
            return startColor;
        }

        public String getStrokeColor() {
            return strokeColor;
        }

        /**
         * Returns 0 when never set.
         */
        public int getTeamFlag() {
            return teamFlag;
        }

        public void setAllowExchangeCoins(int allowExchangeCoins) {
            this.allowExchangeCoins = allowExchangeCoins;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEndColor(String endColor) {
            this.endColor = endColor;
        }

        public void setFaceStatus(int faceStatus) {
            this.faceStatus = faceStatus;
        }

        public void setGuildNo(String guildNo) {
            this.guildNo = guildNo;
        }

        public void setGuildUrl(String guildUrl) {
            this.guildUrl = guildUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLv(int lv) {
            this.lv = lv;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPolicy(int policy) {
            this.policy = policy;
        }

        public void setPresident(int president) {
            this.president = president;
        }

        public void setPresidentNo(int presidentNo) {
            this.presidentNo = presidentNo;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setSalaryExchangeFlag(int salaryExchangeFlag) {
            this.salaryExchangeFlag = salaryExchangeFlag;
        }

        /**
         * Stores the text unchanged, the same as setEndColor and setStrokeColor.
         */
        public void setStartColor(String startColor) {
            this.startColor = startColor;
        }

        public void setStrokeColor(String strokeColor) {
            this.strokeColor = strokeColor;
        }

        public void setTeamFlag(int teamFlag) {
            this.teamFlag = teamFlag;
        }
    }

    /**
     * Element type of the root's wearList; each entry holds three independent fields with no
     * logic.
     */
    public static class WearListBean implements Serializable {

        private String alias;
        /**
         * An int next to the String alias and aliasName; none of the three is derived from
         * another.
         */
        private int aliasId;
        private String aliasName;

        public String getAlias() {
            return alias;
        }

        /**
         * Returns 0 when setAliasId was never called.
         */
        public int getAliasId() {
            return aliasId;
        }

        public String getAliasName() {
            return aliasName;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setAliasId(int aliasId) {
            this.aliasId = aliasId;
        }

        /**
         * Plain assignment; alias and aliasId are left unchanged.
         */
        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }
    }
}
