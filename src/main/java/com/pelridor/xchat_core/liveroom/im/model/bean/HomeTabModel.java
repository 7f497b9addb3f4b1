/*
 * Describes one entry of a multi-type home list: a room card filled by Gson from the JSON keys
 * named in @SerializedName. It also has fields without a JSON key name (the banner list, clicked
 * banner, country info, game tag and others), which Gson matches by their Java field names. The
 * class implements MultiItemEntity from BaseRecyclerViewAdapterHelper, whose multi-type adapters
 * call getItemType to pick a layout for each entry; itemType starts at TYPE_ROOM. Apart from
 * getTop3, which maps an unset flag to false, every method is a plain getter or setter, so no call
 * order is required.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.pelridor.xchat_core.home.OnMicUsersDTO;
import com.pelridor.xchat_core.user.bean.CountryInfo;

import java.io.Serializable;
import java.util.List;

public class HomeTabModel implements MultiItemEntity , Serializable {
    /**
     * The item kinds this class defines for itemType. A multi-type adapter maps each value to its
     * own layout.
     */
    public final static int TYPE_ROOM = 1;
    public final static int TYPE_BANNER = 2;
    public final static int TYPE_GAME = 3;

    /**
     * abChannelType and the other int flags below, such as canShow, charmOpen and the *Switch
     * fields, are kept as the raw ints from the JSON. This class gives their values no meaning of
     * its own.
     */
    @SerializedName("abChannelType")
    private int abChannelType;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("backPic")
    private String backPic;
    @SerializedName("canShow")
    private int canShow;
    @SerializedName("charmOpen")
    private int charmOpen;
    @SerializedName("charmSwitch")
    private int charmSwitch;
    @SerializedName("country")
    private String country;
    @SerializedName("countryIcon")
    private String countryIcon;
    /**
     * createTime, openTime and updateTime are longs, unlike the int fields around them, so they
     * hold values beyond the int range.
     */
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("extraType")
    private int extraType;
    @SerializedName("faceType")
    private int faceType;
    @SerializedName("gameType")
    private String gameType;
    @SerializedName("giftEffectSwitch")
    private int giftEffectSwitch;
    /**
     * Kept as a double, so a fractional score from the JSON survives parsing.
     */
    @SerializedName("hotScore")
    private double hotScore;

    @SerializedName("icon")
    private String icon;
    /**
     * Gson fills this field directly from the key isExceptionClose, so the getter name
     * isIsExceptionClose has no effect on parsing.
     */
    @SerializedName("isExceptionClose")
    private boolean isExceptionClose;
    @SerializedName("isPermitRoom")
    private int isPermitRoom;
    private int itemType = TYPE_ROOM;
    @SerializedName("levelSeq")
    private int levelSeq;
    @SerializedName("meetingName")
    private String meetingName;
    @SerializedName("onlineNum")
    private int onlineNum;
    @SerializedName("openTime")
    private long openTime;

    /**
     * Null when the key is missing; the getter hands back the stored list without a null check.
     */
    @SerializedName("onMicUsers")
    private List<OnMicUsersDTO> onMicUsers;
    @SerializedName("operatorStatus")
    private int operatorStatus;
    @SerializedName("playState")
    private int playState;
    @SerializedName("publicChatSwitch")
    private int publicChatSwitch;
    @SerializedName("recomSeq")
    private int recomSeq;
    @SerializedName("roomDesc")
    private String roomDesc;
    @SerializedName("roomId")
    private int roomId;
    @SerializedName("roomLvIcon")
    private String roomLvIcon;
    @SerializedName("roomNotice")
    private String roomNotice;
    @SerializedName("roomPwd")
    private String roomPwd;
    @SerializedName("roomTag")
    private String roomTag;
    @SerializedName("searchTagId")
    private int searchTagId;
    @SerializedName("showOtherEnterAnimSwitch")
    private int showOtherEnterAnimSwitch;
    @SerializedName("tagId")
    private int tagId;
    @SerializedName("tagPict")
    private String tagPict;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private int type;
    @SerializedName("uid")
    private int uid;
    @SerializedName("updateTime")
    private long updateTime;
    @SerializedName("liveCover")
    private String liveCover;
    @SerializedName("userAvatar")
    private String userAvatar;
    @SerializedName("valid")
    private boolean valid;

    private int experLevel;

    /**
     * erbanNo is a long and prettySource an int. Neither is derived from the other or from
     * hasPrettyErbanNo in this class.
     */
    private long erbanNo;

    private int prettySource;

    /**
     * bannerModel holds a list of banners for this entry and currentClickBanner holds one banner.
     * Nothing here checks that the clicked banner belongs to the list.
     */
    private List<GameBannerEnitity> bannerModel;
    private GameBannerEnitity currentClickBanner;
    private boolean hasPrettyErbanNo;
    /**
     * Separate from the country and countryIcon strings; setting one does not update the others.
     */
    private CountryInfo countryInfo;
    /**
     * Reuses HomeDataModel's nested GameTagDTO rather than a type of its own, so game tags share
     * one JSON shape in both models.
     */
    private HomeDataModel.GameTagDTO gameTag;

    public int getAbChannelType() {
        return abChannelType;
    }

    public CountryInfo getCountryInfo() {
        return countryInfo;
    }

    public void setCountryInfo(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }

    /**
     * Boxed Boolean, so it can stay null when never set; getTop3 turns that null into false.
     */
    private Boolean isTop3;

    /**
     * Returns false instead of null when the flag was never set, so callers that unbox the result
     * to boolean cannot hit a NullPointerException. A true or false given to setTop3 comes back
     * unchanged.
     */
    public Boolean getTop3() {
        return null == isTop3 ? false : isTop3;
    }

    /**
     * Accepts null, which returns the flag to the unset state that getTop3 reports as false.
     */
    public void setTop3(Boolean top3) {
        isTop3 = top3;
    }

    public void setAbChannelType(int abChannelType) {
        this.abChannelType = abChannelType;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getBackPic() {
        return backPic;
    }
    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }
    public int getCanShow() {
        return canShow;
    }
    public void setCanShow(int canShow) {
        this.canShow = canShow;
    }
    public int getCharmOpen() {
        return charmOpen;
    }
    public void setCharmOpen(int charmOpen) {
        this.charmOpen = charmOpen;
    }
    public int getCharmSwitch() {
        return charmSwitch;
    }
    public void setCharmSwitch(int charmSwitch) {
        this.charmSwitch = charmSwitch;
    }
    public String getCountry() {
        return country;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public String getCountryIcon() {
        return countryIcon;
    }
    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }
    public long getCreateTime() {
        return createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public int getExtraType() {
        return extraType;
    }
    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }
    public int getFaceType() {
        return faceType;
    }
    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }
    public String getGameType() {
        return gameType;
    }
    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
    public int getGiftEffectSwitch() {
        return giftEffectSwitch;
    }
    public void setGiftEffectSwitch(int giftEffectSwitch) {
        this.giftEffectSwitch = giftEffectSwitch;
    }
    public double getHotScore() {
        return hotScore;
    }
    public void setHotScore(double hotScore) {
        this.hotScore = hotScore;
    }
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public boolean isIsExceptionClose() {
        return isExceptionClose;
    }
    public void setIsExceptionClose(boolean isExceptionClose) {
        this.isExceptionClose = isExceptionClose;
    }
    public int getIsPermitRoom() {
        return isPermitRoom;
    }
    public void setIsPermitRoom(int isPermitRoom) {
        this.isPermitRoom = isPermitRoom;
    }
    /**
     * Called by the multi-type adapter to choose the layout. Returns TYPE_ROOM unless setItemType
     * or an itemType key in the JSON changed it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Stores any int as given, with no check against the three TYPE_ constants.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getLevelSeq() {
        return levelSeq;
    }
    public void setLevelSeq(int levelSeq) {
        this.levelSeq = levelSeq;
    }
    public String getLiveCover() {
        return liveCover;
    }
    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }
    public String getMeetingName() {
        return meetingName;
    }
    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }
    public int getOnlineNum() {
        return onlineNum;
    }
    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }
    public long getOpenTime() {
        return openTime;
    }
    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }
    public List<OnMicUsersDTO> getOnMicUsers() {
        return onMicUsers;
    }
    public void setOnMicUsers(List<OnMicUsersDTO> onMicUsers) {
        this.onMicUsers = onMicUsers;
    }
    public int getOperatorStatus() {
        return operatorStatus;
    }
    public void setOperatorStatus(int operatorStatus) {
        this.operatorStatus = operatorStatus;
    }
    public int getPlayState() {
        return playState;
    }
    public void setPlayState(int playState) {
        this.playState = playState;
    }
    public int getPublicChatSwitch() {
        return publicChatSwitch;
    }
    public void setPublicChatSwitch(int publicChatSwitch) {
        this.publicChatSwitch = publicChatSwitch;
    }
    public int getRecomSeq() {
        return recomSeq;
    }
    public void setRecomSeq(int recomSeq) {
        this.recomSeq = recomSeq;
    }
    public String getRoomDesc() {
        return roomDesc;
    }
    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }
    public int getRoomId() {
        return roomId;
    }
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
    public String getRoomLvIcon() {
        return roomLvIcon;
    }
    public void setRoomLvIcon(String roomLvIcon) {
        this.roomLvIcon = roomLvIcon;
    }
    public String getRoomNotice() {
        return roomNotice;
    }
    public void setRoomNotice(String roomNotice) {
        this.roomNotice = roomNotice;
    }
    public String getRoomPwd() {
        return roomPwd;
    }
    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }
    public String getRoomTag() {
        return roomTag;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public int getSearchTagId() {
        return searchTagId;
    }

    public void setSearchTagId(int searchTagId) {
        this.searchTagId = searchTagId;
    }

    public int getShowOtherEnterAnimSwitch() {
        return showOtherEnterAnimSwitch;
    }

    public void setShowOtherEnterAnimSwitch(int showOtherEnterAnimSwitch) {
        this.showOtherEnterAnimSwitch = showOtherEnterAnimSwitch;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagPict() {
        return tagPict;
    }

    public void setTagPict(String tagPict) {
        this.tagPict = tagPict;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public List<GameBannerEnitity> getBannerModel() {
        return bannerModel;
    }

    public void setBannerModel(List<GameBannerEnitity> bannerModel) {
        this.bannerModel = bannerModel;
    }

    public GameBannerEnitity getCurrentClickBanner() {
        return currentClickBanner;
    }

    public void setCurrentClickBanner(GameBannerEnitity currentClickBanner) {
        this.currentClickBanner = currentClickBanner;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public boolean isHasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    public int getPrettySource() {
        return prettySource;
    }

    public void setPrettySource(int prettySource) {
        this.prettySource = prettySource;
    }

    /**
     * Null unless setGameTag was called or the JSON had a gameTag key, since the field has no
     * initializer.
     */
    public HomeDataModel.GameTagDTO getGameTag() {
        return gameTag;
    }

    public void setGameTag(HomeDataModel.GameTagDTO gameTag) {
        this.gameTag = gameTag;
    }
}
