/*
 * Holds one PK vote as plain Serializable fields with a getter and setter each and no logic;
 * nothing keeps the pair fields and pkList in step. PkCoreImpl.savePK reads only title, pkType,
 * expireSeconds and targetUidList from it, while getPkHistoryList and savePK hand listeners
 * instances taken from server answers.
 */
package com.pelridor.xchat_core.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A room PK vote: its title and type, the two sides (uid/nick/avatar and pkUid/pkNick/pkAvatar)
 * or a list of contestants, how long it runs and the votes.
 */
public class PkVoteInfo implements Serializable {
    /**
     * voteId, roomId and opUid are plain longs, 0 until set.
     */
    private long voteId;
    private long roomId;
    private long opUid;
    private String title;
    /**
     * A raw int; savePK sends it as its decimal string.
     */
    private int pkType;
    /**
     * duration and expireSeconds are separate ints with no link kept between them; savePK sends
     * only expireSeconds.
     */
    private int duration;
    private int expireSeconds;
    /**
     * A raw long; no time unit is fixed here.
     */
    private long createTime;
    private long uid;
    private String nick;
    private String avatar;
    /**
     * voteCount sits with the uid side and pkVoteCount with the pkUid side; neither is checked
     * against pkList.
     */
    private int voteCount;
    private long pkUid;
    private String pkNick;
    private String pkAvatar;
    private int pkVoteCount;
    /**
     * A String, not a list: savePK sends it unchanged, so whatever joining the server expects must
     * already be done.
     */
    private String targetUidList;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it show
     * here.
     */
    private List<PkUser> pkList;

    public long getVoteId() {
        return voteId;
    }

    public void setVoteId(long voteId) {
        this.voteId = voteId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getOpUid() {
        return opUid;
    }

    public void setOpUid(long opUid) {
        this.opUid = opUid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPkType() {
        return pkType;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getExpireSeconds() {
        return expireSeconds;
    }

    public void setExpireSeconds(int expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public long getPkUid() {
        return pkUid;
    }

    public void setPkUid(long pkUid) {
        this.pkUid = pkUid;
    }

    public String getPkNick() {
        return pkNick;
    }

    public void setPkNick(String pkNick) {
        this.pkNick = pkNick;
    }

    public String getPkAvatar() {
        return pkAvatar;
    }

    public void setPkAvatar(String pkAvatar) {
        this.pkAvatar = pkAvatar;
    }

    public int getPkVoteCount() {
        return pkVoteCount;
    }

    public void setPkVoteCount(int pkVoteCount) {
        this.pkVoteCount = pkVoteCount;
    }

    public String getTargetUidList() {
        return targetUidList;
    }

    public void setTargetUidList(String targetUidList) {
        this.targetUidList = targetUidList;
    }

    public List<PkUser> getPkList() {
        return pkList;
    }

    public void setPkList(List<PkUser> pkList) {
        this.pkList = pkList;
    }

    /** A contestant: who, on which mic seat, and the votes. */
    public static class PkUser implements Serializable {
        /**
         * A String here, while the outer uid and pkUid are longs, so comparing them needs a
         * conversion.
         */
        private String uid;
        private String nick;
        private String avatar;
        /**
         * A raw int; no range is checked here.
         */
        private int micPosition;
        /**
         * This contestant's own count, separate from the outer voteCount and pkVoteCount.
         */
        private int voteCount;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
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

        public int getVoteCount() {
            return voteCount;
        }

        public void setVoteCount(int voteCount) {
            this.voteCount = voteCount;
        }
    }
}
