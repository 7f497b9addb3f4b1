/*
 * Holds one chat room's data as the client sees it: ids, room type, owner and feature switches,
 * rocket and detonating values, seat counts and game settings, mostly as plain get/set pairs.
 * Several getters do more than return a field: they fill in defaults for empty or zero values, and
 * getLimitMinNum and getGameNumType write those defaults back into the object. The static
 * PUBLIC_ROOM_ID is shared, mutable state that resetCurrPublicRoomId sets from the current request
 * language. Parceling carries only a fixed subset of the fields, written and read in one shared
 * order, so the rest fall back to their declared defaults after a trip through a Parcel.
 */
package com.pelridor.xchat_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.http.params.RequestParams;
import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.pelridor.erban.libcommon.utils.StringUtils2;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;

import java.util.List;

public class RoomInfo implements Parcelable {

    /**
     * Compared against gameNumType by getLimitMinNum and getGameNumType; these are static but not
     * final, so the comparisons use whatever value they hold at call time.
     */
    public static int GAME_COST_TYPE_COIN = 1;
    public static int GAME_COST_TYPE_PEA = 2;


    /**
     * Starts equal to PUBLIC_ROOM_ID_EN and keeps that value until resetCurrPublicRoomId replaces
     * it with one of the three per-language ids below.
     */
    public static long PUBLIC_ROOM_ID = 1;
    public static long PUBLIC_ROOM_ID_EN = 1;
    public static long PUBLIC_ROOM_ID_IN = 3;
    public static long PUBLIC_ROOM_ID_AR = 2;

    //房间类型
    //公开房间
    public static final int ROOM_TYPE_PUBLIC_ROOM = 0;

    /**
     * 该房间类型已废弃
     */
    @Deprecated
    public static final int ROOMTYPE_AUCTION = 1;
    /**
     * 该房间类型已废弃
     */
    @Deprecated
    public static final int ROOMTYPE_LIGHT_CHAT = 2;
    //家里蹲
    public static final int ROOMTYPE_HOME_PARTY = 3;
    /**
     * 该房间类型已废弃
     */
    @Deprecated
    public static final int ROOMTYPE_KTV = 4;
    //新交友/单人语聊房
    public static final int ROOMTYPE_SINGLE_AUDIO = 4;
    //新群聊/多人游戏房间
    public static final int ROOMTYPE_GAME_AUDIO = 5;
    /**
     * Shares the value 5 with ROOMTYPE_GAME_AUDIO, just as ROOMTYPE_SINGLE_AUDIO shares 4 with
     * ROOMTYPE_KTV, so a stored type cannot tell the paired names apart, and one switch statement
     * cannot list both as case labels.
     */
    public static final int ROOMTYPE_MULTI_AUDIO = 5;
    //新拍卖
    public static final int ROOMTYPE_NEW_AUCTION = 6;
    //视频颜值房
    public static final int ROOMTYPE_BLIND_DATE = 7;
    /**
     * Shares 7 with ROOMTYPE_BLIND_DATE, so isVideoRoom also counts a room of this type as video
     * even though it tests only the other name.
     */
    public static final int ROOMTYPE_VIDEO_GAME = 7;
    //视频多人房
    public static final int ROOMTYPE_VIDEO_MULTI = 8;
    //视频直播
    public static final int ROOMTYPE_VIDEO_LIVE = 9;
    //视频聊天
    public static final int ROOMTYPE_VIDEO_CHAT = 10;


    private long uid;
    private int officeUser;
    private long roomId;
    /**
     * The detonating time, uid, duration, state, gift count, avatar and nick travel through the
     * Parcel; the detonating, totalDetonating, detonatingAccelerate and detonatingLv fields
     * further down do not.
     */
    private long detonatingTime;
    private long detonatingUid;
    private long detonatingDuration;
    private int detonatingState;
    private int detonatingGifts;
    private String detonatingAvatar;
    private String detonatingNick;


