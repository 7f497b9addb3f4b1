package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * A room mode (theme) the owner can pick: its id (0 the plain party mode), its names, whether it is owned (status) and until when (expiration, ms).
 */
public class ModeThemeBean implements Serializable {
    private int roomThemeId;
    private String roomThemeName;
    private String roomThemeArName;
    private int status;
    private long expiration;

    public ModeThemeBean() {
    }

    public ModeThemeBean(int roomThemeId, String roomThemeName, String roomThemeArName) {
        this.roomThemeId = roomThemeId;
        this.roomThemeName = roomThemeName;
        this.roomThemeArName = roomThemeArName;
    }

    public int getRoomThemeId() {
        return roomThemeId;
    }

    public void setRoomThemeId(int roomThemeId) {
        this.roomThemeId = roomThemeId;
    }

    public String getRoomThemeName() {
        return roomThemeName;
    }

    public void setRoomThemeName(String roomThemeName) {
        this.roomThemeName = roomThemeName;
    }

    public String getRoomThemeArName() {
        return roomThemeArName;
    }

    public void setRoomThemeArName(String roomThemeArName) {
        this.roomThemeArName = roomThemeArName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }
}
