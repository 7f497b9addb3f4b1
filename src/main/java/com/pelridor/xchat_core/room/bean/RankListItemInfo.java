package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * One row of a room PK ranking: the user's face and nick and the score gathered.
 */
public class RankListItemInfo implements Serializable {
    private long uid;
    private String avatar;
    private String nick;
    private long totalNum;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(long totalNum) {
        this.totalNum = totalNum;
    }
}
