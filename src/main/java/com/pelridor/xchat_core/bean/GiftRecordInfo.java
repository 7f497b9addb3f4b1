/*
 * Models a gift-record payload as two lists of the same nested record type, one under
 * giftSendVOList and one under luckyGiftVOList. Each record carries sender and receiver identity,
 * gift, room and VIP fields. It also has an item type, so it can feed a multi-type list adapter
 * from the BaseRecyclerViewAdapterHelper library through MultiItemEntity. Both classes are plain
 * holders: setters store and getters return the references unchanged, with no validation, copying
 * or defaults beyond Java's zero, false and null.
 */
package com.pelridor.xchat_core.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Both lists stay null until their setters run, so callers that iterate them must check for null
 * first; an empty list and an absent one are different states here.
 */
public class GiftRecordInfo {

    private List<GiftSendVOListBean> giftSendVOList;
    private List<GiftSendVOListBean> luckyGiftVOList;

    /**
     * Returns the stored list itself, so changes made through the returned reference show up in
     * this object too.
     */
    public List<GiftSendVOListBean> getGiftSendVOList() {
        return giftSendVOList;
    }

    public List<GiftSendVOListBean> getLuckyGiftVOList() {
        return luckyGiftVOList;
    }

    public void setGiftSendVOList(List<GiftSendVOListBean> giftSendVOList) {
        this.giftSendVOList = giftSendVOList;
    }

    public void setLuckyGiftVOList(List<GiftSendVOListBean> luckyGiftVOList) {
        this.luckyGiftVOList = luckyGiftVOList;
    }

    /**
     * One gift record, used for both outer lists. The same fields describe an entry in either
     * list, so a reader can tell the two kinds apart only by which list holds the record.
     */
    public static class GiftSendVOListBean implements MultiItemEntity {

        /**
         * Public and mutable with no setter. Code that needs another row type assigns this field
         * directly, and getItemType reports whatever it holds at that moment, starting at 1.
         */
        public int itemType = 1;
        private String avatar;
        private int giftId;
        /**
         * Held as a double while goldPrice is an int, so any arithmetic that mixes the two needs
         * an explicit conversion or rounding choice.
         */
        private double outputGold;
        /**
         * uid and targetUid are ints here, while LuckyPoundBannerInfo keeps uid as a long, so
         * moving an id between the two models needs a widening or narrowing step.
         */
        private int uid;
        private long createTime;
        private String giftUrl;
        private String mp4Url;
        /**
         * An int flag rather than a boolean; the class never reads it or relates it to mp4Url, so
         * callers decide how to combine them.
         */
        private int isMp4;
        private int giftType;
        private boolean isInvisible;
        private String giftName;
        private int goldPrice;
        private String country;
        private String roomTitle;
        private int roomId;
        private double proportion;
        private int roomType;
        private String nick;
        private int targetUid;
        private String targetAvatar;
        private int giftNum;
        private int userNo;
        private int experLevel;
        private String targetNick;
        private boolean targetIsInvisible;
        private String title;
        private String vggUrl;
        private boolean hasVggPic;
        private int vipId;
        private int targetVipId;
        private int vipDate;
        private int targetVipDate;

        public String getAvatar() {
            return avatar;
        }

        public int getGiftId() {
            return giftId;
        }

        public double getOutputGold() {
            return outputGold;
        }

        public int getUid() {
            return uid;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public String getMp4Url() {
            return mp4Url;
        }

        public int getIsMp4() {
            return isMp4;
        }

        public int getGiftType() {
            return giftType;
        }

        /**
         * Named isIsInvisible because the field already starts with is and the accessor adds the
         * usual is prefix; targetIsInvisible follows the same pattern in isTargetIsInvisible.
         */
        public boolean isIsInvisible() {
            return isInvisible;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getGoldPrice() {
            return goldPrice;
        }

        public String getCountry() {
            return country;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public int getRoomId() {
            return roomId;
        }


        public double getProportion() {
            return proportion;
        }

        public int getRoomType() {
            return roomType;
        }

        public String getNick() {
            return nick;
        }


        public int getTargetUid() {
            return targetUid;
        }

        public String getTargetAvatar() {
            return targetAvatar;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public int getUserNo() {
            return userNo;
        }

        public int getExperLevel() {
            return experLevel;
        }

        public String getTargetNick() {
            return targetNick;
        }

        public boolean isTargetIsInvisible() {
            return targetIsInvisible;
        }

        public String getTitle() {
            return title;
        }

        public String getVggUrl() {
            return vggUrl;
        }

        /**
         * Nothing here ties hasVggPic to vggUrl; the flag and the URL are stored independently.
         */
        public boolean isHasVggPic() {
            return hasVggPic;
        }

        public int getVipId() {
            return vipId;
        }

        public int getTargetVipId() {
            return targetVipId;
        }

        public int getVipDate() {
            return vipDate;
        }

        public int getTargetVipDate() {
            return targetVipDate;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public void setOutputGold(double outputGold) {
            this.outputGold = outputGold;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public void setMp4Url(String mp4Url) {
            this.mp4Url = mp4Url;
        }

        public void setIsMp4(int isMp4) {
            this.isMp4 = isMp4;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public void setIsInvisible(boolean isInvisible) {
            this.isInvisible = isInvisible;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGoldPrice(int goldPrice) {
            this.goldPrice = goldPrice;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setProportion(double proportion) {
            this.proportion = proportion;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setTargetUid(int targetUid) {
            this.targetUid = targetUid;
        }

        public void setTargetAvatar(String targetAvatar) {
            this.targetAvatar = targetAvatar;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public void setUserNo(int userNo) {
            this.userNo = userNo;
        }

        public void setExperLevel(int experLevel) {
            this.experLevel = experLevel;
        }

        public void setTargetNick(String targetNick) {
            this.targetNick = targetNick;
        }

        public void setTargetIsInvisible(boolean targetIsInvisible) {
            this.targetIsInvisible = targetIsInvisible;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVggUrl(String vggUrl) {
            this.vggUrl = vggUrl;
        }

        public void setHasVggPic(boolean hasVggPic) {
            this.hasVggPic = hasVggPic;
        }

        public void setVipId(int vipId) {
            this.vipId = vipId;
        }

        public void setTargetVipId(int targetVipId) {
            this.targetVipId = targetVipId;
        }

        public void setVipDate(int vipDate) {
            this.vipDate = vipDate;
        }

        public void setTargetVipDate(int targetVipDate) {
            this.targetVipDate = targetVipDate;
        }

        /**
         * Required by MultiItemEntity; the adapter calls it per row to choose a layout, so the
         * value should match a layout the adapter has registered.
         */
        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
