/*
 * Wraps a LikeMsg bean as the payload of a custom attachment, converting it with Gson on the way
 * out and with GameJsonUtil on the way in.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelridor.xchat_core.bean.LikeMsg;

import json.GameJsonUtil;

public class LikeAttachment extends CustomAttachment {

    private LikeMsg dataInfo;

    public LikeAttachment(int first, int second) {
        super(first, second);
        // Every like attachment is created with the superclass visible flag cleared.
        setVisible(false);
    }

    public LikeMsg getDataInfo() {
        return dataInfo;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            Gson gson = new Gson();
            // The bean becomes a Gson string that fastjson then parses into the JSONObject
            // returned; if the catch is taken, the empty object built above is returned.
            data = JSON.parseObject(gson.toJson(dataInfo));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // A blank LikeMsg is set first so dataInfo keeps it when fromJson throws
        // JsonSyntaxException.
        dataInfo = new LikeMsg();
        try {
            // The whole data object, not one nested key, is mapped onto LikeMsg.
            dataInfo = GameJsonUtil.fromJson(data.toJSONString(), LikeMsg.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public void setDataInfo(LikeMsg dataInfo) {
        this.dataInfo = dataInfo;
    }
}
