package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * A noble's message pinned on the public chat: the sender's uid, nick and avatar, and the text.
 */
public class NoblePublicMsg implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
