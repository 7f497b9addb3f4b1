/*
 * Holds one home-channel response as three independent lists: banners, hot audio rooms and the
 * main room list. The getters return the stored lists themselves, and no field has a default, so
 * each stays null until its setter runs. It implements Serializable, so its element types must be
 * serializable too when an instance is serialized.
 */
package com.ixrovio.tmxq.ui.home.model;

import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity;
import com.pelridor.xchat_core.liveroom.im.model.bean.GameRoomEnitity;
import com.pelridor.xchat_core.liveroom.im.model.bean.SingleAudioRoomEnitity;

import java.io.Serializable;
import java.util.List;

public class NewChannelHomeResponse implements Serializable {
    private List<GameBannerEnitity> banners;
    private List<SingleAudioRoomEnitity> hotRooms;
    private List<GameRoomEnitity> listRoom;

    public List<GameBannerEnitity> getBanners() {
        return banners;
    }

    public List<SingleAudioRoomEnitity> getHotRooms() {
        return hotRooms;
    }

    public List<GameRoomEnitity> getListRoom() {
        return listRoom;
    }


    public void setBanners(List<GameBannerEnitity> banners) {
        this.banners = banners;
    }

    public void setHotRooms(List<SingleAudioRoomEnitity> hotRooms) {
        this.hotRooms = hotRooms;
    }

    public void setListRoom(List<GameRoomEnitity> listRoom) {
        this.listRoom = listRoom;
    }
}
