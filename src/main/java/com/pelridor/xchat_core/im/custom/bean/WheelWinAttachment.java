package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A member won the room wheel. Its fields are read from and written to the message data.
 */
public class WheelWinAttachment extends CustomAttachment {

    public WheelWinAttachment(int first, int second) {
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

    public long getGold() {
        return data == null ? 0 : data.getLongValue("gold");
    }

    public void setGold(long gold) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("gold", gold);
    }

    /** The room the win happened in: its owner's uid, type and title. */
    public long getRoomUid() {
        return data == null ? 0 : data.getLongValue("roomUid");
    }

    public int getRoomType() {
        return data == null ? 0 : data.getIntValue("roomType");
    }

    public String getRoomTitle() {
        return data == null ? null : data.getString("roomTitle");
    }
}
