package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * The welcome line for a member who entered. Its fields are read from and written to the message data.
 */
public class RoomWelcomeAttachment extends CustomAttachment {

    public RoomWelcomeAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return data == null ? 0 : data.getLongValue("uid");
    }

    public void setUid(long uid) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("uid", uid);
    }

    public String getNick() {
        return data == null ? null : data.getString("nick");
    }

    public void setNick(String nick) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("nick", nick);
    }

    /** The account (uid text) of the member welcomed. */
    public String getAccount() {
        return data == null ? null : data.getString("account");
    }

    public void setAccount(String account) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("account", account);
    }
}
