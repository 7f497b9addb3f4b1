/*
 * Holds one buyer record as plain fields with no checks: uid and createTime default to 0 and nick
 * and avatar to null until set or deserialized.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;

/**
 * A ticket bought for a paid live room: who bought it and when.
 */
public class RecordInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    /**
     * A long whose unit the code does not fix, so callers must agree on it before comparing or
     * formatting times.
     */
    private long createTime;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
