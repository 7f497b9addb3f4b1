/*
 * Carries a gold amount together with a user's avatar and nick. packData and parseData use the
 * same three keys, so a packed object parses back into the same field values.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class PlayChargeAttachment extends CustomAttachment {
    private int gold;
    private String avatar;
    private String nick;

    public PlayChargeAttachment(int first, int second) {
        super(first, second);
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGold() {
        return gold;
    }

    public String getNick() {
        return nick;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("gold", gold);
        data.put("avatar", avatar);
        data.put("nick", nick);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getInteger returns a boxed Integer that is unboxed into the int field, so the payload is
        // expected to carry a numeric "gold". The two string keys simply give null when absent.
        gold = data.getInteger("gold");
        avatar = data.getString("avatar");
        nick = data.getString("nick");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
