/*
 * Builds a request from the model's default parameters plus the target uid under tgUid. It sends
 * that request as a GET to UrlConstants.checkUpdate() and passes the response straight to the
 * caller's callback.
 */
package com.ixrovio.tmxq.ui.onetoone.call;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import json.JsonResponse;

import java.util.Map;

public class CallCheckModel extends BaseMvpModel {
    public void checkCallStatus(final String tuid, final RequestCallback2<JsonResponse> callback) {
        Map<String, String> params = getDefaultParams();
        params.put("tgUid", tuid);
        HttpManager.getInstance().get(UrlConstants.checkUpdate(), params, callback);
    }
}
