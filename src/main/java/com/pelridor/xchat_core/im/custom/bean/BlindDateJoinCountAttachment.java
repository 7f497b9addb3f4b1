package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * How many joined a room blind date. Its fields are read from and written to the message data.
 */
public class BlindDateJoinCountAttachment extends CustomAttachment {

    public BlindDateJoinCountAttachment(int first, int second) {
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

    public int getJoinCount() {
        return data == null ? 0 : data.getIntValue("joinCount");
    }

    public void setJoinCount(int joinCount) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("joinCount", joinCount);
    }
}
