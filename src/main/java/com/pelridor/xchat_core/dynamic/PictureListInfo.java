/*
 * Holds an id, a moment id, a URL, a layout type, a picture count and a width and height as a
 * mutable record that an Android Parcel can carry. writeToParcel writes the seven fields in a
 * fixed order, and CREATOR rebuilds an instance through the Parcel constructor, which reads them
 * back in that same order.
 */
package com.pelridor.xchat_core.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureListInfo implements Parcelable {
    /**
     * The no-argument constructor leaves the numbers at 0 and the strings null until the setters
     * run.
     */
    public PictureListInfo() {
    }

    /**
     * Reads id, momentId, url, layoutType, picCount, picWidth and picHeight in exactly the order
     * writeToParcel writes them. Changing one side without the other shifts every later value; for
     * example, picCount would then be read from the bytes of picWidth.
     */
    protected PictureListInfo(Parcel in) {
        this.id = in.readLong();
        // momentId is an int while id is a long, so this read must stay readInt to match the
        // writeInt in writeToParcel.
        this.momentId = in.readInt();
        this.url = in.readString();
        this.layoutType = in.readString();
        this.picCount = in.readInt();
        this.picWidth = in.readInt();
        this.picHeight = in.readInt();
    }

    public static final Creator<PictureListInfo> CREATOR = new Creator<PictureListInfo>() {
        @Override
        public PictureListInfo createFromParcel(Parcel source) {
            return new PictureListInfo(source);
        }

        @Override
        public PictureListInfo[] newArray(int size) {
            return new PictureListInfo[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMomentId() {
        return momentId;
    }

    public void setMomentId(int momentId) {
        this.momentId = momentId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    private long id;

    private int momentId;

    private String url;

    private String layoutType;

    private int picCount;

    private int picWidth;

    private int picHeight;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.momentId);
        dest.writeString(this.url);
        dest.writeString(this.layoutType);
        dest.writeInt(this.picCount);
        dest.writeInt(this.picWidth);
        dest.writeInt(this.picHeight);
    }
}
