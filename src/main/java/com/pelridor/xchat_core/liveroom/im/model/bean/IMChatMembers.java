/*
 * Holds one chat room's member counts and member lists, mapping snake_case JSON keys such as
 * member_count and vip_member_list to camelCase fields through Gson's @SerializedName. The counts
 * and the lists are stored independently, so memberCount need not equal the size of memberList.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p> 聊天室成员</p>
 *
 */
public class IMChatMembers {

    @SerializedName("member_count")
    private int memberCount;
    @SerializedName("vip_member_count")
    private int vipMemberCount;


    /**
     * Unlike the count fields, both lists have package-level access, so classes in this package
     * can read or replace them without going through the accessors.
     */
    @SerializedName("member_list")
    List<IMChatRoomMember> memberList;
    @SerializedName("vip_member_list")
    List<IMChatRoomMember> vipMemberList;

    public int getMemberCount() {
        return memberCount;
    }

    public List<IMChatRoomMember> getMemberList() {
        return memberList;
    }

    public int getVipMemberCount() {
        return vipMemberCount;
    }

    public List<IMChatRoomMember> getVipMemberList() {
        return vipMemberList;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMemberList(List<IMChatRoomMember> memberList) {
        this.memberList = memberList;
    }

    public void setVipMemberCount(int vipMemberCount) {
        this.vipMemberCount = vipMemberCount;
    }

    public void setVipMemberList(List<IMChatRoomMember> vipMemberList) {
        this.vipMemberList = vipMemberList;
    }

    /**
     * Appends both lists directly, so each list prints through its own toString and an absent list
     * prints as null.
     */
    @Override
    public String toString() {
        return "IMChatMembers{" +
                "memberCount=" + memberCount +
                ", vipMemberCount=" + vipMemberCount +
                ", memberList=" + memberList +
                ", vipMemberList=" + vipMemberList +
                '}';
    }
}
