/*
 * Holds the end-of-call data as a QuickMatingFinishBean, built from the message data in parseData
 * and turned back into a JSON object in packData, both through GameJsonUtil.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;

import json.GameJsonUtil;

/**
 * A quick-mating call ended. Its fields are read from and written to the message data.
 */
public class QuickMatingFinishAttachment extends CustomAttachment {
    private QuickMatingFinishBean dataInfo;

    public QuickMatingFinishAttachment(int first, int second) {
        super(first, second);
    }

    public QuickMatingFinishBean getDataInfo() {
        return dataInfo;
    }

    @Override
    protected JSONObject packData() {
        // If the conversion throws JsonSyntaxException, this empty object is what gets packed.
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
        // Preset to an empty bean so a JsonSyntaxException leaves zero counts rather than stale
        // ones from an earlier parse.
        dataInfo = new QuickMatingFinishBean();
        try {
            dataInfo = GameJsonUtil.fromJson(data.toJSONString(), QuickMatingFinishBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
