package com.ixrovio.tmxq.ui.nim.sysmsg;

import java.io.Serializable;

/**
 * A friend request: who sent it (uid, nick, avatar), its words, and its state (0 waiting, 1 agreed, 2 refused).
 */
public class SysMsgEnitity implements Serializable {
    private int id;
    private long uid;
    private String nick;
    private String avatar;
    private String message;
    private int status;

    public int getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
