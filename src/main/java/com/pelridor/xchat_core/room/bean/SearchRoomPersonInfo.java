/*
 * Carries one search result for a person or room and can cross Android process or component
 * boundaries as a Parcelable. The Parcel constructor, reached through CREATOR, reads fields back
 * in exactly the sequence writeToParcel writes them. Any field added to one side must therefore be
 * added at the same position on the other, or every later value is read into the wrong field.
 */
package com.pelridor.xchat_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchRoomPersonInfo implements Parcelable {

    private long uid;
    private long roomId;
    private long erbanNo;
    private boolean valid;
    private String avatar;
    private String nick;
    private String title;
    private int fansNum;
    private int gender;
    private int type;
    private boolean hasPrettyErbanNo;
    private boolean isFollow;
    private int roomState;
    private String country;
    private int onlineNum;
    /**
     * 国家
     */
    public String getCountry() {
        return country;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /*房间状态*/

    public int getRoomState() {
        return roomState;
    }

    public void setRoomState(int roomState) {
        this.roomState = roomState;
    }

    /**
     * Rebuilds an instance from a Parcel; a null source returns at once, leaving numbers at 0,
     * booleans false and strings null.
     */
    public SearchRoomPersonInfo(Parcel source) {
        if (source == null) {
            return;
        }
        // Reads three longs, a byte, three strings, three ints and two bytes, mirroring
        // writeToParcel one for one.
        uid = source.readLong();
        roomId = source.readLong();
        erbanNo = source.readLong();
        // A boolean travels as a byte; any nonzero byte reads as true, so a written 1 comes back
        // as true and 0 as false.
        valid = source.readByte() != 0;
        avatar = source.readString();
        nick = source.readString();
        title = source.readString();
        fansNum = source.readInt();
        gender = source.readInt();
        type = source.readInt();
        hasPrettyErbanNo = source.readByte() != 0;
        isFollow = source.readByte() != 0;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }


    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isHasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    /**
     * Builds a debug string whose fields run mostly in alphabetical name order rather than
     * declaration order, with onlineNum appended last.
     */
    @Override
    public String toString() {
        return "SearchRoomPersonInfo{" +
                "avatar='" + avatar + '\'' +
                ", erbanNo=" + erbanNo +
                ", fansNum=" + fansNum +
                ", gender=" + gender +
                ", hasPrettyErbanNo=" + hasPrettyErbanNo +
                ", isFollow=" + isFollow +
                ", nick='" + nick + '\'' +
                ", roomId=" + roomId +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", uid=" + uid +
                ", valid=" + valid +
                ", onlineNum=" + onlineNum +
                '}';
    }

    /**
     * Lets Android rebuild instances from a Parcel and allocate typed arrays of them;
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<SearchRoomPersonInfo> CREATOR = new Creator<SearchRoomPersonInfo>() {
        @Override
        public SearchRoomPersonInfo createFromParcel(Parcel source) {
            return new SearchRoomPersonInfo(source);
        }

        @Override
        public SearchRoomPersonInfo[] newArray(int size) {
            return new SearchRoomPersonInfo[size];
        }
    };

    /**
     * Returns 0 to report that the parcelled content contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Write order must match the read order of the Parcel constructor
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeLong(roomId);
        dest.writeLong(erbanNo);
        // Encodes valid as 1 or 0 so the constructor's nonzero test restores it.
        dest.writeByte((byte) (valid ? 1 : 0));
        // Strings may be null; Parcel carries a null through writeString and readString returns it
        // as null.
        dest.writeString(avatar);
        dest.writeString(nick);
        dest.writeString(title);
        dest.writeInt(fansNum);
        dest.writeInt(gender);
        dest.writeInt(type);
        // These two trailing bytes are the last values the constructor reads; inserting a write
        // before them shifts every later read.
        dest.writeByte((byte) (hasPrettyErbanNo ? 1 : 0));
        dest.writeByte((byte) (isFollow ? 1 : 0));
    }
}
