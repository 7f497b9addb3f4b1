/*
 * Wraps the server calls for link-mic (连麦): agree, cancel, invite, refuse, finish, report an
 * exception, and fetch an unread message count. Each call starts from OkHttpManager's common
 * headers, adds the current uid and ticket from IAuthCore plus its own fields, and posts the map
 * to a ServerUrls endpoint. The caller's callback is passed straight through, so this class does
 * not read those responses. joinLinkMacro2 instead enters the RTC channel through
 * RtcEngineManager, first fetching a key from the server when VersionsCore's dynamic-key option is
 * on.
 */
package com.ixrovio.tmxq.ui.home.game;

import android.text.TextUtils;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.user.VersionsCore;

import java.util.Map;

public class LinkMacroApi {

    /**
     * 同意连麦
     *
     * @param linkUid  linkUid
     * @param callback callback
     */
    public void agreeLinkMacro(String linkUid, OkHttpManager.TypedCallback callback) {
        // uid and ticket are put on top of the common headers map, so a header with the same name
        // would be replaced by Map.put.
        Map<String, String> map = OkHttpManager.getCommonHeaders();

        map.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        map.put("linkUid", linkUid);

        OkHttpManager.getInstance().postForCallback(ServerUrls.agreeLinkMacro(), map, callback);
    }

    /**
     * 取消链麦申请
     *
     * @param linkUid  linkUid
     * @param callback callback
     */
    public void cancelLinkMacro(String linkUid, OkHttpManager.TypedCallback callback) {
        Map<String, String> map = OkHttpManager.getCommonHeaders();
        map.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        map.put("linkUid", linkUid);

        OkHttpManager.getInstance().postForCallback(ServerUrls.cancelLinkMacro(), map, callback);
    }

    /**
     * 这里是加入房间，即进入链麦房间.
     *
     * @param roomId 房间id
     */
    public void joinLinkMacro2(String roomId) {
        // With the dynamic-key option on, the join happens later, inside the key request's
        // callback; with it off, the join happens at once with a null key.
        if (CoreEventBus.getCore(VersionsCore.class).getDynamicKeyOption()) {
            fetchAgoraKeyAndJoin(roomId);
        } else {
            long uid = CoreEventBus.getCore(IAuthCore.class).getCurrentUid();
            // The uid is cast from long to int, which keeps only its low 32 bits; for example
            // 4294967297 becomes 1.
            RtcEngineManager.get().joinLinkMacro(null, roomId + "", (int) uid);
        }
    }


    /**
     * Posts roomId and uid, without the ticket, to the key endpoint and joins from the response.
     * Nothing is returned to the caller, so the only sign of failure is a toast.
     */
    private void fetchAgoraKeyAndJoin(String roomId) {
        Map<String, String> map = OkHttpManager.getCommonHeaders();
        map.put("roomId", roomId);
        map.put("uid", CoreEventBus.getCore(IAuthCore.class).getCurrentUid() + "");
        OkHttpManager.getInstance().postForCallback(
                ServerUrls.getAgoraKeyUri(), map, new OkHttpManager.TypedCallback<JsonWrapper>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // A network error shows the exception message as a toast; the request is
                        // not retried and the room is not joined.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(JsonWrapper json) {
                        final int iMsgCode = json.getInt("code");

                        final String key = json.getString("data");

                        String msg = json.getString("message");
                        // The key is accepted only when code is 200 and data is non-empty. For
                        // example, code 200 with empty data falls through to the server message,
                        // and if that message is also empty nothing is shown and no join happens.
                        boolean vaildKey = iMsgCode == 200 && !TextUtils.isEmpty(key);

                        if (vaildKey) {
                            long uid = CoreEventBus.getCore(IAuthCore.class).getCurrentUid();
                            // The join uses the same uid truncation as the no-key path, so both
                            // paths pass the same int for the same user.
                            RtcEngineManager.get().joinLinkMacro(key, roomId + "", (int) uid);
                        } else if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(msg);
                        }
                    }
                }
        );
    }

    /**
     * 完成连麦
     *
     * @param linkUid  linkUid
     * @param callback callback
     */
    public void finishLinkMacro(String linkUid, String talkTime, OkHttpManager.TypedCallback callback) {
        // Same form as the other calls plus talkTime, which is sent exactly as the caller supplies
        // it.
        Map<String, String> map = OkHttpManager.getCommonHeaders();
        map.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        map.put("linkUid", linkUid);
        map.put("talkTime", talkTime);

        OkHttpManager.getInstance().postForCallback(ServerUrls.finishLinkMacro(), map, callback);
    }

    /**
     * The only request here without a linkUid; it carries just uid and ticket besides the common
     * headers.
     */
    public void getUnreadMsgCount(OkHttpManager.TypedCallback callback) {
        Map<String, String> map = OkHttpManager.getCommonHeaders();
        map.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());

        OkHttpManager.getInstance().postForCallback(ServerUrls.getUnreadMsgCount(), map, callback);
    }

    /**
     * 邀请指定用户连麦
     *
     * @param linkUid  linkUid
     * @param callback callback
     */
    public void inviteLinkMacro(String linkUid, OkHttpManager.TypedCallback callback) {
        Map<String, String> map = OkHttpManager.getCommonHeaders();
        map.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        map.put("linkUid", linkUid);

        OkHttpManager.getInstance().postForCallback(ServerUrls.invitationLinkMacro(), map, callback);
    }

    /**
     * 上报连麦异常
     *
     * @param linkUid  连麦对方uid
     * @param type     类型
     * @param callback callback
     */
    public void reportLinkMacroException(String linkUid, int type, OkHttpManager.TypedCallback callback) {
        Map<String, String> json = OkHttpManager.getCommonHeaders();
        json.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        json.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        json.put("linkUid", linkUid);
        // type is sent as its decimal string, so 3 becomes "3".
        json.put("type", type + "");

        OkHttpManager.getInstance().postForCallback(ServerUrls.linkMacroException(), json, callback);
    }

    /**
     * 拒绝连麦
     *
     * @param linkUid link uid
     */
    public void refuseLinkMacro(String linkUid, OkHttpManager.TypedCallback callback) {
        Map<String, String> map = OkHttpManager.getCommonHeaders();
        map.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        map.put("linkUid", linkUid);

        OkHttpManager.getInstance().postForCallback(ServerUrls.refuseLinkMacro(), map, callback);
    }
}
