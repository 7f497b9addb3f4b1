package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * The room's heat and hour rank changed. Its fields are read from and written to the message data.
 */
public class RoomHotRankUpdateAttachment extends CustomAttachment {

    public RoomHotRankUpdateAttachment(int first, int second) {
        super(first, second);
    }

    public long getHotScore() {
        return data == null ? 0 : data.getLongValue("hotScore");
    }

    public void setHotScore(long hotScore) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("hotScore", hotScore);
    }

    public long getHotRank() {
        return data == null ? 0 : data.getLongValue("hotRank");
    }

    public void setHotRank(long hotRank) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("hotRank", hotRank);
    }
}
