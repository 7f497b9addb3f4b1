/*
 * Holds a notice as a custom attachment whose JSON body carries only avatar and message; Lombok
 * supplies getters and setters for all five fields, but nick, roomType and uid are neither packed
 * nor parsed, so they do not survive a round trip.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FreeCardAttachment extends CustomAttachment {
    private String avatar;
    private String message;
    private String nick;
    private int roomType;
    private long uid;

    FreeCardAttachment(int first, int second) {
        super(first, second);
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("avatar", this.avatar);
        data.put("message", this.message);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.avatar = data.getString("avatar");
        this.message = data.getString("message");
    }
}
