package com.pelridor.xchat_core.bean.attachmsg;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;

/**
 * A mic queue operation of the room (invite to or take off a mic). Its fields are read from and written to the message data.
 */
public class RoomQueueMsgAttachment extends CustomAttachment {

    public RoomQueueMsgAttachment(int first, int second) {
        super(first, second);
    }

    public String getUid() {
        return data == null ? null : data.getString("uid");
    }

    public void setUid(String uid) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("uid", uid);
    }

    public int getMicPosition() {
        return data == null ? 0 : data.getIntValue("micPosition");
    }

    public void setMicPosition(int micPosition) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("micPosition", micPosition);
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
}
