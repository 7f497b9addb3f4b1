/*
 * Describes one splash or advertisement entry: image address, H5 link, ad type, banner id and room
 * type, plus top users and guild info for ranking banners. InitInfo holds these singly or as a
 * list. The class is Serializable with getters throughout, but bannerType, topUsersList and
 * guildDTO have no setters.
 */
package com.pelridor.xchat_core.initial;

import com.pelridor.xchat_core.liveroom.im.model.bean.RoomDetailBean;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * {@link InitInfo}
 *
 * 启动图和广告
 */
public class SplashComponent implements Serializable {

    /**
     * 图片地址
     */
    private String pict;
    /**
     * H5地址
     */
    private String link;
    /**
     * 广告类型
     */
    private int type;

    private long bannerId;

    /**
     * 房间类型
     */
    private int roomType = 3;

    /**
     * 2: a ranking banner, drawn by the app with the first of topUsersList (or its guild's name)
     */
    private int bannerType;

    /**
     * Ranking users for a bannerType 2 entry; per the field note, the first one is drawn.
     */
    private List<UserInfo> topUsersList;

    private RoomDetailBean.GuildDTOBean guildDTO;

    public int getBannerType() {
        return bannerType;
    }

    public List<UserInfo> getTopUsersList() {
        return topUsersList;
    }

    public RoomDetailBean.GuildDTOBean getGuildDTO() {
        return guildDTO;
    }

    public long getBannerId() {
        return bannerId;
    }

    public String getLink() {
        return link;
    }

    public String getPict() {
        return pict;
    }

    /**
     * Yields 3 unless setRoomType changed it, because the field starts at 3.
     */
    public int getRoomType() {
        return roomType;
    }

    public int getType() {
        return type;
    }

    public void setBannerId(long bannerId) {
        this.bannerId = bannerId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPict(String pict) {
        this.pict = pict;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves out bannerId, bannerType, topUsersList and guildDTO.
     */
    @Override
    public String toString() {
        return "SplashComponent{" +
                "pict='" + pict + '\'' +
                ", link='" + link + '\'' +
                ", type=" + type +
                ", roomType=" + roomType +
                '}';
    }
}
