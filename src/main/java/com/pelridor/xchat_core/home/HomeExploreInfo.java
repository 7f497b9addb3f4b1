/*
 * Plain holder for one response of home explore data: three banner lists of GameBannerEnitity and
 * a room list of HomeTabModel. Each field is null until its setter runs, and the getters return
 * the stored list references themselves.
 */
package com.pelridor.xchat_core.home;

import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity;
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeTabModel;

import java.util.List;

public class HomeExploreInfo {
    private List<GameBannerEnitity> banners;
    private List<GameBannerEnitity> roomActivityBanners;
    /**
     * This is the only list holding HomeTabModel items; the other three hold GameBannerEnitity
     * banners.
     */
    private List<HomeTabModel> roomList;
    private List<GameBannerEnitity> topBanners;

    public List<GameBannerEnitity> getBanners() {
        return this.banners;
    }

    public List<GameBannerEnitity> getRoomActivityBanners() {
        return this.roomActivityBanners;
    }

    public List<HomeTabModel> getRoomList() {
        return this.roomList;
    }

    public List<GameBannerEnitity> getTopBanners() {
        return this.topBanners;
    }

    /**
     * Keeps the passed list without copying it, as every setter here does.
     */
    public void setBanners(List<GameBannerEnitity> banners) {
        this.banners = banners;
    }

    public void setRoomActivityBanners(List<GameBannerEnitity> roomActivityBanners) {
        this.roomActivityBanners = roomActivityBanners;
    }

    public void setRoomList(List<HomeTabModel> roomList) {
        this.roomList = roomList;
    }

    public void setTopBanners(List<GameBannerEnitity> topBanners) {
        this.topBanners = topBanners;
    }
}
