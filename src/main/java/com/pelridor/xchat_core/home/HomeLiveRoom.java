/*
 * Carries the room data a home-feed list row shows beyond what RoomInfo already holds, and tells a
 * multi-item adapter which layout the row uses through getItemType, which returns the mutable
 * itemType. Nearly every member is a plain getter or setter over one field. Three getters derive
 * their result instead: getAvatar prefers the live cover, getDiamond turns null or empty into "0",
 * and getRoomType turns 0 into 9. getUserAvatar reaches past the getAvatar override to the
 * inherited avatar. List fields such as recommendVideoRoomList and onMicUsers let one row hold
 * nested items.
 */
package com.pelridor.xchat_core.home;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.bean.CountryInfo;
import com.pelridor.xchat_core.user.bean.UserPhoto;

import java.util.List;

/**
 * Because this subclasses RoomInfo, code that calls getAvatar through a RoomInfo reference gets
 * the overridden result below. MultiItemEntity, from BaseRecyclerViewAdapterHelper, is the
 * contract through which a multi-type adapter asks each entry for its view type.
 */
public class HomeLiveRoom extends RoomInfo implements MultiItemEntity {
    /**
     * This field is public and mutable, so it may be set directly or through setItemType. It
     * starts at ITEM_TYPE_NORMAL (10), which an instance initializer may use even though that
     * constant is declared below.
     */
    public int itemType = ITEM_TYPE_NORMAL;
    /**
     * The item type values are distinct ints, so a switch on getItemType can tell rows apart.
     * NORMAL is 10 rather than 0, and the other types run from 1 to 7.
     */
    public static final int ITEM_TYPE_NORMAL = 10;
    public static final int ITEM_TYPE_BANNER = 1;
    /**
     * 国家标签
     */
    public static final int ITEM_TYPE_COUNTRY = 2;
    public static final int ITEM_TYPE_EMPTY = 3;
    public static final int ITEM_TYPE_RECOMMEND = 4;
    public static final int ITEM_TYPE_NOT_BROADCAST = 5;
    public static final int ITEM_TYPE_OFFICE_ROOM = 6;
    public static final int ITEM_TYPE_NO_FOLLOW = 7;

    private int age;
    private String agoraKey;
    private String anchorMissionIcon;
    private String birth;
    private String city;
    private String countryIcon;
    private String countryLanguage;
    private String exclusiveTitle;
    private String firstLanguage;
    private String icon;
    private String liveCover;
    private String nick;
    private String region;
    private String roomLvIcon;
    private String secondLanguage;
    private String time;
    private String userDesc;
    private String province;
    private boolean fanStatus;
    private boolean follow;
    private boolean isVideoReady;
    /**
     * badge and charmLevelPic are public, so callers can read or write them directly as well as
     * through their accessors, and both paths reach the same field.
     */
    public String badge;
    public String charmLevelPic;
    private long callDiamond;
    private int exclusiveTitleRemainDays;
    private boolean freeCall;
    private List<GameBannerEnitity> topBanners;
    /**
     * Entries are HomeLiveRoom instances too, each with its own itemType, so a row can nest
     * further rows of the same type.
     */
    private List<HomeLiveRoom> recommendVideoRoomList;
    private int index;
    private double latitude;
    private double longitude;
    private List<UserPhoto> privatePhoto;
    private int roomType;
    private int levelSeq;
    private List<String> badgeList;
    private boolean acceptUserCall;
    /**
     * This field starts at 0, the same value an int field gets by default, and getStatus returns
     * it unchanged.
     */
    private int status = 0;
    private int roomState;
    private int extraType;
    private boolean newUser;
    private List<String> micList;
    private boolean onlineFlag;
    private boolean hasPrettyErbanNo;
    private int prettySource;
    private int seqNo;
    private boolean isPkRunning;
    private double rankScore;
    private CountryInfo countryDTO;
    @NonNull
    private List<CountryInfo> countryInfo;
    @NonNull
    private List<BannerInfo> masterBanner;

    private int gender;
    private int experLevel;

