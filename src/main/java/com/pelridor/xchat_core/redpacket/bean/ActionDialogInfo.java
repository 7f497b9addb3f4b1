/*
 * Holds the data for an activity pop-up and can be serialized with Java serialization or passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must read
 * and write the same fields in the same order, because a Parcel holds no field names. CREATOR is
 * the factory Android uses to rebuild instances on the receiving side.
 */
package com.pelridor.xchat_core.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Every field defaults to null or false until a setter or the Parcel constructor fills it.
 */
public class ActionDialogInfo implements Serializable, Parcelable {
    private String actId;
    private String actName;
    private boolean alertWin;
    private String alertWinPic;
    private String alertWinLoc;
    private String skipType;
    private String skipUrl;
    //弹窗版本
    private String actAlertVersion;

    public String getActAlertVersion() {
        return actAlertVersion;
    }

    public String getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getAlertWinLoc() {
        return alertWinLoc;
    }

    public String getAlertWinPic() {
        return alertWinPic;
    }

    public String getSkipType() {
        return skipType;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public boolean isAlertWin() {
        return alertWin;
    }

    public void setActAlertVersion(String actAlertVersion) {
        this.actAlertVersion = actAlertVersion;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setAlertWin(boolean alertWin) {
        this.alertWin = alertWin;
    }

    public void setAlertWinLoc(String alertWinLoc) {
        this.alertWinLoc = alertWinLoc;
    }

    public void setAlertWinPic(String alertWinPic) {
        this.alertWinPic = alertWinPic;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    @Override
    public String toString() {
        return "ActionDialogInfo{" +
                "actId='" + actId + '\'' +
                ", actName='" + actName + '\'' +
                ", alertWin=" + alertWin +
                ", alertWinPic='" + alertWinPic + '\'' +
                ", alertWinLoc='" + alertWinLoc + '\'' +
                ", skipType='" + skipType + '\'' +
                ", skipUrl='" + skipUrl + '\'' +
                ", actAlertVersion='" + actAlertVersion + '\'' +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in only one of the two methods shifts every later value.
     */
    protected ActionDialogInfo(Parcel in) {
        actId = in.readString();
        actName = in.readString();
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        alertWin = in.readByte() != 0;
        alertWinPic = in.readString();
        alertWinLoc = in.readString();
        skipType = in.readString();
        skipUrl = in.readString();
        actAlertVersion = in.readString();
    }

    /**
     * Android finds this field by name through reflection, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<ActionDialogInfo> CREATOR = new Creator<ActionDialogInfo>() {
        @Override
        public ActionDialogInfo createFromParcel(Parcel in) {
            return new ActionDialogInfo(in);
        }

        @Override
        public ActionDialogInfo[] newArray(int size) {
            return new ActionDialogInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning zero declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * A null string field is written as a null marker and read back as null, so unset fields
     * survive the round trip.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(actId);
        dest.writeString(actName);
        // Writes 1 for true and 0 for false, which the Parcel constructor turns back into a
        // boolean.
        dest.writeByte((byte) (alertWin ? 1 : 0));
        dest.writeString(alertWinPic);
        dest.writeString(alertWinLoc);
        dest.writeString(skipType);
        dest.writeString(skipUrl);
        dest.writeString(actAlertVersion);
    }
}
