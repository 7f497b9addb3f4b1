package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * An invitation to a mini-game. Its fields are read from and written to the message data.
 */
public class MiniGameInvitedAttachment extends CustomAttachment {

    public MiniGameInvitedAttachment(int first, int second) {
        super(first, second);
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

    /** Who sent the invitation, read from the data. */
    public InvitedInfo getDataInfo() {
        return data == null ? null : data.toJavaObject(InvitedInfo.class);
    }

    public static class InvitedInfo {
        private String fromNick;

        public String getFromNick() {
            return fromNick;
        }

        public void setFromNick(String fromNick) {
            this.fromNick = fromNick;
        }
    }
}
