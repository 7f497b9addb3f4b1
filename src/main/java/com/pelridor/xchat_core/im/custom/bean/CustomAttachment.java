package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom message contents. A custom message is the JSON envelope
 * {"first": type, "second": subtype, "data": {...}} (IMCustomAttachParser.packData); each subclass
 * writes its fields into data (packData) and reads them back (parseData).
 */
public class CustomAttachment implements MsgAttachment {

    protected int first;
    protected int second;
    protected JSONObject data;
    /** Whether the message shows in the message list (some only drive effects). */
    private boolean visible = true;
    /** The sender's charm and wealth (experience) levels, shown with the message. */
    private int charmLevel;
    private int experLevel;

    public CustomAttachment() {
    }

    public CustomAttachment(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public JSONObject getData() {
        return data;
    }

    /** Takes the received data object and lets the subclass read its fields from it. */
    public void setData(JSONObject data) {
        this.data = data;
        parseData(data);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    /** Takes the data of a received message (IMCustomAttachParser), as setData does. */
    public void fromJson(JSONObject data) {
        if (data != null) {
            this.data = data;
            parseData(data);
        }
    }

    /** Reads the subclass's fields from the received data; the base keeps only the object. */
    protected void parseData(JSONObject data) {
    }

    /** The data object to send; the base sends what it holds. */
    protected JSONObject packData() {
        return data;
    }

    @Override
    public String toJson(boolean send) {
        return IMCustomAttachParser.packData(first, second, packData());
    }
}
