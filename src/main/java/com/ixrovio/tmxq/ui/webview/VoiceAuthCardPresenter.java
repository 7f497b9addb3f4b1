/*
 * Presenter for a voice verification card. It posts an uploaded sound URL to the voice-auth report
 * endpoint and also passes room exit through to BaseRoomServiceScheduler. The report sends the
 * default request parameters plus the sound URL and the current user's uid and ticket. The result
 * comes back to the attached VoiceAuthCallback as one success flag and a message.
 */
package com.ixrovio.tmxq.ui.webview;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;

import com.pelridor.erban.libcommon.listener.ResultCallback;

import params.CommonParams;

import java.util.Map;

import app.web.VoiceAuthCallback;

public class VoiceAuthCardPresenter extends BasePresenter<VoiceAuthCallback> {
    private final String tag = VoiceAuthCardPresenter.class.getSimpleName();


    public void exitRoom(ResultCallback<String> resultCallback) {
        LogUtil.d("exitRoom VoiceAuthCardPresenter");
        BaseRoomServiceScheduler.exitRoom(resultCallback);
    }

    public void reportVoiceAuth(String soundUrl) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("soundUrl", soundUrl);
        // The uid is turned into a string by concatenating it with an empty string, because the
        // parameter map holds only strings.
        params.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.getVoiceAuthCardReportUrl(), params, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                VoiceAuthCallback v = getMvpView();
                if (v != null) {
                    // A network error counts as a failed verification, and the exception message
                    // is passed on as its reason.
                    v.onAuthResult(false, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<Object> response) {
                LogUtil.d("getRoomOnLineUserList-onResponse-result:" + response);
                VoiceAuthCallback v = getMvpView();
                // When the view is gone the result is dropped.
                if (v == null) {
                    return;
                }
                if (null != response) {
                    v.onAuthResult(response.isSuccess(), response.getMessage());
                } else {
                    // An absent response is reported as a failure with no message.
                    v.onAuthResult(false, null);
                }
            }
        });
    }
}
