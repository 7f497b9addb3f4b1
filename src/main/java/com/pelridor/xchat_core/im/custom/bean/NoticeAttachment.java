/*
 * Wraps a notice's data JSON object, exposing four text keys, title, desc, picUrl and webUrl,
 * through paired getters and setters. Getters return null while no data object exists or a key is
 * absent; setters build the data object on first use, so a setter called before any data was
 * parsed starts a fresh object.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * An official notice with picture and link. Its fields are read from and written to the message data.
 */
public class NoticeAttachment extends CustomAttachment {

    public NoticeAttachment(int first, int second) {
        super(first, second);
    }

    public String getTitle() {
        // getString returns null for a missing key as well as for a missing data object, so a null
        // title has two causes.
        return data == null ? null : data.getString("title");
    }

    public void setTitle(String title) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("title", title);
    }

    public String getDesc() {
        return data == null ? null : data.getString("desc");
    }

    public void setDesc(String desc) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("desc", desc);
    }

    public String getPicUrl() {
        return data == null ? null : data.getString("picUrl");
    }

    public void setPicUrl(String picUrl) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("picUrl", picUrl);
    }

    public String getWebUrl() {
        return data == null ? null : data.getString("webUrl");
    }

    public void setWebUrl(String webUrl) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("webUrl", webUrl);
    }
}
