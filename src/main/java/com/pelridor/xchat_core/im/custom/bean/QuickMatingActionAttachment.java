/*
 * Carries an int type and a content string, and marks each new attachment invisible. packData and
 * parseData use the same two keys, so the values survive a round trip.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * @说明:快速交友操作消息
 */
public class QuickMatingActionAttachment extends CustomAttachment {
    private int type;
    private String content;

    public QuickMatingActionAttachment(int first, int second) {
        super(first, second);
        // The visible flag is set to false in the constructor, before any parse takes place.
        setVisible(false);
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("type", type);
        data.put("content", content);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        try {
            content = data.getString("content");
            // An absent "type" key gives 0 and an absent "content" key gives null. Any exception
            // is printed and then ignored.
            type = data.getIntValue("type");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
