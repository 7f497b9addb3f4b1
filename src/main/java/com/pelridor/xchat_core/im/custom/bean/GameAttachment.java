package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A mini-game's message for the room's public screen (first 76). Its content is the game's text
 * and is read from and written to the message data.
 */
public class GameAttachment extends CustomAttachment {

    public GameAttachment(int first, int second) {
        super(first, second);
    }

    public String getContent() {
        return data == null ? null : data.getString("content");
    }

    public void setContent(String content) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("content", content);
    }
}
