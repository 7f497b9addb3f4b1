package com.pelridor.xchat_core.liveroom.im.control;

import com.alibaba.fastjson.JSONObject;

/**
 * 文件描述：IM与业务层的连接关系监听器
 */
public interface IMNoticeMsgListener {
    /**
     * 收到Notice消息
     *
     * @param noticeMessage 收到的Notice消息
     */
    void onNotice(JSONObject noticeMessage);

    /**
     * IM掉线处理结束，IM已连接
     */
    void onDisConntectIMLoginSuc();

    /**
     * IM掉线处理结束，重新进入房间成功
     */
    void onDisConnectEnterRoomSuc();

    /**
     * IM掉线处理结束，重新进入房间失败
     *
     * @param errorCode 错误码
     * @param desc      错误消息描述
     */
    void onDisConnectEnterRoomFail(int errorCode, String desc);

    /**
     * 登录失败
     *
     * @param errorCode 错误码
     * @param desc      错误消息描述
     */
    void onLoginError(int errorCode, String desc);

    /**
     * IM掉线
     */
    void onDisConnection(boolean isNeedLogin);
}
