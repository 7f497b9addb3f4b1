/*
 * Holds one participant whose natural order is its seq, so a list of them sorts by join sequence
 * without a comparator.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;

/**
 * A member who joined a room turntable; the wheel lists them in join order (seq).
 */
public class TurntableUserInfo implements Serializable, Comparable<TurntableUserInfo> {
    private long uid;
    private String nick;
    private String avatar;
    private int seq;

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

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    @Override
    public int compareTo(TurntableUserInfo other) {
        // Integer.compare avoids the overflow that seq - other.seq can hit; e.g. seqs 2 and 5 give
        // a negative result, putting 2 first. Equal seqs compare as 0 even when the uids differ.
        return Integer.compare(seq, other.seq);
    }
}
