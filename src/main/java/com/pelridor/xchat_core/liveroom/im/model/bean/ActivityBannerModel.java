/*
 * Holds one activity banner as read from JSON. SerializedName maps the keys background, picture
 * and startTime onto cover, img and time, while emptyContent, holder and title use their own field
 * names as keys.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivityBannerModel implements Serializable {

    // 背景图地址
    @SerializedName("background")
    private String cover;

    private String emptyContent;
    private int holder;

    // 图片地址
    @SerializedName("picture")
    private String img;

    /**
     * Holds the startTime value unchanged; no unit conversion happens here.
     */
    @SerializedName("startTime")
    private long time;

    private String title;

    public String getCover() {
        return cover;
    }

    public String getEmptyContent() {
        return emptyContent;
    }

    public int getHolder() {
        return holder;
    }

    public String getImg() {
        return img;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEmptyContent(String emptyContent) {
        this.emptyContent = emptyContent;
    }

    public void setHolder(int holder) {
        this.holder = holder;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
