/*
 * Holds the fields of a public-screen gift message that makes a user the seat king: sender
 * identity, gift details, a celebration URL and the previous king. packData writes every field
 * under its own key. parseData, after the superclass parse, copies back only the keys that are
 * present, so on a reused instance the fields for missing keys keep their earlier values.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 公屏送礼成为麦位王
 */

public class KingSeatAttachment extends CustomAttachment {

    private String userName;

    private long uid;

    private String giftName;

    private int giftNum;

    private String giftUrl;

    private String celebrationUrl;
    /**
     * 用户头像
     */
    private String avatar;

    private long erbanNo;

    /**
     * Id of the previous king, written and read under "oldKing" as a long.
     */
    private long oldKing;

    /**
     * main and sub go straight to CustomAttachment; this class adds no checks on them.
     */
    public KingSeatAttachment(int main, int sub) {
        super(main, sub);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCelebrationUrl() {
        return celebrationUrl;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public long getOldKing() {
        return oldKing;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }


    @Override
    protected JSONObject packData() {
        // All nine fields are written on every call, including strings that are still null and
        // numbers left at 0.
        JSONObject data = new JSONObject();
        data.put("celebrationUrl", celebrationUrl);
        data.put("avatar", avatar);
        data.put("userName", userName);
        data.put("uid", uid);
        data.put("giftName", giftName);
        data.put("giftNum", giftNum);
        data.put("giftUrl", giftUrl);
        data.put("erbanNo", erbanNo);
        data.put("oldKing", oldKing);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);

        // Each key is checked before it is read, so an absent key does not overwrite the field; on
        // a fresh instance such fields stay null or 0.
        if (data.containsKey("celebrationUrl")) {
            celebrationUrl = data.getString("celebrationUrl");
        }

        if (data.containsKey("userName")) {
            userName = data.getString("userName");
        }

        if (data.containsKey("avatar")) {
            avatar = data.getString("avatar");
        }

        // Numeric keys are read with getInteger or getLong, which return a boxed value that is unboxed on
        // assignment, so a key present with a null value throws; erbanNo takes the
        // int result widened to long.
        if (data.containsKey("uid")) {
            uid = data.getLong("uid");
        }

        if (data.containsKey("giftName")) {
            giftName = data.getString("giftName");
        }
        // giftNum is an int field, so the getInteger result is unboxed straight into it; a JSON
        // giftNum of 3 gives 3.
        if (data.containsKey("giftNum")) {
            giftNum = data.getInteger("giftNum");
        }
        if (data.containsKey("giftUrl")) {
            giftUrl = data.getString("giftUrl");
        }
        if (data.containsKey("erbanNo")) {
            erbanNo = data.getInteger("erbanNo");
        }

        // oldKing is read with getLong, matching the long that packData writes, so a packed id
        // comes back unchanged.
        if (data.containsKey("oldKing")) {
            oldKing = data.getLong("oldKing");
        }

    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCelebrationUrl(String celebrationUrl) {
        this.celebrationUrl = celebrationUrl;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setOldKing(long oldKing) {
        this.oldKing = oldKing;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
