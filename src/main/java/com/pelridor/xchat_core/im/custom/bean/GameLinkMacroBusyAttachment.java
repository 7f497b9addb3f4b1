/*
 * Wraps a GameLinkMacroInvitaion as a custom attachment, with the same payload shape as the other
 * GameLinkMacro attachments. packData serialises dataInfo with Gson and re-parses the text with
 * fastjson into a JSONObject, and parseData decodes the whole body back into a
 * GameLinkMacroInvitaion through GameJsonUtil, so the invitation's field names are the JSON keys.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelridor.xchat_core.bean.GameLinkMacroInvitaion;

import json.GameJsonUtil;

public class GameLinkMacroBusyAttachment extends CustomAttachment {

    /**
     * 忙碌状态通知
     */
    private GameLinkMacroInvitaion dataInfo;

    public GameLinkMacroBusyAttachment(int first, int second) {
        super(first, second);
    }

    public GameLinkMacroInvitaion getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(GameLinkMacroInvitaion dataInfo) {
        this.dataInfo = dataInfo;
    }

    /**
     * On a caught JsonSyntaxException the empty JSONObject built first is returned.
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
     * Assigning a fresh invitation before decoding means a failed decode leaves an empty object,
     * never the value from an earlier call.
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
