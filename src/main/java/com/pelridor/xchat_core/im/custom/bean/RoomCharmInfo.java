package com.pelridor.xchat_core.im.custom.bean;

import java.io.Serializable;

/**
 * The charm of a member on a mic seat and the hat shown for the highest.
 */
public class RoomCharmInfo implements Serializable {
    private long value;
    private String hatUrl;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getHatUrl() {
        return hatUrl;
    }

    public void setHatUrl(String hatUrl) {
        this.hatUrl = hatUrl;
    }
}
