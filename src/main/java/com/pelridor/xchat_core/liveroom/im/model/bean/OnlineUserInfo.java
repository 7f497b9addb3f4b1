package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.util.List;
import java.io.Serializable;

/**
 * A page of a room's online members: the audience and the VIP members, listed apart.
 */
public class OnlineUserInfo implements Serializable {
    private List<IMRoomMember> memberList;
    private List<IMRoomMember> vipMemberList;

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
