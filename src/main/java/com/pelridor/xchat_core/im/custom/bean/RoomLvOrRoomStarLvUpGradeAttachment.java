/*
 * Maps a room level-up message onto the inherited data JSON object: numeric roomUid, roomId and
 * roomLv, and the texts pic, title, msg, self and erbanNo. Each getter returns 0 or null when data
 * is null or its key is absent, and each setter creates data before writing, so a message can be
 * assembled by setters alone.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * The room's level or star level went up. Its fields are read from and written to the message data.
 */
public class RoomLvOrRoomStarLvUpGradeAttachment extends CustomAttachment {

    public RoomLvOrRoomStarLvUpGradeAttachment(int first, int second) {
        super(first, second);
    }

    public long getRoomUid() {
        // roomUid and roomId are separate long keys; getLongValue gives 0 for either one when it
        // is missing.
        return data == null ? 0 : data.getLongValue("roomUid");
    }

    public void setRoomUid(long roomUid) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("roomUid", roomUid);
    }

    public long getRoomId() {
        return data == null ? 0 : data.getLongValue("roomId");
    }

    public void setRoomId(long roomId) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("roomId", roomId);
    }

    public int getRoomLv() {
        // The level is read with getIntValue, so a level of 0 cannot be told apart from a message
        // with no level.
        return data == null ? 0 : data.getIntValue("roomLv");
    }

    public void setRoomLv(int roomLv) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("roomLv", roomLv);
    }

    public String getPic() {
        return data == null ? null : data.getString("pic");
    }

    public void setPic(String pic) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("pic", pic);
    }

    public String getTitle() {
        return data == null ? null : data.getString("title");
    }

    public void setTitle(String title) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("title", title);
    }

    public String getMsg() {
        return data == null ? null : data.getString("msg");
    }

    public void setMsg(String msg) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("msg", msg);
    }

    public String getSelf() {
        return data == null ? null : data.getString("self");
    }

    public void setSelf(String self) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("self", self);
    }

    public String getErbanNo() {
        // erbanNo is read and written as a string even though the ids beside it are numbers, so
        // callers get the text as stored and must parse it themselves if they need a number.
        return data == null ? null : data.getString("erbanNo");
    }

    public void setErbanNo(String erbanNo) {
        if (data == null) {
            data = new JSONObject();
        }
        data.put("erbanNo", erbanNo);
    }
}
