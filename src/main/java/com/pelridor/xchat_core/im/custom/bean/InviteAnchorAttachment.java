package com.pelridor.xchat_core.im.custom.bean;

/**
 * An invitation from a guild to become its anchor: the guild and its president. Its fields are read from the message data.
 */
public class InviteAnchorAttachment extends CustomAttachment {

    public InviteAnchorAttachment(int first, int second) {
        super(first, second);
    }

    public String getGuildAvatar() {
        return data == null ? null : data.getString("guildAvatar");
    }

    public String getGuildName() {
        return data == null ? null : data.getString("guildName");
    }

    public long getGuildId() {
        return data == null ? 0 : data.getLongValue("guildId");
    }

    public long getPresidentUid() {
        return data == null ? 0 : data.getLongValue("presidentUid");
    }
}