    /**
     * These five fields are public, so code can write them directly without the setters; all five
     * are parceled.
     */
    public String title;
    public String roomPwd;    //房间密码
    public int tagId;        //  二级标签id
    public String tagPict;        //  二级标签头像
    public int onlineNum;
    /**
     * Neither isAlarmEnable nor timeInterval is parceled, so a copy read from a Parcel reports
     * false and 0.
     */
    private boolean isAlarmEnable = false;
    private long timeInterval = 0;
    private int charmOpen;
    /**
     * Boxed, so it can hold null if setOpenVideoRoom is passed null; isOpenVideoRoom() reads null
     * as false.
     */
    private Boolean isOpenVideoRoom = false;
    private String country;       // 国家中文名
    private String countryShort;  // 国家简写


    /**
     * Matched against the ROOMTYPE_ constants by isVideoRoom and isAudioLiveRoom.
     */
    private int type;
    private String avatar;

    //房间对象
    private String backName;
    private String roomDesc;
    private String backPic;
    private boolean valid;
    private int operatorStatus;

    private String meetingName;

    private int isPermitRoom;

    /**
     * Not parceled; isOpenFeeRoom tests for exactly 1, so every other value reads as a free room.
     */
    private int feeRoomStatus;//1：付费 0：免费
    private long callPrice;
    private int audioChannel;
    /** The room's play mode (ordinary, blind date, auction...). */
    private int roomMode;
    private String roomNotice;
    private int factor;
    /**
     * isFreeMicroState is true only for the value 1; the field is not parceled and comes back as
     * 0.
     */
    private byte freeMic;//  0：不允许免费上麦 1：允许
    /**
     * Each rocket/blast string has a declared default that the matching getRoom... getter also
     * returns when the stored value is empty, so an emptied field reads the same as an untouched
     * one.
     */
    private String rocketTime = "-1";   // -1：未开启，0：倒计时结束，其他为倒计时时间
    private String rocketGrade = "1";   // 当前火箭等级
    private String rocketWater = "0.0";  // 当前火箭加速价格
    private String blastGrade = "-1";    // 爆炸礼物等级

    /**
     * The setter stores the caller's list reference as-is, with no copy made here.
     */
    private List<Integer> hideFace;
    private int giftEffectSwitch;// 礼物特效开关，0关闭，1 打开
    private int roomGiftSound;// 礼物音效开关，1关闭
    private int hideGiftBannerOpen;// 1 hides the gift banners in the room
    private int applyMic;// 1: taking a mic needs the owner's approval
    private int speakingLevel;// the user level needed to speak in the public screen
    private int publicChatSwitch;// 公屏显示开关，0不显示，1 显示
    private boolean lotteryBoxOption;// 开宝箱功能
    private boolean redPacketSwitch;// 红包功能
    private boolean bigWheelSwitch;// 大转盘功能
    private int charmSwitch;//魅力值功能

    private int showOtherEnterAnimSwitch;// 是否显示其他人的进场动画
    private String annualCeremonyUrl;

    private int captureCount;  //截图量

    private int conveneCount;  //放屏量

    /**
     * Boxed, so ranking and the two scores stay null until they are set.
     */
    private Long ranking;
    private Double previousScore;
    private Double nextScore;

    /**
     * The -1 defaults act as "not set" markers; none of these four fields is parceled, so a
     * parceled copy always shows -1, -1, -1.0 and 0.
     */
    private int detonating = -1;
    private int totalDetonating = -1;
    private float detonatingAccelerate = -1.0F;
    private int detonatingLv;

    private boolean showEgg = false;

    private List<Integer> exclusiveGift;

    private boolean isPlayingGiftEffect;

    /**
     * roomLock and inRoomLock are separate flags with separate accessors, and neither is parceled.
     */
    private boolean roomLock;
    private boolean inRoomLock;

    private long onlineDuration;
    private int audioLevel = 1; //默认 1
    public long erbanNo;
    private long receiveSum;
    /**
     * Read by showCallUp, where both 0 and 26 pass the tag check.
     */
    private int searchTagId;

    private GiftInfo enterRoomGift;
    private int giftDrawEnable;  // 礼物抽奖开关，0--关闭，1--打开

