/*
 * Carries a lucky-gift result for a room: the user's uid, nick and avatar, the proportion and
 * outputGold amounts, the gift name, and the room's uid, type and title plus a pointNineImg
 * string. packData writes each field through its getter, and parseData sets every field through
 * its setter from the incoming object.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class LuckyGiftAttachment extends CustomAttachment {

    private long uid;
    private String nick;
    private String avatar;

    private double proportion;

    private double outputGold;

    //礼物名字
    private String giftName;

    private long roomUid;

    private int roomType;
    /**
     * roomTitle starts as an empty string, but parseData sets it to null when the key is missing.
     */
    private String roomTitle = "";
    private String pointNineImg;


    public LuckyGiftAttachment(int main, int sub) {
        super(main, sub);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getNick() {
        return nick;
    }

    public double getOutputGold() {
        return outputGold;
    }

    public String getPointNineImg() {
        return pointNineImg;
    }

    public double getProportion() {
        return proportion;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public int getRoomType() {
        return roomType;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Values are read through the getters, so a subclass that overrides a getter changes what
        // is packed.
        data.put("uid", getUid());
        data.put("nick", getNick());
        data.put("avatar", getAvatar());
        data.put("proportion", getProportion());
        data.put("outputGold",getOutputGold());
        data.put("giftName", getGiftName());
        data.put("roomUid", getRoomUid());
        data.put("roomType", getRoomType());
        data.put("roomTitle", getRoomTitle());
        data.put("pointNineImg", getPointNineImg());
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // This parse does not call super.parseData and checks no keys. getLongValue,
        // getDoubleValue and getIntValue give 0 for a missing or null key and getString gives
        // null, so every field is reset on each parse. An object holding only "uid": 7 leaves
        // roomType at 0 and nick at null.
        setUid(data.getLongValue("uid"));
        setNick(data.getString("nick"));
        setAvatar(data.getString("avatar"));
        // proportion and outputGold are doubles, so an integer JSON value such as 2 becomes 2.0.
        setProportion(data.getDoubleValue("proportion"));
        setOutputGold(data.getDoubleValue("outputGold"));
        setGiftName(data.getString("giftName"));
        setRoomUid(data.getLongValue("roomUid"));
        setRoomType(data.getIntValue("roomType"));
        setRoomTitle(data.getString("roomTitle"));
        setPointNineImg(data.getString("pointNineImg"));


    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOutputGold(double outputGold) {
        this.outputGold = outputGold;
    }

    public void setPointNineImg(String pointNineImg) {
        this.pointNineImg = pointNineImg;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
