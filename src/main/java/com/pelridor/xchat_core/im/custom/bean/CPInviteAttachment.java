/*
 * Sends and receives one user id under the "uid" key as the payload.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * CP邀请消息
 */
public class CPInviteAttachment extends CustomAttachment {
    private long uid;

    public CPInviteAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("uid",uid);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getLongValue yields 0 when "uid" is absent, so a missing id reads as 0.
        uid = data.getLongValue("uid");
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
