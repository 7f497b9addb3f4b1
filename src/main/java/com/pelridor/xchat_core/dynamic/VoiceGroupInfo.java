/*
 * Describes one feed item: poster profile, text, like and player counts, an attached user list,
 * recommendation and picture lists, and topic and room ids. getItemType returns whatever
 * setItemType stored, which lets a multi-type list adapter choose the row kind. As a Parcelable it
 * writes and reads fields in one shared order. Nullable Long ids are sent as -1, and isReported is
 * not parcelled, so a rebuilt copy reports false.
 */
package com.pelridor.xchat_core.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class VoiceGroupInfo implements Parcelable, MultiItemEntity {

    private String layoutType;
    private String avatar;
    private String context;
    private long createDate;
    private int gender;
    private int id;
    private boolean isFans;
    private boolean isLike;
    private int likeNum;
    private String nick;
    private int playerNum;
    private int status;
    private int itemType;
    private int uid;
    /**
     * Parcelled with writeList, so a null list comes back as an empty ArrayList rather than null.
     */
    private List<UserInfo> userInfoList;
    private List<RecommendModuleInfo> recommendModuleInfoList;
    /**
     * Parcelled as a typed list through PicturesInfo.CREATOR, so unlike the other two lists a null
     * value stays null after a round trip.
     */
    private List<PicturesInfo> picList;
    /**
     * topicId and roomUid are boxed so they can be null in memory, but a Parcel round trip turns
     * null into -1.
     */
    private Long topicId;
    private String title;
    private Long roomUid;
    private String picUrl;
    /**
     * Not parcelled, so a copy rebuilt from a Parcel always reports false.
     */
    private boolean isReported;
    private String description;


    public String getAvatar() {
        return avatar;
    }

    public String getContext() {
        return context;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getNick() {
        return nick;
    }

    public List<PicturesInfo> getPicList() {
        return picList;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPlayerNum() {
        return playerNum;
    }

    public List<RecommendModuleInfo> getRecommendModuleInfoList() {
        return recommendModuleInfoList;
    }

    public Long getRoomUid() {
        return roomUid;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Long getTopicId() {
        return topicId;
    }

    public int getUid() {
        return uid;
    }

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }

    public boolean isFans() {
        return isFans;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public boolean isReported() {
        return isReported;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFans(boolean fans) {
        isFans = fans;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsLike(boolean like) {
        isLike = like;
    }

    /**
     * The stored value is what getItemType hands the adapter; unlike PlayerInfo's, it is
     * parcelled.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPicList(List<PicturesInfo> picList) {
        this.picList = picList;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlayerNum(int playerNum) {
        this.playerNum = playerNum;
    }

    public void setRecommendModuleInfoList(List<RecommendModuleInfo> recommendModuleInfoList) {
        this.recommendModuleInfoList = recommendModuleInfoList;
    }

    public void setReported(boolean reported) {
        isReported = reported;
    }

    public void setRoomUid(Long roomUid) {
        this.roomUid = roomUid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserInfoList(List<UserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }

    @Override
    public String toString() {
        return "VoiceGroupInfo{" +
                "layoutType='" + layoutType + '\'' +
                ", avatar='" + avatar + '\'' +
                ", context='" + context + '\'' +
                ", createDate=" + createDate +
                ", gender=" + gender +
                ", id=" + id +
                ", isFans=" + isFans +
                ", isLike=" + isLike +
                ", likeNum=" + likeNum +
                ", nick='" + nick + '\'' +
                ", playerNum=" + playerNum +
                ", status=" + status +
                ", itemType=" + itemType +
                ", uid=" + uid +
                ", userInfoList=" + userInfoList +
                ", recommendModuleInfoList=" + recommendModuleInfoList +
                ", picList=" + picList +
                ", topicId=" + topicId +
                ", title='" + title + '\'' +
                ", roomUid=" + roomUid +
                '}';
    }

    /**
     * Leaves all fields at Java defaults: lists and boxed ids null, numbers 0, flags false.
     */
    public VoiceGroupInfo() {
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel via the protected constructor.
     */
    public static final Creator<VoiceGroupInfo> CREATOR = new Creator<VoiceGroupInfo>() {
        @Override
        public VoiceGroupInfo createFromParcel(Parcel in) {
            return new VoiceGroupInfo(in);
        }

        @Override
        public VoiceGroupInfo[] newArray(int size) {
            return new VoiceGroupInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes is the wire format and must match the Parcel constructor read for
        // read. Adding a field means adding it at the same position in both.
        dest.writeString(this.layoutType);
        dest.writeString(this.avatar);
        dest.writeString(this.context);
        dest.writeLong(this.createDate);
        dest.writeInt(this.gender);
        dest.writeInt(this.id);
        dest.writeByte(this.isFans ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeInt(this.likeNum);
        dest.writeString(this.nick);
        dest.writeInt(this.playerNum);
        dest.writeInt(this.status);
        dest.writeInt(this.itemType);
        dest.writeInt(this.uid);
        // writeList writes each element through Parcel.writeValue, which throws a RuntimeException
        // for an element type it cannot marshal.
        dest.writeList(this.userInfoList);
        dest.writeList(this.recommendModuleInfoList);
        // writeTypedList writes -1 for a null list, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.picList);
        // A null topicId is written as -1 and read back as a Long of -1, not null. For example,
        // null becomes -1 after one round trip, and a real id of -1 cannot be told apart from it.
        dest.writeLong(this.topicId == null ? -1 : this.topicId);
        dest.writeString(this.title);
        // Uses the same -1 encoding as topicId, so a null roomUid also comes back as -1.
        dest.writeLong(this.roomUid == null ? -1 : this.roomUid);
        dest.writeString(this.picUrl);
        dest.writeString(this.description);
    }

    protected VoiceGroupInfo(Parcel in) {
        this.layoutType = in.readString();
        this.avatar = in.readString();
        this.context = in.readString();
        this.createDate = in.readLong();
        this.gender = in.readInt();
        this.id = in.readInt();
        this.isFans = in.readByte() != 0;
        this.isLike = in.readByte() != 0;
        this.likeNum = in.readInt();
        this.nick = in.readString();
        this.playerNum = in.readInt();
        this.status = in.readInt();
        this.itemType = in.readInt();
        this.uid = in.readInt();
        // readList appends into the list it is given, so an empty list is created first. A null
        // list written on the other side reads as count -1 and leaves this list empty.
        this.userInfoList = new ArrayList<>();
        // The element class's loader lets Parcel find the classes named in the stream.
        in.readList(this.userInfoList, UserInfo.class.getClassLoader());
        this.recommendModuleInfoList = new ArrayList<>();
        in.readList(this.recommendModuleInfoList, RecommendModuleInfo.class.getClassLoader());
        // Uses the CREATOR that PicturesInfo exposes, matching writeTypedList in writeToParcel.
        this.picList = in.createTypedArrayList(PicturesInfo.CREATOR);
        // readLong is autoboxed into the Long field, so this is never null.
        this.topicId = in.readLong();
        this.title = in.readString();
        this.roomUid = in.readLong();
        this.picUrl = in.readString();
        this.description = in.readString();
    }
}
