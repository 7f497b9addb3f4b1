/*
 * Handles the reply to the admin block request that OutertubeBottomDialog posts: on success it
 * toasts the server's "message" field and then dismisses that dialog.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;

import json.JsonResponse;

class BlockResponseCallback extends HttpManager.HttpCallback<JsonResponse> {

    /**
     * The dialog that posted the request, held so a successful reply can close it.
     */
    final OutertubeBottomDialog dialog;

    BlockResponseCallback(OutertubeBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JsonResponse response) {
        AnyExtKt.toast(response.getString("message"));
        dialog.dismiss();
    }

    @Override
    public void onError(Exception e) {

    }
}
