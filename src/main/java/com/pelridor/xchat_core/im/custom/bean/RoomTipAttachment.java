/*
 * Stores a room tip's two parties in the inherited data JSON object: the acting user (uid, nick)
 * and the target (targetUid, targetNick), plus experLevel and charmLevel. Getters fall back to 0
 * or null when data is null and setters create data on first write, so a getter called on an empty
 * tip returns its default instead of throwing.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A tip line of the room's message list (followed the owner, shared the room...). Its fields are read from and written to the message data.
 */
public class RoomTipAttachment extends CustomAttachment {

    public RoomTipAttachment(int first, int second) {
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

    public long getTargetUid() {
        // A targetUid of 0 comes back both for a tip without a target key and for one without
        // data.
        return data == null ? 0 : data.getLongValue("targetUid");
    }

    public void setTargetUid(long targetUid) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("targetUid", targetUid);
    }

    public String getTargetNick() {
        return data == null ? null : data.getString("targetNick");
    }

    public void setTargetNick(String targetNick) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("targetNick", targetNick);
    }

    public int getExperLevel() {
        // Both levels are ints read with getIntValue, which returns 0 for a missing key.
        return data == null ? 0 : data.getIntValue("experLevel");
    }

    public void setExperLevel(int experLevel) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("experLevel", experLevel);
    }

    public int getCharmLevel() {
        return data == null ? 0 : data.getIntValue("charmLevel");
    }

    public void setCharmLevel(int charmLevel) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("charmLevel", charmLevel);
    }
}
