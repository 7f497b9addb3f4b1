/*
 * Describes a public-screen red-packet banner: who sent it, their avatar, the red-packet URL and a
 * message. packData always writes the six fields. parseData lets the superclass parse first and
 * then copies back only the keys that are present, leaving the other fields as they were.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 公屏 红包 banner 显示
 *
 */

public class LotteryBannerAttachment extends CustomAttachment {

    private String userName;

    /**
     * uid and erbanNo are separate long ids, each packed and parsed under its own key.
     */
    private long uid;

    private long erbanNo;

    /**
     * 红包 url
     */
    private String giftPackUrl;
    /**
     * 消息
     */
    private String message;

    /**
     * 用户头像
     */
    private String avatar;


    public LotteryBannerAttachment(int main, int sub) {
        super(main, sub);
    }

    public String getAvatar() {
        return avatar;
    }


    public long getErbanNo() {
        return erbanNo;
    }

    public String getGiftPackUrl() {
        return giftPackUrl;
    }

    public String getMessage() {
        return message;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Null strings and zero ids are written as they stand; no field is checked before packing.
        data.put("avatar", avatar);
        data.put("userName", userName);
        data.put("uid", uid);
        data.put("erbanNo", erbanNo);
        data.put("giftPackUrl", giftPackUrl);
        data.put("message", message);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);

        // A missing key keeps the current field value, which is null for strings and 0 for ids on
        // a new instance.
        if (data.containsKey("userName")) {
            userName = data.getString("userName");
        }

        if (data.containsKey("avatar")) {
            avatar = data.getString("avatar");
        }

        // getLong and getInteger return boxed values, so a key present with a null value throws on
        // unboxing; uid is read as a long and the int result is widened into the long erbanNo.
        if (data.containsKey("uid")) {
            uid = data.getLong("uid");
        }

        if (data.containsKey("erbanNo")) {
            erbanNo = data.getInteger("erbanNo");
        }
        // giftPackUrl and message are read with getString, so the value under each key is taken in
        // its string form.
        if (data.containsKey("giftPackUrl")) {
            giftPackUrl = data.getString("giftPackUrl");
        }
        if (data.containsKey("message")) {
            message = data.getString("message");
        }
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setGiftPackUrl(String giftPackUrl) {
        this.giftPackUrl = giftPackUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
