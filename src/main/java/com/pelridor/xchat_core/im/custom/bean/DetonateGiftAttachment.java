/*
 * Carries the state of a room's detonating gift: progress (detonating and totalDetonating), state
 * and acceleration, the star and level values, who set it off with which gift, timing values, and
 * the room it belongs to. Every accessor works on the shared data object rather than on fields.
 * Getters return 0 or null until data exists or when a key is missing, and the first setter
 * creates the object. Because packData is inherited, the data object itself is what gets sent, and
 * each setter changes only its own key.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * The room's popular gift filled up (detonated) or changed state. Its fields are read from and written to the message data.
 */
public class DetonateGiftAttachment extends CustomAttachment {

    public DetonateGiftAttachment(int first, int second) {
        super(first, second);
    }

    /**
     * detonatingState is a raw int that this class gives no meaning to; an absent key reads as 0.
     */
    public int getDetonatingState() {
        return data == null ? 0 : data.getIntValue("detonatingState");
    }

    public void setDetonatingState(int detonatingState) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("detonatingState", detonatingState);
    }

    /**
     * starLv and lv below are separate keys, and setting one never changes the other.
     */
    public int getStarLv() {
        return data == null ? 0 : data.getIntValue("starLv");
    }

    public void setStarLv(int starLv) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("starLv", starLv);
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

    public int getLv() {
        return data == null ? 0 : data.getIntValue("lv");
    }

    public void setLv(int lv) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("lv", lv);
    }

    /**
     * detonating is handled as a long but totalDetonating as an int, so each getter converts with
     * its own width.
     */
    public long getDetonating() {
        return data == null ? 0 : data.getLongValue("detonating");
    }

    public void setDetonating(long detonating) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("detonating", detonating);
    }

    /**
     * detonatingAccelerate reads 0 when absent, the same as an explicit 0.
     */
    public int getDetonatingAccelerate() {
        return data == null ? 0 : data.getIntValue("detonatingAccelerate");
    }

    public void setDetonatingAccelerate(int detonatingAccelerate) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("detonatingAccelerate", detonatingAccelerate);
    }

    public int getTotalDetonating() {
        return data == null ? 0 : data.getIntValue("totalDetonating");
    }

    public void setTotalDetonating(int totalDetonating) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("totalDetonating", totalDetonating);
    }

    /**
     * The uid, nick and avatar of the user who set it off are three independent keys; setting the
     * uid does not fill in the nick or avatar.
     */
    public long getDetonatingUid() {
        return data == null ? 0 : data.getLongValue("detonatingUid");
    }

    public void setDetonatingUid(long detonatingUid) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("detonatingUid", detonatingUid);
    }

    public String getDetonatingNick() {
        return data == null ? null : data.getString("detonatingNick");
    }

    public void setDetonatingNick(String detonatingNick) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("detonatingNick", detonatingNick);
    }

    public String getDetonatingAvatar() {
        return data == null ? null : data.getString("detonatingAvatar");
    }

    public void setDetonatingAvatar(String detonatingAvatar) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("detonatingAvatar", detonatingAvatar);
    }

    public String getDetonatingGiftName() {
        return data == null ? null : data.getString("detonatingGiftName");
    }

    public void setDetonatingGiftName(String detonatingGiftName) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("detonatingGiftName", detonatingGiftName);
    }

    public String getDetonatingGiftUrl() {
        return data == null ? null : data.getString("detonatingGiftUrl");
    }

    public void setDetonatingGiftUrl(String detonatingGiftUrl) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("detonatingGiftUrl", detonatingGiftUrl);
    }

    /**
     * detonatingGifts is an int of its own, separate from the gift name and picture keys above it.
     */
    public int getDetonatingGifts() {
        return data == null ? 0 : data.getIntValue("detonatingGifts");
    }

    public void setDetonatingGifts(int detonatingGifts) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("detonatingGifts", detonatingGifts);
    }

    /**
     * detonatingDuration and detonatingTime are both raw longs passed through unchanged, with no
     * unit conversion here.
     */
    public long getDetonatingDuration() {
        return data == null ? 0 : data.getLongValue("detonatingDuration");
    }

    public void setDetonatingDuration(long detonatingDuration) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("detonatingDuration", detonatingDuration);
    }

    public long getDetonatingTime() {
        return data == null ? 0 : data.getLongValue("detonatingTime");
    }

    public void setDetonatingTime(long detonatingTime) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("detonatingTime", detonatingTime);
    }

    /**
     * roomTitle has a getter but no setter, so it can only come from received data or from a data
     * object passed in through setData or fromJson.
     */
    public String getRoomTitle() {
        return data == null ? null : data.getString("roomTitle");
    }
}
