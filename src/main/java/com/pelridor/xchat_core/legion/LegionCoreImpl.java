/*
 * Sends moderation requests to the server for the logged-in user: unblock, block, reset profile
 * info, mute and unmute a target user. Each method fills the default parameter map with the target
 * id and the current user's ticket and uid. It then posts the map through HttpManager and reports
 * back to ILegionClient listeners with notifyClients. A reply counts as success only when its code
 * is 200, and an error callback reports false with the exception message. No state is kept between
 * calls, and every method returns void, so callers get the outcome only through those listener
 * events.
 */
package com.pelridor.xchat_core.legion;

import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import json.JsonResponse;
import params.CommonParams;

import java.util.Map;

public class LegionCoreImpl extends BaseCoreManager implements ILegionCore {

    @Override
    public void unBlockUser(long uid) {
        // The map starts with the default entries from CommonParams, and the keys put below add to
        // it. The ticket and uid are read from IAuthCore on every call rather than cached.
        Map<String, String> param = CommonParams.getDefaultParam();
        param.put("targerUid", uid + "");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        HttpManager.getInstance().postCall(UrlConstants.adminUnBlockUrl(), param, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // Failures reach listeners as isSuccess false with the exception message, which
                // may be null for an exception created without one.
                notifyClients(ILegionClient.class, ILegionClient.METHOD_ON_UNBLOCK_USER, false, e.getMessage());
            }

            @Override
            public void onResponse(JsonResponse response) {
                // Only a code of exactly 200 counts as success. A reply with code 500, say, still
                // notifies listeners, but with false and the server's message.
                notifyClients(ILegionClient.class, ILegionClient.METHOD_ON_UNBLOCK_USER, response.getInt("code") == 200, response.getString("message"));
            }
        });
    }

    @Override
    public void blockUser(long uid, int type) {
            Map<String, String> param = CommonParams.getDefaultParam();
            param.put("targerUid", uid + "");
            // The type is sent as its decimal text, so type 2 becomes "2". This overload sends no
            // reason or images.
            param.put("type", type + "");
            param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
            param.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
            HttpManager.getInstance().postCall(UrlConstants.adminBlockUrl(), param, new HttpManager.HttpCallback<JsonResponse>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    notifyClients(ILegionClient.class, ILegionClient.METHOD_ON_BLOCK_USER, false, e.getMessage());
                }

                @Override
                public void onResponse(JsonResponse response) {
                    // Both blockUser overloads report through the same onBlockUser event, so a
                    // listener cannot tell which overload produced a result.
                    notifyClients(ILegionClient.class, ILegionClient.METHOD_ON_BLOCK_USER, response.getInt("code") == 200, response.getString("message"));
                }
            });
    }

    @Override
    public void resetUserInfo(long uid, int type, int day) {
        Map<String, String> param = CommonParams.getDefaultParam();
        param.put("targetUid", uid + "");
        param.put("type", type + "");
        // The day key is sent only for a positive count. Day 7 adds day=7, while 0 (which the
        // two-argument default passes) or any negative value leaves the key out.
        if (day > 0) {
            param.put("day", day + "");
        }
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        HttpManager.getInstance().postCall(UrlConstants.resetInfoUrl(), param, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                notifyClients(ILegionClient.class, ILegionClient.METHOD_ON_RESET_USER_INFO, false, e.getMessage());
            }

            @Override
            public void onResponse(JsonResponse response) {
                notifyClients(ILegionClient.class, ILegionClient.METHOD_ON_RESET_USER_INFO, response.getInt("code") == 200, response.getString("message"));
            }
        });
    }

    @Override
    public void blockUser(long uid, int type, String reason, String images) {
        Map<String, String> param = CommonParams.getDefaultParam();
        param.put("targerUid", uid + "");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        param.put("reason", reason);
        // Images are added only when non-empty, since TextUtils.isEmpty is true for both null and
        // an empty string. The reason is put as given.
        if (!TextUtils.isEmpty(images)) {
            param.put("images", images);
        }
        // Type 3 is not sent as a type value. Instead it switches to the v2 block endpoint with
        // the fixed values timeUnit 1, timeNum 30 and blockType 1.
        if (type == 3) {
            param.put("timeUnit", "1");
            param.put("timeNum", "30");
            param.put("blockType", "1");
            // This endpoint's reply is parsed as a ServiceResult, so success is read from getCode
            // rather than by looking up a code field.
            HttpManager.getInstance().postCall(UrlConstants.v2block(), param, new HttpManager.HttpCallback<ServiceResult<Object>>() {
                @Override
                public void onError(Exception e) {
                    LogUtil.i("block 30 days failure -> ", e.getMessage());
                    notifyClients(ILegionClient.class, ILegionClient.METHOD_ON_BLOCK_USER, false, e.getMessage());
                }

                @Override
                public void onResponse(ServiceResult<Object> response) {
                    LogUtil.i("block 30 days " + response.getMessage());
                    notifyClients(ILegionClient.class, ILegionClient.METHOD_ON_BLOCK_USER, response.getCode() == 200, response.getMessage());
                }
            });
        } else {
            // Every type other than 3 goes to the same admin block URL as the two-argument
            // overload, with the type added.
            param.put("type", type + "");
            HttpManager.getInstance().postCall(UrlConstants.adminBlockUrl(), param, new HttpManager.HttpCallback<JsonResponse>() {
                @Override
                public void onError(Exception e) {
                    notifyClients(ILegionClient.class, ILegionClient.METHOD_ON_BLOCK_USER, false, e.getMessage());
                }

                @Override
                public void onResponse(JsonResponse response) {
                    notifyClients(ILegionClient.class, ILegionClient.METHOD_ON_BLOCK_USER, response.getInt("code") == 200, response.getString("message"));
                }
            });
        }
    }

    @Override
    public void forbiddenWordUser(long uid, int type) {
        Map<String, String> param = CommonParams.getDefaultParam();
        param.put("targerUid", uid + "");
        // The mute request carries the type, while the unmute request below sends only the target
        // and the session fields.
        param.put("type", type + "");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        HttpManager.getInstance().postCall(UrlConstants.adminMuteUrl(), param, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                notifyClients(ILegionClient.class, ILegionClient.METHOD_ON_FORBIDDEN_WORD_USER, false, e.getMessage());
            }

            @Override
            public void onResponse(JsonResponse response) {
                notifyClients(ILegionClient.class, ILegionClient.METHOD_ON_FORBIDDEN_WORD_USER, response.getInt("code") == 200, response.getString("message"));
            }
        });
    }

    @Override
    public void cancelForbiddenWordUser(long uid) {
        Map<String, String> param = CommonParams.getDefaultParam();
        param.put("targerUid", uid + "");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        HttpManager.getInstance().postCall(UrlConstants.adminUnMuteUrl(), param, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                notifyClients(ILegionClient.class, ILegionClient.METHOD_ON_CANCEL_FORBIDDEN_WORD_USER, false, e.getMessage());
            }

            @Override
            public void onResponse(JsonResponse response) {
                // Unmute results go to their own onCancelForbiddenWordUser event, separate from
                // the mute event.
                notifyClients(ILegionClient.class, ILegionClient.METHOD_ON_CANCEL_FORBIDDEN_WORD_USER, response.getInt("code") == 200, response.getString("message"));
            }
        });
    }


}
