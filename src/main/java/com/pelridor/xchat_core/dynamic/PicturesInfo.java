/*
 * Holds one picture record (id, owning moment id, URL, layout label, count and pixel size) with
 * plain getters and setters, and lets Android pass it between components as a Parcel.
 * writeToParcel and the protected Parcel constructor mirror each other: each field is written and
 * read in the same fixed order, so the two must change together.
 */
package com.pelridor.xchat_core.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

public class  PicturesInfo implements Parcelable {

    private long id;
    private int momentId;
    private String url;
    private String layoutType;
    private int picCount;
    private int picWidth;
    private int picHeight;

    public long getId() {
        return id;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public int getMomentId() {
        return momentId;
    }

    public int getPicCount() {
        return picCount;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public String getUrl() {
        return url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public void setMomentId(int momentId) {
        this.momentId = momentId;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PicturesInfo() {
    }

    @Override
    public String toString() {
        return "PictureListInfo{" +
                "id=" + id +
                ", momentId=" + momentId +
                ", url='" + url + '\'' +
                ", layoutType='" + layoutType + '\'' +
                ", picCount=" + picCount +
                ", picWidth=" + picWidth +
                ", picHeight=" + picHeight +
                '}';
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances from a Parcel, including
     * inside typed lists such as VoiceGroupInfo's picture list, and it hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<PicturesInfo> CREATOR = new Creator<PicturesInfo>() {
        @Override
        public PicturesInfo createFromParcel(Parcel in) {
            return new PicturesInfo(in);
        }

        @Override
        public PicturesInfo[] newArray(int size) {
            return new PicturesInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so this order is the format; moving or adding one write
        // without the matching read shifts every later value.
        dest.writeLong(this.id);
        dest.writeInt(this.momentId);
        dest.writeString(this.url);
        dest.writeString(this.layoutType);
        dest.writeInt(this.picCount);
        dest.writeInt(this.picWidth);
        dest.writeInt(this.picHeight);
    }

    /**
     * Reads in writeToParcel's order; a null url or layoutType comes back as null.
     */
    protected PicturesInfo(Parcel in) {
        this.id = in.readLong();
        this.momentId = in.readInt();
        this.url = in.readString();
        this.layoutType = in.readString();
        this.picCount = in.readInt();
        this.picWidth = in.readInt();
        this.picHeight = in.readInt();
    }
}
