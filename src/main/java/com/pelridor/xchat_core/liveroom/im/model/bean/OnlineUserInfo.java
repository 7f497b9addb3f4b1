package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a room's online users as the room server answers it: the regular members and the
 * vip members, each with its count. Keys are snake_case in the JSON.
 */
public class OnlineUserInfo {

    @SerializedName("member_count")
    private int memberCount;
    @SerializedName("vip_member_count")
    private int vipMemberCount;
    @SerializedName("member_list")
    private List<IMRoomMember> memberList;
    @SerializedName("vip_member_list")
    private List<IMRoomMember> vipMemberList;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getVipMemberCount() {
        return vipMemberCount;
    }

    public void setVipMemberCount(int vipMemberCount) {
        this.vipMemberCount = vipMemberCount;
    }

    public List<IMRoomMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<IMRoomMember> memberList) {
        this.memberList = memberList;
    }

    public List<IMRoomMember> getVipMemberList() {
        return vipMemberList;
    }

    public void setVipMemberList(List<IMRoomMember> vipMemberList) {
        this.vipMemberList = vipMemberList;
    }
}
