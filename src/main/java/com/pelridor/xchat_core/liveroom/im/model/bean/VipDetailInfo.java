/*
 * Holds one VIP grade's details, a grade number, a name, a picture string and five feature flags,
 * and moves them across Android Parcel boundaries. writeToParcel writes the fields in a fixed
 * order and the Parcel constructor reads them back in that same order, storing booleans as single
 * bytes; CREATOR hands that constructor to the framework. The only constructor takes a Parcel, so
 * in the shown code instances come from CREATOR, and setters then change fields in place.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VipDetailInfo implements Parcelable {
    // VIP等级
    public static final int VIP_GRADE_FIRST = 1;
    public static final int VIP_GRADE_SECOND = 2;
    public static final int VIP_GRADE_THIRD = 3;
    public static final int VIP_GRADE_FOURTH = 4;
    public static final int VIP_GRADE_FIFTH = 5;

    // VIP等级
    private int vipGrade;

    // VIP名称
    private String vipName;

    // VIP卡片图片
    private String vipPic;

    // 是否有进厅特效
    private boolean hasEntranceEffect;

    // 是否有VIP礼物
    private boolean hasVipGift;

    // 是否有坐VIP座
    private boolean hasVipSeat;

    // 是否有防踢
    private boolean hasAntiKick;

    // 是否有防禁言
    private boolean hasAntiMute;

    /**
     * Reads in exactly the order writeToParcel writes: an int, two strings, then five bytes;
     * changing the order or a type in one method without the other makes later fields read the
     * wrong data. vipGrade is taken as read and is not checked against the grade constants 1 to 5.
     */
    protected VipDetailInfo(Parcel in) {
        vipGrade = in.readInt();
        vipName = in.readString();
        vipPic = in.readString();
        // A byte counts as true when nonzero, so a written 1 reads back true and 0 reads back
        // false.
        hasEntranceEffect = in.readByte() != 0;
        hasVipGift = in.readByte() != 0;
        hasVipSeat = in.readByte() != 0;
        hasAntiKick = in.readByte() != 0;
        hasAntiMute = in.readByte() != 0;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public String getVipName() {
        return vipName;
    }

    public String getVipPic() {
        return vipPic;
    }

    public boolean isHasAntiKick() {
        return hasAntiKick;
    }

    public boolean isHasAntiMute() {
        return hasAntiMute;
    }

    public boolean isHasEntranceEffect() {
        return hasEntranceEffect;
    }

    public boolean isHasVipGift() {
        return hasVipGift;
    }

    public boolean isHasVipSeat() {
        return hasVipSeat;
    }

    public void setHasAntiKick(boolean hasAntiKick) {
        this.hasAntiKick = hasAntiKick;
    }

    public void setHasAntiMute(boolean hasAntiMute) {
        this.hasAntiMute = hasAntiMute;
    }

    public void setHasEntranceEffect(boolean hasEntranceEffect) {
        this.hasEntranceEffect = hasEntranceEffect;
    }

    public void setHasVipGift(boolean hasVipGift) {
        this.hasVipGift = hasVipGift;
    }

    public void setHasVipSeat(boolean hasVipSeat) {
        this.hasVipSeat = hasVipSeat;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setVipPic(String vipPic) {
        this.vipPic = vipPic;
    }

    @Override
    public String toString() {
        // vipName and vipPic are wrapped in single quotes, so a null string prints as 'null'.
        return "VipDetailInfo{" +
                "vipGrade=" + vipGrade +
                ", vipName='" + vipName + '\'' +
                ", vipPic='" + vipPic + '\'' +
                ", hasEntranceEffect=" + hasEntranceEffect +
                ", hasVipGift=" + hasVipGift +
                ", hasVipSeat=" + hasVipSeat +
                ", hasAntiKick=" + hasAntiKick +
                ", hasAntiMute=" + hasAntiMute +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0, setting no content flags such as CONTENTS_FILE_DESCRIPTOR, because the fields
        // are only ints, strings and booleans.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vipGrade);
        dest.writeString(vipName);
        dest.writeString(vipPic);
        // Each flag is written as one byte, 1 for true and 0 for false, to match the != 0 checks
        // in the constructor.
        dest.writeByte((byte) (hasEntranceEffect ? 1 : 0));
        dest.writeByte((byte) (hasVipGift ? 1 : 0));
        dest.writeByte((byte) (hasVipSeat ? 1 : 0));
        dest.writeByte((byte) (hasAntiKick ? 1 : 0));
        dest.writeByte((byte) (hasAntiMute ? 1 : 0));
    }

    /**
     * The Parcelable framework looks up a public static field named CREATOR; createFromParcel
     * calls the protected constructor and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<VipDetailInfo> CREATOR = new Creator<VipDetailInfo>() {
        @Override
        public VipDetailInfo createFromParcel(Parcel in) {
            return new VipDetailInfo(in);
        }

        @Override
        public VipDetailInfo[] newArray(int size) {
            return new VipDetailInfo[size];
        }
    };
}
