/*
 * Carries a single BlindDateResultBean as a message payload. packData flattens the bean into a
 * fastjson object, and parseData rebuilds the bean after the base class's parseData has run.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.room.blinddate.BlindDateResultBean;

import json.GameJsonUtil;

public class BlindDateResultAttachment extends CustomAttachment {
    private BlindDateResultBean resultBean;

    public BlindDateResultAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        if (resultBean != null) {
            // Serializes and re-parses the bean so its fields sit at the top level of the payload.
            // An unset bean yields an empty object.
            return JSON.parseObject(GameJsonUtil.toJson(resultBean));
        }else {
            return new JSONObject();
        }
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        resultBean = GameJsonUtil.parseObject(data.toJSONString(), BlindDateResultBean.class);
    }

    public void setResultBean(BlindDateResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public BlindDateResultBean getResultBean() {
        return resultBean;
    }
}
