package com.pelridor.xchat_core.room.blinddate;

import java.io.Serializable;

/**
 * A blind-date choice: the member (uid) chose the seat targetPosition; status is their state and
 * pairDuration the time left to choose.
 */
public class BlindDateChooseBean implements Serializable {
    private String uid;
    private int status;
    private int targetPosition;
    private long pairDuration;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    public void setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
    }

    public long getPairDuration() {
        return pairDuration;
    }

    public void setPairDuration(long pairDuration) {
        this.pairDuration = pairDuration;
    }
}
