/*
 * Holds one home-page response as four independently set lists: host rooms, voice-chat rooms,
 * country or language entries and banners. The two room lists share the HomeLiveRoom type, so the
 * list an entry came from is the only thing that separates the two groups.
 */
package com.pelridor.xchat_core.bean;

import com.pelridor.xchat_core.home.BannerInfo;
import com.pelridor.xchat_core.home.HomeLiveRoom;
import com.pelridor.xchat_core.user.bean.CountryInfo;

import java.util.List;

/**
 * <p> 首页 信息bean
 * <p>
 */
public class HomeLiveInfo {

    // 主持人房间列表
    private List<HomeLiveRoom> fontRoomList;
    // 语聊房间列表
    private List<HomeLiveRoom> roomList;
    // 语言列表
    private List<CountryInfo> countryList;
    // bannner
    private List<BannerInfo> masterBanner;

    public List<CountryInfo> getCountryList() {
        return countryList;
    }

    public List<HomeLiveRoom> getFontRoomList() {
        return fontRoomList;
    }

    public List<BannerInfo> getMasterBanner() {
        return masterBanner;
    }

    public List<HomeLiveRoom> getRoomList() {
        return roomList;
    }

    public void setCountryList(List<CountryInfo> countryList) {
        this.countryList = countryList;
    }

    public void setFontRoomList(List<HomeLiveRoom> fontRoomList) {
        this.fontRoomList = fontRoomList;
    }

    public void setMasterBanner(List<BannerInfo> masterBanner) {
        this.masterBanner = masterBanner;
    }

    public void setRoomList(List<HomeLiveRoom> roomList) {
        this.roomList = roomList;
    }

    /**
     * Concatenates each list, so every element's own toString runs and a list never set prints as
     * null. Long room lists make the result large, which matters when it is logged.
     */
    @Override
    public String toString() {
        return "HomeLiveInfo{" +
                "fontRoomList=" + fontRoomList +
                ", roomList=" + roomList +
                ", countryList=" + countryList +
                ", masterBanner=" + masterBanner +
                '}';
    }
}
