/*
 * Saves a voice-card background for the current user by posting an already uploaded image URL to
 * the upload-voice-background endpoint. The outcome is reported to the attached view through
 * showCancelResult, and the presenter also lets that view leave a live room.
 */
package com.ixrovio.tmxq.ui.chancemeeting;

import app.match.MicroCancelView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;

import java.util.Map;

import params.CommonParams;

public class EditVoicePresenter extends BasePresenter<MicroCancelView> {

    /**
     * Sends the URL as "photoStr", along with the default common parameters and the current uid
     * and session value from IAuthCore.
     */
    public void uploadVoiceBg(String voiceBgUrl) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("photoStr", voiceBgUrl);
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.getUploadVoiceBgUrl(), params,
                new HttpManager.HttpCallback<ServiceResult<String>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // On a network error, the exception message is sent as a failure. If no
                        // view is attached, the result is dropped.
                        if (getMvpView() != null) {
                            getMvpView().showCancelResult(false, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ServiceResult<String> response) {
                        LogUtil.d("getRoomOnLineUserList-onResponse-result:" +
                                response);
                        if (getMvpView() != null) {
                            // A null response counts as failure with no message. Otherwise the
                            // server's success flag and message are passed on unchanged.
                            if (response != null) {
                                getMvpView().showCancelResult(response.isSuccess(), response.getMessage());
                            } else {
                                getMvpView().showCancelResult(false, null);
                            }
                        }
                    }
                });
    }

    public void exitRoom() {
        BaseRoomServiceScheduler.exitRoom(null);
    }
}
