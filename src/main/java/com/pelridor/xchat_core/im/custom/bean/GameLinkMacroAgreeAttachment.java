/*
 * Wraps a GameLinkMacroInvitaion in a custom attachment and calls setVisible(false) at
 * construction. packData turns dataInfo into JSON text with Gson and re-parses it with fastjson
 * into the JSONObject the parent sends. parseData goes the other way through GameJsonUtil, so the
 * field names of GameLinkMacroInvitaion define the message keys.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelridor.xchat_core.bean.GameLinkMacroInvitaion;

import json.GameJsonUtil;

public class GameLinkMacroAgreeAttachment extends CustomAttachment {


    /**
     * 同意触发通知
     */
    private GameLinkMacroInvitaion dataInfo;


    public GameLinkMacroAgreeAttachment(int first, int second) {
        super(first, second);
        setVisible(false);
    }

    public GameLinkMacroInvitaion getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(GameLinkMacroInvitaion dataInfo) {
        this.dataInfo = dataInfo;
    }

    /**
     * If a JsonSyntaxException is caught, the empty JSONObject created first is what gets
     * returned.
     */
    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        try {
            Gson gson = new Gson();
            String json = gson.toJson(dataInfo);
            jsonObject = JSON.parseObject(json);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * dataInfo is reset to an empty invitation before decoding, so a JsonSyntaxException leaves
     * that empty object instead of the previous value.
     */
    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        dataInfo = new GameLinkMacroInvitaion();
        try {
            dataInfo = GameJsonUtil.fromJson(data.toJSONString(), GameLinkMacroInvitaion.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
