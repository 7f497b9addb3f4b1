/*
 * Reads a room-opening notice with a user's uid, nick and avatar, plus a room type that defaults
 * to 3. packData sends an empty object, so data flows only inward, from parseData to the getters.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class OpenRoomNotiAttachment extends CustomAttachment {
    private String nick;
    private long uid;
    private String avatar;
    private int roomType = 3;

    /**
     * This constructor is package-private, so only code in this package can create instances.
     */
    OpenRoomNotiAttachment(int first, int second) {
        super(first, second);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public int getRoomType() {
        return roomType;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }

    @Override
    protected void parseData(JSONObject data) {
        // uid is unboxed from getLong, so the payload is expected to carry a numeric "uid".
        uid = data.getLong("uid");
        nick = data.getString("nick");
        avatar = data.getString("avatar");
        // roomType keeps its default of 3 unless the key is present.
        if (data.containsKey("roomType")) {
            roomType = data.getIntValue("roomType");
        }
        JSONObject userVo = data.getJSONObject("userVo");
        // The top-level nick and avatar read above are replaced by the values in the nested
        // "userVo" object. The getters therefore return the userVo values.
        nick = userVo.getString("nick");
        avatar = userVo.getString("avatar");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
