package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A picture sent in a room. Its fields are read from and written to the message data.
 */
public class ImageAttachment extends CustomAttachment {

    public ImageAttachment(int first, int second) {
        super(first, second);
    }

    public String getImage() {
        return data == null ? null : data.getString("image");
    }

    public void setImage(String image) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("image", image);
    }
}
