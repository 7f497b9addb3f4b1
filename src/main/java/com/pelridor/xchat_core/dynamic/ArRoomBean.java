/*
 * Carries one room's settings and state as a serializable set of 39 fields, each read and replaced
 * through its own getter and setter with no checks, defaults or derived values. Most switches and
 * levels are plain ints, so the values they may take are set by the code that fills them, not
 * here. Only isExceptionClose and valid are booleans, and only createTime, openTime and updateTime
 * are longs.
 */
package com.pelridor.xchat_core.dynamic;

import java.io.Serializable;

public class ArRoomBean implements Serializable {

    /**
     * Unset int fields read as 0, so a 0 from a getter can mean either never filled or a real
     * zero.
     */
    private int abChannelType;
    private int audioChannel;
    private String avatar;
    private int canShow;
    private int charmOpen;
    private int charmSwitch;
    private int coefficient;
    /**
     * These times use the long range. An int field such as roomId tops out at 2147483647, which
     * these can exceed.
     */
    private long createTime;
    private int faceType;
    /**
     * gameType is text while type is an int. They are stored separately and neither is derived
     * from the other.
     */
    private String gameType;
    private int giftEffectSwitch;
    private int hideGiftBannerOpen;
    /**
     * The field name already starts with "is", so its boolean getter is named isIsExceptionClose
     * while its setter is setIsExceptionClose. JavaBeans introspection maps both to the property
     * isExceptionClose.
     */
    private boolean isExceptionClose;
    /**
     * This is an int despite its "is" prefix, so it uses getIsPermitRoom and can hold any number,
     * not just two states.
     */
    private int isPermitRoom;
    private String meetingName;
    private int micStyle;
    private int onlineNum;
    private long openTime;
    private int operatorStatus;
    private String playInfo;
    private int publicChatSwitch;
    private int recomSeq;
    private String roomDesc;
    private int roomGiftSound;
    /**
     * roomId and uid are ints, limited to the range -2147483648 through 2147483647.
     */
    private int roomId;
    private int roomLevel;
    private int roomMode;
    private String roomTag;
    private int searchTagId;
    private int showOtherEnterAnimSwitch;
    private int speakingLevel;
    private int tagId;
    private String tagPict;
    private String title;
    private int type;
    private int uid;
    private long updateTime;
    /**
     * Defaults to false until setValid is called.
     */
    private boolean valid;
    private int videoChannel;

    /**
     * Getters hand back the fields directly. String getters such as getAvatar return null until
     * the matching setter has run.
     */
    public int getAbChannelType() {
        return abChannelType;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public String getAvatar() {
        return avatar;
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

    public int getMicStyle() {
        return micStyle;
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

    public String getRoomTag() {
        return roomTag;
    }

    public int getSearchTagId() {
        return searchTagId;
    }

    public int getShowOtherEnterAnimSwitch() {
        return showOtherEnterAnimSwitch;
    }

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
     * Renaming only one of this getter and setIsExceptionClose would split the derived bean
     * property into two different names.
     */
    public boolean isIsExceptionClose() {
        return isExceptionClose;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Setters overwrite the field with the value as given, with no range check, no null check and
     * no copy.
     */
    public void setAbChannelType(int abChannelType) {
        this.abChannelType = abChannelType;
    }

    public void setAudioChannel(int audioChannel) {
        this.audioChannel = audioChannel;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
     * Pairs with isIsExceptionClose under the property name isExceptionClose.
     */
    public void setIsExceptionClose(boolean isExceptionClose) {
        this.isExceptionClose = isExceptionClose;
    }

    public void setIsPermitRoom(int isPermitRoom) {
        this.isPermitRoom = isPermitRoom;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public void setMicStyle(int micStyle) {
        this.micStyle = micStyle;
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
     * Any int is stored here, including 0 and negative values.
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

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public void setSearchTagId(int searchTagId) {
        this.searchTagId = searchTagId;
    }

    public void setShowOtherEnterAnimSwitch(int showOtherEnterAnimSwitch) {
        this.showOtherEnterAnimSwitch = showOtherEnterAnimSwitch;
    }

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

    /**
     * Like every other setter here, this one returns void and changes only its own field.
     */
    public void setVideoChannel(int videoChannel) {
        this.videoChannel = videoChannel;
    }
}
