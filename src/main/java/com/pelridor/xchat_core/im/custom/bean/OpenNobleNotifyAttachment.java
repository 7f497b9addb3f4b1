/*
 * Reads a notice about a user opening a VIP tier and exposes the user, VIP and room details
 * through getters. Those details are read from a JSON string nested under the "params" key.
 * parseData fills only the fields whose keys are present. packData hands back the inherited data
 * object untouched, so neither the fields nor their setters feed the packed form. toString prints
 * every field for logging.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class OpenNobleNotifyAttachment extends CustomAttachment {
    /**
     * Every field stays at its Java default (null or 0) until parseData finds its key or a setter
     * is called. Nothing else in the class writes to them.
     */
    private String nick;
    private long uid;
    private String vipName;
    private int vipId;
    private String avatar;
    private long roomId;
    private long roomUid;
    private String vipIcon;
    private String vipMedal;
    private String roomTitle;
    private long userNo;
    private int roomType;

    public OpenNobleNotifyAttachment(int first, int second) {
        super(first, second);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public long getRoomId() {
        return roomId;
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

    public long getUserNo() {
        return userNo;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public int getVipId() {
        return vipId;
    }

    public String getVipMedal() {
        return vipMedal;
    }

    public String getVipName() {
        return vipName;
    }

    @Override
    protected JSONObject packData() {
        // Returns the inherited object exactly as it is, not a rebuild from the fields below.
        // After setNick("a"), for example, getNick() gives "a", but this output still holds
        // whatever data held before.
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Without a "params" key the method does nothing, and every field keeps its current value.
        if (data.containsKey("params")) {
            // The payload is a JSON string inside the JSON, so it is parsed a second time. If
            // "params" holds the text {"uid":7,"nick":"n"}, showSysJson becomes an object from
            // which uid 7 and nick "n" are copied.
            JSONObject showSysJson = JSON.parseObject(data.getString("params"));

            if (showSysJson.containsKey("nick")) {
                nick = showSysJson.getString("nick");
            }

            if (showSysJson.containsKey("uid")) {
                // Each key is copied only when it is present. A params object with just uid and
                // nick therefore updates those two fields and leaves the other ten as they were.
                uid = showSysJson.getLong("uid");
            }

            if (showSysJson.containsKey("vipName")) {
                vipName = showSysJson.getString("vipName");
            }

            if (showSysJson.containsKey("vipId")) {
                // vipId is read as a boxed Integer and unboxed into the int field. Like the Long
                // reads around it, this expects a numeric value under the key.
                vipId = showSysJson.getInteger("vipId");
            }

            if (showSysJson.containsKey("avatar")) {
                avatar = showSysJson.getString("avatar");
            }

            if (showSysJson.containsKey("roomId")) {
                roomId = showSysJson.getLong("roomId");
            }

            if (showSysJson.containsKey("roomUid")) {
                roomUid = showSysJson.getLong("roomUid");
            }

            if (showSysJson.containsKey("userNo")) {
                userNo = showSysJson.getLong("userNo");
            }

            if (showSysJson.containsKey("vipIcon")) {
                vipIcon = showSysJson.getString("vipIcon");
            }

            if (showSysJson.containsKey("vipMedal")) {
                vipMedal = showSysJson.getString("vipMedal");
            }

            if (showSysJson.containsKey("roomTitle")) {
                roomTitle = showSysJson.getString("roomTitle");
            }

            if (showSysJson.containsKey("roomType")) {
                // Unlike the earlier numeric keys, roomType is read with getIntValue. That call
                // gives 0 rather than a boxed value when the entry is null.
                roomType = showSysJson.getIntValue("roomType");
            }
        }
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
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

    public void setUserNo(long userNo) {
        this.userNo = userNo;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public void setVipMedal(String vipMedal) {
        this.vipMedal = vipMedal;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    @Override
    public String toString() {
        // Every field is printed, including ones that parseData never filled. In the text, userNo
        // and roomType are wrapped in single quotes, the same as the string fields.
        return "OpenNobleNotifyAttachment{" +
                "nick='" + nick + '\'' +
                ", uid=" + uid +
                ", vipName='" + vipName + '\'' +
                ", vipId=" + vipId +
                ", avatar='" + avatar + '\'' +
                ", roomId=" + roomId +
                ", roomUid=" + roomUid +
                ", vipIcon='" + vipIcon + '\'' +
                ", vipMedal='" + vipMedal + '\'' +
                ", roomTitle='" + roomTitle + '\'' +
                ", userNo='" + userNo + '\'' +
                ", roomType='" + roomType + '\'' +
                '}';
    }
}
