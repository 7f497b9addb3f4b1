/*
 * Carries a QmLikeBean that GameJsonUtil converts to and from JSON, and marks each new attachment
 * visible. If either conversion throws a JsonSyntaxException, the error is printed and an empty
 * object or bean is kept.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;

import json.GameJsonUtil;

/**
 * @说明:喜欢同性派对派对消息
 */
public class QmLikeAttachment extends CustomAttachment{
    private QmLikeBean dataInfo;

    public QmLikeAttachment(int first, int second) {
        super(first, second);
        // The visible flag is set to true in the constructor, before any parse takes place.
        setVisible(true);
    }

    /**
     * There is no setter, so dataInfo changes only when parseData runs.
     */
    public QmLikeBean getDataInfo() {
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
        // This fresh bean is what remains if the parse below throws a JsonSyntaxException.
        dataInfo = new QmLikeBean();
        try {
            dataInfo = GameJsonUtil.fromJson(data.toJSONString(), QmLikeBean.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }
}
