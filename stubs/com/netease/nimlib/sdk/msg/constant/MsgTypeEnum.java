// Stand-in for NetEase NIM SDK: kind of message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef(-1, ""), text(0, ""), image(1, "[image]"), audio(2, "[audio]"), video(3, "[video]"), location(4, "[location]"),
    file(6, "[file]"), avchat(7, "[avchat]"), notification(5, "[notification]"), tip(10, ""), robot(11, "[robot]"),
    nrtc_netcall(12, ""), custom(100, "");

    private final int value;
    private final String sendMessageTip;

    MsgTypeEnum(int value, String sendMessageTip) {
        this.value = value;
        this.sendMessageTip = sendMessageTip;
    }

    public int getValue() {
        return value;
    }

    public String getSendMessageTip() {
        return sendMessageTip;
    }
}
