/*
 * Holds the page's figures as plain mutable fields behind getters and setters, with no checks or
 * derived values, so each getter returns exactly what was last set. Numbers default to 0, and the
 * icon and both lists default to null until set.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.pelridor.xchat_core.user.bean.GiftWallInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The level page of a multi-mic room: its level icon, activity, admires, fans, peak online, time
 * online, privileges and the gifts it received.
 */
public class MultiRoomInfo implements Serializable {
    private String roomLevelIcon;
    private long activity;
    private long admire;
    private long fans;
    /**
     * online and onlineTime are separate values; neither is computed from the other here.
     */
    private long online;
    private long onlineTime;
    /**
     * Both lists are stored as given, so later changes to the caller's list show here. A page that
     * was never filled in returns null rather than an empty list.
     */
    private List<MultiRoomPermitInfo> permitList;
    private List<GiftWallInfo> giftList;

    public String getRoomLevelIcon() {
        return roomLevelIcon;
    }

    public void setRoomLevelIcon(String roomLevelIcon) {
        this.roomLevelIcon = roomLevelIcon;
    }

    public long getActivity() {
        return activity;
    }

    public void setActivity(long activity) {
        this.activity = activity;
    }

    public long getAdmire() {
        return admire;
    }

    public void setAdmire(long admire) {
        this.admire = admire;
    }

    public long getFans() {
        return fans;
    }

    public void setFans(long fans) {
        this.fans = fans;
    }

    public long getOnline() {
        return online;
    }

    public void setOnline(long online) {
        this.online = online;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public List<MultiRoomPermitInfo> getPermitList() {
        return permitList;
    }

    public void setPermitList(List<MultiRoomPermitInfo> permitList) {
        this.permitList = permitList;
    }

    public List<GiftWallInfo> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftWallInfo> giftList) {
        this.giftList = giftList;
    }
}
