// Stand-in for NetEase NIM SDK: the content of a robot message.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class RobotAttachment implements MsgAttachment {
    private boolean robotSend;
    private String fromRobotAccount;
    private String content;

    public RobotAttachment(boolean robotSend, String fromRobotAccount, String content) {
        this.robotSend = robotSend;
        this.fromRobotAccount = fromRobotAccount;
        this.content = content;
    }

    public boolean isRobotSend() {
        return robotSend;
    }

    public String getFromRobotAccount() {
        return fromRobotAccount;
    }

    @Override
    public String toJson(boolean send) {
        return content;
    }
}
