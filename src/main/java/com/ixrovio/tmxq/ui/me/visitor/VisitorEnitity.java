/*
 * Serializable holder for one visitor record with plain getters and setters, read by
 * VisitorAdapter to fill a row and by VisitorActivity to open a profile.
 */
package com.ixrovio.tmxq.ui.me.visitor;

import java.io.Serializable;

public class VisitorEnitity implements Serializable {
    private String avatar;
    /**
     * Passed to TimeUtil.getTimeExp, which turns it into the relative time shown on the row.
     */
    private long createDate;
    /**
     * The adapter treats 1 as man and any other value as woman.
     */
    private int gender;
    private int id;
    private int isRead;
    private String nick;
    /**
     * Used by VisitorActivity as the user id of the profile to open.
     */
    private long targetUid;
    private long uid;
    /**
     * Stays 0 unless it is set, so the row then shows a count of 0.
     */
    private int visitorCount = 0;

    public String getAvatar() {
        return avatar;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getNick() {
        return nick;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public long getUid() {
        return uid;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVisitorCount(int visitorCount) {
        this.visitorCount = visitorCount;
    }
}