    /**
     * Zero means "not set": getMicTotalCount reports 8 in its place.
     */
    private int micTotalCount;
    /**
     * Unlike micTotalCount, the getter returns this value with no substitution.
     */
    private int defaultMicCount = 8;  //房间默认麦位数量
    /**
     * Starts at 100; getLimitMinNum puts back 100 when it has been set to 0 and the cost type is
     * coin or unset.
     */
    private int limitMinNum = 100;
    private int isCanConnectMic;  // 1 可以连麦 2 不可以连麦
    private int micStyle;  // the seat style: 0 the room mode's own, above 0 a VIP style
    private boolean kingSeatClose;  // the king seat (seat 8 of a classic party room) is switched off

    private HourCharmRankInfo hourCharmRank;

    /**
     * 0 means "not set": getGameNumType turns it into GAME_COST_TYPE_COIN and stores that.
     */
    private int gameNumType;
    /**
     * Kept as text and turned into a number by getGameType each time it is read.
     */
    private String gameType;

    /**
     * Compares the language of the localeInId and localeArAe locales with
     * RequestParams.currLanguage and points PUBLIC_ROOM_ID at the matching id. Call it after
     * currLanguage changes, because readers of PUBLIC_ROOM_ID see the old value until then.
     * Example: when currLanguage equals localeArAe's language, PUBLIC_ROOM_ID becomes
     * PUBLIC_ROOM_ID_AR (2); any language not matched falls through to PUBLIC_ROOM_ID_EN.
     */
    public static void resetCurrPublicRoomId() {
        if (LocaleUtils.localeInId.getLanguage().equals(RequestParams.currLanguage)) {
            PUBLIC_ROOM_ID = PUBLIC_ROOM_ID_IN;
        } else if (LocaleUtils.localeArAe.getLanguage().equals(RequestParams.currLanguage)) {
            PUBLIC_ROOM_ID = PUBLIC_ROOM_ID_AR;
        } else {
            PUBLIC_ROOM_ID = PUBLIC_ROOM_ID_EN;
        }
        // Logs both the language and the id it picked, so a wrong public room can be traced back
        // to the language in effect.
        LogUtil.d("resetCurrPublicRoomId currLanguage:" + RequestParams.currLanguage + ",PUBLIC_ROOM_ID:" + PUBLIC_ROOM_ID);
    }


    public GiftInfo getEnterRoomGift() {
        return enterRoomGift;
    }

    public void setEnterRoomGift(GiftInfo enterRoomGift) {
        this.enterRoomGift = enterRoomGift;
    }


    public boolean isAlarmEnable() {
        return isAlarmEnable;
    }

