package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * An invitation to a private voice link (while playing a game): from whom, on which channel, and
 * how long the talk lasted.
 */
public class GameLinkMacroInvitaion implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private long channelId;
    private long talkTime;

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

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(long talkTime) {
        this.talkTime = talkTime;
    }
}
