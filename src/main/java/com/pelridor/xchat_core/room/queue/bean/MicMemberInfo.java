/*
 * Plain serializable bean for one possible gift receiver. Each field is read and written only
 * through its paired getter and setter, with no checks, so any value is kept as given, including a
 * null nick or avatar.
 */
package com.pelridor.xchat_core.room.queue.bean;

import java.io.Serializable;

/**
 * A member the gift panel can send to: someone on a mic seat (or the owner), with their VIP look;
 * selected when chosen as a receiver.
 */
public class MicMemberInfo implements Serializable {
    /**
     * Primitive, so an unset uid reads 0 rather than null, and the same holds for micPosition,
     * vipId and vipDate.
     */
    private long uid;
    private String nick;
    private String avatar;
    private int micPosition;
    private boolean roomOwnner;
    /**
     * Defaults to false and is the only field tied to a panel action. If one instance is reused
     * across panels, an earlier choice is still set until setSelect(false) is called.
     */
    private boolean select;
    private int vipId;
    private int vipDate;
    private boolean invisible;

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

    public int getMicPosition() {
        return micPosition;
    }

    public void setMicPosition(int micPosition) {
        this.micPosition = micPosition;
    }

    public boolean isRoomOwnner() {
        return roomOwnner;
    }

    public void setRoomOwnner(boolean roomOwnner) {
        this.roomOwnner = roomOwnner;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public int getVipDate() {
        return vipDate;
    }

    public void setVipDate(int vipDate) {
        this.vipDate = vipDate;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }
}
