package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A video content check result. Its fields are read from and written to the message data.
 */
public class VideoCheckAttachment extends CustomAttachment {

    public VideoCheckAttachment(int first, int second) {
        super(first, second);
    }

    public int getState() {
        return data == null ? 0 : data.getIntValue("state");
    }

    public void setState(int state) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("state", state);
    }
}
