/*
 * Carries a couple's joint mic appearance for a banner: both nicknames and avatars, the room's
 * uid, type and title, and the pair's cpLevel plus bosonFriendLevel, its name and tol. Every
 * accessor reads or writes a key of the shared data object, which the inherited packData sends
 * unchanged. Getters give 0 or null before that object exists or for a missing key, and setters
 * create it on first use. Its key names match those of BosonFriendUpMicAnimAttachment, so the
 * shared keys read the same way in both.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A couple went on mic together (banner animation). Its fields are read from and written to the message data.
 */
public class LoverUpMicAnimAttachment extends CustomAttachment {

    public LoverUpMicAnimAttachment(int first, int second) {
        super(first, second);
    }

    public String getFirstNick() {
        // first and second name the two people of the pair; a nick and an avatar with the same
        // prefix belong together.
        return data == null ? null : data.getString("firstNick");
    }

    public void setFirstNick(String firstNick) {
        // Setters leave every other key as it is, so filling the fields in any order builds the
        // same data object.
        if (data == null) {
            data = new JSONObject();
        }
        data.put("firstNick", firstNick);
    }

    public String getSecondNick() {
        return data == null ? null : data.getString("secondNick");
    }

    public void setSecondNick(String secondNick) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("secondNick", secondNick);
    }

    public String getFirstAvatar() {
        return data == null ? null : data.getString("firstAvatar");
    }

    public void setFirstAvatar(String firstAvatar) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("firstAvatar", firstAvatar);
    }

    public String getSecondAvatar() {
        return data == null ? null : data.getString("secondAvatar");
    }

    public void setSecondAvatar(String secondAvatar) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("secondAvatar", secondAvatar);
    }

    public long getRoomUid() {
        return data == null ? 0 : data.getLongValue("roomUid");
    }

    public void setRoomUid(long roomUid) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("roomUid", roomUid);
    }

    public int getRoomType() {
        return data == null ? 0 : data.getIntValue("roomType");
    }

    public void setRoomType(int roomType) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("roomType", roomType);
    }

    public String getRoomTitle() {
        return data == null ? null : data.getString("roomTitle");
    }

    public void setRoomTitle(String roomTitle) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("roomTitle", roomTitle);
    }

    /**
     * cpLevel is its own key beside bosonFriendLevel; setting one leaves the other at whatever it
     * held, or 0 if never set.
     */
    public int getCpLevel() {
        return data == null ? 0 : data.getIntValue("cpLevel");
    }

    public void setCpLevel(int cpLevel) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("cpLevel", cpLevel);
    }

    public int getBosonFriendLevel() {
        return data == null ? 0 : data.getIntValue("bosonFriendLevel");
    }

    public void setBosonFriendLevel(int bosonFriendLevel) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("bosonFriendLevel", bosonFriendLevel);
    }

    public String getBosonFriendLevelName() {
        return data == null ? null : data.getString("bosonFriendLevelName");
    }

    public void setBosonFriendLevelName(String bosonFriendLevelName) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("bosonFriendLevelName", bosonFriendLevelName);
    }

    public int getTol() {
        // tol reads 0 both when data is null and when the key is absent.
        return data == null ? 0 : data.getIntValue("tol");
    }

    public void setTol(int tol) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("tol", tol);
    }
}
