/*
 * Builds request parameters from the shared defaults plus a target uid and hands them to the
 * singleton HTTP manager, so the caller gets the outcome only through the ErrorCallback.
 */
package com.ixrovio.tmxq.ui.onetoone.call;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.ErrorCallback;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.xchat_core.manager.BaseMvpModel;

import java.util.Map;

public class CallModel
        extends BaseMvpModel {

    public void queryUser(String uid, ErrorCallback<JsonWrapper> callback) {
        Map<String, String> params = getDefaultParams();
        // The uid goes under the key tgUid, on top of whatever getDefaultParams() supplies.
        params.put("tgUid", uid);


        OkHttpManager.getInstance()
                .getForListener(ServerUrls.checkUpdate(), params, callback);
    }

}
