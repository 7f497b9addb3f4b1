/*
 * Plain holder for the values used before a live session starts: room type, video channel, avatar
 * and cover image, read and written through getters and setters.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

public class LivePrepareInfo {
    private int roomType;
    private int videoChannel;
    private String avatar;
    private String liveCover;

    public String getAvatar() {
        return avatar;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getVideoChannel() {
        return videoChannel;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setVideoChannel(int videoChannel) {
        this.videoChannel = videoChannel;
    }

    @Override
    public String toString() {
        // Leaves out liveCover, so a logged instance does not show the cover value.
        return "LivePrepareInfo{" +
                "roomType=" + roomType +
                ", videoChannel=" + videoChannel +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
