/*
 * Maps the attachment JSON to and from a PkVoteInfo through GameJsonUtil, with fastjson converting
 * between the text and JSONObject forms. Before parsing, parseData replaces a short createTime
 * value. If parsing throws a JsonSyntaxException, it keeps an empty PkVoteInfo.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;

import json.GameJsonUtil;

/**
 * pk房在线pk消息
 *
 */
public class PkCustomAttachment extends CustomAttachment {
    private PkVoteInfo pkVoteInfo;

    public PkCustomAttachment(int first, int second) {
        super(first, second);
    }


    public PkVoteInfo getPkVoteInfo() {
        return pkVoteInfo;
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data = JSON.parseObject(GameJsonUtil.toJson(pkVoteInfo));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // If conversion throws a JsonSyntaxException, the empty object created first is returned
        // instead.
        return data;
    }


    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // This empty instance is what remains whenever the parse below throws a
        // JsonSyntaxException.
        pkVoteInfo = new PkVoteInfo();
        try {
            String createTime = data.getString("createTime");
            // A value that is absent or shorter than four characters, such as "" or "12", becomes
            // the number 0 before parsing. Note that this writes into the caller's data object
            // itself.
            if(createTime == null || createTime.length()<4) {
                data.put("createTime",0);
            }
            pkVoteInfo = GameJsonUtil.fromJson(data.toJSONString(), PkVoteInfo.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }


    }

    public void setPkVoteInfo(PkVoteInfo pkVoteInfo) {
        this.pkVoteInfo = pkVoteInfo;
    }
}
