/*
 * Describes one player entry for a moment-style list: profile, moment and like data, level
 * pictures, location, room and online state. It implements MultiItemEntity, so the itemType fixed
 * by the constructor tells a multi-type list adapter which row kind to show, using the
 * DYNAMIC_DETAIL_* values. It is also Parcelable, but only the fifteen fields from playerUid to
 * uid are written and read. Every other field, itemType and dynamicInfo included, holds its
 * default in an instance rebuilt from a Parcel.
 */
package com.pelridor.xchat_core.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PlayerInfo implements Parcelable, MultiItemEntity {

    /**
     * Row kinds passed to the constructor and returned by getItemType. A copy rebuilt from a
     * Parcel always reports 0, DYNAMIC_DETAIL_NORMAL, because itemType is not written.
     */
    public static final int DYNAMIC_DETAIL_NORMAL = 0;
    public static final int DYNAMIC_DETAIL_COUNT = 1;
    public static final int DYNAMIC_DETAIL_DETAIL = 2;

    public static final int DYNAMIC_DETAIL_EMPTY = 3;

    private long playerUid;
    private String playerNick;
    private String avatar;
    private String context;
    private long createDate;
    /**
     * Kept as a byte so it goes through writeByte and readByte unchanged.
     */
    private byte gender;
    private long id;
    private boolean isLike;
    private int likeNum;
    private long momentId;
    private int momentUid;
    private String nick;
    private int status;
    private int type;
    private long uid;
    private String circularIcon;
    private int userChargeLv;
    private String userChargeLvPic;
    private String userCharmLvPic;
    private boolean isFans;
    /**
     * Plain doubles that are not parcelled, so a rebuilt copy has 0.0 for both.
     */
    private double longitude;
    private double latitude;
    private String vipMedal;

    private int age;
    private int roomType;
    private long roomUid;
    /**
     * Boxed and may be null; getHasPrettyErbanNo reports null as false.
     */
    private Boolean hasPrettyErbanNo;
    private int prettyType;
    /**
     * Read by isHideID, which unboxes it, so it must never be set to null.
     */
    private Boolean idEncryptionStatus = false;
    private int idEncryption = 1;//默认是隐藏ID
    private long erbanNo;
    private boolean online = false;
    private boolean onMic = false;
    private int itemType;

    /**
     * Held by reference only; it is neither parcelled nor printed by toString.
     */
    private DynamicItemInfo dynamicInfo;

    /**
     * Only public constructor. The argument becomes itemType, while every other field stays at its
     * declared default until a setter assigns it.
     */
    public PlayerInfo(int dynamicDetailType) {
        itemType = dynamicDetailType;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCircularIcon() {
        return circularIcon;
    }

    public String getContext() {
        return context;
    }

    public long getCreateDate() {
        return createDate;
    }

    public DynamicItemInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public byte getGender() {
        return gender;
    }

    /**
     * Maps a null flag to false so callers can unbox the result without a NullPointerException.
     */
    public Boolean getHasPrettyErbanNo() {
        if (hasPrettyErbanNo == null) {
            return false;
        }
        return hasPrettyErbanNo;
    }

    public long getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getMomentId() {
        return momentId;
    }

    public int getMomentUid() {
        return momentUid;
    }

    public String getNick() {
        return nick;
    }

    public String getPlayerNick() {
        return playerNick;
    }

    public long getPlayerUid() {
        return playerUid;
    }

    public int getPrettyType() {
        return prettyType;
    }

    public int getRoomType() {
        return roomType;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public int getUserChargeLv() {
        return userChargeLv;
    }

    public String getUserChargeLvPic() {
        return userChargeLvPic;
    }

    public String getUserCharmLvPic() {
        return userCharmLvPic;
    }

    public String getVipMedal() {
        return vipMedal;
    }

    public boolean isFans() {
        return isFans;
    }

    /**
     * True only when idEncryption is 1 and idEncryptionStatus is false. With the defaults (1,
     * false) it is true, a status of true gives false, and an idEncryption of 0 gives false
     * whatever the status.
     */
    public boolean isHideID() {
        if (idEncryption == 1 && !idEncryptionStatus) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isOnMic() {
        return onMic;
    }

    public boolean isOnline() {
        return online;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCircularIcon(String circularIcon) {
        this.circularIcon = circularIcon;
    }

    public void setDynamicInfo(DynamicItemInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setFans(boolean fans) {
        isFans = fans;
    }

    public void setHasPrettyErbanNo(Boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOnMic(boolean onMic) {
        this.onMic = onMic;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPrettyType(int prettyType) {
        this.prettyType = prettyType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setUserChargeLv(int userChargeLv) {
        this.userChargeLv = userChargeLv;
    }

    public void setUserChargeLvPic(String userChargeLvPic) {
        this.userChargeLvPic = userChargeLvPic;
    }

    public void setUserCharmLvPic(String userCharmLvPic) {
        this.userCharmLvPic = userCharmLvPic;
    }

    public void setVipMedal(String vipMedal) {
        this.vipMedal = vipMedal;
    }

    /**
     * Prints the same fifteen fields that are parcelled.
     */
    @Override
    public String toString() {
        return "PlayerInfo{" +
                "playerUid=" + playerUid +
                ", playerNick='" + playerNick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", context='" + context + '\'' +
                ", createDate=" + createDate +
                ", gender=" + gender +
                ", id=" + id +
                ", isLike=" + isLike +
                ", likeNum=" + likeNum +
                ", momentId=" + momentId +
                ", momentUid=" + momentUid +
                ", nick='" + nick + '\'' +
                ", status=" + status +
                ", type=" + type +
                ", uid=" + uid +
                '}';
    }

    /**
     * Used by Android to rebuild a PlayerInfo from a Parcel through the protected constructor.
     */
    public static final Creator<PlayerInfo> CREATOR = new Creator<PlayerInfo>() {
        @Override
        public PlayerInfo createFromParcel(Parcel in) {
            return new PlayerInfo(in);
        }

        @Override
        public PlayerInfo[] newArray(int size) {
            return new PlayerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.playerUid);
        dest.writeString(this.playerNick);
        dest.writeString(this.avatar);
        dest.writeString(this.context);
        dest.writeLong(this.createDate);
        dest.writeByte(this.gender);
        dest.writeLong(this.id);
        // The boolean travels as byte 1 or 0 and is read back as true for any non-zero byte.
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeInt(this.likeNum);
        dest.writeLong(this.momentId);
        dest.writeInt(this.momentUid);
        dest.writeString(this.nick);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeLong(this.uid);
    }

    /**
     * Field initializers run before these reads, so a rebuilt copy has idEncryption 1,
     * idEncryptionStatus false, online and onMic false, and itemType 0. isHideID therefore returns
     * true for it whatever the source held.
     */
    protected PlayerInfo(Parcel in) {
        this.playerUid = in.readLong();
        this.playerNick = in.readString();
        this.avatar = in.readString();
        this.context = in.readString();
        this.createDate = in.readLong();
        this.gender = in.readByte();
        this.id = in.readLong();
        this.isLike = in.readByte() != 0;
        this.likeNum = in.readInt();
        this.momentId = in.readLong();
        this.momentUid = in.readInt();
        this.nick = in.readString();
        this.status = in.readInt();
        this.type = in.readInt();
        this.uid = in.readLong();
    }
}
