/*
 * Submits a feedback report about a room. It adds the caller's room id, description, image,
 * reported uid and type, plus the signed-in uid and ticket, to the common parameters. It then
 * posts them to the admin feedback URL, toasts the server's message and finishes the view when the
 * server reports success.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import app.room.view.RoomBaseView;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.ext.ToastExtKt;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseMvpPresenter;

import java.util.Map;

import params.CommonParams;

public class FacePresenter extends BaseMvpPresenter<RoomBaseView> {


    public void submitFeedback(String feedbackRoomId, String feedbackDesc, final String img, String feedbackUid,final String type) {
        Map<String, String> params = CommonParams.create();
        params.put("roomId", feedbackRoomId);
        params.put("feedbackDesc", feedbackDesc);
        params.put("img", img);
        params.put("feedbackUid", feedbackUid);
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("type", type);
        // playType is sent as 1 only while a video live is running; otherwise the key is left out.
        if (RoomDataManager.get().isVideoLiveing()) {
            params.put("playType", "1");
        }
        HttpManager.getInstance().postCall(UrlConstants.adminFeedback(), params, new HttpManager.HttpCallback<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                // Network errors toast the exception message only while a view is attached, and
                // the view stays open.
                if(getMvpView() == null) return;
                ToastExtKt.toastShort(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult serviceResult) {
                // A null result is dropped silently; a failed result is toasted but does not
                // finish the view.
                if(serviceResult == null || getMvpView() == null) return;
                ToastExtKt.toastShort(serviceResult.getMessage());
                if (serviceResult.isSuccess()) {
                    getMvpView().finish();
                }
            }
        });
    }

}
