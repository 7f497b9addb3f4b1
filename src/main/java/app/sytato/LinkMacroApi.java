/*
 * Sends co-host link ("连麦") requests to the server and joins the RTC link channel. Each public
 * request method starts from HttpManager's common parameters, adds the current uid and auth ticket
 * from IAuthCore plus the link target, and posts to a UrlConstants endpoint, handing the reply
 * straight to the caller's HttpCallback. joinLink is the sole path into RtcEngineManager in this
 * class. When VersionsCore enables dynamic keys, it first fetches a key through joinWithDynamicKey
 * and joins only after a successful reply; otherwise it joins at once with a null key. No state is
 * kept between calls.
 */
package app.sytato;

import android.text.TextUtils;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.user.VersionsCore;

import java.util.Map;

import json.JsonResponse;

/**
 * 连麦相关
 */

public class LinkMacroApi {


    /**
     * 带动态秘钥进入
     *
     * @param roomId 房间id
     */
    private void joinWithDynamicKey(String roomId) {
        // Unlike the other requests, the key request carries only roomId and uid on top of the
        // common parameters, with no ticket.
        Map<String, String> params = HttpManager.commonParams();
        params.put("roomId", roomId);
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        // The join is asynchronous. The RTC engine is not joined until onResponse below sees a
        // usable key, so a network error or a rejected reply leaves the user out of the channel.
        HttpManager.getInstance().postCall(UrlConstants.getAgoraKeyUri(), params, new HttpManager.HttpCallback<JsonResponse>() {

            @Override
            public void onError(Exception e) {
                // A network failure is logged and shown to the user as a long toast of the
                // exception message, and nothing retries.
                e.printStackTrace();
                ToastUtils2.showLongToastText(e.getMessage());
            }

            @Override
            public void onResponse(JsonResponse response) {
                // Success needs both code 200 and a non-empty data string, which is then used as
                // the key. For example, code 200 with empty data falls to the else branch and
                // never joins.
                boolean isSuccess = response.getInt("code") == 200;
                String keyDate = response.getString("data");
                String message = response.getString("message");
                if (isSuccess && !TextUtils.isEmpty(keyDate)) {
                    //用返回的key和roomid加入房间
                    long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
                    // The uid is narrowed to int because joinLinkMacro takes it that way. The key
                    // and room id are passed in that order.
                    RtcEngineManager.get().joinLinkMacro(keyDate, "" + roomId, (int) currentUid);
                } else {
                    // The server message is toasted only when present, so a failure reply without
                    // a message gives the user no feedback.
                    if (!TextUtils.isEmpty(message))
                        ToastUtils2.showLongToastText(message);
                }
            }
        });
    }


    /**
     * 同意连麦
     *
     * @param linkUid  连麦id
     * @param callBack 回调
     */
    public void agreeLink(String linkUid, HttpManager.HttpCallback callBack) {
        // callBack receives the raw reply, and this method adds no success check of its own. The
        // same holds for the other request methods below.
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("linkUid", linkUid);
        HttpManager.getInstance().postCall(UrlConstants.agreeLinkMacro(), params, callBack);
    }

    /**
     * 取消连麦
     *
     * @param linkUid  连麦id
     * @param callBack 回调
     */
    public void cancelLink(String linkUid, HttpManager.HttpCallback callBack) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("linkUid", linkUid);
        HttpManager.getInstance().postCall(UrlConstants.cancelLinkMacro(), params, callBack);
    }


    /**
     * 加入连麦
     *
     * @param roomId 房间id
     */
    public void joinLink(String roomId) {
        // The dynamic-key option is read on every call, so a change in VersionsCore applies from
        // the next join.
        if (CoreNotifier.getCore(VersionsCore.class).getDynamicKeyOption()) {
            joinWithDynamicKey(roomId);
        } else {
            long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
            // Without dynamic keys the engine is joined synchronously with a null key, and no
            // server request is made.
            RtcEngineManager.get().joinLinkMacro(null, "" + roomId, (int) currentUid);
        }
    }

    /**
     * 结束连麦
     *
     * @param linkUid  连麦id
     * @param talkTime 连麦时长
     * @param callBack 回调
     */
    public void finishLink(String linkUid, String talkTime, HttpManager.HttpCallback callBack) {
        // talkTime is sent as the caller's string unchanged, with no unit or format check here.
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("linkUid", linkUid);
        params.put("talkTime", talkTime);
        HttpManager.getInstance().postCall(UrlConstants.finishLinkMacro(), params, callBack);
    }


    /**
     * 邀请连麦
     *
     * @param linkUid  连麦id
     * @param callBack 回调
     */
    public void inviteLink(String linkUid, HttpManager.HttpCallback callBack) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("linkUid", linkUid);
        HttpManager.getInstance().postCall(UrlConstants.invitationLinkMacro(), params, callBack);
    }

    /**
     * 上报连麦异常
     *
     * @param linkUid  连麦id
     * @param exType   异常类型
     * @param callBack 回调
     */
    public void reportLinkException(String linkUid, int exType, HttpManager.HttpCallback callBack) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("linkUid", linkUid);
        // exType is sent as its decimal string under the key "type". For example, 3 becomes "3".
        params.put("type", exType + "");
        HttpManager.getInstance().postCall(UrlConstants.linkMacroException(), params, callBack);
    }

    /**
     * 拒绝连麦
     *
     * @param linkUid  连麦id
     * @param callBack 回调
     */
    public void refuseLink(String linkUid, HttpManager.HttpCallback callBack) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("linkUid", linkUid);
        HttpManager.getInstance().postCall(UrlConstants.refuseLinkMacro(), params, callBack);
    }
}
