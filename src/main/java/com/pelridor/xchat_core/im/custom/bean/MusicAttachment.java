package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A song shared in a room. Its fields are read from and written to the message data.
 */
public class MusicAttachment extends CustomAttachment {

    public MusicAttachment(int first, int second) {
        super(first, second);
    }

    public int getMusicId() {
        return data == null ? 0 : data.getIntValue("musicId");
    }

    public void setMusicId(int musicId) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("musicId", musicId);
    }
}
