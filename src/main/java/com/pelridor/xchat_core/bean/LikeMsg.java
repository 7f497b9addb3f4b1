/*
 * Holds one like notice as plain serializable fields: the liker (uid, nick, avatar), the liked
 * user (the target fields), a content text and the date of the like.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * A like (admire) notice of the chat: who liked whom, and when.
 */
public class LikeMsg implements Serializable {
    /**
     * Ids are primitive longs, so an id absent from the data reads as 0 rather than null.
     */
    private long uid;
    private String nick;
    private String avatar;
    /**
     * The target trio mirrors uid, nick and avatar above, but for the user who received the like.
     */
    private long targetUid;
    private String targetNick;
    private String targetAvatar;
    private String content;
    /**
     * The unit of admireDate is not fixed here; the value is passed through as received.
     */
    private long admireDate;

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

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAdmireDate() {
        return admireDate;
    }

    public void setAdmireDate(long admireDate) {
        this.admireDate = admireDate;
    }
}
