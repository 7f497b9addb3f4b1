/*
 * Carries an invitation into a video room: a uid and a targetUid, plus the room's uid, type and
 * title. All values live in the message's data object, which the base class sends as is. Getters
 * return 0 or null before that object exists or when a key is missing, and the first setter
 * creates it.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * An invitation to a video room. Its fields are read from and written to the message data.
 */
public class InviteVideoAttachment extends CustomAttachment {

    public InviteVideoAttachment(int first, int second) {
        super(first, second);
    }

    /**
     * uid and targetUid are separate keys; nothing here checks that they differ or that either is
     * non-zero.
     */
    public long getUid() {
        return data == null ? 0 : data.getLongValue("uid");
    }

    public void setUid(long uid) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("uid", uid);
    }

    public long getTargetUid() {
        return data == null ? 0 : data.getLongValue("targetUid");
    }

    public void setTargetUid(long targetUid) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("targetUid", targetUid);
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
}
