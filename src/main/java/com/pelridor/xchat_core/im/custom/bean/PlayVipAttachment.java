/*
 * Carries a vipId together with a user's avatar and nick. packData and parseData use the same
 * three keys, "vipId", "avatar" and "nick", so packing and then parsing restores the same values.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class PlayVipAttachment extends CustomAttachment {
    private int vipId;
    private String avatar;
    private String nick;

    public PlayVipAttachment(int first, int second) {
        super(first, second);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public int getVipId() {
        return vipId;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("vipId", vipId);
        data.put("avatar", avatar);
        data.put("nick", nick);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // vipId is unboxed from getInteger, so the payload is expected to carry a numeric "vipId".
        // Missing avatar or nick keys simply give null.
        vipId = data.getInteger("vipId");
        avatar = data.getString("avatar");
        nick = data.getString("nick");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }
}
