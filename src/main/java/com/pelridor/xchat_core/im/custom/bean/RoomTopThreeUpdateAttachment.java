package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The room's top three contributors changed. Its fields are read from and written to the message data.
 */
public class RoomTopThreeUpdateAttachment extends CustomAttachment {

    public RoomTopThreeUpdateAttachment(int first, int second) {
        super(first, second);
    }

    /** The avatars of the top three, first place first. */
    public List<String> getTopLvAvatar() {
        JSONArray array = data == null ? null : data.getJSONArray("topLvAvatar");
        return array == null ? null : array.toJavaList(String.class);
    }

    public void setTopLvAvatar(List<String> topLvAvatar) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("topLvAvatar", topLvAvatar);
    }
}
