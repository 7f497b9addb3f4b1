/*
 * Builds and reads the JSON body of a mic queue message: packData writes uid, micPosition and,
 * when present, targetNick, and parseData reads the same keys back into the public fields.
 */
package com.pelridor.xchat_core.bean.attachmsg;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;

/**
 * A mic queue operation of the room (type 8): invite uid to (81) or take them off (82) the mic
 * seat micPosition.
 */
public class RoomQueueMsgAttachment extends CustomAttachment {
    public String uid;
    public int micPosition;
    public String targetNick;

    /**
     * first and second go to CustomAttachment unchanged, for example 8 and 81 for an invite.
     */
    public RoomQueueMsgAttachment(int first, int second) {
        super(first, second);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getMicPosition() {
        return micPosition;
    }

    public void setMicPosition(int micPosition) {
        this.micPosition = micPosition;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("micPosition", micPosition);
        // Left out when null, so the JSON has no targetNick key rather than a null value.
        if (targetNick != null) {
            data.put("targetNick", targetNick);
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null body leaves all three fields as they were.
        if (data == null) {
            return;
        }
        uid = data.getString("uid");
        // fastjson's getIntValue gives 0 for a missing key, so an absent position reads as seat 0.
        micPosition = data.getIntValue("micPosition");
        targetNick = data.getString("targetNick");
    }
}