    public void setAlarmEnable(boolean alarmEnable) {
        isAlarmEnable = alarmEnable;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getOfficeUser() {
        return officeUser;
    }

    public void setOfficeUser(int officeUser) {
        this.officeUser = officeUser;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }


    public long getDetonatingTime() {
        return detonatingTime;
    }

    public void setDetonatingTime(long detonatingTime) {
        this.detonatingTime = detonatingTime;
    }

    public long getDetonatingUid() {
        return detonatingUid;
    }

    public void setDetonatingUid(long detonatingUid) {
        this.detonatingUid = detonatingUid;
    }

    public long getDetonatingDuration() {
        return detonatingDuration;
    }

    public void setDetonatingDuration(long detonatingDuration) {
        this.detonatingDuration = detonatingDuration;
    }


    public int getDetonatingState() {
        return detonatingState;
    }

    public void setDetonatingState(int detonatingState) {
        this.detonatingState = detonatingState;
    }

    public int getDetonatingGifts() {
        return detonatingGifts;
    }

    public void setDetonatingGifts(int detonatingGifts) {
        this.detonatingGifts = detonatingGifts;
    }

    public String getDetonatingAvatar() {
        return detonatingAvatar;
    }

    public void setDetonatingAvatar(String detonatingAvatar) {
        this.detonatingAvatar = detonatingAvatar;
    }

    public String getDetonatingNick() {
        return detonatingNick;
    }

    public void setDetonatingNick(String detonatingNick) {
        this.detonatingNick = detonatingNick;
    }


    /**
     * 是否付费房
     *
     * @return 是则返回true
     */
    public boolean isOpenFeeRoom() {
        // Only the exact value 1 counts; for example, a status of 2 returns false.
        return feeRoomStatus == 1;
    }

    /**
     * 是否付费房且尚未支付门票
     *
     * @return 是则返回true
     */
    public boolean isPaidRoomTicketState() {
        // The checks short-circuit in order: a free room, or a room with no enter-room gift set,
        // returns false without asking AvRoomDataManager for its paid-ticket state.
        return isOpenFeeRoom() && getEnterRoomGift() != null && !AvRoomDataManager.get().getPaidRoomTicketsState();
    }

    public String getRoomTag() {
        // Backed by roomTag, which is declared near the Parcel constructor and is parceled.
        return roomTag;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public HourCharmRankInfo getHourCharmRank() {
        return hourCharmRank;
    }

    /**
     * 是否是视频直播间
     */
    public boolean isVideoRoom() {
        // Types 7, 8, 9 and 10 count as video; the static isVideoRoom(int) at the end of the class
        // tests the same set, so change both together.
        return type == ROOMTYPE_VIDEO_LIVE || type == ROOMTYPE_BLIND_DATE ||
                type == ROOMTYPE_VIDEO_MULTI || type == ROOMTYPE_VIDEO_CHAT;
    }

    //是否既非视频直播也非视频聊天房间
    public boolean isAudioLiveRoom() {
        // Excludes only types 9 and 10, so types 7 and 8 are true here and also true for
        // isVideoRoom. For example, type 8 makes both methods return true.
        return type != ROOMTYPE_VIDEO_LIVE &&
                type != ROOMTYPE_VIDEO_CHAT;
    }

    public int getPublicChatSwitch() {
        return publicChatSwitch;
    }

    public void setPublicChatSwitch(int publicChatSwitch) {
        this.publicChatSwitch = publicChatSwitch;
    }

    public boolean isLotteryBoxOption() {
        return lotteryBoxOption;
    }

    public void setLotteryBoxOption(boolean lotteryBoxOption) {
        this.lotteryBoxOption = lotteryBoxOption;
    }

    public boolean isRedPacketSwitch() {
        return redPacketSwitch;
    }

    public void setRedPacketSwitch(boolean redPacketSwitch) {
        this.redPacketSwitch = redPacketSwitch;
    }

    public boolean isBigWheelSwitch() {
        return bigWheelSwitch;
    }

    public void setBigWheelSwitch(boolean bigWheelSwitch) {
        this.bigWheelSwitch = bigWheelSwitch;
    }

    public boolean isShowEgg() {
        return showEgg;
    }

    public void setShowEgg(boolean showEgg) {
        this.showEgg = showEgg;
    }

    public String getTagPict() {
        return tagPict;
    }

    public void setTagPict(String tagPict) {
        this.tagPict = tagPict;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getCharmSwitch() {
        return charmSwitch;
    }

    public void setCharmSwitch(int charmSwitch) {
        this.charmSwitch = charmSwitch;
    }

    public String getAnnualCeremonyUrl() {
        return annualCeremonyUrl;
    }

    public void setAnnualCeremonyUrl(String annualCeremonyUrl) {
        this.annualCeremonyUrl = annualCeremonyUrl;
    }

    public int getShowOtherEnterAnimSwitch() {
        return showOtherEnterAnimSwitch;
    }

    public void setShowOtherEnterAnimSwitch(int showOtherEnterAnimSwitch) {
        this.showOtherEnterAnimSwitch = showOtherEnterAnimSwitch;
    }

    public List<Integer> getHideFace() {
        return hideFace;
    }

    public boolean isPlayingGiftEffect() {
        return isPlayingGiftEffect;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryShort() {
        return countryShort;
    }

    public void setCountryShort(String countryShort) {
        this.countryShort = countryShort;
    }

    public void setPlayingGiftEffect(boolean playingGiftEffect) {
        isPlayingGiftEffect = playingGiftEffect;
    }

    public void setHideFace(List<Integer> hideFace) {
        this.hideFace = hideFace;
    }

    public int getGiftEffectSwitch() {
        return giftEffectSwitch;
    }

    public void setGiftEffectSwitch(int giftEffectSwitch) {
        this.giftEffectSwitch = giftEffectSwitch;
    }

    public int getRoomGiftSound() {
        return roomGiftSound;
    }

    public void setRoomGiftSound(int roomGiftSound) {
        this.roomGiftSound = roomGiftSound;
    }

    public int getHideGiftBannerOpen() {
        return hideGiftBannerOpen;
    }

    public void setHideGiftBannerOpen(int hideGiftBannerOpen) {
        this.hideGiftBannerOpen = hideGiftBannerOpen;
    }

    public int getApplyMic() {
        return applyMic;
    }

    public void setApplyMic(int applyMic) {
        this.applyMic = applyMic;
    }

    public int getSpeakingLevel() {
        return speakingLevel;
    }

    public void setSpeakingLevel(int speakingLevel) {
        this.speakingLevel = speakingLevel;
    }

    public int getFactor() {
        return factor;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public String getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(String playInfo) {
        this.playInfo = playInfo;
    }

    public String getRoomRocketTime() {
        // Returns "-1" (not started, per the field comment) when StringUtils2.isEmpty reports the
        // stored value empty.
        return StringUtils2.isEmpty(rocketTime) ? "-1" : rocketTime;
    }

    public String getRoomRocketGrade() {
        // Falls back to grade "1" for an empty value, the same as the field's declared default.
        return StringUtils2.isEmpty(rocketGrade) ? "1" : rocketGrade;
    }

    public String getRoomRocketWater() {
        // Falls back to "0.0" for an empty value.
        return StringUtils2.isEmpty(rocketWater) ? "0.0" : rocketWater;
    }

    public String getRoomBlastGrade() {
        // Falls back to "-1" for an empty value.
        return StringUtils2.isEmpty(blastGrade) ? "-1" : blastGrade;
    }

    public Double getNextScore() {
        return nextScore;
    }

    public void setNextScore(Double nextScore) {
        this.nextScore = nextScore;
    }

    public Double getPreviousScore() {
        return previousScore;
    }

    public void setPreviousScore(Double previousScore) {
        this.previousScore = previousScore;
    }

    public void setRanking(Long ranking) {
        this.ranking = ranking;
    }

    public Long getRanking() {
        return ranking;
    }

    /**
     * Declared after its accessors; it is parceled just before erbanNo.
     */
    private String playInfo;//  玩法地址


    public String getRoomNotice() {
        return roomNotice;
    }

    public void setRoomNotice(String roomNotice) {
        this.roomNotice = roomNotice;
    }


    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }


    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }


    public int getOperatorStatus() {
        return operatorStatus;
    }

    public void setOperatorStatus(int operatorStatus) {
        this.operatorStatus = operatorStatus;
    }


    public boolean isInRoomLock() {
        return inRoomLock;
    }

    public void setInRoomLock(boolean inRoomLock) {
        this.inRoomLock = inRoomLock;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackName() {
        return backName;
    }

    public void setBackName(String backName) {
        this.backName = backName;
    }

    public String getRoomDesc() {
        // Strips newlines again on read, because the Parcel constructor assigns roomDesc directly
        // and so bypasses the setter. Only "\n" is removed: "a\nb" reads as "ab", while a "\r"
        // stays in place.
        return roomDesc != null ? roomDesc.replace("\n", "") : roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        // A null description is kept as null rather than replaced with an empty string.
        if (roomDesc != null) {
            this.roomDesc = roomDesc.replace("\n", "");
        } else {
            this.roomDesc = roomDesc;
        }
    }

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }


    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }


    public boolean showCallUp() {
        // Both parts must hold: searchTagId is 0 or 26, and isPermitRoom is exactly 2. For
        // example, searchTagId 0 with isPermitRoom 1 gives false.
        return (searchTagId == 26 || searchTagId == 0) && isPermitRoom == 2;
    }

    public int getIsPermitRoom() {
        return isPermitRoom;
    }

    public void setIsPermitRoom(int isPermitRoom) {
        this.isPermitRoom = isPermitRoom;
    }

    public int getRoomMode() {
        return roomMode;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public void setAudioChannel(int audioChannel) {
        this.audioChannel = audioChannel;
    }


    public int getAudioLevel() {
        return audioLevel;
    }

    public void setAudioLevel(int audioLevel) {
        this.audioLevel = audioLevel;
    }

    public int getCharmOpen() {
        return charmOpen;
    }

    public void setCharmOpen(int charmOpen) {
        this.charmOpen = charmOpen;
    }

    public long getOnlineDuration() {
        return onlineDuration;
    }

    public void setOnlineDuration(long onlineDuration) {
        this.onlineDuration = onlineDuration;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public long getReceiveSum() {
        return receiveSum;
    }

    public void setReceiveSum(long receiveSum) {
        this.receiveSum = receiveSum;
    }

    public int getSearchTagId() {
        return searchTagId;
    }

    public void setSearchTagId(int searchTagId) {
        this.searchTagId = searchTagId;
    }

    public int getGiftDrawEnable() {
        return giftDrawEnable;
    }

    public void setGiftDrawEnable(int giftDrawEnable) {
        this.giftDrawEnable = giftDrawEnable;
    }

    public int getMicTotalCount() {
        // An unset count of 0 reads as 8; any other value, including a negative one, is returned
        // unchanged.
        return micTotalCount == 0 ? 8 : micTotalCount;
    }

    public void setMicTotalCount(int micTotalCount) {
        this.micTotalCount = micTotalCount;
    }

    public int getDetonating() {
        return detonating;
    }

    public void setDetonating(int detonating) {
        this.detonating = detonating;
    }

    public int getTotalDetonating() {
        return totalDetonating;
    }

    public void setTotalDetonating(int totalDetonating) {
        this.totalDetonating = totalDetonating;
    }

    public float getDetonatingAccelerate() {
        return detonatingAccelerate;
    }

    public void setDetonatingAccelerate(float detonatingAccelerate) {
        this.detonatingAccelerate = detonatingAccelerate;
    }

    public int getDetonatingLv() {
        return detonatingLv;
    }

    public void setDetonatingLv(int detonatingLv) {
        this.detonatingLv = detonatingLv;
    }

    public long getCallPrice() {
        return callPrice;
    }

    public void setCallPrice(long callPrice) {
        this.callPrice = callPrice;
    }

    public boolean isOpenVideoRoom() {

        // Without this check, a null Boolean would throw a NullPointerException when unboxed for
        // the return.
        if (isOpenVideoRoom == null) {
            return false;
        }

        return isOpenVideoRoom;
    }

    public void setOpenVideoRoom(Boolean openVideoRoom) {
        isOpenVideoRoom = openVideoRoom;
    }

    public int getConveneCount() {
        return conveneCount;
    }

    public void setConveneCount(int conveneCount) {
        this.conveneCount = conveneCount;
    }

    public int getCaptureCount() {
        return captureCount;
    }

    public void setCaptureCount(int captureCount) {
        this.captureCount = captureCount;
    }

    public List<Integer> getExclusiveGift() {
        return exclusiveGift;
    }

    public void setExclusiveGift(List<Integer> exclusiveGift) {
        this.exclusiveGift = exclusiveGift;
    }

    public boolean isRoomLock() {
        return roomLock;
    }

    public void setRoomLock(boolean roomLock) {
        this.roomLock = roomLock;
    }

    public int getFeeRoomStatus() {
        return feeRoomStatus;
    }

    public void setFeeRoomStatus(int feeRoomStatus) {
        this.feeRoomStatus = feeRoomStatus;
    }

    public int getIsCanConnectMic() {
        return isCanConnectMic;
    }

    public void setIsCanConnectMic(int isCanConnectMic) {
        this.isCanConnectMic = isCanConnectMic;
    }

    public int getMicStyle() {
        return micStyle;
    }

    public void setMicStyle(int micStyle) {
        this.micStyle = micStyle;
    }

    public boolean isKingSeatClose() {
        return kingSeatClose;
    }

    public void setKingSeatClose(boolean kingSeatClose) {
        this.kingSeatClose = kingSeatClose;
    }


    public boolean isFreeMicroState() {
        return freeMic == 1;
    }


    public int getDefaultMicCount() {
        return defaultMicCount;
    }

    public void setDefaultMicCount(int defaultMicCount) {
        this.defaultMicCount = defaultMicCount;
    }


    public int getLimitMinNum() {
        // Changes the field on read. It tests the raw gameNumType rather than getGameNumType, so 0
        // is handled as coin here too. Example: limitMinNum 0 with gameNumType 2 stays 0, but with
        // gameNumType 0 or 1 it becomes and stays 100.
        if (limitMinNum == 0) {
            if (gameNumType == GAME_COST_TYPE_COIN || gameNumType == 0) {
                limitMinNum = 100;
            }
        }
        return limitMinNum;
    }

    public void setLimitMinNum(int limitMinNum) {
        this.limitMinNum = limitMinNum;
    }


    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public int getGameNumType() {
        // The coin type is stored back, so after the first call the field holds 1 instead of 0;
        // getLimitMinNum treats both values the same way.
        if (gameNumType == 0) {
            gameNumType = GAME_COST_TYPE_COIN;
        }
        return gameNumType;
    }

    public void setGameNumType(int gameNumType) {
        this.gameNumType = gameNumType;
    }

    public long getGameType() {
        // A null or empty string gives 0; otherwise Long.parseLong converts the text, so "12"
        // gives 12L and non-numeric text throws NumberFormatException to the caller.
        if (TextUtils.isEmpty(gameType)) {
            return 0L;
        }
        return Long.parseLong(gameType);
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }


    @Override
    public String toString() {
        // Lists a subset of the fields, including roomNo, which is not parceled.
        return "RoomInfo{" +
                "title='" + title + '\'' +
                ", roomPwd='" + roomPwd + '\'' +
                ", tagId=" + tagId +
                ", tagPict='" + tagPict + '\'' +
                ", onlineNum=" + onlineNum +
                ", isAlarmEnable=" + isAlarmEnable +
                ", timeInterval=" + timeInterval +
                ", uid=" + uid +
                ", officeUser=" + officeUser +
                ", roomId=" + roomId +
                ", roomNo=" + roomNo +
                ", type=" + type +
                ", charmOpen=" + charmOpen +
                ", playInfo='" + playInfo + '\'' +
                ", roomNotice='" + roomNotice + '\'' +
                ", roomDesc='" + roomDesc + '\'' +
                ", backPic='" + backPic + '\'' +
                ", backName='" + backName + '\'' +
                ", factor=" + factor +
                ", hideFace=" + hideFace +
                ", giftEffectSwitch=" + giftEffectSwitch +
                ", publicChatSwitch=" + publicChatSwitch +
                ", lotteryBoxOption=" + lotteryBoxOption +
                ", redPacketSwitch=" + redPacketSwitch +
                ", bigWheelSwitch=" + bigWheelSwitch +
                ", charmSwitch=" + charmSwitch +
                ", annualCeremonyUrl='" + annualCeremonyUrl + '\'' +
                ", ranking=" + ranking +
                ", previousScore=" + previousScore +
                ", nextScore=" + nextScore +
                ", detonatingGifts=" + detonatingGifts +
                ", detonatingTime=" + detonatingTime +
                ", detonatingState=" + detonatingState +
                ", detonatingUid=" + detonatingUid +
                ", detonatingDuration=" + detonatingDuration +
                ", detonatingAvatar='" + detonatingAvatar + '\'' +
                ", detonatingNick='" + detonatingNick + '\'' +
                ", exclusiveGift=" + exclusiveGift +
                ", valid=" + valid +
                ", operatorStatus=" + operatorStatus +
                ", meetingName='" + meetingName + '\'' +
                ", isPermitRoom=" + isPermitRoom +
                ", audioChannel=" + audioChannel +
                ", onlineDuration=" + onlineDuration +
                ", erbanNo=" + erbanNo +
                ", searchTagId=" + searchTagId +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 declares that the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in RoomInfo(Parcel) field for field, because a
        // Parcel has no field names; a new field has to be added at the same spot in both. Fields
        // not written, such as roomNo, avatar, roomMode, feeRoomStatus, the mic counts and the
        // rocket strings, come back at their declared defaults.
        dest.writeLong(this.uid);
        dest.writeInt(this.officeUser);
        dest.writeLong(this.roomId);
        dest.writeLong(this.detonatingTime);
        dest.writeLong(this.detonatingUid);
        dest.writeLong(this.detonatingDuration);
        dest.writeInt(this.detonatingState);
        dest.writeInt(this.detonatingGifts);
        dest.writeString(this.detonatingAvatar);
        dest.writeString(this.detonatingNick);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.backName);
        dest.writeString(this.roomDesc);
        dest.writeString(this.backPic);
        // A boolean is written as one byte, 1 or 0, and read back as "not 0".
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        dest.writeInt(this.operatorStatus);
        dest.writeString(this.meetingName);
        dest.writeString(this.roomPwd);
        // roomTag sits between roomPwd and tagId in both the write and the read order.
        dest.writeString(this.roomTag);
        dest.writeInt(this.tagId);
        dest.writeString(this.tagPict);
        dest.writeInt(this.onlineNum);
        dest.writeInt(this.isPermitRoom);
        dest.writeString(this.roomNotice);
        dest.writeInt(this.factor);
        dest.writeInt(this.giftEffectSwitch);
        dest.writeInt(this.roomGiftSound);
        dest.writeInt(this.hideGiftBannerOpen);
        dest.writeInt(this.applyMic);
        dest.writeInt(this.speakingLevel);
        dest.writeInt(this.publicChatSwitch);
        dest.writeInt(this.charmSwitch);
        dest.writeInt(this.showOtherEnterAnimSwitch);
        dest.writeInt(this.charmOpen);
        dest.writeString(this.playInfo);
        dest.writeLong(this.erbanNo);
    }

    /**
     * Leaves every field at its declared initializer, for example defaultMicCount 8 and rocketTime
     * "-1".
     */
    public RoomInfo() {
    }

    /**
     * Android's Parcelable contract looks up this public static field named CREATOR to rebuild
     * objects and arrays of this type.
     */
    public static final Parcelable.Creator<RoomInfo> CREATOR = new Parcelable.Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel source) {
            return new RoomInfo(source);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            // Returns an array of nulls that the framework fills in afterwards.
            return new RoomInfo[size];
        }
    };

    /**
     * Not parceled, so it is 0 on any copy read from a Parcel.
     */
    private long roomNo;
    private String roomTag;

    /**
     * Field initializers run before this body, so every field it does not read keeps its declared
     * default; for example, micTotalCount stays 0, which getMicTotalCount reports as 8. roomDesc
     * is assigned directly, without going through setRoomDesc.
     */
    public RoomInfo(Parcel in) {
        this.uid = in.readLong();
        this.officeUser = in.readInt();
        this.roomId = in.readLong();
        this.detonatingTime = in.readLong();
        this.detonatingUid = in.readLong();
        this.detonatingDuration = in.readLong();
        this.detonatingState = in.readInt();
        this.detonatingGifts = in.readInt();
        this.detonatingAvatar = in.readString();
        this.detonatingNick = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.backName = in.readString();
        this.roomDesc = in.readString();
        this.backPic = in.readString();
        // Any non-zero byte reads as true, which matches the 1/0 written by writeToParcel.
        this.valid = in.readByte() != 0;
        this.operatorStatus = in.readInt();
        this.meetingName = in.readString();
        this.roomPwd = in.readString();
        this.roomTag = in.readString();
        this.tagId = in.readInt();
        this.tagPict = in.readString();
        this.onlineNum = in.readInt();
        this.isPermitRoom = in.readInt();
        this.roomNotice = in.readString();
        this.factor = in.readInt();
        this.giftEffectSwitch = in.readInt();
        this.roomGiftSound = in.readInt();
        this.hideGiftBannerOpen = in.readInt();
        this.applyMic = in.readInt();
        this.speakingLevel = in.readInt();
        this.publicChatSwitch = in.readInt();
        this.charmSwitch = in.readInt();
        this.showOtherEnterAnimSwitch = in.readInt();
        this.charmOpen = in.readInt();
        this.playInfo = in.readString();
        this.erbanNo = in.readLong();
    }

    public void setRoomNo(long roomNo) {
        this.roomNo = roomNo;
    }

    public long getRoomNo() {
        return roomNo;
    }

    /**
     * Same type test as the instance isVideoRoom, for callers that have only a type number and no
     * RoomInfo.
     */
    public static boolean isVideoRoom(int roomType) {
        return roomType == ROOMTYPE_VIDEO_LIVE || roomType == ROOMTYPE_BLIND_DATE ||
                roomType == ROOMTYPE_VIDEO_MULTI || roomType == ROOMTYPE_VIDEO_CHAT;
    }
}
