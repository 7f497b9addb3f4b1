/*
 * Carries one lucky-bag entry (owner, room, bag counts, gold and timing) so it can sit in a
 * multi-item list and pass between Android components inside a Parcel. Setters fill it one field
 * at a time. writeToParcel flattens a fixed sequence of fields, and the protected Parcel
 * constructor, reached through CREATOR, reads that same sequence back. getItemType reports
 * itemType, which lets the list adapter tell header rows from normal rows.
 */
package com.pelridor.xchat_core.lucky;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ValnoToInfo implements Parcelable, MultiItemEntity {

    /**
     * View-type codes returned by getItemType. A row whose itemType is never set counts as NORMAL
     * (0), and one set to HEADER (1) can be given its own layout by a multi-item adapter.
     */
    public static final int LUCKY_BAG_DETAIL_NORMAL = 0;
    public static final int LUCKY_BAG_DETAIL_HEADER = 1;

    //房间福袋
    public static final String LUCKY_BAG_TYPE_ROOM = "ROOM";
    //全服福袋
    public static final String LUCKY_BAG_TYPE_ALL = "ALL";

    private String avatar;

    private int bagNum;
    private int bagStatus;
    private String bagType;
    private boolean hadGrab;
    private long luckyBagsId;
    private String nick;
    private String erbanNo;
    private int remainSecond;
    private long roomUid;
    /**
     * Starts as an empty string, so toString and callers see "" rather than null until a setter or
     * a parcel assigns another value. readString can still bring back null if null was written.
     */
    private String roomTitle = "";
    private int roomType;
    private long totalGold;
    private long uid;
    private long recordTime;

    private int grabBagNum;

    private int gold;

    private int experLevel;
    private int payType;
    private long roomId;

    /**
     * Every instance from the no-argument constructor is a normal row until setItemType changes
     * it. The value is also carried through the parcel, so a header row stays a header after a
     * round trip.
     */
    private int itemType = LUCKY_BAG_DETAIL_NORMAL;

    public String getAvatar() {
        return avatar;
    }

    public int getBagNum() {
        return bagNum;
    }

    public int getBagStatus() {
        return bagStatus;
    }

    public String getBagType() {
        return bagType;
    }

    public String getErbanNo() {
        return erbanNo;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public int getGold() {
        return gold;
    }

    public int getGrabBagNum() {
        return grabBagNum;
    }

    /**
     * Part of MultiItemEntity: the adapter calls this for each position to choose that row's
     * layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public long getLuckyBagsId() {
        return luckyBagsId;
    }

    public String getNick() {
        return nick;
    }

    public int getPayType() {
        return payType;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public int getRemainSecond() {
        return remainSecond;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public int getRoomType() {
        return roomType;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public long getTotalGold() {
        return totalGold;
    }

    public long getUid() {
        return uid;
    }

    public boolean isHadGrab() {
        return hadGrab;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBagNum(int bagNum) {
        this.bagNum = bagNum;
    }

    public void setBagStatus(int bagStatus) {
        this.bagStatus = bagStatus;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    public void setErbanNo(String erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setGrabBagNum(int grabBagNum) {
        this.grabBagNum = grabBagNum;
    }

    public void setHadGrab(boolean hadGrab) {
        this.hadGrab = hadGrab;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLuckyBagsId(long luckyBagsId) {
        this.luckyBagsId = luckyBagsId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setRemainSecond(int remainSecond) {
        this.remainSecond = remainSecond;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setTotalGold(long totalGold) {
        this.totalGold = totalGold;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ValnoToInfo{" +
                "avatar='" + avatar + '\'' +
                ", bagNum=" + bagNum +
                ", bagStatus=" + bagStatus +
                ", bagType='" + bagType + '\'' +
                ", hadGrab=" + hadGrab +
                ", luckyBagsId=" + luckyBagsId +
                ", nick='" + nick + '\'' +
                ", remainSecond=" + remainSecond +
                ", roomUid=" + roomUid +
                ", roomTitle=" + roomTitle +
                ", roomType=" + roomType +
                ", totalGold=" + totalGold +
                ", uid=" + uid +
                ", recordTime=" + recordTime +
                ", itemType=" + itemType +
                '}';
    }

    /**
     * Leaves numbers at zero, hadGrab false, itemType NORMAL, roomTitle empty and the other
     * references null, ready for the setters.
     */
    public ValnoToInfo() {
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. The Parcel constructor must read the same types
        // in the same order, because a Parcel stores no field names and one mismatch shifts every
        // later read. A new field must be added at the same position in both places.
        dest.writeString(this.avatar);
        dest.writeString(this.roomTitle);
        dest.writeInt(this.bagNum);
        dest.writeInt(this.bagStatus);
        dest.writeString(this.bagType);
        // The flag goes out as byte 1 or 0 and comes back as true for any non-zero byte.
        dest.writeByte(this.hadGrab ? (byte) 1 : (byte) 0);
        dest.writeLong(this.luckyBagsId);
        dest.writeString(this.nick);
        dest.writeInt(this.remainSecond);
        dest.writeLong(this.roomUid);
        dest.writeInt(this.roomType);
        dest.writeLong(this.totalGold);
        dest.writeLong(this.uid);
        dest.writeLong(this.recordTime);
        dest.writeInt(this.grabBagNum);
        dest.writeInt(this.gold);
        dest.writeInt(this.itemType);
    }


    /**
     * Reads fields in exactly the order writeToParcel wrote them. It is protected, so outside code
     * rebuilds instances through CREATOR.
     */
    protected ValnoToInfo(Parcel in) {
        this.avatar = in.readString();
        this.roomTitle = in.readString();
        this.bagNum = in.readInt();
        this.bagStatus = in.readInt();
        this.bagType = in.readString();
        this.hadGrab = in.readByte() != 0;
        this.luckyBagsId = in.readLong();
        this.nick = in.readString();
        this.remainSecond = in.readInt();
        this.roomUid = in.readLong();
        this.roomType = in.readInt();
        this.totalGold = in.readLong();
        this.uid = in.readLong();
        this.recordTime = in.readLong();
        this.grabBagNum = in.readInt();
        this.gold = in.readInt();
        this.itemType = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     * newArray returns an array of nulls for the framework to fill.
     */
    public static final Creator<ValnoToInfo> CREATOR = new Creator<ValnoToInfo>() {
        @Override
        public ValnoToInfo createFromParcel(Parcel source) {
            return new ValnoToInfo(source);
        }

        @Override
        public ValnoToInfo[] newArray(int size) {
            return new ValnoToInfo[size];
        }
    };
}
