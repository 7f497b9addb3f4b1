/*
 * Holds a privilege's name and URL as plain strings, set and read through getters and setters with
 * no checks, so either stays null until set.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;

/**
 * A privilege a multi-mic room has unlocked by its level.
 */
public class MultiRoomPermitInfo implements Serializable {
    private String permitName;
    private String permitUrl;

    public String getPermitName() {
        return permitName;
    }

    public void setPermitName(String permitName) {
        this.permitName = permitName;
    }

    public String getPermitUrl() {
        return permitUrl;
    }

    public void setPermitUrl(String permitUrl) {
        this.permitUrl = permitUrl;
    }
}
