/*
 * Sends the two microphone queue requests for CheckMicroQueueActivity, a check and a repair. Both
 * build the same map: the common HTTP parameters plus the room uid, the signed-in user's uid and
 * ticket, and the room type, all as strings. Each map is posted and the outcome goes back to the
 * view. A response counts as success only when its code field equals 200. The check passes the
 * data field to the view, while the repair passes the message field.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.checkmicro;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;


import json.JsonResponse;

import java.util.Map;

public class CheckMicroQueuePresenter extends BasePresenter<CheckMicroQueueView> {
    private final String TAG = CheckMicroQueuePresenter.class.getSimpleName();

    /**
     * 麦序效验
     *
     * @param uid  房主ID
     * @param type 房间类型
     */
    public void checkMicroQueue(long uid, int type) {
        // Numbers become strings through + "" because the map holds only strings; for example uid
        // 1005 becomes "1005".
        Map<String, String> params = HttpManager.commonParams();
        params.put("roomUid", uid + "");
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomType", type + "");
        HttpManager.getInstance().postCall(UrlConstants.checkMicroQueueUrl(), params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // A transport failure is reported as unsuccessful, with the exception's message as
                // the text.
                getMvpView().showCheckResult(false, e.getMessage());
            }

            @Override
            public void onResponse(JsonResponse response) {
                getMvpView().showCheckResult(200 == response.getInt("code"), response.getString("data"));
            }
        });
    }

    /**
     * 处理异常麦序
     */
    public void handleMicroQueue(long uid, int type) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("roomUid", uid + "");
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomType", type + "");
        HttpManager.getInstance().postCall(UrlConstants.handleMicroQueueUrl(), params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                getMvpView().showHandleResult(false, e.getMessage());
            }

            @Override
            public void onResponse(JsonResponse response) {
                // The server's message is shown as a toast for either outcome, since the view only
                // toasts it.
                getMvpView().showHandleResult(200 == response.getInt("code"), response.getString("message"));
            }
        });
    }
}
