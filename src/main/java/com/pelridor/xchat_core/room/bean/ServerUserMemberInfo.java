/*
 * Describes one member of a room, with identity, role, online and mute state, and robot, VIP and
 * invisibility fields, all exposed through plain getters and setters. Identity is defined by accid
 * alone: equals and hashCode ignore every other field. Two snapshots of the same account therefore
 * compare equal even when their state differs, which matters when instances sit in sets or maps or
 * in lists searched with equals.
 */
package com.pelridor.xchat_core.room.bean;

import android.text.TextUtils;

public class ServerUserMemberInfo {

    /**
     * Role names as strings; nothing in this class checks that type holds one of them, so any
     * string, or null, can be stored.
     */
    public static final String MEMBER_TYPE_UNSET = "UNSET";
    public static final String MEMBER_TYPE_CREATOR = "CREATOR";
    public static final String MEMBER_TYPE_MANAGER = "MANAGER";
    public static final String MEMBER_TYPE_LIMITED = "LIMITED";
    public static final String MEMBER_TYPE_COMMON = "COMMON";
    public static final String MEMBER_TYPE_TEMPORARY = "TEMPORARY";

    private long roomid;
    private String accid;
    private String nick;
    private String avator;
    private String ext;
    /**
     * Stored as a plain string with no normalisation of case or spacing, so a match against the
     * constants above must equal them exactly.
     */
    private String type;
    private int level;
    private boolean onlineStat;
    private long enterTime;
    private long time;
    private boolean blacklisted;
    private boolean muted;
    private boolean tempMuted;
    /**
     * Plain int copied as given; the class does not count it down or clear tempMuted when it
     * reaches zero.
     */
    private int tempMuteTtl;
    private boolean isRobot;
    private int robotExpirAt;
    private int vipId;
    private int vipDate;
    private long invisibleUid;
    private boolean isInvisible;

    public long getRoomid() {
        return roomid;
    }

    public void setRoomid(long roomid) {
        this.roomid = roomid;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isOnlineStat() {
        return onlineStat;
    }

    public void setOnlineStat(boolean onlineStat) {
        this.onlineStat = onlineStat;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isBlacklisted() {
        return blacklisted;
    }

    public void setBlacklisted(boolean blacklisted) {
        this.blacklisted = blacklisted;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isTempMuted() {
        return tempMuted;
    }

    public void setTempMuted(boolean tempMuted) {
        this.tempMuted = tempMuted;
    }

    public int getTempMuteTtl() {
        return tempMuteTtl;
    }

    public void setTempMuteTtl(int tempMuteTtl) {
        this.tempMuteTtl = tempMuteTtl;
    }

    /**
     * Named isIsRobot and paired with setIsRobot rather than the usual isRobot accessor pair.
     */
    public boolean isIsRobot() {
        return isRobot;
    }

    public void setIsRobot(boolean robot) {
        isRobot = robot;
    }

    public int getRobotExpirAt() {
        return robotExpirAt;
    }

    public void setRobotExpirAt(int robotExpirAt) {
        this.robotExpirAt = robotExpirAt;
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

    public long getInvisibleUid() {
        return invisibleUid;
    }

    public void setInvisibleUid(long invisibleUid) {
        this.invisibleUid = invisibleUid;
    }

    /**
     * setInvisible and setIsInvisible both write the same isInvisible field, so either name can be
     * used and the last call wins.
     */
    public void setInvisible(boolean invisible) {
        isInvisible = invisible;
    }

    /**
     * getIsInvisible and isInvisible return the same field, so they always agree.
     */
    public boolean getIsInvisible() {
        return isInvisible;
    }

    public boolean isInvisible() {
        return isInvisible;
    }

    public void setIsInvisible(boolean invisible) {
        isInvisible = invisible;
    }

    /**
     * Lists all twenty fields in declaration order for logging.
     */
    @Override
    public String toString() {
        return "ServerUserMemberInfo{" +
                "roomid=" + roomid +
                ", accid='" + accid + '\'' +
                ", nick='" + nick + '\'' +
                ", avator='" + avator + '\'' +
                ", ext='" + ext + '\'' +
                ", type='" + type + '\'' +
                ", level=" + level +
                ", onlineStat=" + onlineStat +
                ", enterTime=" + enterTime +
                ", time=" + time +
                ", blacklisted=" + blacklisted +
                ", muted=" + muted +
                ", tempMuted=" + tempMuted +
                ", tempMuteTtl=" + tempMuteTtl +
                ", isRobot=" + isRobot +
                ", robotExpirAt=" + robotExpirAt +
                ", vipId=" + vipId +
                ", vipDate=" + vipDate +
                ", invisibleUid=" + invisibleUid +
                ", isInvisible=" + isInvisible +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Checks run in order: null, same reference, then type, so an instance always equals
        // itself even when its accid is empty.
        if (obj == null)
            return false;

        if (obj == this)
            return true;

        if (!(obj instanceof ServerUserMemberInfo))
            return false;

        ServerUserMemberInfo other = (ServerUserMemberInfo) obj;

        // Equal only when the other accid is non-empty and matches this one exactly, case
        // included; two distinct instances whose accid is null or empty are never equal to each
        // other.
        return !TextUtils.isEmpty(other.getAccid()) && other.getAccid().equals(getAccid());
    }

    @Override
    public int hashCode() {
        // Hashes accid alone and gives 0 for null, consistent with equals since equal instances
        // share the same accid.
        return accid == null ? 0 : accid.hashCode();
    }


}
