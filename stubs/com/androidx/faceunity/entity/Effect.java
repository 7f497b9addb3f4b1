// Stand-in for the FaceUnity UI module: a sticker effect: its name, icon, bundle path, how many faces it takes, and whether it must be
// downloaded first.
package com.androidx.faceunity.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Effect implements Parcelable {
    private String name;
    private int iconId;
    private String bundlePath;
    private int maxFace;
    private boolean needDownload;

    public Effect(String name, int iconId, String bundlePath, int maxFace, boolean needDownload) {
        this.name = name;
        this.iconId = iconId;
        this.bundlePath = bundlePath;
        this.maxFace = maxFace;
        this.needDownload = needDownload;
    }

    protected Effect(Parcel in) {
        name = in.readString();
        iconId = in.readInt();
        bundlePath = in.readString();
        maxFace = in.readInt();
        needDownload = in.readByte() != 0;
    }

    public static final Creator<Effect> CREATOR = new Creator<Effect>() {
        @Override
        public Effect createFromParcel(Parcel in) {
            return new Effect(in);
        }

        @Override
        public Effect[] newArray(int size) {
            return new Effect[size];
        }
    };

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public void setBundlePath(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    public int getMaxFace() {
        return maxFace;
    }

    public boolean getNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(iconId);
        dest.writeString(bundlePath);
        dest.writeInt(maxFace);
        dest.writeByte((byte) (needDownload ? 1 : 0));
    }
}
