package com.pelridor.xchat_core.dynamic;

import java.io.Serializable;

/**
 * A user recommended beside the moments: name, avatar, whether I follow them and whether they are
 * live in a room now.
 */
public class DynamicRecommendInfo implements Serializable {

    private String nick;
    private String avatar;
    private boolean isLike;
    private boolean inLiveRoom;

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean inLiveRoom() {
        return inLiveRoom;
    }
}
