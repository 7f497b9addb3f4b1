/*
 * Carries four separate, independently nullable lists of HomeLiveRoom entries as one value, with a
 * getter and setter for each list and a toString that prints all four. Nothing links the lists to
 * each other: each setter replaces only its own reference, and callers must null-check every
 * getter result on its own.
 */
package com.pelridor.xchat_core.home;

import androidx.annotation.Nullable;

import java.util.List;

public class RoomAttentionInfo {

    @Nullable
    private List<HomeLiveRoom> attentions;
    @Nullable
    private List<HomeLiveRoom> roomAttentionRecList;
    @Nullable
    private List<HomeLiveRoom> videoRoomList;
    @Nullable
    private List<HomeLiveRoom> offLineAttentions;

    @Nullable
    public List<HomeLiveRoom> getAttentions() {
        return attentions;
    }

    @Nullable
    public List<HomeLiveRoom> getOffLineAttentions() {
        return offLineAttentions;
    }

    @Nullable
    public List<HomeLiveRoom> getRoomAttentionRecList() {
        return roomAttentionRecList;
    }

    @Nullable
    public List<HomeLiveRoom> getVideoRoomList() {
        return videoRoomList;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getAttentions.
     */
    public void setAttentions(@Nullable List<HomeLiveRoom> attentions) {
        this.attentions = attentions;
    }

    public void setOffLineAttentions(@Nullable List<HomeLiveRoom> offLineAttentions) {
        this.offLineAttentions = offLineAttentions;
    }

    public void setRoomAttentionRecList(@Nullable List<HomeLiveRoom> roomAttentionRecList) {
        this.roomAttentionRecList = roomAttentionRecList;
    }

    public void setVideoRoomList(@Nullable List<HomeLiveRoom> videoRoomList) {
        this.videoRoomList = videoRoomList;
    }


    @Override
    public String toString() {
        // Null lists appear as the text null, while non-null lists print through their own
        // toString, so the output grows with the size of each list.
        return "RoomAttentionInfo{" +
                "attentions=" + attentions +
                ", roomAttentionRecList=" + roomAttentionRecList +
                ", videoRoomList=" + videoRoomList +
                ", offLineAttentions=" + offLineAttentions +
                '}';
    }
}
