/*
 * Holds six values describing a room's current state, all supplied together through the
 * constructor and afterwards readable and replaceable one by one through plain getters and
 * setters.
 */
package com.pelridor.xchat_core.room.bean;

public class RoomStateBean {
    private int roomType;
    private long roomUid;
    private long gameId;
    private long viewType;
    private long callId;
    private long roomId;//房间id

    /**
     * Assigns every field from its argument as given, with no range check, so zero or negative ids
     * are stored unchanged; roomType is an int while the other five values are longs.
     */
    public RoomStateBean(int roomType, long roomUid, long gameId, long viewType, long callId, long roomId) {
        this.roomType = roomType;
        this.roomUid = roomUid;
        this.gameId = gameId;
        this.viewType = viewType;
        this.callId = callId;
        this.roomId = roomId;
    }

    public long getCallId() {
        return callId;
    }

    public long getGameId() {
        return gameId;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public long getViewType() {
        return viewType;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setViewType(long viewType) {
        this.viewType = viewType;
    }
}
