/*
 * Two HTTP calls for a user's custom image data, each sending the given uid with the current
 * ticket: a GET reads the data and a POST uploads a new chart URL.
 */
package com.pelridor.xchat_core.room.model;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;

import java.util.Map;

import params.CommonParams;
import com.pelridor.erban.libcommon.constant.UrlConstants;

public class CustomImageModel extends BaseMvpModel {

    public void customInformation(String uid, HttpManager.HttpCallback callback) {
        Map<String, String> params = CommonParams.create();
        params.put("uid", uid);
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().get(UrlConstants.customInformation(), params, callback);
    }

    public void uploadCustom(String uid, String chartUrl, HttpManager.HttpCallback callback) {
        Map<String, String> params = CommonParams.create();
        params.put("uid", uid);
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // chartUrl is sent under the key chart, and the server's reply goes unchanged to callback.
        params.put("chart", chartUrl);
        HttpManager.getInstance().postCall(UrlConstants.uploadCustom(), params, callback);
    }

}
