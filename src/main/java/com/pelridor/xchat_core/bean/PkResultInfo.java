/*
 * Holds one PK result as plain serializable fields: this room, the opposing room, the result code
 * and the uid on the losing side.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * The result of a cross-room PK for this room: 0 draw, 1 won, 2 lost, 3 cancelled.
 */
public class PkResultInfo implements Serializable {
    private long roomId;
    private long otherRoomId;
    private int result;
    /**
     * A plain long, so it reads 0 when the result carries no loser.
     */
    private long loseUid;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getOtherRoomId() {
        return otherRoomId;
    }

    public void setOtherRoomId(long otherRoomId) {
        this.otherRoomId = otherRoomId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getLoseUid() {
        return loseUid;
    }

    public void setLoseUid(long loseUid) {
        this.loseUid = loseUid;
    }
}
