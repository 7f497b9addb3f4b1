/*
 * Plain serializable holder of one quick-mating match, with two parallel groups of fields, one per
 * side, plus the record and channel ids; it has no logic beyond getters and setters.
 * QuickMatingAttachment fills it from message data in parseData and falls back to a bare new
 * instance when that data cannot be read, so every reader must cope with Java defaults: 0 ids and
 * counts, false follow flags, null nick and avatar.
 */
package com.pelridor.xchat_core.im.custom.bean;

import java.io.Serializable;

/**
 * A quick-mating match: the record, the voice channel both sides join, and each side's user
 * (uid is the one who started, link* the one matched), with whether each follows the other.
 * Comes with the match message (QuickMatingAttachment) and with the answers of the match actions.
 */
public class QuickMatingBean implements Serializable {
    /**
     * recordId is an int while channelId is a long, so channel ids beyond the int range fit but
     * record ids beyond it do not.
     */
    private int recordId;
    private long channelId;

    private long uid;
    private String nick;
    private String avatar;
    private boolean fans;
    private int flowerCount;

    /**
     * The link fields mirror uid, nick, avatar, fans and flowerCount one for one, with the same
     * types.
     */
    private long linkUid;
    private String linkNick;
    private String linkAvatar;
    private boolean linkIsFans;
    private int linkFlowerCount;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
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

    public boolean isFans() {
        return fans;
    }

    public void setFans(boolean fans) {
        this.fans = fans;
    }

    public int getFlowerCount() {
        return flowerCount;
    }

    public void setFlowerCount(int flowerCount) {
        this.flowerCount = flowerCount;
    }

    public long getLinkUid() {
        return linkUid;
    }

    public void setLinkUid(long linkUid) {
        this.linkUid = linkUid;
    }

    public String getLinkNick() {
        return linkNick;
    }

    public void setLinkNick(String linkNick) {
        this.linkNick = linkNick;
    }

    public String getLinkAvatar() {
        return linkAvatar;
    }

    public void setLinkAvatar(String linkAvatar) {
        this.linkAvatar = linkAvatar;
    }

    public boolean isLinkIsFans() {
        return linkIsFans;
    }

    public void setLinkIsFans(boolean linkIsFans) {
        this.linkIsFans = linkIsFans;
    }

    public int getLinkFlowerCount() {
        return linkFlowerCount;
    }

    public void setLinkFlowerCount(int linkFlowerCount) {
        this.linkFlowerCount = linkFlowerCount;
    }
}
