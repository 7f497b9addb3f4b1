package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.pelridor.xchat_core.bean.MiniGameCancel;

import json.GameJsonUtil;

/**
 * A mini-game invitation was cancelled. Its fields are read from and written to the message data.
 */
public class MiniGameCancelAttachment extends CustomAttachment {

    public MiniGameCancelAttachment(int first, int second) {
        super(first, second);
    }

    private MiniGameCancel dataInfo;

    public MiniGameCancel getDataInfo() {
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

    /** The cancelled game, parsed from the message data. An unreadable payload leaves an empty one. */
    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        dataInfo = new MiniGameCancel();
        try {
            dataInfo = GameJsonUtil.fromJson(data.toJSONString(), MiniGameCancel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
