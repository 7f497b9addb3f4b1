package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.pelridor.xchat_core.bean.MiniGameResult;

import json.GameJsonUtil;

/**
 * The result of a mini-game. Its fields are read from and written to the message data.
 */
public class MiniGameResultAttachment extends CustomAttachment {

    public MiniGameResultAttachment(int first, int second) {
        super(first, second);
    }

    private MiniGameResult dataInfo;

    public MiniGameResult getDataInfo() {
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

    /** The game result, parsed from the message data. An unreadable payload leaves an empty one. */
    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        dataInfo = new MiniGameResult();
        try {
            dataInfo = GameJsonUtil.fromJson(data.toJSONString(), MiniGameResult.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
