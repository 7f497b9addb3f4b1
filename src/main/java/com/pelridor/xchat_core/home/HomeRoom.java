/*
 * Holds a home-list room entry that extends RoomInfo with gender, nick, seqNo, badge and display
 * fields, and can be packed into an Android Parcel. writeToParcel and the Parcel constructor must
 * keep the same order. countryInfo, showLine, roomFrame and roomLevelIcon are not written, so a
 * copy rebuilt through CREATOR has them at their initial values.
 */
package com.pelridor.xchat_core.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.bean.CountryInfo;

public class HomeRoom extends RoomInfo implements Parcelable {

    public static final int ITEM_TYPE_NORMAL = 10;
    public static final int ITEM_TYPE_BANNER = 1;
    public static final int ITEM_TYPE_TOP = 11;
    private CountryInfo countryInfo;
    private int gender;
    private String nick;
    private int seqNo;
    public int showLine = 0;
    private String roomFrame;
    private String roomLevelIcon = null;
    public String badge;

    /**
     * The only public constructor requires a gender, and other fields keep their defaults until
     * they are set.
     */
    public HomeRoom(int gender) {
        this.gender = gender;
    }

    public CountryInfo getCountryInfo() {
        return countryInfo;
    }

    public int getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    /**
     * onlineNum is not declared here, so this getter and its setter work on the field inherited
     * from RoomInfo.
     */
    public int getOnlineNum() {
        return onlineNum;
    }

    public String getRoomFrame() {
        return roomFrame;
    }

    public String getRoomLevelIcon() {
        return roomLevelIcon;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setCountryInfo(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setRoomFrame(String roomFrame) {
        this.roomFrame = roomFrame;
    }

    public void setRoomLevelIcon(String roomLevelIcon) {
        this.roomLevelIcon = roomLevelIcon;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    @Override
    public String toString() {
        return "HomeRoom{" +
                "gender=" + gender +
                ", nick='" + nick + '\'' +
                ", erbanNo=" + erbanNo +
                ", seqNo=" + seqNo +
                ", showLine=" + showLine +
                ", roomLevelIcon=" + roomLevelIcon +
                ", badge='" + badge + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.gender);
        dest.writeString(this.nick);
        dest.writeLong(this.erbanNo);
        dest.writeString(this.badge);
        dest.writeInt(this.seqNo);
    }

    protected HomeRoom(Parcel in) {
        super(in);
        this.gender = in.readInt();
        this.nick = in.readString();
        this.erbanNo = in.readLong();
        this.badge = in.readString();
        this.seqNo = in.readInt();
    }

    /**
     * Android rebuilds instances through this static field named CREATOR, and createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<HomeRoom> CREATOR = new Creator<HomeRoom>() {
        @Override
        public HomeRoom createFromParcel(Parcel source) {
            return new HomeRoom(source);
        }

        @Override
        public HomeRoom[] newArray(int size) {
            return new HomeRoom[size];
        }
    };

}
