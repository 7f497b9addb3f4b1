package com.pelridor.xchat_core.auth;

import java.io.Serializable;

/**
 * The profile a third-party sign-in brought (name, icon, gender), offered when the user completes
 * the profile after the first sign-in.
 */
public class ThirdUserInfo implements Serializable {
    private String uid;
    private String userName;
    private String userIcon;
    private String userGender;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }
}
