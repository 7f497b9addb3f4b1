package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * The room's rules shown at the top of its messages (type 4, subtype 4).
 */
public class RoomRuleAttachment extends CustomAttachment {

    public RoomRuleAttachment(int first, int second) {
        super(first, second);
    }

    public String getRule() {
        return data == null ? null : data.getString("rule");
    }

    public void setRule(String rule) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("rule", rule);
    }
}
