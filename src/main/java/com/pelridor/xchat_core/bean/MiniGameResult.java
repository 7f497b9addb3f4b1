package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * The result of a mini-game played in a chat: the game, the opponent and whether this user lost (0) or won (1).
 */
public class MiniGameResult implements Serializable {

    private String gameName;
    private String gameBgImage;
    private String oppAvatar;
    private int result;

    public String getGameName() {
        return gameName;
    }

    public String getGameBgImage() {
        return gameBgImage;
    }

    public String getOppAvatar() {
        return oppAvatar;
    }

    public int getResult() {
        return result;
    }
}
