/*
 * Wraps a NoblePublicMsg bean as the payload of a public-screen vip message. packData serialises
 * the bean with Gson into a top-level JSON object, while parseData reads the bean from the JSON
 * string stored under the "params" key.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelridor.xchat_core.bean.NoblePublicMsg;

import json.GameJsonUtil;

/**
 * 贵族公屏消息
 */

public class NoblePublicMsgAttachment extends CustomAttachment {

    private NoblePublicMsg dataInfo;

    public NoblePublicMsgAttachment(int first, int second) {
        super(first, second);
    }

    public NoblePublicMsg getDataInfo() {
        return dataInfo;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            Gson gson = new Gson();
            data = JSON.parseObject(gson.toJson(dataInfo));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // The empty bean set first stays in place when fromJson throws JsonSyntaxException.
        dataInfo = new NoblePublicMsg();
        try {
            // If "params" holds an object, getString gives its JSON text, which GameJsonUtil then
            // maps onto NoblePublicMsg.
            dataInfo = GameJsonUtil.fromJson(data.getString("params"), NoblePublicMsg.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public void setDataInfo(NoblePublicMsg dataInfo) {
        this.dataInfo = dataInfo;
    }
}
