package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * The room's top three contributors changed. Its fields are read from and written to the message data.
 */
public class RoomTopThreeUpdateAttachment extends CustomAttachment {

    public RoomTopThreeUpdateAttachment(int first, int second) {
        super(first, second);
    }

    public String getTopLvAvatar() {
        return data == null ? null : data.getString("topLvAvatar");
    }

    public void setTopLvAvatar(String topLvAvatar) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("topLvAvatar", topLvAvatar);
    }
}
