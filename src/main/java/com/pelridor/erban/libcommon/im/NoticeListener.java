package com.pelridor.erban.libcommon.im;

/**
 * Receives what the IM socket pushes unasked (room messages, kick-offs) and its disconnects.
 */
public interface NoticeListener {
    void onNoticeMessage(String message);

    void onDisconnectCallBack(DisconnectInfo disconnectInfo);
}
