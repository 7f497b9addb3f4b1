package com.pelridor.xchat_core.bean.game;

import java.io.Serializable;

/**
 * What a game page gets back from its getConfig call (as JSON): the app's account on the game platform, the player,
 * the sign-in code, the room the game runs in, the mode, language, gsp and the in-game settings.
 */
public class BSGetConfigData implements Serializable {
    private String appChannel;
    private long appId;
    private String userId;
    private String code;
    private String roomId;
    private String gameMode;
    private String language;
    private int gsp;
    private BSGameConfig gameConfig;

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getGameMode() {
        return gameMode;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getGsp() {
        return gsp;
    }

    public void setGsp(int gsp) {
        this.gsp = gsp;
    }

    public BSGameConfig getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(BSGameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }
}
