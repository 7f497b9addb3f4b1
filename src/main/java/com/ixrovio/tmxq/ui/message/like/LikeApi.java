package com.ixrovio.tmxq.ui.message.like;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;

import java.util.Map;

/**
 * Like-message requests. Each one posts the common header map plus the current user's uid and
 * session values from IAuthCore.
 */
public class LikeApi {

    /**
     * pageNum is 1-based, as the activity sends it.
     */
    public void requestLikeList(int pageNum,int pageSize,OkHttpManager.TypedCallback callback){
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().postForCallback(ServerUrls.getLikeHistory(), params, callback
        );
    }

    public void requestUnreadCount(OkHttpManager.TypedCallback callback){
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().postForCallback(ServerUrls.getUnreadLikeMsgCount(), params, callback);
    }

    /**
     * Takes no message ids, so it applies to all of the current uid's like messages.
     */
    public void markLikeMsgRead(OkHttpManager.TypedCallback callback){
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().postForCallback(ServerUrls.setLikeMsgListRead(), params, callback);
    }

    /**
     * The first-charge offer of the current user.
     */
    public void queryFirst(OkHttpManager.TypedCallback callback){
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().postForCallback(ServerUrls.queryFirst(), params, callback);
    }
}
