package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * The voice channel credentials of a room: channel, token and the TRTC private map key.
 */
public class RtcTokenBean implements Serializable {
    private String channel;
    private String token;
    private String privateMapKey;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPrivateMapKey() {
        return privateMapKey;
    }

    public void setPrivateMapKey(String privateMapKey) {
        this.privateMapKey = privateMapKey;
    }
}
