package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails;

/**
 * A room turntable state change. Its fields are read from and written to the message data.
 */
public class RoomTurntableAttachment extends CustomAttachment {

    public RoomTurntableAttachment(int first, int second) {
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

    /** The whole turntable the message tells of (creator, pond, players, state), read from the data. */
    public TurntableDetails getTurntableDetails() {
        return data == null ? null : data.toJavaObject(TurntableDetails.class);
    }
}
