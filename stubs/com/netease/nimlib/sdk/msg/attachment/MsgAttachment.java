// Stand-in for NetEase NIM SDK: the content of a non-text message, written as JSON when it is sent.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
