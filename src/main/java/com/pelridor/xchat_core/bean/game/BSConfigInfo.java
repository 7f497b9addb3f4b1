package com.pelridor.xchat_core.bean.game;

import java.io.Serializable;

/**
 * The game platform's account of the app, from the client configuration: app id, channel and the gsp value the
 * game pages are opened with.
 */
public class BSConfigInfo implements Serializable {
    private long appid;
    private String channel;
    private int gsp;

    public long getAppid() {
        return appid;
    }

    public String getChannel() {
        return channel;
    }

    public int getGsp() {
        return gsp;
    }
}
