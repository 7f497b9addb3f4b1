package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * The gold the room received today changed. Its fields are read from and written to the message data.
 */
public class RoomGiftGoldUpdateAttachment extends CustomAttachment {

    public RoomGiftGoldUpdateAttachment(int first, int second) {
        super(first, second);
    }

    public long getDayGold() {
        return data == null ? 0 : data.getLongValue("dayGold");
    }

    public void setDayGold(long dayGold) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("dayGold", dayGold);
    }
}
