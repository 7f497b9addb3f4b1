package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;

import json.GameJsonUtil;

/**
 * A voice-matching message. Its fields are read from and written to the message data.
 */
public class SoundMatingMsgAttachment extends CustomAttachment {

    public SoundMatingMsgAttachment(int first, int second) {
        super(first, second);
    }

    private SoundMatingBean dataInfo;

    public SoundMatingBean getDataInfo() {
        return dataInfo;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data = JSON.parseObject(GameJsonUtil.toJson(dataInfo));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return data;
    }

    /** The matching data, parsed from the message data. An unreadable payload leaves an empty one. */
    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        dataInfo = new SoundMatingBean();
        try {
            dataInfo = GameJsonUtil.fromJson(data.toJSONString(), SoundMatingBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
