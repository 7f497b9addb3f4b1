/*
 * Serializable holder for one ranking banner: an int cover, a title and three lists of
 * HomeDataModel.BannerModelInfo named current, last and roomRank.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 榜单数据模型
 */
public class RankBannerModel implements Serializable {
    private int cover;
    private String title;
    /**
     * Java serialization writes these lists with the object, so their elements must be
     * Serializable too or writing fails with NotSerializableException; null lists are written as
     * null.
     */
    private List<HomeDataModel.BannerModelInfo> current;
    private List<HomeDataModel.BannerModelInfo> last;
    private List<HomeDataModel.BannerModelInfo> roomRank;

    public int getCover() {
        return cover;
    }

    public List<HomeDataModel.BannerModelInfo> getCurrent() {
        return current;
    }

    public List<HomeDataModel.BannerModelInfo> getLast() {
        return last;
    }

    public List<HomeDataModel.BannerModelInfo> getRoomRank() {
        return roomRank;
    }

    public String getTitle() {
        return title;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public void setCurrent(List<HomeDataModel.BannerModelInfo> current) {
        this.current = current;
    }

    public void setLast(List<HomeDataModel.BannerModelInfo> last) {
        this.last = last;
    }

    public void setRoomRank(List<HomeDataModel.BannerModelInfo> roomRank) {
        this.roomRank = roomRank;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
