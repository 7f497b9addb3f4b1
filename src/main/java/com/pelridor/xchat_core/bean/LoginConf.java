/*
 * Serializable holder for four login settings (channel, gender, page code, user type) with plain
 * getters and setters; toString joins all four into one readable string.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;

public class LoginConf implements Serializable {
    /**
     * The only reference field, so it stays null until set.
     */
    private String channel;
    private int gender;// 用户性别
    /**
     * Unset int fields default to 0.
     */
    private int pageCode;
    private int userType;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getPageCode() {
        return pageCode;
    }

    public void setPageCode(int pageCode) {
        this.pageCode = pageCode;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // For example, channel "web" and gender 1 with other fields unset gives
        // LoginConf{channel='web', gender=1, pageCode=0, userType=0}.
        return "LoginConf{"
        + "channel='"
        + channel
        + '\''
        + ", gender="
        + gender
        + ", pageCode="
        + pageCode
        + ", userType="
        + userType
        + '}';
    }
}
