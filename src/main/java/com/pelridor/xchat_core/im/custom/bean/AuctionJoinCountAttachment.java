package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * How many joined a room auction. Its fields are read from and written to the message data.
 */
public class AuctionJoinCountAttachment extends CustomAttachment {

    public AuctionJoinCountAttachment(int first, int second) {
        super(first, second);
    }

    public int getCount() {
        return data == null ? 0 : data.getIntValue("count");
    }

    public void setCount(int count) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("count", count);
    }
}
