/*
 * Extends the shared RoomInfo model with home-feed fields and a mutable item type, so one class
 * can stand for several kinds of rows in a multi-type list. A row's kind is chosen by setting
 * itemType to one of the ITEM_TYPE constants, and getItemType hands that value to the adapter
 * through MultiItemEntity. The banner, country and nested recommended-room lists let a single row
 * carry the data it renders. The remaining fields hold per-room and per-user display values, set
 * and read through plain accessors with no logic between them.
 */
package com.pelridor.xchat_core.bean;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelridor.xchat_core.home.BannerInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.bean.CountryInfo;

import java.util.List;

public class HomeRoom extends RoomInfo implements MultiItemEntity {
    /**
     * Normal is 10 while the other kinds use 1 to 7, so the default never collides with them. Any
     * new constant must stay distinct from all eight values, since the adapter tells rows apart
     * only by this number.
     */
    public static final int ITEM_TYPE_NORMAL = 10;
    public static final int ITEM_TYPE_BANNER = 1;
    public static final int ITEM_TYPE_COUNTRY = 2;
    public static final int ITEM_TYPE_EMPTY = 3;
    public static final int ITEM_TYPE_RECOMMEND = 4;
    //暂未开播
    public static final int ITEM_TYPE_NOT_BROADCAST = 5;
    //官方房间
    public static final int ITEM_TYPE_OFFICE_ROOM = 6;
    public static final int ITEM_TYPE_NO_FOLLOW = 7;
    /**
     * Public, with a setter too; every new instance starts as a normal room row until code
     * reassigns it.
     */
    public int itemType = ITEM_TYPE_NORMAL;
    //房间状态，0:未开播   1:开播中
    private int status = 0;
    private int gender;
    private int age;
    /**
     * Separate from status above; the class keeps both independently and never derives one from
     * the other.
     */
    private int roomState;
    private int index;
    private int seqNo;
    /**
     * badge and charmLevelPic are public fields that also have getters and setters, so they can be
     * written either way with the same effect.
     */
    public String badge;
    //标记主播用户是否新注册的
    private boolean newUser;
    private List<String> micList;
    public String charmLevelPic;
    private String anchorMissionIcon;
    // 关注标识
    private boolean follow;
    private String userDesc;
    // bannner
    @NonNull
    private List<BannerInfo> masterBanner;
    private String firstLanguage;
    @NonNull
    private List<CountryInfo> countryInfo;

    private CountryInfo countryDTO;
    private String secondLanguage;
    private String countryLanguage;
    /**
     * Nests HomeRoom inside HomeRoom, so one row can carry a list of further rows, each with its
     * own itemType. Code walking these nested lists should expect them to be null when not set.
     */
    private List<HomeRoom> recommendVideoRoomList;
    private String time;
    private List<String> badgeList;
    // PK房间标识
    private boolean isPkRunning;
    private String countryIcon;

    private String birth;
    private String nick;
    private String city;
    private String region;
    private String province;
    private boolean freeCall;
    private boolean isVideoReady;
    //是否在线
    private boolean onlineFlag;
    /**
     * A double kept as delivered; the class does no sorting or rounding with it.
     */
    private double rankScore;

    public int getAge() {
        return age;
    }

    public String getAnchorMissionIcon() {
        return anchorMissionIcon;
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

    public String getFirstLanguage() {
        return firstLanguage;
    }

    public int getGender() {
        return gender;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the current value of the public field, so a later setItemType call or direct
     * assignment changes the layout the adapter picks the next time it asks.
     */
    @Override
    public int getItemType() {
        return itemType;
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

    public String getProvince() {
        return province;
    }

    public double getRankScore() {
        return rankScore;
    }

    public List<HomeRoom> getRecommendVideoRoomList() {
        return recommendVideoRoomList;
    }

    public String getRegion() {
        return region;
    }

    public int getRoomState() {
        return roomState;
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

    public String getUserDesc() {
        return userDesc;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isFreeCall() {
        return freeCall;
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

    public void setAge(int age) {
        this.age = age;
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

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Example: a placeholder row is built by creating a HomeRoom and calling
     * setItemType(ITEM_TYPE_EMPTY), after which getItemType returns 3 instead of the default 10.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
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

    public void setOnlineFlag(boolean onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public void setPkRunning(boolean pkRunning) {
        isPkRunning = pkRunning;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRankScore(double rankScore) {
        this.rankScore = rankScore;
    }

    public void setRecommendVideoRoomList(List<HomeRoom> recommendVideoRoomList) {
        this.recommendVideoRoomList = recommendVideoRoomList;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRoomState(int roomState) {
        this.roomState = roomState;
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

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public void setVideoReady(boolean videoReady) {
        isVideoReady = videoReady;
    }
}
