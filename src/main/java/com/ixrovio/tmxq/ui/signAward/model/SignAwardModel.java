/*
 * Sends the logged-in user's daily sign-in and new-user gift requests to the server, and fetches
 * the main-screen banner list. Each method builds a parameter map, adds the current uid and the
 * auth core's credential string, and hands the map and the caller's callback to an HTTP manager,
 * which delivers the reply.
 */
package com.ixrovio.tmxq.ui.signAward.model;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.ErrorCallback;
import com.pelridor.xchat_core.auth.IAuthCore;

import java.util.List;
import java.util.Map;

import params.CommonParams;

public class SignAwardModel {

    public void queryNewsBigGift(ErrorCallback<SignAwardResponse> listener) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();

        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        // With no logged-in user (uid 0) the method returns before any request is sent, and the
        // listener is never called, so the caller gets no reply at all.
        if (0L == uid) {
            return;
        }
        params.put("uid", uid + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket() + "");

        // Sent as a GET; the parsed response reaches the caller only through the listener.
        OkHttpManager.getInstance().getForListener(ServerUrls.getNewsBigGift(), params, listener);
    }

    public void receiveNewsBigGift(int bagDayIndex, long almUid, long roomId, int roomType,
        long roomUid, ErrorCallback<RecvNewsGiftPkgResult> listener) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();

        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        if (0L == uid) {
            return;
        }
        params.put("getDay", bagDayIndex + "");
        // Each optional value is sent only when positive. Zero or a negative value leaves the key
        // out, so roomId 0 sends no roomId.
        if (almUid > 0) {
            params.put("micUid", almUid + "");
        }
        if (roomId > 0L) {
            params.put("roomId", roomId + "");
        }
        if (roomType > 0) {
            params.put("roomType", roomType + "");
        }
        if (roomUid > 0L) {
            params.put("roomUid", roomUid + "");
        }
        params.put("uid", uid + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket() + "");

        // Sent as a POST with the same map.
        OkHttpManager.getInstance().postForResult(ServerUrls.receiveNewsBigGift(), params, listener);
    }

    public void receiveSignInGift(ErrorCallback<SignAwardResult> listener) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();

        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        // Same silent return as the other gift calls when no user is logged in.
        if (0L == uid) {
            return;
        }
        params.put("uid", uid + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket() + "");

        OkHttpManager.getInstance().postForResult(ServerUrls.receiveSignInGift(), params, listener);
    }

    /** The banners of the main screen's event popup. */
    public void getMainBanners(HttpManager.HttpCallback<ServiceResult<List<MainBanBean>>> callback) {
        Map<String, String> params = CommonParams.create();
        // Unlike the other methods, there is no uid check here, so a logged-out user still sends
        // uid "0". The parameters start from CommonParams rather than the common headers, and the
        // request goes through HttpManager.
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket() + "");
        HttpManager.getInstance().get(UrlConstants.getBannerList(), params, callback);
    }

}
