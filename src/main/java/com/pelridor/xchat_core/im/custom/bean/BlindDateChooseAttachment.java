/*
 * Carries a list of BlindDateChooseBean entries as a message payload. The list is nested under the
 * "data" key, and packData and parseData agree on that key in both directions.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.room.blinddate.BlindDateChooseBean;

import java.util.List;

import json.GameJsonUtil;

public class BlindDateChooseAttachment extends CustomAttachment {
    private List<BlindDateChooseBean> chooseBean;

    public BlindDateChooseAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        if (chooseBean != null) {
            JSONObject object = new JSONObject();
            // A list cannot be the payload on its own because packData must return an object. It
            // is therefore wrapped as {"data": [...]}.
            object.put("data", JSON.parseArray(GameJsonUtil.toJson(chooseBean)));
            return object;
        }else {
            return new JSONObject();
        }
    }

    @Override
    protected void parseData(JSONObject data) {
        // Expects a "data" array in the payload. The parsed list replaces whatever list was held
        // before.
        chooseBean = GameJsonUtil.parseList(data.getJSONArray("data").toJSONString(),BlindDateChooseBean.class);
    }

    public void setChooseBean(List<BlindDateChooseBean> chooseBean) {
        this.chooseBean = chooseBean;
    }

    public List<BlindDateChooseBean> getChooseBean() {
        return chooseBean;
    }
}
