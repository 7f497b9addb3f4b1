/*
 * Carries a quick-mating match as a QuickMatingBean: parseData turns incoming message data into
 * the bean through GameJsonUtil, and packData turns the bean back into a JSON object for sending.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;

import json.GameJsonUtil;

/**
 * A quick-mating match. Its fields are read from and written to the message data.
 */
public class QuickMatingAttachment extends CustomAttachment {
    private QuickMatingBean dataInfo;

    public QuickMatingAttachment(int first, int second) {
        super(first, second);
    }

    /**
     * Returns null until parseData has run, since nothing else in this class assigns dataInfo.
     */
    public QuickMatingBean getDataInfo() {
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

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // Starts from an empty bean so that a JsonSyntaxException while reading leaves default
        // values (0, false, null) instead of the previous match.
        dataInfo = new QuickMatingBean();
        try {
            dataInfo = GameJsonUtil.fromJson(data.toJSONString(), QuickMatingBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
