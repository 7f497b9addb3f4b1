/*
 * Holds the room a moment's poster is in as four fields. It is both Serializable and Parcelable;
 * the Parcel constructor reads back, in the same order, what writeToParcel wrote.
 */
package com.pelridor.xchat_core.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The room the poster of a moment is in (a moment's inRoom): its owner uid, id, type and title.
 */
public class LiveRoomInfo implements Parcelable, Serializable {
    private long uid;
    private long roomId;
    private int type;
    private String title;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is uid, roomId, type, title; the constructor below has to match it exactly.
        dest.writeLong(uid);
        dest.writeLong(roomId);
        dest.writeInt(type);
        // writeString also takes a null title, and readString gives it back as null.
        dest.writeString(title);
    }

    public LiveRoomInfo() {
    }

    /**
     * Reads the four fields in the order writeToParcel wrote them.
     */
    protected LiveRoomInfo(Parcel in) {
        uid = in.readLong();
        roomId = in.readLong();
        type = in.readInt();
        title = in.readString();
    }

    /**
     * Android finds this by the name CREATOR when it rebuilds a LiveRoomInfo from a Parcel.
     */
    public static final Creator<LiveRoomInfo> CREATOR = new Creator<LiveRoomInfo>() {
        @Override
        public LiveRoomInfo createFromParcel(Parcel source) {
            return new LiveRoomInfo(source);
        }

        @Override
        public LiveRoomInfo[] newArray(int size) {
            return new LiveRoomInfo[size];
        }
    };
}
