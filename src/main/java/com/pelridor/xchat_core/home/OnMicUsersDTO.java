/*
 * Pairs an avatar string with an int position, which Gson reads from the keys avatar and position.
 * The class is Serializable and is the element type of HomeLiveRoom's onMicUsers list.
 */
package com.pelridor.xchat_core.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OnMicUsersDTO implements Serializable {
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("position")
    private int position;

    public String getAvatar() {
        return avatar;
    }

    public int getPosition() {
        return position;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
