package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;

/**
 * One fan in my fans list: who it is and whether the fan is new since I last looked (valid).
 */
public class FansInfo implements Serializable {

    private long uid;
    private String nick;
    private String avatar;
    private boolean valid;

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isValid() {
        return valid;
    }
}
