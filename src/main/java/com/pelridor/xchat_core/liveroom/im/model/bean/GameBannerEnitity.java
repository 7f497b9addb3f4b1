/*
 * Holds one game banner entry: its name, large and small pictures, ordering number, display range,
 * room type, jump type and target, a game icon number, a banner id and a new-user flag. All state
 * is plain fields with getters and setters. The class has no equals override, so two instances
 * compare by identity.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;

public class GameBannerEnitity implements Serializable {

    private String bannerName;
    private String bannerPic;
    private int seqNo;
    private int showRange;
    private String bannerSmallPic;
    /**
     * A new object starts with roomType 5, while the other ints start at 0 and the strings at
     * null. A deserializer that builds the object through the no-argument constructor keeps 5 when
     * the key is absent.
     */
    private int roomType = 5;

    private int skipType;
    /**
     * skipUri is stored as given; nothing here checks it against skipType.
     */
    private String skipUri;
    private int gameIcon;
    private int bannerId;
    private int isNewUser;

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public String getBannerSmallPic() {
        return bannerSmallPic;
    }

    public void setBannerSmallPic(String bannerSmallPic) {
        this.bannerSmallPic = bannerSmallPic;
    }

    public int getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(int gameIcon) {
        this.gameIcon = gameIcon;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public int getShowRange() {
        return showRange;
    }

    public void setShowRange(int showRange) {
        this.showRange = showRange;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getSkipUri() {
        return skipUri;
    }

    public void setSkipUri(String skipUri) {
        this.skipUri = skipUri;
    }


}
