package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * A mic seat of a room as the server describes it (mic_info): its position, whether it is locked
 * (posState 1) and whether its mic is closed (micState 1).
 */
public class RoomMicInfo implements Serializable {
    private int position;
    private int posState;
    private int micState;
    /** The seat shows its member's background instead of the avatar. */
    private boolean backgroundState;

    public RoomMicInfo() {
    }

    public RoomMicInfo(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosState() {
        return posState;
    }

    public void setPosState(int posState) {
        this.posState = posState;
    }

    public int getMicState() {
        return micState;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    public boolean isMicLock() {
        return posState == 1;
    }

    public boolean isMicMute() {
        return micState == 1;
    }

    public boolean isBackgroundState() {
        return backgroundState;
    }

    public void setBackgroundState(boolean backgroundState) {
        this.backgroundState = backgroundState;
    }
}
