/*
 * Holds one turntable round as plain fields with getters and setters and no logic, so nothing ties
 * them together. The pond is not derived from gold, and the size of participate is not checked
 * against people or totalPeople. The last three fields sit flat on this class rather than in a
 * TurntableUserInfo, so they read 0 and null until set.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A room turntable: who launched it, the entry gold and the pot, the people needed and those who
 * joined, whether it runs, and its winner (uid, nick, avatar).
 */
public class TurntableDetails implements Serializable {
    private long roomId;
    private long initiatorUid;
    private int type;
    private long gold;
    private long pond;
    private int people;
    private int totalPeople;
    /**
     * False by default, so an instance built without this key reads as not running.
     */
    private boolean run;
    /**
     * Keeps entries in the order they were set; TurntableUserInfo is Comparable by seq, so
     * Collections.sort puts them in join order. Null until set.
     */
    private List<TurntableUserInfo> participate;
    private long uid;
    private String nick;
    private String avatar;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getInitiatorUid() {
        return initiatorUid;
    }

    public void setInitiatorUid(long initiatorUid) {
        this.initiatorUid = initiatorUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public long getPond() {
        return pond;
    }

    public void setPond(long pond) {
        this.pond = pond;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public int getTotalPeople() {
        return totalPeople;
    }

    public void setTotalPeople(int totalPeople) {
        this.totalPeople = totalPeople;
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    public List<TurntableUserInfo> getParticipate() {
        return participate;
    }

    public void setParticipate(List<TurntableUserInfo> participate) {
        this.participate = participate;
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
}
