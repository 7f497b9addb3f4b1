package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * The room's daily star task: the coins still needed to reach the next star level lv.
 */
public class DailyStarTaskAttachment extends CustomAttachment {

    public DailyStarTaskAttachment(int first, int second) {
        super(first, second);
    }

    public long getNeedCoin() {
        return data == null ? 0 : data.getLongValue("needCoin");
    }

    public int getLv() {
        return data == null ? 0 : data.getIntValue("lv");
    }
}
