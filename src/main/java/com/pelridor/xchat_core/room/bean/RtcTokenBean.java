package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * The voice channel credentials of a room: channel, token, the TRTC private map key and the TRTC
 * application the token was issued for.
 */
public class RtcTokenBean implements Serializable {
    private String channel;
    private String token;
    private String privateMapKey;
    private Integer sdkAppId;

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

    public Integer getSdkAppId() {
        return sdkAppId;
    }

    public void setSdkAppId(Integer sdkAppId) {
        this.sdkAppId = sdkAppId;
    }
}
