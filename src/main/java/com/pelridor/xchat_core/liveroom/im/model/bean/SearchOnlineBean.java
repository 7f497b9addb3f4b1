/*
 * Holds one search answer with two member lists and a count for each, and reads regular and VIP
 * entries through the same nested VipMemberListDTO type. Most field names match their JSON keys as
 * written, and the one camelCase field gets its key from a Gson annotation, so deserialization can
 * fill every field.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Members of the room found by a search: VIPs and others, with their counts.
 */
public class SearchOnlineBean implements Serializable {
    /**
     * Named as its JSON key, so it needs no annotation; the count is stored as sent and is never
     * checked against the list's size.
     */
    private int vip_member_count;
    /**
     * Maps the snake_case key onto this camelCase field; getVipMemberList and getVip_member_list
     * both read it and setVip_member_list writes it.
     */
    @SerializedName("vip_member_list")
    private List<VipMemberListDTO> vipMemberList;
    private int member_count;
    private List<VipMemberListDTO> member_list;

    public int getVip_member_count() {
        return vip_member_count;
    }

    public void setVip_member_count(int vip_member_count) {
        this.vip_member_count = vip_member_count;
    }

    public List<VipMemberListDTO> getVipMemberList() {
        return vipMemberList;
    }

    public List<VipMemberListDTO> getVip_member_list() {
        return vipMemberList;
    }

    public void setVip_member_list(List<VipMemberListDTO> vip_member_list) {
        this.vipMemberList = vip_member_list;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public List<VipMemberListDTO> getMember_list() {
        return member_list;
    }

    public void setMember_list(List<VipMemberListDTO> member_list) {
        this.member_list = member_list;
    }

    /** A member found: profile summary and the medal icons shown with them. */
    public static class VipMemberListDTO implements Serializable {
        /**
         * A String here, while other beans hold uid as a long, so compare as text, e.g.
         * String.valueOf(42L) against "42".
         */
        private String uid;
        private String nick;
        private String avatar;
        private int gender;
        private int age;
        /**
         * Null when the answer has no such key, since Gson leaves absent fields unset, so check
         * before iterating.
         */
        private List<String> iconList;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public List<String> getIconList() {
            return iconList;
        }

        public void setIconList(List<String> iconList) {
            this.iconList = iconList;
        }
    }
}
