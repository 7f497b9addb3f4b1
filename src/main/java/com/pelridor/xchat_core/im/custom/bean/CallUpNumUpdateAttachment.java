/*
 * Carries one count, conveneUserCount, as the whole payload, written and read under that same key.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;

/**
 * 召集令时更新数量
 */
public class CallUpNumUpdateAttachment extends CustomAttachment{
    private long conveneUserCount;
    public CallUpNumUpdateAttachment(int first, int second) {
        super(first, second);
    }

    public long getConveneUserCount() {
        return conveneUserCount;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put("conveneUserCount",conveneUserCount);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // The count is overwritten only when the key is present. A null payload or a missing key
        // keeps the earlier value, which is 0 on a new object.
        if (data != null && data.containsKey("conveneUserCount")) {
            conveneUserCount = data.getLongValue("conveneUserCount");
        }
    }
}
