/*
 * Holds one send as private fields with plain getters and setters, plus one derived check,
 * isLotteryBoxGift, which reads giftType against the GiftType enum. The fields run from sender to
 * receiver, gift, combo, purse and debris counts, room, and the sender's VIP look.
 * MultiGiftReceiveInfo extends it without adding members, so a send to several receivers is read
 * through the same getters.
 */
package com.pelridor.xchat_core.gift;

import java.io.Serializable;
import java.util.List;

/**
 * A gift that was sent: sender, receiver(s), gift, count, combo range and the sender's VIP look.
 * Carried in gift messages and shown in the public screen and as gift effects.
 */
public class GiftReceiveInfo implements Serializable {
    /**
     * uid, together with nick, avatar and userNo, describes the sender. Only showGiftEffect has an
     * initializer, and every other field starts at 0, false or null until set. The class is
     * Serializable with no declared serialVersionUID, so the JVM derives one from its shape, and
     * adding or removing a field changes it.
     */
    private long uid;
    private String nick;
    private String avatar;
    private String userNo;
    /**
     * targetUid names one receiver and targetUids a list. Each is set on its own, and neither is
     * derived from the other.
     */
    private long targetUid;
    private String targetNick;
    private String targetAvatar;
    /**
     * setTargetUids stores the caller's list and getTargetUids returns that same reference, so a
     * change made through either holder is seen by the other. The list starts null.
     */
    private List<Long> targetUids;
    /**
     * The receiver's vip id and date are ints, matching the types of the sender's vipId and
     * vipDate.
     */
    private int targetVipId;
    private int targetVipDate;
    /**
     * The receiver's flag is read through isTargetIsInvisible, with the doubled prefix its field
     * name gives; invisible below is a separate flag.
     */
    private boolean targetIsInvisible;
    private int targetSendType;
    /**
     * giftId and realGiftId are separate ints, and nothing here derives one from the other.
     */
    private int giftId;
    private int realGiftId;
    /**
     * giftNum is an int. Multiplying goldPrice by it promotes to long in Java, so a price of 10
     * for 5 gifts gives 50, computed in long arithmetic.
     */
    private int giftNum;
    private String giftName;
    private String giftArName;
    private String giftUrl;
    /**
     * giftType holds a GiftType code, the enum ordinal, and isLotteryBoxGift at the end of the
     * class reads it.
     */
    private int giftType;
    /**
     * vggUrl, mp4Url and voiceUrl are kept as given, and a url never set reads as null.
     */
    private String vggUrl;
    private String mp4Url;
    private String voiceUrl;
    private String bannerUrl;
    /**
     * comboId and itemComboId are two separate long ids. comboRangStart and comboRangEnd share
     * names and int types with ComboInfo, so values copy across field by field.
     */
    private long comboId;
    private long itemComboId;
    private int comboRangStart;
    private int comboRangEnd;
    /**
     * Mind the spellings: useGiftPurseGold and useDebrisNum start with use, and userGiftPurseNum
     * with user. Each getter follows its field exactly, and all three are ints.
     */
    private int useGiftPurseGold;
    private int userGiftPurseNum;
    private int useDebrisNum;
    /**
     * isDebris is an int read through getIsDebris, as in GiftInfo.
     */
    private int isDebris;
    private int packageType;
    /**
     * headwearDate is a String here while GiftInfo stores an int, so moving a value between them
     * needs a conversion, and text that is not a number cannot go back.
     */
    private String headwearDate;
    private int personCount;
    private int roomType;
    /** The owner of the room the gift (or noble opening) was in. */
    private long roomUid;
    /** A noble opening shown with the gift effect rather than a gift. */
    private boolean openNobleAnim;
    /**
     * roomId is a String while roomUid above is a long, so the two cannot be swapped as keys for a
     * room.
     */
    private String roomId;
    /**
     * roomTitle and roomName are separate fields, each set on its own.
     */
    private String roomTitle;
    private String roomName;
    private int vipId;
    /**
     * vipDate is an int, unlike headwearDate above, which is a String.
     */
    private int vipDate;
    private String vipName;
    private String vipMedal;
    private String vipIcon;
    private String title;
    private boolean invisible;
    private int experLevel;
    /**
     * apiRequest starts false like the other booleans; only showGiftEffect starts true.
     */
    private boolean apiRequest;
    /** Names the combo animation this gift belongs to on the receiving side (ComboGiftPublicScreenMsgSender). */
    private String comboGiftAnimId;
    /** Whether the gift's effect is played in the room; the server may leave it out (then shown). */
    private boolean showGiftEffect = true;
    /**
     * goldPrice is a long, matching GiftInfo's goldPrice, so it copies across without a cast.
     */
    private long goldPrice;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public List<Long> getTargetUids() {
        return targetUids;
    }

