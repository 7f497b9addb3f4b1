/*
 * Wraps a CallUpBean as a message payload that is made visible when the message is created. Both
 * directions go through GameJsonUtil and catch JSON syntax errors rather than throwing.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;

import json.GameJsonUtil;

public class CallUpAttachment extends CustomAttachment {
    private CallUpBean dataInfo;

    public CallUpAttachment(int first, int second) {
        super(first, second);
        // Every call-up attachment is marked visible from construction, whatever its type codes.
        setVisible(true);
    }

    public CallUpBean getDataInfo() {
        return dataInfo;
    }

    @Override
    protected JSONObject packData() {
        // Starts empty so that, if serialization throws, an empty object is still returned.
        JSONObject data = new JSONObject();
        try {
            data = JSON.parseObject(GameJsonUtil.toJson(dataInfo));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // A fresh bean is assigned first. If fromJson throws, dataInfo stays this default rather
        // than the previous value.
        dataInfo = new CallUpBean();
        try {
            dataInfo = GameJsonUtil.fromJson(data.toJSONString(), CallUpBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
