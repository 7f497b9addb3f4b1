/*
 * Reports the outcome of the close-video HTTP request as a short toast: the exception's message on
 * error, or the server result's message for any non-null response, successful or not.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import com.pelridor.erban.libcommon.ext.ToastExtKt;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;

class CloseVideoCallback extends HttpManager.HttpCallback<ServiceResult<Object>> {

    @Override
    public void onError(Exception e) {
        ToastExtKt.toastShort(e.getMessage());
    }

    @Override
    public void onResponse(ServiceResult<Object> response) {
        if (response != null) {
            ToastExtKt.toastShort(response.getMessage());
        }
    }
}
