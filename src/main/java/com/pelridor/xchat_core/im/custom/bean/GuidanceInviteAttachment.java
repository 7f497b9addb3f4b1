package com.pelridor.xchat_core.im.custom.bean;

/**
 * A guide's invitation to a newcomer to join the guide's guild: the guild and its president. Its fields are read from the message data.
 */
public class GuidanceInviteAttachment extends CustomAttachment {

    public GuidanceInviteAttachment(int first, int second) {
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