    public void setTargetUids(List<Long> targetUids) {
        this.targetUids = targetUids;
    }

    public int getTargetVipId() {
        return targetVipId;
    }

    public void setTargetVipId(int targetVipId) {
        this.targetVipId = targetVipId;
    }

    public int getTargetVipDate() {
        return targetVipDate;
    }

    public void setTargetVipDate(int targetVipDate) {
        this.targetVipDate = targetVipDate;
    }

    public boolean isTargetIsInvisible() {
        return targetIsInvisible;
    }

    public void setTargetIsInvisible(boolean targetIsInvisible) {
        this.targetIsInvisible = targetIsInvisible;
    }

    public int getTargetSendType() {
        return targetSendType;
    }

    public void setTargetSendType(int targetSendType) {
        this.targetSendType = targetSendType;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getRealGiftId() {
        return realGiftId;
    }

    public void setRealGiftId(int realGiftId) {
        this.realGiftId = realGiftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftArName() {
        return giftArName;
    }

    public void setGiftArName(String giftArName) {
        this.giftArName = giftArName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public long getComboId() {
        return comboId;
    }

    public void setComboId(long comboId) {
        this.comboId = comboId;
    }

    public long getItemComboId() {
        return itemComboId;
    }

    public void setItemComboId(long itemComboId) {
        this.itemComboId = itemComboId;
    }

    public int getComboRangStart() {
        return comboRangStart;
    }

    public void setComboRangStart(int comboRangStart) {
        this.comboRangStart = comboRangStart;
    }

    public int getComboRangEnd() {
        return comboRangEnd;
    }

    public void setComboRangEnd(int comboRangEnd) {
        this.comboRangEnd = comboRangEnd;
    }

    public int getUseGiftPurseGold() {
        return useGiftPurseGold;
    }

    public void setUseGiftPurseGold(int useGiftPurseGold) {
        this.useGiftPurseGold = useGiftPurseGold;
    }

    public int getUserGiftPurseNum() {
        return userGiftPurseNum;
    }

    public void setUserGiftPurseNum(int userGiftPurseNum) {
        this.userGiftPurseNum = userGiftPurseNum;
    }

    public int getUseDebrisNum() {
        return useDebrisNum;
    }

    public void setUseDebrisNum(int useDebrisNum) {
        this.useDebrisNum = useDebrisNum;
    }

    public int getIsDebris() {
        return isDebris;
    }

    public void setIsDebris(int isDebris) {
        this.isDebris = isDebris;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getHeadwearDate() {
        return headwearDate;
    }

    public void setHeadwearDate(String headwearDate) {
        this.headwearDate = headwearDate;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public int getVipDate() {
        return vipDate;
    }

    public void setVipDate(int vipDate) {
        this.vipDate = vipDate;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipMedal() {
        return vipMedal;
    }

    public void setVipMedal(String vipMedal) {
        this.vipMedal = vipMedal;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public boolean isApiRequest() {
        return apiRequest;
    }

    public void setApiRequest(boolean apiRequest) {
        this.apiRequest = apiRequest;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public boolean isOpenNobleAnim() {
        return openNobleAnim;
    }

    public void setOpenNobleAnim(boolean openNobleAnim) {
        this.openNobleAnim = openNobleAnim;
    }

    public String getComboGiftAnimId() {
        return comboGiftAnimId;
    }

    public void setComboGiftAnimId(String comboGiftAnimId) {
        this.comboGiftAnimId = comboGiftAnimId;
    }

    /**
     * The getter has no is or get prefix, so callers read it as showGiftEffect(). It returns the
     * stored value, which stays true until something writes false.
     */
    public boolean showGiftEffect() {
        return showGiftEffect;
    }

    public void setShowGiftEffect(boolean showGiftEffect) {
        this.showGiftEffect = showGiftEffect;
    }

    public long getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }

    /** A gift drawn from the lucky box (its giftType is the Box tab). */
    public boolean isLotteryBoxGift() {
        // GiftType codes are ordinals, so Box is 1. A giftType of 1 returns true, while 2 (Normal)
        // or 0 (Unknow, also what an unset field holds) returns false. Reordering GiftType's
        // constants changes which value matches.
        return giftType == GiftType.Box.getCode();
    }
}
