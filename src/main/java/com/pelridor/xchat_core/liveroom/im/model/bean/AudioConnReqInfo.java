/*
 * Holds one mic link request as plain mutable state: each field is read and written only through
 * its own getter and setter, with no checks, so a null nick, avatar or content passes through as
 * given.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;

/**
 * A request to link mics with the host of a single audio room: who, what they wrote, since when,
 * and where the request stands.
 */
public class AudioConnReqInfo implements Serializable {
    /**
     * Only setApplyStatus changes the status here; nothing in this class moves a request from one
     * state to the next.
     */
    public enum ApplyStatus {
        Unknow,
        Reqing,
        Conning,
        Over
    }

    private long uid;
    private String nick;
    private String avatar;
    private String applyContent;
    private long micTime;
    /**
     * Starts at Unknow rather than null, so getApplyStatus returns null only after
     * setApplyStatus(null) has been called.
     */
    private ApplyStatus applyStatus = ApplyStatus.Unknow;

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

    public String getApplyContent() {
        return applyContent;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public long getMicTime() {
        return micTime;
    }

    public void setMicTime(long micTime) {
        this.micTime = micTime;
    }

    public ApplyStatus getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(ApplyStatus applyStatus) {
        this.applyStatus = applyStatus;
    }
}
