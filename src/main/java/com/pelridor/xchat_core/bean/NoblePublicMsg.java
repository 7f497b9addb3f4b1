package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * A noble's message pinned on the room's public screen: the sender and the text.
 */
public class NoblePublicMsg implements Serializable {

    private long uid;
    private String avatar;
    private String message;

    public long getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }
}
