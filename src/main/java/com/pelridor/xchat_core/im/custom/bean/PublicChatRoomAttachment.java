/*
 * Exposes the fields of a world-chat message kept in the inherited data JSON object: the sender's
 * uid, nick and avatar, the message text, a params string, and the sender's experLevel and
 * charmLevel. Getters read straight from data and return 0 or null when data is null; setters
 * create data on first use and overwrite the key each time.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A message of the public room (world chat). Its fields are read from and written to the message data.
 */
public class PublicChatRoomAttachment extends CustomAttachment {

    public PublicChatRoomAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        // A uid of 0 means either no data object or no uid key in it.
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

    public String getAvatar() {
        return data == null ? null : data.getString("avatar");
    }

    public void setAvatar(String avatar) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("avatar", avatar);
    }

    public String getMsg() {
        return data == null ? null : data.getString("msg");
    }

    public void setMsg(String msg) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("msg", msg);
    }

    public String getParams() {
        // This class stores params as plain text and never parses it, so callers holding
        // structured values must encode them to a string first.
        return data == null ? null : data.getString("params");
    }

    public void setParams(String params) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("params", params);
    }

    public int getExperLevel() {
        // Both levels are read with getIntValue, so an absent level and a level of 0 look alike.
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
