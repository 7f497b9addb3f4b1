package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * A cancelled mini-game invitation: the room of the game it was for.
 */
public class MiniGameCancel implements Serializable {

    private String roomid;

    public String getRoomid() {
        return roomid;
    }
}
