package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * A newcomer a room is told of: the uid the guide binds to (a string in the message), and the newcomer's nick and
 * face.
 */
public class NewComerGuideInfo implements Serializable {
    private String bindUid;
    private String nickname;
    private String avatar;

    public String getBindUid() {
        return bindUid;
    }

    public void setBindUid(String bindUid) {
        this.bindUid = bindUid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
