package com.pelridor.xchat_core.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The room the author of a moment is in (DynamicItemInfo.inRoom). It travels with the moment in a
 * parcel and is not read field by field.
 */
public class LiveRoomInfo implements Parcelable {

    public LiveRoomInfo() {
    }

    protected LiveRoomInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveRoomInfo> CREATOR = new Creator<LiveRoomInfo>() {
        @Override
        public LiveRoomInfo createFromParcel(Parcel in) {
            return new LiveRoomInfo(in);
        }

        @Override
        public LiveRoomInfo[] newArray(int size) {
            return new LiveRoomInfo[size];
        }
    };
}
