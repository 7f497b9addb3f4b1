/*
 * Wraps a GameLinkMacroInvitaion as a custom attachment. packData serialises dataInfo with Gson
 * and re-parses the text into a fastjson JSONObject, and parseData decodes the whole body back
 * through GameJsonUtil, so the fields of GameLinkMacroInvitaion are the keys in both directions,
 * as in the other GameLinkMacro attachments.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelridor.xchat_core.bean.GameLinkMacroInvitaion;

import json.GameJsonUtil;

public class GameLinkMacroCancelAttachment extends CustomAttachment {

    /**
     * The only payload: its fields form the entire JSON body in both packData and parseData.
     */
    private GameLinkMacroInvitaion dataInfo;


    public GameLinkMacroCancelAttachment(int first, int second) {
        super(first, second);
    }

    public GameLinkMacroInvitaion getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(GameLinkMacroInvitaion dataInfo) {
        this.dataInfo = dataInfo;
    }

    /**
     * A caught JsonSyntaxException leaves the empty JSONObject created first as the result.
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
     * The empty invitation assigned before decoding stays in place if GameJsonUtil throws
     * JsonSyntaxException.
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
