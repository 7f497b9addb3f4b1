package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A room shared to one's fans. Its fields are read from and written to the message data.
 */
public class ShareFansAttachment extends CustomAttachment {

    public ShareFansAttachment(int first, int second) {
        super(first, second);
    }

    public String getParams() {
        return data == null ? null : data.getString("params");
    }

    public void setParams(String params) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("params", params);
    }
}
