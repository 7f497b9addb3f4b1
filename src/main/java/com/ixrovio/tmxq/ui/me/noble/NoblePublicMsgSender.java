package com.ixrovio.tmxq.ui.me.noble;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;

import java.util.Map;

/**
 * 发送贵族广播消息
 */
public class NoblePublicMsgSender {

    /**
     * Posts content unchanged under "message" with the current uid and ticket. Builds on
     * getCommonHeaders rather than RequestParams.create.
     */
    public void sendPublicMessage(String content, OkHttpManager.TypedCallback callback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        // 消息内容
        params.put("message", content);
        OkHttpManager.getInstance().postForCallback(ServerUrls.sendNoblePublicMsg(), params, callback);
    }

}
