package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * The charm values of the room's mic seats changed. Its fields are read from and written to the message data.
 */
public class RoomCharmAttachment extends CustomAttachment {

    public RoomCharmAttachment(int first, int second) {
        super(first, second);
    }

    public long getTimestamps() {
        return data == null ? 0 : data.getLongValue("timestamps");
    }

    public void setTimestamps(long timestamps) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("timestamps", timestamps);
    }

    /** The charm of each member on a mic, by account. */
    public Map<String, RoomCharmInfo> getLatestCharm() {
        if (data == null || !data.containsKey("latestCharm")) {
            return null;
        }
        return data.getObject("latestCharm", new TypeReference<Map<String, RoomCharmInfo>>() {
        }.getType());
    }
}