    private int vipId;
    /**
     * Each entry pairs an avatar string with an int position. The list is stored and returned as
     * the same reference, so callers share it.
     */
    private List<OnMicUsersDTO> onMicUsers;

    /**
     * This value is kept as a String, not a number. getDiamond only replaces null or empty with
     * "0" and never parses it.
     */
    private String diamond;

    public int getAge() {
        return age;
    }

    public String getAgoraKey() {
        return agoraKey;
    }

    public String getAnchorMissionIcon() {
        return anchorMissionIcon;
    }

    /**
     * Returns liveCover when it is non-empty, and RoomInfo's avatar otherwise, because
     * TextUtils.isEmpty treats both null and "" as empty. For example, a liveCover of "" falls
     * through to super.getAvatar(), while any non-empty cover wins even when an avatar is also
     * set.
     */
    @Override
    public String getAvatar() {
        if (!TextUtils.isEmpty(getLiveCover())) {
            return getLiveCover();
        }
        return super.getAvatar();
    }

    public String getBadge() {
        return badge;
    }

    public List<String> getBadgeList() {
        return badgeList;
    }

    public String getBirth() {
        return birth;
    }

    public long getCallDiamond() {
        return callDiamond;
    }

    public String getCharmLevelPic() {
        return charmLevelPic;
    }

    public String getCity() {
        return city;
    }

