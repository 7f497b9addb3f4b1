/*
 * Carries a chance-meeting greeting: the other user's uid and avatar and when it was sent, all
 * kept only in the message's data object. Getters give 0 or null before that object exists, and
 * the first setter creates it; the base class then sends it unchanged.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A chance-meeting greeting between two users. Its fields are read from and written to the message data.
 */
public class ChanceMeetingMsgAttachment extends CustomAttachment {

    public ChanceMeetingMsgAttachment(int first, int second) {
        super(first, second);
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

    public String getTargetAvatar() {
        return data == null ? null : data.getString("targetAvatar");
    }

    public void setTargetAvatar(String targetAvatar) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("targetAvatar", targetAvatar);
    }

    public long getSendTime() {
        // sendTime is a raw long taken from the data, with no conversion; its unit is whatever the
        // sender wrote.
        return data == null ? 0 : data.getLongValue("sendTime");
    }

    public void setSendTime(long sendTime) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("sendTime", sendTime);
    }
}
