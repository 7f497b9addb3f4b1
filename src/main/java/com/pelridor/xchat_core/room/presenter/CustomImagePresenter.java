/*
 * Fetches and uploads the current user's custom image information through CustomImageModel and
 * reports each outcome to the attached ICustomImageView. Both requests read the logged-in uid from
 * the auth core at call time and send it as a string. Every callback checks that a view is still
 * attached before touching it, so replies that arrive after the view has detached are dropped
 * silently.
 */
package com.pelridor.xchat_core.room.presenter;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.BaseMvpPresenter;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.room.model.CustomImageModel;
import com.pelridor.xchat_core.room.view.ICustomImageView;

import java.util.Map;

import json.JsonResponse;

public class CustomImagePresenter extends BaseMvpPresenter<ICustomImageView> {
    private final CustomImageModel customImageModel;

    public CustomImagePresenter() {
        customImageModel = new CustomImageModel();
    }

    /**
     * The view first hears onCustomInformationFail on either failure path, but the message reaches
     * the user differently: an exception goes through the view's own toast, while a server
     * rejection goes through ToastUtils2.
     */
    public void customInformation() {
        String uid = String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        customImageModel.customInformation(uid, new HttpManager.HttpCallback<ServiceResult<Map<String, Object>>>() {

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().toast(e.getMessage());
                    getMvpView().onCustomInformationFail();
                }
            }

            @Override
            public void onResponse(ServiceResult<Map<String, Object>> response) {
                if (getMvpView() != null) {
                    if (response.isSuccess()) {
                        getMvpView().onCustomInformation(response.getData());
                    } else {
                        getMvpView().onCustomInformationFail();
                        // This runs only while a view is attached, because it sits inside the null
                        // check, even though ToastUtils2 does not need the view.
                        ToastUtils2.showLongToastText(response.getMessage());
                    }
                }
            }
        });
    }

    public void uploadCustom(String remoteFilePath) {
        String uid = String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        customImageModel.uploadCustom(uid, remoteFilePath, new HttpManager.HttpCallback<ServiceResult<JsonResponse>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    // -1 is sent as the code when the request itself threw. A server rejection
                    // passes the server's own response code instead.
                    getMvpView().onUploadCustomFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<JsonResponse> response) {
                if (getMvpView() == null) {
                    return;
                }
                if (response.isSuccess()) {
                    getMvpView().onUploadCustom();
                } else {
                    getMvpView().onUploadCustomFail(response.getCode(), response.getMessage());
                }
            }
        });
    }
}