    public CountryInfo getCountryDTO() {
        return countryDTO;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    @NonNull
    public List<CountryInfo> getCountryInfo() {
        return countryInfo;
    }

    public String getCountryLanguage() {
        return countryLanguage;
    }

    /**
     * A null or empty diamond reads as "0". For example, setDiamond(null) then getDiamond()
     * returns "0", while setDiamond(" ") returns " " because a single space is not empty.
     */
    public String getDiamond() {
        return TextUtils.isEmpty(diamond) ? "0" :diamond;
    }

    public String getExclusiveTitle() {
        return exclusiveTitle;
    }

    public int getExclusiveTitleRemainDays() {
        return exclusiveTitleRemainDays;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public int getExtraType() {
        return extraType;
    }

    public String getFirstLanguage() {
        return firstLanguage;
    }

    public int getGender() {
        return gender;
    }

    public String getIcon() {
        return icon;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Required by MultiItemEntity. It returns the itemType field as last set, not a value derived
     * from the room data.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLevelSeq() {
        return levelSeq;
    }

    /**
     * Returns the raw field without the fallback that getAvatar applies, so the result may be null
     * or empty.
     */
    public String getLiveCover() {
        return liveCover;
    }

    public double getLongitude() {
        return longitude;
    }

    @NonNull
    public List<BannerInfo> getMasterBanner() {
        return masterBanner;
    }

    public List<String> getMicList() {
        return micList;
    }

    public String getNick() {
        return nick;
    }

    public List<OnMicUsersDTO> getOnMicUsers() {
        return onMicUsers;
    }

    public int getPrettySource() {
        return prettySource;
    }

    public List<UserPhoto> getPrivatePhoto() {
        return privatePhoto;
    }

    public String getProvince() {
        return province;
    }

    public double getRankScore() {
        return rankScore;
    }

    public List<HomeLiveRoom> getRecommendVideoRoomList() {
        return recommendVideoRoomList;
    }

    public String getRegion() {
        return region;
    }

    public String getRoomLvIcon() {
        return roomLvIcon;
    }

    public int getRoomState() {
        return roomState;
    }

    /**
     * A stored 0, which is also the value when roomType was never set, reads back as 9, and any
     * other value is returned as is. For example, setRoomType(0) gives 9 and setRoomType(3) gives
     * 3, so this getter never returns 0.
     */
    public int getRoomType() {
        return roomType == 0 ? 9 : roomType;
    }

    public String getSecondLanguage() {
        return secondLanguage;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public List<GameBannerEnitity> getTopBanners() {
        return topBanners;
    }

    /**
     * Bypasses the getAvatar override and returns RoomInfo's avatar even when a live cover is set.
     */
    public String getUserAvatar() {
        return super.getAvatar();
    }

    public String getUserDesc() {
        return userDesc;
    }

    public int getVipId() {
        return vipId;
    }

    public boolean isAcceptUserCall() {
        return acceptUserCall;
    }

    public boolean isFanStatus() {
        return fanStatus;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isFreeCall() {
        return freeCall;
    }

    public boolean isHasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isOnlineFlag() {
        return onlineFlag;
    }

    public boolean isPkRunning() {
        return isPkRunning;
    }

    public boolean isVideoReady() {
        return isVideoReady;
    }

    public void setAcceptUserCall(boolean acceptUserCall) {
        this.acceptUserCall = acceptUserCall;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAgoraKey(String agoraKey) {
        this.agoraKey = agoraKey;
    }

    public void setAnchorMissionIcon(String anchorMissionIcon) {
        this.anchorMissionIcon = anchorMissionIcon;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setBadgeList(List<String> badgeList) {
        this.badgeList = badgeList;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setCallDiamond(long callDiamond) {
        this.callDiamond = callDiamond;
    }

    public void setCharmLevelPic(String charmLevelPic) {
        this.charmLevelPic = charmLevelPic;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryDTO(CountryInfo countryDTO) {
        this.countryDTO = countryDTO;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public void setCountryInfo(@NonNull List<CountryInfo> countryInfo) {
        this.countryInfo = countryInfo;
    }

    public void setCountryLanguage(String countryLanguage) {
        this.countryLanguage = countryLanguage;
    }

    /**
     * Stores the value unchecked, because the "0" substitution happens only on read in getDiamond.
     */
    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setExclusiveTitle(String exclusiveTitle) {
        this.exclusiveTitle = exclusiveTitle;
    }

    public void setExclusiveTitleRemainDays(int exclusiveTitleRemainDays) {
        this.exclusiveTitleRemainDays = exclusiveTitleRemainDays;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public void setFanStatus(boolean fanStatus) {
        this.fanStatus = fanStatus;
    }

    public void setFirstLanguage(String firstLanguage) {
        this.firstLanguage = firstLanguage;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setFreeCall(boolean freeCall) {
        this.freeCall = freeCall;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Changes which layout the adapter picks for this row. Any int is accepted, including values
     * that match no ITEM_TYPE constant.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLevelSeq(int levelSeq) {
        this.levelSeq = levelSeq;
    }

    /**
     * A non-empty cover changes what getAvatar returns, and setting null or "" restores the
     * inherited avatar there.
     */
    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMasterBanner(@NonNull List<BannerInfo> masterBanner) {
        this.masterBanner = masterBanner;
    }

    public void setMicList(List<String> micList) {
        this.micList = micList;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOnMicUsers(List<OnMicUsersDTO> onMicUsers) {
        this.onMicUsers = onMicUsers;
    }

    public void setOnlineFlag(boolean onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public void setPkRunning(boolean pkRunning) {
        isPkRunning = pkRunning;
    }

    public void setPrettySource(int prettySource) {
        this.prettySource = prettySource;
    }

    public void setPrivatePhoto(List<UserPhoto> privatePhoto) {
        this.privatePhoto = privatePhoto;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRankScore(double rankScore) {
        this.rankScore = rankScore;
    }

    public void setRecommendVideoRoomList(List<HomeLiveRoom> recommendVideoRoomList) {
        this.recommendVideoRoomList = recommendVideoRoomList;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRoomLvIcon(String roomLvIcon) {
        this.roomLvIcon = roomLvIcon;
    }

    public void setRoomState(int roomState) {
        this.roomState = roomState;
    }

    /**
     * Stores 0 as is, because the mapping to 9 happens only in getRoomType.
     */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSecondLanguage(String secondLanguage) {
        this.secondLanguage = secondLanguage;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTopBanners(List<GameBannerEnitity> topBanners) {
        this.topBanners = topBanners;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public void setVideoReady(boolean videoReady) {
        isVideoReady = videoReady;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }
}
