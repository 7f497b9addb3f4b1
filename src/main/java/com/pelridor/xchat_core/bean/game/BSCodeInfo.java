package com.pelridor.xchat_core.bean.game;

import java.io.Serializable;

/**
 * The one-time code the game platform signs a player in with, fetched from the server for one game.
 */
public class BSCodeInfo implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
