package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A 1-to-1 call notice in a private chat: first is the state (160 rejected, 161 no answer,
 * 162 call time, 163 cancelled), with the call time in ms, the sender's avatar and the text shown.
 */
public class CallStateAttachment extends CustomAttachment {
    private long time;
    private String avatar;
    private String message;

    public CallStateAttachment(int first, int second) {
        super(first, second);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("time", time);
        data.put("avatar", avatar);
        data.put("message", message);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        time = data.getLongValue("time");
        avatar = data.getString("avatar");
        message = data.getString("message");
    }
}
