package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * The other room of a cross-room PK: its room id, owner and owner's look, and the channel key to
 * link the two rooms' voices.
 */
public class PkReadyInfo implements Serializable {
    private long pkRoomId;
    private long pkRoomUid;
    private String nick;
    private String avatar;
    private String pkRoomKey;

    public long getPkRoomId() {
        return pkRoomId;
    }

    public void setPkRoomId(long pkRoomId) {
        this.pkRoomId = pkRoomId;
    }

    public long getPkRoomUid() {
        return pkRoomUid;
    }

    public void setPkRoomUid(long pkRoomUid) {
        this.pkRoomUid = pkRoomUid;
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

    public String getPkRoomKey() {
        return pkRoomKey;
    }

    public void setPkRoomKey(String pkRoomKey) {
        this.pkRoomKey = pkRoomKey;
    }
}
