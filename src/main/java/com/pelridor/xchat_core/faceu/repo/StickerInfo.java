/*
 * StickerInfo holds one sticker's icon resource, image and source URLs, effect data, and download
 * state, and can be passed between Android components as a Parcelable. Callers build it with the
 * no-arg constructor and then the setters. CREATOR rebuilds an instance through the protected
 * Parcel constructor, which reads fields in the same order that writeToParcel writes them.
 */
package com.pelridor.xchat_core.faceu.repo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.androidx.faceunity.entity.Effect;

public class StickerInfo implements Parcelable {

    public static final int DEFAULT_ID = -1;

    /**
     * Android's Parcel looks up this CREATOR to rebuild StickerInfo objects and to allocate arrays
     * of them when unparcelling.
     */
    public static final Creator<StickerInfo> CREATOR = new Creator<StickerInfo>() {
        @Override
        public StickerInfo createFromParcel(Parcel in) {
            return new StickerInfo(in);
        }

        @Override
        public StickerInfo[] newArray(int size) {
            // Array slots start as null; the Parcel machinery fills them afterwards.
            return new StickerInfo[size];
        }
    };

    /**
     * 贴纸id
     */
    private int id;
    /**
     * 贴纸图标的 drawable 资源
     */
    @DrawableRes
    private int drawableRes;
    /**
     * 贴纸图片url
     */
    private String imageUrl;
    /**
     * 贴纸来源url
     */
    private String stickerUrl;
    /**
     * 贴纸数据
     */
    @Nullable
    private Effect effect;
    /**
     * 贴纸下载后的本地文件路径
     */
    @Nullable
    private String localFilePath;
    /**
     * 是否正在下载贴纸
     */
    private boolean downloading;
    /**
     * 贴纸下载进度
     */
    private long progress;

    /**
     * Leaves id and drawableRes at 0, the strings and effect null, downloading false and progress
     * 0 until the setters run.
     */
    public StickerInfo() {
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    @Nullable
    public Effect getEffect() {
        return effect;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Nullable
    public String getLocalFilePath() {
        return localFilePath;
    }

    public long getProgress() {
        return progress;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public void setEffect(@Nullable Effect effect) {
        this.effect = effect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocalFilePath(@Nullable String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setStickerUrl(String stickerUrl) {
        this.stickerUrl = stickerUrl;
    }

    @Override
    public String toString() {
        return "StickerInfo{" +
                "id=" + id +
                ", drawableRes=" + drawableRes +
                ", imageUrl='" + imageUrl + '\'' +
                ", stickerUrl='" + stickerUrl + '\'' +
                ", effect=" + effect +
                ", localFilePath='" + localFilePath + '\'' +
                ", downloading=" + downloading +
                ", progress=" + progress +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format; the Parcel constructor must read the same fields
        // in the same order, or every later value is misread.
        dest.writeInt(this.id);
        dest.writeInt(this.drawableRes);
        dest.writeString(this.imageUrl);
        dest.writeString(this.stickerUrl);
        // writeParcelable records the class name along with the data, so a null effect is written
        // and read back as null.
        dest.writeParcelable(this.effect, flags);
        dest.writeString(this.localFilePath);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.downloading ? (byte) 1 : (byte) 0);
        dest.writeLong(this.progress);
    }

    protected StickerInfo(Parcel in) {
        this.id = in.readInt();
        this.drawableRes = in.readInt();
        this.imageUrl = in.readString();
        this.stickerUrl = in.readString();
        // Effect's class loader is passed so readParcelable can locate Effect's CREATOR.
        this.effect = in.readParcelable(Effect.class.getClassLoader());
        this.localFilePath = in.readString();
        // Any nonzero byte reads as true.
        this.downloading = in.readByte() != 0;
        this.progress = in.readLong();
    }
}
