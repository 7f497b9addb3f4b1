/*
 * Represents one feed entry: its text, timestamps, counters, pictures, players and topics, plus a
 * snapshot of the author's profile. It serves as an item in a multi-type list adapter, travels
 * between Android components through a Parcel, and can also go through Java serialization. Most
 * members are stored values, but a few getters derive a result: the province fallback label, the
 * pretty-number flag with null read as false, the VIP check and the hidden-ID check. Only a subset
 * of the fields is parceled, and the Parcel constructor must read them in the order writeToParcel
 * writes them.
 */
package com.pelridor.xchat_core.dynamic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.room.bean.AtRoomBean;
import com.pelridor.xchat_core.user.bean.MedalBean;
import com.pelridor.xchat_core.user.bean.UserInfo;

import io.realm.RealmList;

import java.io.Serializable;
import java.util.List;

/**
 * getItemType from MultiItemEntity returns itemType, which the library's multi-item adapter uses
 * to pick a layout for each entry. itemType is set only by the int constructor or restored from a
 * Parcel, and it has no setter.
 */
public class DynamicItemInfo
        implements Parcelable, Serializable, MultiItemEntity {
    /**
     * CREATOR is the factory Android looks up when unparceling. createFromParcel hands the Parcel
     * to the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<DynamicItemInfo> CREATOR = new Creator<DynamicItemInfo>() {
        @Override
        public DynamicItemInfo createFromParcel(Parcel in) {
            return new DynamicItemInfo(in);
        }

        @Override
        public DynamicItemInfo[] newArray(int size) {
            return new DynamicItemInfo[size];
        }
    };
    /**
     * The SHOW_ constants form separate groups whose values overlap: SHOW_RECOMMEND_HOT_TOPIC,
     * SHOW_OTHER_FRIEND_DYNAMIC and SHOW_HOT_TOPIC_DYNAMIC are all 1. A stored value therefore has
     * meaning only when compared against constants of the same group.
     */
    public static final int SHOW_RECOMMEND_NORMAL = 0;
    public static final int SHOW_RECOMMEND_HOT_TOPIC = 1;
    public static final int SHOW_OTHER_FRIEND_DYNAMIC = 1;
    public static final int SHOW_OTHER_USER_DYNAMIC = 2;
    public static final int SHOW_OTHER_RECOMMEND_DYNAMIC = 3;
    public static final int SHOW_OTHER_NEW_DYNAMIC = 4;

    public static final int SHOW_HOT_TOPIC_DYNAMIC = 1;
    public static final int SHOW_NEW_TOPIC_DYNAMIC = 2;

    /**
     * gender is compared against MALE (1) and FEMALE (2). An unset gender stays 0 and matches
     * neither.
     */
    public static final int MALE = 1;
    public static final int FEMALE = 2;
    private long id;
    private long uid;
    private String context;
    private long createDate;
    private int status;
    private long likeNum;
    private long playerNum;
    private String layoutType;
    private int top;
    private long topicId;
    private String nick;
    private String avatar;
    private String headwearUrl;
    /**
     * headwearVggUrl starts as an empty string on every construction path. The Parcel constructor
     * then overwrites it with whatever was written, which is null if the sender held null.
     */
    private String headwearVggUrl = "";
    private boolean customHeadwear;
    private int gender;
    private String province;
    private int age;
    private boolean isLike;
    private boolean isFans;
    private List<String> illegalPicList;
    private long birth;

    public String getDescription() {
        return description;
    }

    /**
     * idEncryption starts at 1 and idEncryptionStatus at false, so isHideID returns true for any
     * instance whose values were never set. Neither field is parceled, so unparceled copies also
     * start from these values.
     */
    private int idEncryption = 1;
    private Boolean idEncryptionStatus = false;

    public void setDescription(String description) {
        this.description = description;
    }

    private String description;
    private String title;
    private List<PicturesInfo> picList;
    private List<PlayerInfo> playerList;
    private List<DynamicTopicInfo> topics;
    private LiveRoomInfo inRoom;
    private int vipStatus;
    private int itemType;

    public DynamicItemInfo(int itemType) {
        this.itemType = itemType;
    }

    /**
     * hasPrettyErbanNo is a boxed Boolean, so it can be null when never set. This getter folds
     * null into false, so callers cannot tell an absent value from false.
     */
    public Boolean getHasPrettyErbanNo() {
        return hasPrettyErbanNo == null ? false : hasPrettyErbanNo;
    }

    public void setHasPrettyErbanNo(Boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    private Boolean hasPrettyErbanNo;

    public String getLvUrl() {
        return lvUrl;
    }

    public void setLvUrl(String lvUrl) {
        this.lvUrl = lvUrl;
    }

    private String lvUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    private String picUrl;

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    private int experLevel;

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    /**
     * vip id
     */
    private int vipId;

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    /**
     * 所在房间id
     */
    private long roomUid;

    private int prettyType;

    public int getPrettyType() {
        return prettyType;
    }

    public void setPrettyType(int prettyType) {
        this.prettyType = prettyType;
    }

    public int getUserChargeLv() {
        return userChargeLv;
    }

    public void setUserChargeLv(int userChargeLv) {
        this.userChargeLv = userChargeLv;
    }

    /**
     * 用户财富等级
     */
    private int userChargeLv;

    public String getUserCharmLvPic() {
        return userCharmLvPic;
    }

    public void setUserCharmLvPic(String userCharmLvPic) {
        this.userCharmLvPic = userCharmLvPic;
    }

    private String userCharmLvPic;

    public String getUserChargeLvPic() {
        return userChargeLvPic;
    }

    public void setUserChargeLvPic(String userChargeLvPic) {
        this.userChargeLvPic = userChargeLvPic;
    }

    /**
     * 用户财富等级图片
     */
    private String userChargeLvPic;

    public int getIdEncryption() {
        return idEncryption;
    }

    public void setIdEncryption(int idEncryption) {
        this.idEncryption = idEncryption;
    }

    private double latitude;

    public Boolean getIdEncryptionStatus() {
        return idEncryptionStatus;
    }

    public void setIdEncryptionStatus(Boolean idEncryptionStatus) {
        this.idEncryptionStatus = idEncryptionStatus;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    @SerializedName("circularIcon")
    private String countryIcon;

    public RealmList<MedalBean> getWearList() {
        return wearList;
    }

    public void setWearList(RealmList<MedalBean> wearList) {
        this.wearList = wearList;
    }

    /**
     * wearList is neither written to the Parcel nor included in toString, so an unparceled copy
     * has a null medal list.
     */
    private RealmList<MedalBean> wearList;

    private String country;

    public String getVipMedal() {
        return vipMedal;
    }

    public void setVipMedal(String vipMedal) {
        this.vipMedal = vipMedal;
    }

    private String vipMedal;

    private long erbanNo;

    private boolean isZhan;

    private boolean online = false;

    private boolean onMic = false;

    //记录礼物数量
    private String giftNum;

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    /**
     * Parses the current count, adds one and stores the result back as text. For example, null or
     * empty counts as 0 and becomes "1", and "5" becomes "6". A non-numeric string throws
     * NumberFormatException, and "2147483647" wraps to "-2147483648".
     */
    public void giftNumAddOne() {
        int num = !TextUtils.isEmpty(giftNum) ? Integer.parseInt(giftNum) : 0;
        num++;
        setGiftNum(String.valueOf(num));
    }

    private String exclusiveTitle;

    public String getExclusiveTitle() {
        return exclusiveTitle;
    }

    public void setExclusiveTitle(String exclusiveTitle) {
        this.exclusiveTitle = exclusiveTitle;
    }

    public int getExclusiveTitleRemainDays() {
        return exclusiveTitleRemainDays;
    }

    public void setExclusiveTitleRemainDays(int exclusiveTitleRemainDays) {
        this.exclusiveTitleRemainDays = exclusiveTitleRemainDays;
    }

    private int exclusiveTitleRemainDays;

    public boolean isCustomHeadwear() {
        return customHeadwear;
    }

    public void setCustomHeadwear(boolean customHeadwear) {
        this.customHeadwear = customHeadwear;
    }

    public String getHeadwearVggUrl() {
        return headwearVggUrl;
    }

    public void setHeadwearVggUrl(String headwearVggUrl) {
        this.headwearVggUrl = headwearVggUrl;
    }

    public List<String> getIllegalPicList() {
        return illegalPicList;
    }

    /**
     * Only a vipStatus of exactly 1 counts as VIP. The default 0 and any other value read as not
     * VIP.
     */
    public boolean isVipIdentity() {
        return vipStatus == 1;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    private boolean officeMoment;

    /**
     * The three momentAt lists, holding UserInfo, AtActivityBean and AtRoomBean entries, are
     * independent of one another. None of them is parceled or shown in toString, and each stays
     * null until its setter runs.
     */
    private List<UserInfo> momentAtUserList;

    public List<UserInfo> getMomentAtUserList() {
        return momentAtUserList;
    }

    public void setMomentAtUserList(List<UserInfo> momentAtUserList) {
        this.momentAtUserList = momentAtUserList;
    }

    public boolean isOfficeMoment() {
        return officeMoment;
    }

    public void setOfficeMoment(boolean officeMoment) {
        this.officeMoment = officeMoment;
    }

    private List<AtActivityBean> momentAtEvent;

    public List<AtActivityBean> getMomentAtEvent() {
        return momentAtEvent;
    }

    public void setMomentAtEvent(List<AtActivityBean> momentAtEvent) {
        this.momentAtEvent = momentAtEvent;
    }

    private List<AtRoomBean> momentAtRoom;

    public List<AtRoomBean> getMomentAtRoom() {
        return momentAtRoom;
    }

    public void setMomentAtRoom(List<AtRoomBean> momentAtRoom) {
        this.momentAtRoom = momentAtRoom;
    }

    public boolean isZhan() {
        return isZhan;
    }

    public void setZhan(boolean zhan) {
        isZhan = zhan;
    }

    /**
     * Returns true only when idEncryption is 1 and idEncryptionStatus is false. So (1, false)
     * gives true and (1, true) gives false, while any other idEncryption gives false without
     * reading the status. When idEncryption is 1 the Boolean is unboxed, so a null status then
     * throws NullPointerException.
     */
    public boolean isHideID() {
        return idEncryption == 1 && !idEncryptionStatus;
    }

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getContext() {
        return context;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getStatus() {
        return status;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public long getPlayerNum() {
        return playerNum;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public int getTop() {
        return top;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHeadwearUrl() {
        return headwearUrl;
    }

    public void setHeadwearUrl(String headwearUrl) {
        this.headwearUrl = headwearUrl;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Substitutes a fixed fallback label when province is null or empty, so this getter never
     * returns null. toString and writeToParcel still use the raw field, so a parceled copy keeps
     * the empty value and this getter applies the fallback again on the other side.
     */
    public String getProvince() {
        return StringUtils3.isNotEmpty(province) ? province : "未知";
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    private double longitude;

    public int getAge() {
        return age;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isFans() {
        return isFans;
    }

    public long getBirth() {
        return birth;
    }

    public String getTitle() {
        return title;
    }

    public List<PicturesInfo> getPicList() {
        return picList;
    }

    public List<PlayerInfo> getPlayerList() {
        return playerList;
    }

    public LiveRoomInfo getInRoom() {
        return inRoom;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    private int roomType;

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public List<DynamicTopicInfo> getTopics() {
        return topics;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setFans(boolean fans) {
        isFans = fans;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isOnMic() {
        return onMic;
    }

    public void setOnMic(boolean onMic) {
        this.onMic = onMic;
    }

    public void setTopics(List<DynamicTopicInfo> topics) {
        this.topics = topics;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Covers only part of the state: erbanNo, country, the medal list and the momentAt lists,
     * among others, are left out.
     */
    @Override
    public String toString() {
        return "DynamicItemInfo{" +
                "id=" + id +
                ", uid=" + uid +
                ", context='" + context + '\'' +
                ", createDate=" + createDate +
                ", status=" + status +
                ", likeNum=" + likeNum +
                ", playerNum=" + playerNum +
                ", layoutType='" + layoutType + '\'' +
                ", top=" + top +
                ", topicId=" + topicId +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", province='" + province + '\'' +
                ", age=" + age +
                ", isLike=" + isLike +
                ", isFans=" + isFans +
                ", illegalPicList=" + illegalPicList +
                ", birth=" + birth +
                ", title='" + title + '\'' +
                ", picList=" + picList +
                ", playerList=" + playerList +
                ", inRoom=" + inRoom +
                ", vipStatus=" + vipStatus +
                ", itemType=" + itemType +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor that the Parcel would need to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one.
     * Inserting, removing or reordering a write without the matching read shifts every later
     * value. Booleans go out as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.uid);
        dest.writeString(this.context);
        dest.writeLong(this.createDate);
        dest.writeInt(this.status);
        dest.writeLong(this.likeNum);
        dest.writeLong(this.playerNum);
        dest.writeString(this.layoutType);
        dest.writeInt(this.top);
        dest.writeLong(this.topicId);
        dest.writeString(this.nick);
        dest.writeString(this.avatar);
        dest.writeString(this.headwearUrl);
        dest.writeString(this.headwearVggUrl);
        dest.writeByte((byte) (this.customHeadwear ? 1 : 0));
        dest.writeInt(this.gender);
        dest.writeString(this.province);
        dest.writeInt(this.age);
        dest.writeByte((byte) (this.isLike ? 1 : 0));
        dest.writeByte((byte) (this.isFans ? 1 : 0));
        dest.writeStringList(this.illegalPicList);
        dest.writeLong(this.birth);
        dest.writeString(this.title);
        dest.writeTypedList(this.picList);
        dest.writeTypedList(this.playerList);
        // inRoom is written together with its class name so that readParcelable can rebuild the
        // right type. The reader passes LiveRoomInfo's class loader for that lookup.
        dest.writeParcelable(this.inRoom, flags);
        dest.writeInt(this.vipStatus);
        dest.writeInt(this.itemType);
        dest.writeTypedList(this.topics);
    }

    /**
     * Reads fields in exactly the write order above. Fields that are never written, such as
     * erbanNo, country, giftNum, online, the momentAt lists and the encryption flags, keep their
     * initializer or default values. As a result, isHideID is true on every unparceled copy.
     */
    protected DynamicItemInfo(Parcel in) {
        this.id = in.readLong();
        this.uid = in.readLong();
        this.context = in.readString();
        this.createDate = in.readLong();
        this.status = in.readInt();
        this.likeNum = in.readLong();
        this.playerNum = in.readLong();
        this.layoutType = in.readString();
        this.top = in.readInt();
        this.topicId = in.readLong();
        this.nick = in.readString();
        this.avatar = in.readString();
        this.headwearUrl = in.readString();
        this.headwearVggUrl = in.readString();
        // A boolean is restored as true for any nonzero byte, which matches the 1 or 0 that
        // writeToParcel writes.
        this.customHeadwear = in.readByte() != 0;
        this.gender = in.readInt();
        this.province = in.readString();
        this.age = in.readInt();
        this.isLike = in.readByte() != 0;
        this.isFans = in.readByte() != 0;
        // createStringArrayList and createTypedArrayList build new lists from the Parcel, so the
        // unparceled item never shares list instances with the sender.
        this.illegalPicList = in.createStringArrayList();
        this.birth = in.readLong();
        this.title = in.readString();
        this.picList = in.createTypedArrayList(PicturesInfo.CREATOR);
        this.playerList = in.createTypedArrayList(PlayerInfo.CREATOR);
        this.inRoom = in.readParcelable(LiveRoomInfo.class.getClassLoader());
        this.vipStatus = in.readInt();
        this.itemType = in.readInt();
        this.topics = in.createTypedArrayList(DynamicTopicInfo.CREATOR);
    }
}
