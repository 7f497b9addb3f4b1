/*
 * Carries one gift's data as private fields, each with a getter and setter that store and return
 * the value with no checks or logic, so whatever a setter or deserializer writes is exactly what
 * every reader sees. Prices are long, while ids, counts and several yes/no flags are int, and the
 * headwear getter breaks the naming pattern of the other booleans.
 */
package com.pelridor.xchat_core.gift;

import java.io.Serializable;

/**
 * A gift of the gift list (/gift/listV3): price, art (picture, SVGA, MP4, sound), the tabs it
 * shows under (giftType, noble, package count) and its flags.
 */
public class GiftInfo implements Serializable {
    /**
     * No field has an initializer, so each starts at 0, false or null until filled, and an unset
     * giftId reads as 0. The class is Serializable with no declared serialVersionUID, so the JVM
     * derives one from its shape, and adding or removing a field changes it.
     */
    private int giftId;
    /**
     * giftType holds a GiftType code, which is the enum ordinal: 1 is Box and 2 is Normal, so
     * reordering GiftType's constants changes what stored values mean.
     */
    private int giftType;
    private String giftName;
    /**
     * giftArName sits beside giftName with no fallback here; unlike BannerInfo, this class leaves
     * picking the language to its callers.
     */
    private String giftArName;
    private String giftCustomName;
    /**
     * goldPrice is a long, as is the price parameter of IGiftCore's send methods, so it passes
     * through without a cast.
     */
    private long goldPrice;
    /** A headwear gift: sent in a private chat it dresses the receiver (sendPersonalHeadWearNIM). */
    private boolean headWear;
    /**
     * Each art url is kept exactly as given, and nothing checks that any is present; a url never
     * set reads as null.
     */
    private String giftUrl;
    private String gifUrl;
    private String vggUrl;
    private String mp4Url;
    private String voiceUrl;
    /**
     * voice, hasEffect and hasVggPic are stored apart from the url fields, and nothing in this
     * class ties a flag to its url.
     */
    private boolean voice;
    private boolean hasEffect;
    private boolean hasVggPic;
    /**
     * The combo ids and count ranges of an actual send are not kept on the gift; they live in
     * GiftReceiveInfo and ComboInfo.
     */
    private boolean comboGift;
    private boolean hasTimeLimit;
    private boolean hasLatest;
    private boolean exclusive;
    private boolean nobleGift;
    /**
     * customHeadwear and headwearFillText are set independently, and the text is kept whatever the
     * flag holds.
     */
    private boolean customHeadwear;
    private String headwearFillText;
    private int nobleId;
    private String nobleName;
    private String nobleIcon;
    /**
     * userGiftPurseNum has the same name and int type as in GiftReceiveInfo, so a count copies
     * across directly.
     */
    private int userGiftPurseNum;
    private int packageType;
    /**
     * headwearDate is an int here but a String in GiftReceiveInfo, so moving it between the two
     * needs a conversion.
     */
    private int headwearDate;
    /**
     * isSale, isActivity, isPea and isDebris are ints, not booleans, despite their prefix. Their
     * getters are getIsSale, getIsActivity, getIsPea and getIsDebris, so callers compare numbers.
     */
    private int isSale;
    private int isActivity;
    /**
     * The Ar variants of banner url and skip uri are plain alternatives, and choosing between them
     * is left to callers.
     */
    private String bannerUrl;
    private String bannerArUrl;
    private String skipUri;
    private String skipArUri;
    private int isPea;
    private int isDebris;
    /**
     * select has a setter like the other fields and starts false; nothing here resets it.
     */
    private boolean select;
    /**
     * seqNo is stored as given, and this class applies no ordering by it.
     */
    private int seqNo;
    private String raffleRule;
    private int totalCount;
    private int roomType;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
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

    public String getGiftCustomName() {
        return giftCustomName;
    }

    public void setGiftCustomName(String giftCustomName) {
        this.giftCustomName = giftCustomName;
    }

    public long getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public boolean isHasEffect() {
        return hasEffect;
    }

    public void setHasEffect(boolean hasEffect) {
        this.hasEffect = hasEffect;
    }

    public boolean isHasVggPic() {
        return hasVggPic;
    }

    public void setHasVggPic(boolean hasVggPic) {
        this.hasVggPic = hasVggPic;
    }

    public boolean isComboGift() {
        return comboGift;
    }

    public void setComboGift(boolean comboGift) {
        this.comboGift = comboGift;
    }

    public boolean isHasTimeLimit() {
        return hasTimeLimit;
    }

    public void setHasTimeLimit(boolean hasTimeLimit) {
        this.hasTimeLimit = hasTimeLimit;
    }

    public boolean isHasLatest() {
        return hasLatest;
    }

    public void setHasLatest(boolean hasLatest) {
        this.hasLatest = hasLatest;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public boolean isNobleGift() {
        return nobleGift;
    }

    public void setNobleGift(boolean nobleGift) {
        this.nobleGift = nobleGift;
    }

    public boolean isCustomHeadwear() {
        return customHeadwear;
    }

    public void setCustomHeadwear(boolean customHeadwear) {
        this.customHeadwear = customHeadwear;
    }

    public String getHeadwearFillText() {
        return headwearFillText;
    }

    public void setHeadwearFillText(String headwearFillText) {
        this.headwearFillText = headwearFillText;
    }

    public int getNobleId() {
        return nobleId;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    public String getNobleName() {
        return nobleName;
    }

    public void setNobleName(String nobleName) {
        this.nobleName = nobleName;
    }

    public String getNobleIcon() {
        return nobleIcon;
    }

    public void setNobleIcon(String nobleIcon) {
        this.nobleIcon = nobleIcon;
    }

    public int getUserGiftPurseNum() {
        return userGiftPurseNum;
    }

    public void setUserGiftPurseNum(int userGiftPurseNum) {
        this.userGiftPurseNum = userGiftPurseNum;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public int getHeadwearDate() {
        return headwearDate;
    }

    public void setHeadwearDate(int headwearDate) {
        this.headwearDate = headwearDate;
    }

    public int getIsSale() {
        return isSale;
    }

    public void setIsSale(int isSale) {
        this.isSale = isSale;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerArUrl() {
        return bannerArUrl;
    }

    public void setBannerArUrl(String bannerArUrl) {
        this.bannerArUrl = bannerArUrl;
    }

    public String getSkipUri() {
        return skipUri;
    }

    public void setSkipUri(String skipUri) {
        this.skipUri = skipUri;
    }

    public String getSkipArUri() {
        return skipArUri;
    }

    public void setSkipArUri(String skipArUri) {
        this.skipArUri = skipArUri;
    }

    public int getIsPea() {
        return isPea;
    }

    public void setIsPea(int isPea) {
        this.isPea = isPea;
    }

    public int getIsDebris() {
        return isDebris;
    }

    public void setIsDebris(int isDebris) {
        this.isDebris = isDebris;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public String getRaffleRule() {
        return raffleRule;
    }

    public void setRaffleRule(String raffleRule) {
        this.raffleRule = raffleRule;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * The boolean headWear is read through getHeadWear, not isHeadWear, while every other boolean
     * here uses the is prefix, so callers must use this name.
     */
    public boolean getHeadWear() {
        return headWear;
    }

    public void setHeadWear(boolean headWear) {
        this.headWear = headWear;
    }
}
