/*
 * Groups one member's account, nickname, avatar, experience level, VIP id and date with a car
 * shown either as an image URL or as an MP4, plus the car's name and a custom flag. It is a plain
 * bean with getters and setters and no checks, so every value is stored exactly as given. Unlike
 * IMRoomMember, it keeps the account only as a long and is neither Parcelable nor Serializable.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

public class IMRoomMemberComeInfo {
    private long account;
    private String carImgUrl;
    private int experLevel;
    /**
     * Set on its own through setMp4. Nothing here ties the flag to mp4Url, so isMp4 can be true
     * while mp4Url is null, or the reverse.
     */
    private boolean isMp4;
    private String mp4Url;
    private String nickName;
    private int vipDate;
    private int vipId;
    private String avatar;
    private boolean customCar;

    private String carName;

    public long getAccount() {
        return this.account;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getCarImgUrl() {
        return this.carImgUrl;
    }

    public String getCarName() {
            return this.carName;
    }

    public boolean isCustomCar() {
            return this.customCar;
    }
    public int getExperLevel() {
        return this.experLevel;
    }

    public String getMp4Url() {
        return this.mp4Url;
    }

    public String getNickName() {
        return this.nickName;
    }

    public int getVipDate() {
        return this.vipDate;
    }

    public int getVipId() {
        return this.vipId;
    }

    public boolean isMp4() {
        return this.isMp4;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCarImgUrl(String carImgUrl) {
        this.carImgUrl = carImgUrl;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCustomCar(boolean customCar) {
        this.customCar = customCar;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setMp4(boolean mp4) {
        this.isMp4 = mp4;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setVipDate(int vipDate) {
        this.vipDate = vipDate;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }
}
