package com.pelridor.xchat_core.im.custom.bean;

/**
 * An invitation from an agency (guild) to join it: the guild's avatar and name and who sent it. Its fields are read from the message data.
 */
public class InviteEvlaVikAttachment extends CustomAttachment {

    public InviteEvlaVikAttachment(int first, int second) {
        super(first, second);
    }

    public String getGuildAvatar() {
        return data == null ? null : data.getString("guildAvatar");
    }

    public String getGuildName() {
        return data == null ? null : data.getString("guildName");
    }

    public String getOperatorUid() {
        return data == null ? null : data.getString("operatorUid");
    }
}
