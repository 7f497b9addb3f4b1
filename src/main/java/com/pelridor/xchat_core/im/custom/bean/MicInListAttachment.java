package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A change of the room's mic waiting list. Its fields are read from and written to the message data.
 */
public class MicInListAttachment extends CustomAttachment {

    public MicInListAttachment(int first, int second) {
        super(first, second);
    }

    /** The change as JSON text (its "key" is the uid of the member queued). */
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
