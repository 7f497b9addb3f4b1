package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A row of a room's online list: a member (item type 10011) with whether they are on a mic, an
 * admin or the owner, or the header row (10010) carrying the VIP and audience counts.
 */
public class IMRoomOnlineMember implements MultiItemEntity, Serializable {
    public static final int ITEM_TYPE_HEADER = 10010;
    public static final int ITEM_TYPE_MEMBER = 10011;

    public IMRoomMember imRoomMember;
    public boolean isOnMic;
    public boolean isAdmin;
    public boolean isRoomOwer;
    public int vipCount;
    public int audienceCount;
    private int itemType = ITEM_TYPE_MEMBER;

    public IMRoomOnlineMember() {
    }

    public IMRoomOnlineMember(IMRoomMember imRoomMember, boolean isOnMic, boolean isAdmin, boolean isRoomOwer) {
        this.imRoomMember = imRoomMember;
        this.isOnMic = isOnMic;
        this.isAdmin = isAdmin;
        this.isRoomOwer = isRoomOwer;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getVipCount() {
        return vipCount;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }

    public int getAudienceCount() {
        return audienceCount;
    }

    public void setAudienceCount(int audienceCount) {
        this.audienceCount = audienceCount;
    }
}
