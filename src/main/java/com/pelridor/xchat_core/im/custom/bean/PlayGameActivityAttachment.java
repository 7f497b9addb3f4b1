/*
 * Reads and writes a game-banner message's fields in the inherited data JSON object: the player's
 * uid, nick and avatar, the game's gameNick and gameImage, and a gold amount. Every getter falls
 * back to 0 or null when data is null, and every setter creates data first, so getters and setters
 * can be called in any order.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A member played a room game (banner). Its fields are read from and written to the message data.
 */
public class PlayGameActivityAttachment extends CustomAttachment {

    public PlayGameActivityAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        // getLongValue yields 0 for a missing key too, so a uid of 0 cannot tell an absent player
        // from missing data.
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

    public String getGameNick() {
        return data == null ? null : data.getString("gameNick");
    }

    public void setGameNick(String gameNick) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("gameNick", gameNick);
    }

    public String getGameImage() {
        return data == null ? null : data.getString("gameImage");
    }

    public void setGameImage(String gameImage) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("gameImage", gameImage);
    }

    public long getGold() {
        return data == null ? 0 : data.getLongValue("gold");
    }

    public void setGold(long gold) {
        // Setting gold on an empty attachment creates data holding only this key; the other
        // getters then still return their defaults of 0 or null.
        if (data == null) {
            data = new JSONObject();
        }
        data.put("gold", gold);
    }
}
