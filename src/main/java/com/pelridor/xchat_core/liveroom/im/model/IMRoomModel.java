/*
 * Builds and sends the live room's server requests and chat-socket commands for an Android client.
 * Most methods fill a parameter map (from CommonParams.getParams() or getDefaultParams()) with the
 * caller's uid, ticket and room fields, then hand it with the caller's callback to HttpManager,
 * OkHttpManager or ReUsedSocketManager. The current room is read from RoomDataManager,
 * BaseRoomServiceScheduler or getServiceRoomInfo(), and many room actions return early or fail
 * when no room is active. A few methods also change shared state: sending a gift deducts gold and
 * posts a chat message, leaving a room releases RoomDataManager and AvRoomDataManager before the
 * socket exit, and the online-member helpers rebuild or change member lists for display.
 */
package com.pelridor.xchat_core.liveroom.im.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.im.IMReportResult;
import com.pelridor.erban.libcommon.im.ImCallback;
import com.pelridor.erban.libcommon.im.ImMessageUtils;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.R;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.TicketInfo;
import com.pelridor.xchat_core.bean.HomeRoom;
import com.pelridor.xchat_core.bean.ThemeCheck;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;
import com.pelridor.xchat_core.liveroom.im.IMUriProvider;
import com.pelridor.xchat_core.liveroom.im.model.bean.AudioConnPayInfoResp;
import com.pelridor.xchat_core.liveroom.im.model.bean.AudioConnReqInfoResp;
import com.pelridor.xchat_core.liveroom.im.model.bean.ConveneUserInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.EnterFailCode;
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeDataModel;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMChatMembers;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomOnlineMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.LianMicroStatusInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.LivePrepareInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.LuckyPoundGiftInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.MicroApplyInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.MultiRoomInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomTicketInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.SingleAudioRoomEnitity;
import com.pelridor.xchat_core.liveroom.im.model.bean.WealthLevelInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.player.IPlayerCoreClient;
import com.pelridor.xchat_core.result.RoomConsumeInfoListResult;
import com.pelridor.xchat_core.room.bean.PopularGiftReceiveInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.RtcTokenBean;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.pelridor.erban.libcommon.listener.ResultCallback;
import json.JsonResponse;
import okhttp3.ResponseBody;
import params.CommonParams;

import retrofit2.Call;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Relies on BaseIMRoomModel for getServiceRoomInfo(), getCurrentUserId() and getDefaultParams().
 * It keeps no per-instance state, so every call reads the current room and login again.
 */
public class IMRoomModel extends BaseIMRoomModel {
    public static final int ERROR_CODE_DEFAULT = 0;

    public static final int ERROR_CODE_AUDIO_CHANNEL_INIT = -1102;


    /**
     * 送礼接口
     */
    public void sendGift(int giftId, final long mic_uid, final List<Long> userIdList, final int giftNum,
                         final ResultCallback<Boolean> callBack) {
        // Fails at once with code -1 and a fixed message, sending no request, when there is no
        // service room or when there is neither a single target (mic_uid is 0) nor a target list.
        // A null callback is tolerated here and in both reply paths.
        if (getServiceRoomInfo() == null || (mic_uid == 0 && CollectionUtils2.isEmpty(userIdList))) {
            if (callBack != null) {
                callBack.onFail(-1, "送礼失败");
            }
            return;
        }

        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("giftId", giftId + "");
        paramMap.put("uid", getCurrentUserId() + "");
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("roomUid", getServiceRoomInfo().getUid() + "");
        paramMap.put("giftNum", giftNum + "");
        paramMap.put("roomType", String.valueOf(getServiceRoomInfo().getType()));
        // A non-empty userIdList takes priority over mic_uid. It selects the whole-mic endpoint
        // and sends targetUids, and mic_uid is then not sent at all.
        String url;
        if (!CollectionUtils2.isEmpty(userIdList)) {
            // 赠送全麦礼物
            url = UrlConstants.sendWholeGiftV3();
            StringBuilder sb = new StringBuilder();
            // Appends each id followed by a comma, then drops the last comma. For example, [101,
            // 202, 303] becomes "101,202,303". The list is known to be non-empty here, so
            // deleteCharAt always has a trailing comma to remove.
            for (int i = 0; i < userIdList.size(); i++) {
                sb.append(userIdList.get(i));
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            paramMap.put("targetUids", sb.toString());
        } else {
            url = UrlConstants.sendGiftV3();
            // 赠送单麦礼物
            paramMap.put("targetUid", mic_uid + "");
            // The single-target type is "1" when the target uid equals the room owner's uid and
            // "3" for any other target.
            if (mic_uid == getServiceRoomInfo().getUid()) {
                paramMap.put("type", "1");
            } else {
                paramMap.put("type", "3");
            }
        }

        HttpManager.getInstance().createCall(url, paramMap, new RequestCallback2<GiftReceiveInfo>() {
            @Override
            public void onSuccess(String s, GiftReceiveInfo giftReceiveInfo) {
                // Marks the result as coming from this API call before any listener sees it
                // through FlowContext.
                giftReceiveInfo.setApiRequest(true);
                // A result naming two or more target uids is broadcast as a multi-gift event. A
                // null list or one with zero or one target goes out as a single-gift event.
                if (giftReceiveInfo.getTargetUids() != null && giftReceiveInfo.getTargetUids().size() >= 2) {
                    FlowContext.send("onReceiveMultiGiftMsg", giftReceiveInfo);
                } else {
                    FlowContext.send("onReceiveGiftMsg", giftReceiveInfo);
                }
                // Passes the purse gold the server reports as spent to IPayCore.minusGold, then
                // posts the gift to the room chat. Both steps happen before the caller's callback,
                // and whether the chat post succeeds does not affect the callback.
                CoreNotifier.getCore(IPayCore.class).minusGold(giftReceiveInfo.getUseGiftPurseGold());
                // 送礼发im消息
                sendGiftMessage(!CollectionUtils2.isEmpty(userIdList), giftReceiveInfo);

                if (callBack != null) {
                    boolean result = true;
                    // The callback gets true only when the gift id is found in the local gift
                    // list. In that case the gift's purse count is updated from the response
                    // first. An unknown gift id yields false even though the server accepted the
                    // gift.
                    GiftInfo giftInfo = CoreNotifier.getCore(IGiftCore.class).findGiftInfoById(giftReceiveInfo.getGiftId());
                    if (giftInfo != null) {
                        giftInfo.setUserGiftPurseNum(giftReceiveInfo.getUserGiftPurseNum());
                        giftReceiveInfo.getUserGiftPurseNum();
                    } else {
                        result = false;
                    }
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callBack != null) {
                    callBack.onFail(code, msg);
                }
            }
        });
    }

    /**
     * 送礼发Im消息
     *
     * @param isWholeMic    是否全麦
     * @param giftRecieveInfo 送礼返回的信息
     */
    private void sendGiftMessage(boolean isWholeMic, GiftReceiveInfo giftRecieveInfo) {
        // Does nothing without a current room in RoomDataManager or without a result. This check
        // reads RoomDataManager, while sendGift checked getServiceRoomInfo().
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null || null == giftRecieveInfo) {
            return;
        }
        // The attachment kind is 3 for a single-target gift and 12 for a whole-mic gift.
        // getGiftMsgList filters the message list on these same two values.
        int first = 3;
        if (isWholeMic) {
            first = 12;
        }
        GiftAttachment attachment = new GiftAttachment(first, 31);
        attachment.setUid("" + getCurrentUserId());
        attachment.setGiftRecieveInfo(giftRecieveInfo);
        IMRoomMessage message = new IMRoomMessage();
        message.setRoomId(roomInfo.getRoomId() + "");
        message.setAttachment(attachment);
        // The sender shown in the chat is the current member held by IMRoomMessageManager.
        message.setImRoomMember(IMRoomMessageManager.get().getCurrentIMRoomMember());
        // Only a socket reply with result code 0 notifies IMRoomCoreClient listeners that the
        // message was sent. Other codes, null replies and socket errors produce no notification
        // and no retry.
        ReUsedSocketManager.get().sendCustomMessage(message.getRoomId() + "", message, new ImCallback() {
            @Override
            public void onSuccessPro(ImMessageUtils response) {
                if (response != null && response.getResult() != null) {
                    if (response.getResult().code == 0) {
                        CoreNotifier.notifyClients(IMRoomCoreClient.class, "onSendIMRoomMessageSuccess", message);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }


    /**
     * 获取房间暖场小贴士
     */
    public void getRoomTipsList(RequestCallback2<List<String>> callback) {
        // Sends only the common params plus the caller's ticket and uid. The parsed list goes
        // straight to the caller's callback.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        HttpManager.getInstance().createCall(UrlConstants.getRoomTipsUrl(), paramMap, callback);
    }

    /**
     * 发送房间暖场小贴士
     */
    public void sendRoomTipsMsg(RequestCallback2<Boolean> callback) {
        // Uses the same parameter set as getRoomTipsList but posts to the send endpoint. The
        // Boolean result is passed to the caller unchanged.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        HttpManager.getInstance().createCall(UrlConstants.getRoomTipsSendUrl(), paramMap, callback);
    }

    /**
     * 操作上麦
     *
     * @param micPosition 麦位
     * @param targetUserId 上麦的用户
     */
    public void operateUpMicro(int micPosition, String targetUserId, boolean isDownTheMicro, final ResultCallback<String> callBack) {
        // Acts only when isMeCanUpMic allows the seat and a service room exists. Otherwise it only
        // logs, and the callback is never called, so callers should not wait on it for the refused
        // case.
        if (isMeCanUpMic(micPosition, targetUserId, isDownTheMicro) && getServiceRoomInfo() != null) {
            LogUtil.i("IMRoomModelOperateUpMicro entry");

            // 请求上麦
            RoomDataManager.get().mIsNeedOpenMic = !isDownTheMicro;
            // targetUserId is parsed to a long with NumberFormatUtils and sent as the account to
            // place on the seat.
            updateQueue(micPosition, NumberFormatUtils.parseLong(targetUserId), callBack);
        } else {
            LogUtil.i("IMRoomModelOperateUpMicro entry 1");
        }
    }

    /**
     * 更新麦序列表（用于上麦和下麦）
     *
     * @param micPosition 麦位
     * @param account       上麦的用户
     * @param callBack
     */
    public void updateQueue(final int micPosition, final long account, final ResultCallback<String> callBack) {
        // Calls getServiceRoomInfo() without a null check, so a caller must make sure a service
        // room exists. operateUpMicro checks this first. The room id is sent as a string together
        // with the seat index and account.
        ReUsedSocketManager.get().updateQueue(String.valueOf(getServiceRoomInfo().getRoomId()), micPosition, account, new ImCallback() {

            @Override
            public void onError(int code, String error) {
                // A socket error fails the callback with the error code and the localized up-mic
                // error text followed by the raw error.
                if (callBack != null) {
                    callBack.onFail(code, BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.up_micro_error) + error);
                }
                LogUtil.e("updateQueue error" + error);
            }

            @Override
            public void onSuccessPro(ImMessageUtils response) {
                // Result code 0 succeeds with the localized success text. Any other code fails
                // with that code and the localized error text plus the server message. A missing
                // response or result fails with -1 and the network-error text.
                if (response != null && response.getResult() != null) {
                    LogUtil.i("updateQueue success" + response.getResult().code);
                    if (response.getResult().code == 0) {
                        if (callBack != null) {
                            callBack.onSuccess(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.up_micro_success));
                        }
                    } else {
                        LogUtil.e("updateQueue failure" + response.getResult().message);
                        if (callBack != null) {
                            callBack.onFail(response.getResult().code, BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.up_micro_error) + response.getResult().message);
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail(-1, BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.data_network_error));
                    }
                }
            }
        });
    }

    /**
     * 管理员锁麦  锁麦
     *
     * @param position 麦上位置
     */
    public void operateMicroLockAndUnLock(int position, boolean isLock, final RequestCallback2<String> callback) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // Only an admin or the owner of the current room may lock or unlock. Others, or a call
        // with no room, get onFinish and then onFailure(-1, "") with no request sent.
        if (roomInfo == null || !(RoomDataManager.get().isRoomAdmin() || RoomDataManager.get().isRoomOwner())) {
            if (callback != null) {
                callback.onFinish();
                callback.onFailure(-1, "");
            }
            return;
        }
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("position", String.valueOf(position));
        // state is 1 to lock and 0 to unlock. The room's uid and type come from the current room,
        // not from arguments.
        paramMap.put("state", String.valueOf(isLock ? 1 : 0));
        paramMap.put("roomUid", String.valueOf(roomInfo.getUid()));
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        paramMap.put("roomType", String.valueOf(roomInfo.getType()));
        HttpManager.getInstance().createCall(UrlConstants.getlockMicroPhone(), paramMap, callback);
    }

    /**
     * 管理员开麦/闭麦
     *
     * @param position 麦上位置
     */
    public void operateMicroOpenOrClose(int position, boolean open) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // Besides admin and owner, isOutTube() also permits this call. There is no callback, so a
        // refused or room-less call returns silently.
        if (roomInfo == null || !(RoomDataManager.get().isRoomAdmin() || RoomDataManager.get().isRoomOwner() || RoomDataManager.get().isOutTube())) {
            return;
        }
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("position", String.valueOf(position));
        // The flag is inverted: closing a mic (open false) sends state=1 and opening sends 0. As
        // with locking, 1 is sent for the restricting action.
        paramMap.put("state", String.valueOf(!open ? 1 : 0));
        paramMap.put("roomUid", String.valueOf(roomInfo.getUid()));
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        paramMap.put("roomType", String.valueOf(roomInfo.getType()));
        // Success is ignored. A failure with a non-empty message is shown as a long toast using
        // the app context, and an empty message shows nothing.
        HttpManager.getInstance().createCall(UrlConstants.operateMicroPhone(), paramMap, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String s, Object o) {

            }

            @Override
            public void onFailure(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.showLongToastWithContext(BasicConfig.INSTANCE.getAppContext(), msg);
                }
            }
        });
    }

    /**
     * Decides from the shared mic queue map whether a seat can be taken. The seat must exist with
     * mic info, only the room owner may take the owner's seat, and the seat must be empty. An
     * empty seat is allowed if it is unlocked, or the target is the owner or an admin, or
     * isDownTheMicro is set, or isOutTube() holds. For example, a locked empty seat requested for
     * a plain user returns false.
     */
    private boolean isMeCanUpMic(int micPosition, String targetUserId, boolean isDownTheMicro) {
        IMRoomQueueInfo mCurrentQueueInfo = RoomDataManager.get().mMicQueueMemberMap.get(micPosition);

        if (mCurrentQueueInfo == null || mCurrentQueueInfo.mRoomMicInfo == null) {
            LogUtil.i("isMeCanUpMic false1");
            return false;
        }
        IMRoomMember mCurMicInListMember = mCurrentQueueInfo.mChatRoomMember;

        if (micPosition == RoomDataManager.MIC_POSITION_BY_OWNER && !RoomDataManager.get().isRoomOwner()) {
            LogUtil.i("isMeCanUpMic false");
            return false;
        }
        return mCurMicInListMember == null && (!mCurrentQueueInfo.mRoomMicInfo.isMicLock() || RoomDataManager.get().isRoomOwner(targetUserId) || RoomDataManager.get().isRoomAdmin(targetUserId) || isDownTheMicro || RoomDataManager.get().isOutTube());
    }

    /**
     * 上麦
     */
    public void applyUpMicro(final RequestCallback2<Object> callback) {
        // With no current room the callback gets onFinish and onFailure(-1, "") and no request is
        // made. The room id is sent under the lower-case key roomid.
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            if (callback != null) {
                callback.onFinish();
                callback.onFailure(-1, "");
            }
            return;
        }
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("roomid", String.valueOf(roomInfo.getRoomId()));
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        HttpManager.getInstance().createCall(IMUriProvider.getApplyWaitQueueUrl(), paramMap, callback);
    }

    /**
     * 封禁主播
     *
     * @param roomId 封禁天数
     * @param targetUid 房间id
     * @param callBack
     */
    public void blockAnchor(int roomId, long targetUid, final RequestCallback2<Object> callBack) {
        // Arguments are placed as written: targetUid fills the roomId key and the first int
        // argument fills the day key, added to the default params.
        Map<String, String> params = getDefaultParams();
        params.put("roomId", String.valueOf(targetUid));
        params.put("day", String.valueOf(roomId));
        HttpManager.getInstance().createCall(UrlConstants.officialBlockAnchor(), params, callBack);
    }

    /**
     * 账号封禁
     *
     * @param targetUid
     * @param callBack
     */
    public void blockAnchorAccount(long targetUid, final RequestCallback2<Object> callBack) {
        // Sends only the default params plus targetUid. The callback receives the raw Object
        // result.
        Map<String, String> params = getDefaultParams();
        params.put("targetUid", String.valueOf(targetUid));
        HttpManager.getInstance().createCall(UrlConstants.adminUnBlockUrl(), params, callBack);
    }

    /**
     * 踢出房间
     *
     * @param targetUid
     * @param callBack
     */
    public void kickOutRoom(long targetUid, final RequestCallback2<Object> callBack) {
        Map<String, String> params = getDefaultParams();
        params.put("roomId", String.valueOf(targetUid));
        // The app language is sent as-is, except that "vi" is sent as "vn". warnAnchor applies the
        // same mapping. targetUid is sent under the roomId key.
        if (LanguageUtils2.getLanguage2(BasicConfig.INSTANCE.getAppContext()).equals("vi"))
            params.put("language", "vn");
        else
            params.put("language", LanguageUtils2.getLanguage2(BasicConfig.INSTANCE.getAppContext()));
        HttpManager.getInstance().createCall(UrlConstants.officialKickAnchor(), params, callBack);
    }

    /**
     * 警告用户
     */
    public void warnAnchor(long uid, String warnReason, RequestCallback2<Object> callBack) {
        Map<String, String> params = getDefaultParams();
        params.put("roomId", String.valueOf(uid));
        // The warning reason is sent as given, with the uid argument under the roomId key.
        params.put("reason", warnReason);
        if (LanguageUtils2.getLanguage2(BasicConfig.INSTANCE.getAppContext()).equals("vi"))
            params.put("language", "vn");
        else
            params.put("language", LanguageUtils2.getLanguage2(BasicConfig.INSTANCE.getAppContext()));
        HttpManager.getInstance().createCall(UrlConstants.officialWarn(), params, callBack);
    }

    /**
     * 举报用户
     */
    public void commitReport(int type, long targetUid, int reportType, RequestCallback2<Object> callback) {
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("reportType", reportType + "");
        paramMap.put("type", type + "");
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        // phoneNo is sent as an empty string when no cached login user exists. reportUid is the
        // current user, while uid is the user being reported.
        paramMap.put("phoneNo", userInfo != null ? userInfo.getPhone() : "");
        paramMap.put("reportUid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("uid", String.valueOf(targetUid));
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().createCall(UrlConstants.reportUserUrl(), paramMap, callback);
    }

    public void getRoomMembers(int start, int limit, final ResultCallback<List<IMRoomMember>> callBack) {
        // Returns without ever calling back when IMRoomMessageManager has no default IM params, so
        // a caller waiting on the callback gets nothing in that case.
        Map<String, String> params = IMRoomMessageManager.get().getImDefaultParamsMap();
        if (params == null) {
            return;
        }
        params.put("start", String.valueOf(start));
        //limit 返回的用户数量
        params.put("limit", String.valueOf(limit));
        HttpManager.getInstance().postCall(IMUriProvider.getFetchRoomMembersUrl(), params, new HttpManager.HttpCallback<IMReportResult<List<IMRoomMember>>>() {
            @Override
            public void onError(Exception e) {
                // Errors are routed through onResponse(null), so the caller receives a list on
                // network failure too.
                onResponse(null);
            }

            @Override
            public void onResponse(IMReportResult<List<IMRoomMember>> response) {
                if (callBack != null) {
                    List<IMRoomMember> showMemberList = new ArrayList<>();
                    if (response != null && response.getData() != null) {
                        showMemberList = response.getData();
                    }
                    // A null entry is appended to every list delivered. A page of n members
                    // arrives with size n+1, and an empty or failed fetch arrives as [null].
                    // Consumers see the null as the last element. The server's list object is the
                    // one extended.
                    showMemberList.add(null);
                    callBack.onSuccess(showMemberList);
                }
            }
        });
    }

    /**
     * 获取VIP成员信息
     *
     * @param start
     * @param limit
     * @param callback
     */
    public void getRoomMembersWithVip(int start, int limit, final ResultCallback<IMChatMembers> callback) {
        // Starts from CommonParams, not the IM default params that the other member queries use.
        // The caller's start and limit are sent as given.
        Map<String, String> params = CommonParams.getParams();
        if (params == null)
            return;
        //limit 返回的用户数量
        params.put("start", String.valueOf(start));
        params.put("limit", String.valueOf(limit));
        HttpManager.getInstance().postCall(IMUriProvider.getFetchRoomMembersWithVip(), params, new HttpManager.HttpCallback<IMReportResult<IMChatMembers>>() {
            @Override
            public void onError(Exception e) {
                // A network error is reported through onSuccess(null), not a failure method, so a
                // null result means the fetch failed.
                if (callback != null)
                    callback.onSuccess(null);
            }

            @Override
            public void onResponse(IMReportResult<IMChatMembers> response) {
                if (callback != null)
                    callback.onSuccess(response.getData());
            }
        });
    }

    public void getRoomOwnerInfo(long targetUid) {
        // The second argument is 0 when asking for the logged-in user's own info and 1 for anyone
        // else. This method returns nothing itself.
        CoreNotifier.getCore(IUserCore.class).requestUserInfo(targetUid,
                CoreNotifier.getCore(IAuthCore.class).getCurrentUid() == targetUid ? 0 : 1);
    }

    /**
     * 获取礼物显示数据列表
     *
     * @return
     */
    public List<IMRoomMessage> getGiftMsgList() {
        // Returns null, not an empty list, when the shared message list is null or empty.
        // Otherwise it returns a new list, which may be empty.
        List<IMRoomMessage> messageList = IMRoomMessageManager.get().messages;
        if (CollectionUtils2.isEmpty(messageList)) {
            return null;
        }

        List<IMRoomMessage> giftMessageList = new ArrayList<>();
        int index = messageList.size() - 1;
        // Walks from the last message to the first, so gifts come out newest first. For example,
        // messages [A(3), B(other), C(12)] yield [C, A]. Messages without an attachment are
        // skipped.
        while (index >= 0) {
            if (messageList.get(index).getAttachment() != null &&
                    (messageList.get(index).getAttachment().getFirst() == 3
                            || messageList.get(index).getAttachment().getFirst() == 12)) {
                giftMessageList.add(messageList.get(index));
            }
            --index;
        }
        return giftMessageList;
    }

    /**
     * 退出房间，通知服务器
     */
    public void exitRoom(final ResultCallback<String> callback) {
        // Without a current room it reports onFail(0, "") and does nothing else. Otherwise the
        // room type is read before exitRoomSocket releases the shared room data.
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            if (callback != null) {
                callback.onFail(0, "");
            }
            return;
        }
        int roomType = roomInfo.getType();
        // The socket exit and the server exit notice start one after the other. The notice does
        // not wait for the socket reply, and only the socket result reaches the callback.
        exitRoomSocket(callback, roomInfo.getRoomId());
        notifyServerOnRoomExit(roomType);
    }

    /**
     * 退出公屏
     *
     * @param callback
     */
    public void exitPublicRoom(final ResultCallback<String> callback) {
        // Always leaves the fixed public room id and reports room type 0 to the server.
        LogUtil.d("exitPublicRoom roomId:" + RoomInfo.PUBLIC_ROOM_ID);
        exitPublicRoomSocket(callback, RoomInfo.PUBLIC_ROOM_ID);
        notifyServerOnRoomExit(0);
    }

    /**
     * 进入公屏
     *
     * @param callback
     */
    public void enterPublicRoomSocket(final ImCallback callback) {
        LogUtil.d("enterPublicRoomSocket roomId:" + RoomInfo.PUBLIC_ROOM_ID + ",reconnect:" + 0);
        // The reconnect argument is 0. The wrapper sets imRoomConnected before passing the reply
        // on, and it calls the caller's callback without a null check, so callback must not be
        // null.
        ReUsedSocketManager.get().enterWithOpenPublicRoom(RoomInfo.PUBLIC_ROOM_ID, 0, new ImCallback() {
            @Override
            public void onSuccessPro(ImMessageUtils response) {
                // Entered: the public room's messages may be sent now.
                IMPublicRoomMessageManager.get().imRoomConnected = true;
                callback.onSuccessPro(response);
            }

            @Override
            public void onError(int code, String error) {
                // Errors are passed through unchanged, and imRoomConnected is left as it was.
                callback.onError(code, error);
            }
        });
    }

    /**
     * 聊天室socket接口进入房间
     */
    public void enterRoomSocket(long roomId, int roomType, String extraInfo, ImCallback callback) {
        // A thin wrapper with reconnect 0. The reply goes straight to the caller's callback with
        // no local state change.
        ReUsedSocketManager.get().enterWithOpenChatRoom(roomId, roomType, extraInfo, 0, callback);
    }

    /**
     * 通知服务器退出公屏
     *
     * @param callBack
     * @param roomId
     */
    public void exitPublicRoomSocket(final ResultCallback<String> callBack, long roomId) {
        // Local public-room data is cleared and event 70 is emitted before the socket request.
        // Local state is therefore gone whether or not the exit succeeds.
        PublicRoomDataManager.get().clear();
        IMPublicRoomMessageManager.get().getIMRoomEventObservable().onNext(new IMRoomEvent().setEvent(70));
        ReUsedSocketManager.get().exitPublicRoom(roomId, new ImCallback() {

            @Override
            public void onError(int code, String error) {
                if (callBack != null) {
                    callBack.onFail(0, "");
                }
            }

            @Override
            public void onSuccessPro(ImMessageUtils response) {
                // Every failure, from the socket or from a non-zero result code, is reported as
                // onFail(0, ""), so callers cannot tell the causes apart.
                if (response.getResult().code == 0) {
                    if (callBack != null) {
                        callBack.onSuccess("");
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail(0, "");
                    }
                }
            }
        });
    }

    /**
     * 聊天室socket接口退出房间
     *
     * @param callBack
     * @param roomId
     */
    public void exitRoomSocket(final ResultCallback<String> callBack, long roomId) {
        // Teardown runs before the server is asked. RoomDataManager is released and its cached
        // room cleared, AvRoomDataManager is released, and event 20 goes to FlowContext
        // "RoomEvent" and to IPlayerCoreClient listeners. Only then is the socket exit sent. A
        // later failure does not restore any of this state.
        RoomDataManager.get().release();
        RoomDataManager.get().setCacheRoomInfo(null);
        LogUtil.d("AvDataRelease exitRoomSocket");
        AvRoomDataManager.get().release();
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(20));
        CoreNotifier.notifyClients(IPlayerCoreClient.class, "onPlayerObservable", new IMRoomEvent().setEvent(20));
        ReUsedSocketManager.get().exitRoom(roomId, new ImCallback() {

            @Override
            public void onError(int code, String error) {
                if (callBack != null) {
                    callBack.onFail(0, "");
                }
            }

            @Override
            public void onSuccessPro(ImMessageUtils response) {
                // Result code 0 is success with an empty string. Any other code, or a socket
                // error, is onFail(0, "").
                if (response.getResult().code == 0) {
                    if (callBack != null) {
                        callBack.onSuccess("");
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail(0, "");
                    }
                }
            }
        });
    }

    /**
     * 设置聊天室禁言
     *
     * @param isMute
     * @param account
     * @param callBack
     */
    public void markChatRoomMute(String account, int isMute, final HttpManager.HttpCallback callBack) {
        // is_mute carries the caller's int unchanged, with account as the target. uid and ticket
        // are written onto the default params before the POST.
        Map<String, String> params = getDefaultParams();
        if (params == null) {
            return;
        }
        params.put("is_mute", isMute + "");
        params.put("account", account);
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.guidanceChat(), params, callBack);
    }

    /**
     * 根据gid获取群成员
     *
     * @param start
     * @param callBack
     */
    public void getRoomMembers(int start, final HttpManager.HttpCallback callBack) {
        Map<String, String> params = IMRoomMessageManager.get().getImDefaultParamsMap();
        if (params == null) {
            return;
        }
        //limit 返回的用户数量
        params.put("limit", "100");
        params.put("start", String.valueOf(start));
        HttpManager.getInstance().postCall(IMUriProvider.getFetchRoomMembersUrl(), params, callBack);
    }

    /**
     * 获取房间管理员
     *
     * @param callBack
     */
    public void getRoomManagers(final HttpManager.HttpCallback<IMReportResult<List<IMRoomMember>>> callBack) {
        // Posts the IM default params with nothing added. The manager list arrives in the caller's
        // typed callback.
        Map<String, String> params = IMRoomMessageManager.get().getImDefaultParamsMap();
        HttpManager.getInstance().postCall(IMUriProvider.getRoomManagersUrl(), params, callBack);
    }

    /**
     * 获取房间黑名单
     *
     * @param callBack
     */
    public void getRoomBlackList(long roomId, int num, int start, final HttpManager.HttpCallback<IMReportResult<List<IMRoomMember>>> callBack) {
        Map<String, String> params = IMRoomMessageManager.get().getImDefaultParamsMap();
        if (params == null) {
            return;
        }
        // num becomes the page size and start the offset, both added to the IM default params.
        params.put("limit", String.valueOf(num));
        params.put("start", String.valueOf(start));
        HttpManager.getInstance().postCall(IMUriProvider.getRoomBlackListUrl(), params, callBack);
    }

    /**
     * 获取被踢出房间列表接口
     *
     * @param callBack
     */
    public void getRoomKickOutList(final HttpManager.HttpCallback<IMReportResult<List<IMRoomMember>>> callBack) {
        Map<String, String> params = IMRoomMessageManager.get().getImDefaultParamsMap();
        if (params == null) {
            return;
        }
        // Sends the IM default params alone and returns without a call when they are unavailable.
        HttpManager.getInstance().postCall(IMUriProvider.getRoomKickOutListUrl(), params, callBack);
    }

    /**
     * 从被踢出列表里面移除人员
     *
     * @param account
     * @param callBack
     */
    public void removeUserFromKickOutList(String account, final HttpManager.HttpCallback<IMReportResult> callBack) {
        Map<String, String> params = IMRoomMessageManager.get().getImDefaultParamsMap();
        if (params == null) {
            return;
        }
        params.put("account", account);
        // is_add is sent as "0" with the account to remove. The typed callback receives the raw
        // IMReportResult.
        params.put("is_add", "0");
        HttpManager.getInstance().postCall(IMUriProvider.removeRoomKickOutListUrl(), params, callBack);
    }

    /**
     * 将房间成员转换为在线成员列表（房主、管理员排在前面）
     *
     * @return
     */
    public List<IMRoomOnlineMember> memberToOnlineMember(List<IMRoomMember> members, boolean isUpdate, List<IMRoomOnlineMember> list) {
        // Collects the accounts of everyone now seated from the shared mic queue map, so each
        // incoming member can be flagged as on mic.
        Set<String> onMicUids = new HashSet<>();
        SparseArray<IMRoomQueueInfo> mMicQueueMemberMap = RoomDataManager.get().mMicQueueMemberMap;
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            IMRoomMember imRoomMember = mMicQueueMemberMap.valueAt(i).mChatRoomMember;
            if (imRoomMember != null) {
                onMicUids.add(imRoomMember.getAccount());
            }
        }
        // tempMember records every incoming account, including seated members skipped below. It is
        // used to find stale copies in the existing list.
        Set<String> tempMember = new HashSet<>();
        List<IMRoomOnlineMember> onlineMember = new ArrayList<>();
        for (IMRoomMember member : members) {
            final String account = member.getAccount();
            boolean isOnMic = onMicUids.contains(account);
            tempMember.add(account);

            // In update mode, seated members are left out of the new entries. With isUpdate false
            // they are kept and flagged isOnMic. The owner flag comes from RoomDataManager, the
            // admin flag from the member itself.
            if (isOnMic && isUpdate) {
                continue;
            }
            onlineMember.add(new IMRoomOnlineMember(member, isOnMic, member.isManager(), RoomDataManager.get().isRoomOwner(account)));
        }
        // Existing entries whose account appears in the new batch are removed from the caller's
        // list in place. The rest are put before the new entries, so a re-fetched member appears
        // once, as the fresh entry. For example, existing [a, b] with new [b, c] gives [a, b', c]
        // before sorting. Entries with no member object are kept.
        if (!CollectionUtils2.isEmpty(list)) {
            List<IMRoomOnlineMember> remove = new ArrayList<>();
            for (IMRoomOnlineMember item : list) {
                if (item.imRoomMember != null && tempMember.contains(item.imRoomMember.getAccount())) {
                    remove.add(item);
                }
            }
            list.removeAll(remove);
            onlineMember.addAll(0, list);
        }
        // Puts the owner first, then admins, then everyone else. Ties return 0, and
        // Collections.sort is stable, so within the admin group and the plain group the merged
        // order is kept.
        Collections.sort(onlineMember, new Comparator<IMRoomOnlineMember>() {
            @Override
            public int compare(IMRoomOnlineMember o1, IMRoomOnlineMember o2) {
                if (o1.isRoomOwer) {
                    return -1;
                }
                if (o2.isRoomOwer) {
                    return 1;
                }
                if (o1.isAdmin == o2.isAdmin) {
                    return 0;
                }
                if (o1.isAdmin) {
                    return -1;
                }
                return 1;
            }
        });
        return onlineMember;
    }

    /**
     * 用户上下麦后更新在线成员列表的麦上状态
     */
    public Single<List<IMRoomOnlineMember>> onMemberDownUpMic(final String account, final boolean isUpMic,
                                                           final List<IMRoomOnlineMember> dataList) {
        // An empty or null account fails the Single immediately, before any scheduling or list
        // access.
        if (TextUtils.isEmpty(account)) {
            return Single.error(new Throwable("account 不能为空"));
        }
        return Single.create(new SingleOnSubscribe<List<IMRoomOnlineMember>>() {
            @Override
            public void subscribe(SingleEmitter<List<IMRoomOnlineMember>> emitter) throws Exception {
                // A null or empty list is emitted as it is, so subscribers may receive null.
                if (CollectionUtils2.isEmpty(dataList)) {
                    emitter.onSuccess(dataList);
                    return;
                }
                int size = dataList.size();
                // Updates matching entries in place, every match and not just the first, and emits
                // the same list object. The work runs on the io scheduler and the result is
                // delivered on the Android main thread.
                for (int i = 0; i < size; i++) {
                    IMRoomOnlineMember onlineMember = dataList.get(i);
                    IMRoomMember imRoomMember = onlineMember.imRoomMember;
                    if (imRoomMember != null && Objects.equals(imRoomMember.getAccount(), account)) {
                        onlineMember.isOnMic = isUpMic;
                    }
                }
                emitter.onSuccess(dataList);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 管理员变更后更新在线成员列表的管理员状态
     */
    public Single<List<IMRoomOnlineMember>> onUpdateMemberManager(final String account, final boolean isRemoveManager,
                                                               final List<IMRoomOnlineMember> dataList) {
        // Unlike onMemberDownUpMic, there is no account check. Objects.equals lets a null account
        // match entries whose account is null.
        return Single.create(new SingleOnSubscribe<List<IMRoomOnlineMember>>() {
            @Override
            public void subscribe(SingleEmitter<List<IMRoomOnlineMember>> emitter) throws Exception {
                if (CollectionUtils2.isEmpty(dataList)) {
                    emitter.onSuccess(dataList);
                    return;
                }
                int size = dataList.size();
                for (int i = 0; i < size; i++) {
                    IMRoomOnlineMember onlineMember = dataList.get(i);
                    IMRoomMember imRoomMember = onlineMember.imRoomMember;
                    if (imRoomMember != null && Objects.equals(imRoomMember.getAccount(), account)) {
                        // isAdmin becomes false when the manager role is removed and true
                        // otherwise. Only the flag changes, and the list order is left unsorted.
                        onlineMember.isAdmin = !isRemoveManager;
                    }
                }
                emitter.onSuccess(dataList);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 邀请上麦
     */
    public void inviteUpMicroOnVideoRoom(List<RoomConsumeInfo> consumeInfoList, boolean needPay, final RequestCallback2<Object> callback) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // With no room or no invitees, the callback gets onFinish and onFailure(-1) with a fixed
        // message, and nothing is sent.
        if (roomInfo == null || CollectionUtils2.isEmpty(consumeInfoList)) {
            if (callback != null) {
                callback.onFinish();
                callback.onFailure(-1, "邀请失败");
            }
            return;
        }
        Map<String, String> paramMap = CommonParams.getParams();
        StringBuilder sb = new StringBuilder();
        // Joins the invitee uids with commas and no trailing comma. For example, uids [7, 8, 9]
        // become "7,8,9". needPay is then sent as "1" or "0".
        for (int i = 0; i < consumeInfoList.size(); i++) {
            if (i == consumeInfoList.size() - 1) {
                sb.append(consumeInfoList.get(i).getUid());
            } else {
                sb.append(consumeInfoList.get(i).getUid());
                sb.append(",");
            }
        }
        paramMap.put("micUid", sb.toString());
        paramMap.put("roomid", String.valueOf(roomInfo.getRoomId()));
        paramMap.put("needPay", needPay?"1":"0");
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        HttpManager.getInstance().createCall(IMUriProvider.getInviteUpMicroOnVideoRoomUrl(), paramMap, callback);
    }

    /**
     * 邀请进房
     */
    public void inviteEnterRoom(List<RoomConsumeInfo> consumeInfoList, final RequestCallback2<Object> callback) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null || CollectionUtils2.isEmpty(consumeInfoList)) {
            if (callback != null) {
                callback.onFinish();
                callback.onFailure(-1, "邀请失败");
            }
            return;
        }
        Map<String, String> paramMap = CommonParams.getParams();
        StringBuilder sb = new StringBuilder();
        // Builds the same comma-joined uid string as inviteUpMicroOnVideoRoom, sent under reqUid
        // with the current room id.
        for (int i = 0; i < consumeInfoList.size(); i++) {
            if (i == consumeInfoList.size() - 1) {
                sb.append(consumeInfoList.get(i).getUid());
            } else {
                sb.append(consumeInfoList.get(i).getUid());
                sb.append(",");
            }
        }
        paramMap.put("reqUid", sb.toString());
        paramMap.put("roomid", String.valueOf(roomInfo.getRoomId()));
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        HttpManager.getInstance().createCall(IMUriProvider.getInviteEnterRoomUrl(), paramMap, callback);
    }

    /**
     * 获取房间贡献列表
     */
    public void getRoomConsumeList(long micUid, int rankTime, int pageNum, int pageSize, final HttpManager.HttpCallback<RoomConsumeInfoListResult> callback) {
        Map<String, String> map = CommonParams.getParams();
        // Arguments fill keys by position as written: micUid goes to uid, rankTime to roomType,
        // pageNum to dataType and pageSize to type. Sent as a GET through HttpManager.
        map.put("uid", String.valueOf(micUid));
        map.put("roomType", String.valueOf(rankTime));
        map.put("dataType", String.valueOf(pageNum));
        map.put("type", String.valueOf(pageSize));
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().get(UrlConstants.getRoomContributionListUrl(), map, callback);
    }

    /** The same list for callers on OkHttpManager's typed callback. */
    public void getRoomConsumeList(long micUid, int rankTime, int pageNum, int pageSize, final OkHttpManager.TypedCallback<RoomConsumeInfoListResult> callback) {
        Map<String, String> map = CommonParams.getParams();
        map.put("uid", String.valueOf(micUid));
        map.put("roomType", String.valueOf(rankTime));
        map.put("dataType", String.valueOf(pageNum));
        map.put("type", String.valueOf(pageSize));
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // Builds the same map as the HttpManager overload and sends it through
        // OkHttpManager.getForCallback.
        OkHttpManager.getInstance().getForCallback(UrlConstants.getRoomContributionListUrl(), map, callback);
    }

    /**
     * 房间第一次进入
     */
    public void queryFirst(final HttpManager.HttpCallback<ServiceResult<Boolean>> callBack) {
        Map<String, String> paramsMap = CommonParams.getParams();
        paramsMap.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        paramsMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // Wraps the caller's callback. A successful ServiceResult is passed on, a failed one
        // becomes onError carrying the server message, and a null response calls neither method.
        HttpManager.getInstance().get(UrlConstants.queryFirst(), paramsMap, new HttpManager.HttpCallback<ServiceResult<Boolean>>() {

            @Override
            public void onError(Exception e) {
                if (callBack != null) {
                    callBack.onError(e);
                }
            }

            @Override
            public void onResponse(ServiceResult<Boolean> response) {
                if (callBack == null) {
                    return;
                }
                if (response != null) {
                    if (response.isSuccess()) {
                        callBack.onResponse(response);
                    } else {
                        callBack.onError(new Exception(response.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * 赞赏房主
     */
    public void admireRoomOwner(long roomId, int roomType, final RequestCallback2 callBack) {
        Map<String, String> map = CommonParams.getParams();
        // Returns silently without a callback if CommonParams yields no map. Room id and type come
        // from arguments, not from the current room.
        if (map == null) {
            return;
        }
        IAuthCore iAuthCore = CoreNotifier.getCore(IAuthCore.class);
        long uid = iAuthCore.getCurrentUid();
        String ticket = iAuthCore.getTicket();
        map.put("roomId", roomId + "");
        map.put("roomType", roomType + "");
        map.put("uid", uid + "");
        map.put("ticket", ticket);
        HttpManager.getInstance().createCall(IMUriProvider.getRoomAdmireUrl(), map, callBack);
    }

    /**
     * 获取房间赞赏数
     *
     * @param roomId
     * @param roomType
     * @param callBack
     */
    public void getRoomAdmireCount(long roomId, int roomType, final RequestCallback2 callBack) {
        // Sends the same four fields as admireRoomOwner, to the count endpoint.
        Map<String, String> map = CommonParams.getParams();
        if (map == null) {
            return;
        }
        IAuthCore iAuthCore = CoreNotifier.getCore(IAuthCore.class);
        long uid = iAuthCore.getCurrentUid();
        String ticket = iAuthCore.getTicket();
        map.put("roomId", roomId + "");
        map.put("roomType", roomType + "");
        map.put("uid", uid + "");
        map.put("ticket", ticket);
        HttpManager.getInstance().createCall(IMUriProvider.getRoomAdmireCountUrl(), map, callBack);
    }

    /**
     * 开始播放
     */
    public void startPlayRoom(long roomId, final RequestCallback2 callBack) {
        // Like the admire calls, but without roomType. stopPlayRoom sends the same fields to its
        // stop endpoint.
        Map<String, String> map = CommonParams.getParams();
        if (map == null) {
            return;
        }
        IAuthCore iAuthCore = CoreNotifier.getCore(IAuthCore.class);
        long uid = iAuthCore.getCurrentUid();
        String ticket = iAuthCore.getTicket();
        map.put("roomId", roomId + "");
        map.put("uid", uid + "");
        map.put("ticket", ticket);
        HttpManager.getInstance().createCall(IMUriProvider.getStartPlayRoomUrl(), map, callBack);
    }

    /*
     * 结束播放
     */
    public void stopPlayRoom(long roomId, final RequestCallback2 callBack) {
        // Mirrors startPlayRoom field for field, to the stop-play endpoint.
        Map<String, String> map = CommonParams.getParams();
        if (map == null) {
            return;
        }
        IAuthCore iAuthCore = CoreNotifier.getCore(IAuthCore.class);
        long uid = iAuthCore.getCurrentUid();
        String ticket = iAuthCore.getTicket();
        map.put("roomId", roomId + "");
        map.put("uid", uid + "");
        map.put("ticket", ticket);
        HttpManager.getInstance().createCall(IMUriProvider.getStopPlayRoomUrl(), map, callBack);
    }

    /**
     * 获取首页房间数据
     */
    public void getHomeData(int
                                    tagNum, int pageNo, int pageSize, long roomUid, String groupId, String country, RequestCallback2<HomeDataModel> callback) {
        // roomUid is sent under the uid key. groupId and country pass through String.valueOf, so a
        // null argument is sent as the text "null".
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("tagNum", String.valueOf(tagNum));
        paramMap.put("pageNum", String.valueOf(pageNo));
        paramMap.put("pageSize", String.valueOf(pageSize));
        paramMap.put("uid", String.valueOf(roomUid));
        paramMap.put("groupId", String.valueOf(groupId));
        paramMap.put("country", String.valueOf(country));
        HttpManager.getInstance().<HomeDataModel>get(UrlConstants.roomTagTop(), paramMap, callback);
    }

    /**
     * 获取用户等级
     */
    public void getExperienceLevel(RequestCallback2<WealthLevelInfo> callback) {
        // Resolves uid in order. If IUserCore is present, it uses the cached login user and
        // returns with no request when none is cached. Else it uses IAuthCore. Else it uses the
        // account stored in DemoCache, returning when that is missing.
        Map<String, String> map = CommonParams.getParams();
        String uid = "";
        if (CoreNotifier.getCore(IUserCore.class) != null) {
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (userInfo == null) {
                return;
            }
            uid = userInfo.getUid() + "";
        } else if (CoreNotifier.getCore(IAuthCore.class) != null) {
            uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "";
        } else {
            LogUtil.i("IMRoomModel ->", "CoreManager is null");
            AccountInfo readCurrentAccountInfo = DemoCache.readCurrentAccountInfo();
            if (readCurrentAccountInfo == null) {
                LogUtil.i("IMRoomModel ->", "current account is null");
                return;
            } else {
                uid = readCurrentAccountInfo.getUid() + "";
            }
        }
        map.put("uid", uid);

        // The ticket comes from IAuthCore when present, else from the first entry of DemoCache's
        // ticket list. It stays an empty string when neither source has one.
        String ticket = "";
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        } else {
            TicketInfo ticketInfo = DemoCache.readTicketInfo();
            if (ticketInfo != null) {
                if (ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0) {
                    ticket = ticketInfo.getTickets().get(0).getTicket();
                }
            }
        }
        map.put("ticket", ticket);

        HttpManager.getInstance().get(UrlConstants.getExperienceLevel(), map, callback);
    }

    /**
     * View positions are mic positions shifted by one, e.g. mic position 0 maps to view 1 and 7
     * maps to 8.
     */
    public int getMicroViewPositionByMicPosition(int micPosition) {
        return micPosition + 1;
    }

    /**
     * 获取房间内VIP在线用户
     *
     * @param callback
     */
    public void getRoomMembersWithVip(int start, final HttpManager.HttpCallback callback) {
        // Fetches a fixed page of 10 VIP members from start, using the IM default params rather
        // than CommonParams.
        Map<String, String> params = IMRoomMessageManager.get().getImDefaultParamsMap();
        if (params == null) {
            return;
        }
        //limit 返回的用户数量
        params.put("limit", "10");
        params.put("start", String.valueOf(start));
        HttpManager.getInstance().postCall(IMUriProvider.getFetchRoomMembersWithVip(), params, callback);
    }

    /**
     * 获取还原的房间
     */
    public Call<ResponseBody> getReturnRoomList(long pageNum, RequestCallback2<List<SingleAudioRoomEnitity>> callback) {
        // The page number is sent under the roomId key. The Retrofit Call from createCall is
        // returned to the caller, as in getMyFooprintRoomList.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("roomId", pageNum + "");
        return HttpManager.getInstance().createCall(UrlConstants.getReturnRoomList(), paramMap, callback);
    }

    /**
     * 获取我的足迹
     */
    public Call<ResponseBody> getMyFooprintRoomList(long pageNum, RequestCallback2<List<SingleAudioRoomEnitity>> callback) {
        // Same parameters as getReturnRoomList against the footprint endpoint, again returning the
        // Call.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("roomId", pageNum + "");
        return HttpManager.getInstance().createCall(UrlConstants.getMyFooprint(), paramMap, callback);
    }

    /**
     * 获取推荐房间列表
     */
    public void getRecommendList(long pageNum, RequestCallback2<List<SingleAudioRoomEnitity>> callback) {
        // Same parameters as the two list calls above, but the Call is not returned.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("roomId", pageNum + "");
        HttpManager.getInstance().createCall(UrlConstants.getRecommendList(), paramMap, callback);
    }

    /**
     * 获取RTC token
     *
     * @param channelId
     * @param callback
     */
    public void getRoomRtcToken(String channelId, RequestCallback2<RtcTokenBean> callback) {
        Map<String, String> paramMap = getDefaultParams();
        // uid comes from IAuthCore when available, else from the DemoCache account. type=1 is
        // added only for a video room, and the key is absent otherwise. channelId is sent under
        // roomId.
        paramMap.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class) != null ? CoreNotifier.getCore(IAuthCore.class).getCurrentUid() : DemoCache.readCurrentAccountInfo().getUid()));
        if (RoomDataManager.get().getCurrentRoomInfo() != null && RoomDataManager.get().getCurrentRoomInfo().isVideoRoom()) {
            paramMap.put("type", "1");
        }
        paramMap.put("roomId", String.valueOf(channelId));
        HttpManager.getInstance().createCall(UrlConstants.getRoomRtcToken(), paramMap, callback);
    }

    /**
     * 获取上麦token
     *
     * @param channelId
     * @param callback
     */
    public void getUpMicToken(String channelId, RequestCallback2<RtcTokenBean> callback) {
        // Applies the same video-room type rule as getRoomRtcToken, but with explicit ticket and
        // uid on CommonParams.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("roomId", channelId);
        if (RoomDataManager.get().getCurrentRoomInfo() != null && RoomDataManager.get().getCurrentRoomInfo().isVideoRoom()) {
            paramMap.put("type", "1");
        }
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        HttpManager.getInstance().createCall(UrlConstants.roomInnerToken(), paramMap, callback);
    }

    /**
     * 通知服务器房间退出
     */
    public void notifyServerOnRoomExit(int roomType) {
        // Falls back to DemoCache credentials when IAuthCore is absent. The ticket key is left out
        // entirely when no cached ticket exists.
        Map<String, String> map = CommonParams.getParams();
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
            map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        } else {
            map.put("uid", String.valueOf(DemoCache.readCurrentAccountInfo().getUid()));

            TicketInfo ticketInfo = DemoCache.readTicketInfo();
            if (ticketInfo != null) {
                if (ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0) {
                    map.put("ticket", ticketInfo.getTickets().get(0).getTicket());
                }
            }
        }

        map.put("roomType", roomType + "");
        // Sent with a null callback, so the result of the exit notice is not observed by anyone.
        HttpManager.getInstance().postCall(UrlConstants.userRoomOut(), map, null);
    }

    /**
     * 关注房间
     */
    public void roomAttention(long roomId, RequestCallback2<Object> callBack) {
        // The room id is added to the default params. The caller's callback receives the raw
        // result.
        Map<String, String> params = getDefaultParams();
        params.put("roomId", String.valueOf(roomId));
        HttpManager.getInstance().createCall(UrlConstants.getRoomAttentionUrl(), params, callBack);
    }

    /**
     * 房间前置检查
     */
    public void roomFrontCheck(String avatar, int roomType, HttpManager.HttpCallback<ServiceResult<Long>> callBack) {
        // Posts the avatar and room type. The server's answer comes back as a ServiceResult<Long>
        // to the caller.
        Map<String, String> params = getDefaultParams();
        params.put("avatar", avatar);
        params.put("roomType", String.valueOf(roomType));
        HttpManager.getInstance().postCall(UrlConstants.roomFrontCheck(), params, callBack);
    }

    /**
     * 检查房间主题
     */
    public void roomThemeCheck(int roomThemeId, HttpManager.HttpCallback<ServiceResult<ThemeCheck>> callBack) {
        // Posts only the theme id on top of the default params.
        Map<String, String> params = getDefaultParams();
        params.put("roomThemeId", String.valueOf(roomThemeId));
        HttpManager.getInstance().postCall(UrlConstants.roomThemeCheck(), params, callBack);
    }

    public void roomTagTopFilter(long roomId, RequestCallback2<Object> callback) {
        // A GET carrying the room id with the caller's uid and ticket.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("roomId", roomId + "");
        paramMap.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().get(UrlConstants.roomTagTopFilter(), paramMap, callback);
    }

    /**
     * 开房
     */
    public void operateRoomOpen(int roomType, String title, String roomPwd, String roomDesc, String backPic, RequestCallback2<RoomInfo> callback) {
        // The uid is read once and used both for the uid field and for the nickname lookup below.
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("uid", String.valueOf(uid));
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("roomType", String.valueOf(roomType));
        // Empty password, description and background are sent as empty strings, so those keys are
        // always present.
        if (!StringUtil.isEmpty(roomPwd)) {
            paramMap.put("roomPwd", roomPwd);
        } else {
            paramMap.put("roomPwd", "");
        }
        if (!StringUtil.isEmpty(title)) {
            paramMap.put("title", title);
        } else {
            // 未填写标题时使用昵称
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
            // When the title is empty and no user info is cached, the title key is left out
            // entirely.
            if (userInfo != null) {
                paramMap.put("title", userInfo.getNick());
            }
        }
        if (!StringUtil.isEmpty(roomDesc)) {
            paramMap.put("roomDesc", roomDesc);
        } else {
            paramMap.put("roomDesc", "");
        }
        if (!StringUtil.isEmpty(backPic)) {
            paramMap.put("backPic", backPic);
        } else {
            paramMap.put("backPic", "");
        }
        HttpManager.getInstance().createCall(UrlConstants.openRoom(), paramMap, callback);
    }

    /**
     * 获取通话申请信息
     */
    public void getRoomApplyInfo(long roomId, final RequestCallback2<AudioConnPayInfoResp> callback) {
        // Sends roomId with the caller's ticket and uid. The apply-list call below uses the same
        // three fields.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("roomId", roomId + "");
        HttpManager.getInstance().createCall(UrlConstants.getRoomApplyInfo(), paramMap, callback);
    }

    /**
     * 获取房间通话申请列表
     */
    public void getRoomAudioConnReqList(long roomId, final RequestCallback2<AudioConnReqInfoResp> callback) {
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("roomId", roomId + "");
        HttpManager.getInstance().createCall(UrlConstants.getApplyList(), paramMap, callback);
    }

    /**
     * 通话申请
     */
    public void reqAudioConn(String applyContent, long giftNum, long call_uid, RequestCallback2<String> callback) {
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        // call_uid is sent under the roomId key and giftNum under goldNum, alongside the free-text
        // applyContent.
        paramMap.put("roomId", call_uid + "");
        paramMap.put("goldNum", giftNum + "");
        paramMap.put("applyContent", applyContent);
        HttpManager.getInstance().createCall(UrlConstants.getReqAudioConn(), paramMap, callback);
    }

    /**
     * 接通通话
     */
    public void connAudioReq(long targetUid, long roomId, RequestCallback2<String> callback) {
        Map<String, String> paramMap = CommonParams.getParams();
        // targetUid is the caller being connected, and roomId is sent as given.
        paramMap.put("targetUid", targetUid + "");
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("roomId", roomId + "");
        HttpManager.getInstance().createCall(UrlConstants.getConnAudioReq(), paramMap, callback);
    }

    /**
     * 开启关闭通话连接开关
     */
    public void changeAudioConnSwitch(boolean isOpen, long roomId, final RequestCallback2<String> callback) {
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("roomId", roomId + "");
        // openState is "1" to open and "0" to close.
        paramMap.put("openState", isOpen ? "1" : "0");
        HttpManager.getInstance().createCall(UrlConstants.getAudioConnSwitch(), paramMap, callback);
    }

    /**
     * 同意上麦申请
     */
    public void agreeMicroApply(long tgUid, RequestCallback2<RoomMicroApplyInfo> callback) {
        // Unlike the audio-connect calls, the current room comes from BaseRoomServiceScheduler.
        // multi is always "1". With no room the callback gets onFinish and then onFailure(-1) with
        // the network-error text.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            Map<String, String> paramMap = getDefaultParams();
            paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
            paramMap.put("tgUid", String.valueOf(tgUid));
            paramMap.put("multi", "1");
            HttpManager.getInstance().createCall(UrlConstants.agreeMicroApply(), paramMap, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
                callback.onFailure(-1, HttpManager.dataNetworkError);
            }
        }
    }

    /**
     * 拒绝上麦申请
     */
    public void rejectMicroApply(String tgUid, RequestCallback2<RoomMicroApplyInfo> callback) {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            Map<String, String> paramMap = getDefaultParams();
            paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
            // tgUid is passed through as the caller's string, unlike agreeMicroApply, which takes
            // a long. multi is not sent.
            paramMap.put("tgUid", tgUid);

            HttpManager.getInstance().createCall(UrlConstants.rejectMicroApply(), paramMap, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
                callback.onFailure(-1, HttpManager.dataNetworkError);
            }
        }
    }

    /**
     * 获取上麦申请列表
     */
    public void getMicApplyList(RequestCallback2<RoomMicroApplyInfo> callback) {
        // Also sends the room type and the owner's uid. With no room it calls only onFailure,
        // without onFinish, unlike agree and reject.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            Map<String, String> paramMap = getDefaultParams();
            paramMap.put("roomType", String.valueOf(roomInfo.getType()));
            paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
            paramMap.put("roomUid", String.valueOf(roomInfo.getUid()));
            HttpManager.getInstance().get(UrlConstants.getMicApplyList(), paramMap, callback);
        } else {
            if (callback != null) {
                callback.onFailure(-1, HttpManager.dataNetworkError);
            }
        }
    }

    /**
     * 取消通话申请
     */
    public void cancelAudioConnReq(long call_uid, RequestCallback2<String> callback) {
        // call_uid is sent under roomId, as in reqAudioConn.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("roomId", call_uid + "");
        HttpManager.getInstance().createCall(UrlConstants.getCancelAudioConnReq(), paramMap, callback);
    }

    /**
     * 修改通话申请原因
     */
    public void editAudioConnReqReason(String reason, long call_uid, RequestCallback2<String> callback) {
        // Sends the new reason as applyContent for the request keyed by call_uid under roomId.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("roomId", call_uid + "");
        paramMap.put("applyContent", reason);
        HttpManager.getInstance().createCall(UrlConstants.getEditApplyInfo(), paramMap, callback);
    }

    /**
     * 请求上麦申请
     */
    public void multiVideoApplyUpMic(boolean isApply, RequestCallback2<Object> callback) {
        // With no room it returns without calling back. type is 1 to apply and 0 otherwise.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        paramMap.put("type", String.valueOf(isApply ? 1 : 0));
        HttpManager.getInstance().createCall(UrlConstants.getEditApplyInfo(), paramMap, callback);
    }

    /**
     * 取消上麦申请
     */
    public void multiVideoCancelUpMic(RequestCallback2<Object> callback) {
        // Sends only the room id on top of the default params, and returns silently when there is
        // no room.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.getCancelAudioConnReq(), paramMap, callback);
    }

    /**
     * 同意连麦(主播端)
     */
    public void multiVideoAgreeUpMic(MicroApplyInfo info, boolean isAudio, RequestCallback2<Object> callback) {
        // tgUid comes from the applicant's info, so info must not be null. The room id is taken
        // from the scheduler's current room.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        paramMap.put("tgUid", String.valueOf(info.getUid()));
        HttpManager.getInstance().createCall(UrlConstants.agreeLinkMacro(), paramMap, callback);
    }

    /**
     * 开启/关闭麦上音频(主播)
     *
     * @param position 操作的麦位
     * @param mic      是否开启音频
     */
    public void changedMicroMedia(boolean mic, int position, RequestCallback2<Object> callback) {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        // media is "1" when the mic should carry audio and "0" when it should not, together with
        // the seat position.
        paramMap.put("media", String.valueOf(mic ? "1" : "0"));
        paramMap.put("position", String.valueOf(position));
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.getExchangeGold(), paramMap, callback);
    }

    /**
     * 通知前后台切换
     */
    public void multiChangeForegroundMsg(boolean isForeground, int position, RequestCallback2<Object> callback) {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("position", String.valueOf(position));
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        // backgroundStatus is inverted from the flag: 0 when in the foreground, 1 when in the
        // background.
        paramMap.put("backgroundStatus", String.valueOf(isForeground ? 0 : 1));
        HttpManager.getInstance().createCall(UrlConstants.getAudioConnSwitch(), paramMap, callback);
    }

    public void getMultiConnectMicroApplyList(int page, int pageSize, RequestCallback2<RoomMicroApplyInfo> callback) {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("pageNum", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(pageSize));
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        paramMap.put("roomType", String.valueOf(roomInfo.getType()));
    }

    /**
     * 修改全部麦位锁定状态
     *
     * @param state 锁定状态
     */
    public void changeAllMicroLockStatus(int state, long roomUid, int roomType, RequestCallback2<String> callback) {
        // Room uid and type come from the arguments, not from the current room, so this call works
        // without an active room. state is sent as given.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("state", String.valueOf(state));
        paramMap.put("roomUid", String.valueOf(roomUid));
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("roomType", roomType + "");
        HttpManager.getInstance().createCall(UrlConstants.getAlllockMicroPhone(), paramMap, callback);
    }

    /**
     * 挂断通话
     */
    public void callDownAudioConn(long uid, long roomId, RequestCallback2<String> callback) {
        Map<String, String> paramMap = CommonParams.getParams();
        // uid is the party being hung up on and is sent as targetUid. The caller's own uid goes
        // under uid.
        paramMap.put("targetUid", uid + "");
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("roomId", roomId + "");
        HttpManager.getInstance().createCall(UrlConstants.getCallDownAudioConn(), paramMap, callback);
    }

    /**
     * 获取召集用户列表
     */
    public void getConveneUserList(int pageNum, int pageSize, long roomId, RequestCallback2<List<ConveneUserInfo>> callback) {
        // Paging values are sent as given with the room id.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("roomId", roomId + "");
        paramMap.put("pageNum", pageNum + "");
        paramMap.put("pageSize", pageSize + "");
        HttpManager.getInstance().createCall(UrlConstants.getConveneUserList(), paramMap, callback);
    }

    /**
     * 取消召集
     */
    public void cancelConvene(long roomId, RequestCallback2<String> callback) {
        // Sends just the room id with the caller's credentials.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("roomId", roomId + "");
        HttpManager.getInstance().createCall(UrlConstants.getCancelConvene(), paramMap, callback);
    }

    /**
     * 通过召集进入房间
     */
    public void inRoomFromConvene(long roomId, RequestCallback2<String> callback) {
        // Carries the same three fields as cancelConvene, to the convene-entry endpoint.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        paramMap.put("roomId", roomId + "");
        HttpManager.getInstance().createCall(UrlConstants.getInRoomFromConvene(), paramMap, callback);
    }

    /**
     * 检查用户黑名单
     */
    public void checkUserBlackList(long targetUid, RequestCallback2<JsonResponse> callback) {
        // tgUid is the user being checked. The raw JsonResponse goes to the caller without
        // interpretation.
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("tgUid", String.valueOf(targetUid));
        HttpManager.getInstance().get(UrlConstants.searchByType(), paramMap, callback);
    }

    /**
     * 上报进房失败原因
     */
    public void enterRoomFailReport(long roomUid, int type, EnterFailCode code, String reason) {
        // Sent with a null callback, so the report is not observed. failType is the numeric code
        // from EnterFailCode, and failDesc is the caller's text.
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomUid", String.valueOf(roomUid));
        paramMap.put("roomType", String.valueOf(type));
        paramMap.put("failType", String.valueOf(code.getCode()));
        paramMap.put("failDesc", reason);
        HttpManager.getInstance().createCall(UrlConstants.reportUserUrl(), paramMap, null);
    }

    /**
     * 检查是否已关注房间
     */
    public void checkAttention(long roomUid, RequestCallback2<Boolean> callback) {
        // roomUid is sent under the roomId key.
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomId", String.valueOf(roomUid));
        HttpManager.getInstance().createCall(UrlConstants.checkAttention(), paramMap, callback);
    }

    /**
     * 取消关注房间
     */
    public void deleteAttention(long roomUid, RequestCallback2<Object> callback) {
        // As in checkAttention, roomUid is sent under roomId.
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomId", String.valueOf(roomUid));
        HttpManager.getInstance().createCall(UrlConstants.deleteLike(), paramMap, callback);
    }

    /**
     * 获取收费门票
     */
    public void getPaidLiveRoomTickets(RequestCallback2<List<GiftInfo>> callback) {
        // A GET with only the default params.
        HttpManager.getInstance().get(UrlConstants.geFriendsList(), getDefaultParams(), callback);
    }


    /**
     * 检查收费门票状态
     */
    public void checkPaidLiveRoomTicketsState(RoomInfo roomInfo, RequestCallback2<Boolean> callback) {
        // roomInfo is dereferenced directly, so callers must pass a non-null room. Its uid, type
        // and id are all sent.
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomUid", String.valueOf(roomInfo.getUid()));
        paramMap.put("roomType", String.valueOf(roomInfo.getType()));
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().get(UrlConstants.adminFeedback(), paramMap, callback);
    }

    /**
     * 获取收费门票列表详情
     */
    public void getPaidLiveRoomTicketsListDetail(RoomInfo roomInfo, final int pageNum, int pageSize, RequestCallback2<RoomTicketInfo> callback) {
        // Paging values go with the same three room fields as checkPaidLiveRoomTicketsState.
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("pageNum", String.valueOf(pageNum));
        paramMap.put("pageSize", String.valueOf(pageSize));
        paramMap.put("roomUid", String.valueOf(roomInfo.getUid()));
        paramMap.put("roomType", String.valueOf(roomInfo.getType()));
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().get(UrlConstants.roomSearch(), paramMap, callback);
    }

    /**
     * 变更收费门票状态
     *
     * @param changeType 变更类型
     */
    public void changedPaidLiveRoomTicketsState(boolean changeType, int changePrice, RoomInfo roomInfo, RequestCallback2<Object> callback) {
        Map<String, String> paramMap = getDefaultParams();
        // changeType is "1" or "0", and changePrice is sent under the giftId key.
        paramMap.put("changeType", changeType ? "1" : "0");
        paramMap.put("giftId", String.valueOf(changePrice));
        paramMap.put("roomUid", String.valueOf(roomInfo.getUid()));
        paramMap.put("roomType", String.valueOf(roomInfo.getType()));
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.changeGold(), paramMap, callback);
    }

    /**
     * 引爆礼物效果
     */
    public void dutyRocketBlast(RoomInfo roomInfo, RequestCallback2<LuckyPoundGiftInfo> callback) {
        // Like the ticket calls, takes the room from the caller and sends its uid, type and id.
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomUid", String.valueOf(roomInfo.getUid()));
        paramMap.put("roomType", String.valueOf(roomInfo.getType()));
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.detonateGiftAnimUrl(), paramMap, callback);
    }

    /**
     * 获取当前可引爆的礼物
     */
    public void getDetonatingGift(RequestCallback2<PopularGiftReceiveInfo> callback) {
        // Returns silently, without calling back, when the scheduler has no current room.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.getDetonatingGift(), paramMap, callback);
    }

    public void setRoomConnectMic(int canConnectMic, int roomType, RequestCallback2<RoomInfo> callback) {
        // The room must exist, but only the flag and the caller's roomType are sent. With no room
        // the callback gets onFinish and then onFailure(-1).
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            Map<String, String> paramMap = getDefaultParams();
            paramMap.put("isCanConnectMic", String.valueOf(canConnectMic));
            paramMap.put("roomType", String.valueOf(roomType));
            HttpManager.getInstance().createCall(UrlConstants.setRoomConnectMic(), paramMap, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
                callback.onFailure(-1, HttpManager.dataNetworkError);
            }
        }
    }

    /**
     * Sends the current room id and returns without calling back when there is no room.
     */
    public void roomPkMatchReady(RequestCallback2<Object> callback) {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.roomPkMatchReady(), paramMap, callback);

    }

    /**
     * Same shape as roomPkMatchReady, against the invite-match endpoint.
     */
    public void startPkPrepare(RequestCallback2<Object> callback) {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.inviteMatch(), paramMap, callback);

    }

    /**
     * 邀请PK
     */
    public void postPkInvite(HomeRoom roomInfo, RequestCallback2<Object> callback) {
        // Sends this user's current room id as roomId and the invited room's id as inviteRoomId.
        RoomInfo serviceRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (serviceRoomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomId", String.valueOf(serviceRoomInfo.getRoomId()));
        paramMap.put("inviteRoomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.invitepk(), paramMap, callback);
    }

    /**
     * The other room's id goes under initiatorRoomId. postPkReject sends the same pair.
     */
    public void postPkAgree(HomeRoom roomInfo, RequestCallback2<Object> callback) {
        RoomInfo serviceRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (serviceRoomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomId", String.valueOf(serviceRoomInfo.getRoomId()));
        paramMap.put("initiatorRoomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.pkInviteAgree(), paramMap, callback);
    }

    /**
     * Mirrors postPkAgree with the reject endpoint.
     */
    public void postPkReject(HomeRoom roomInfo, RequestCallback2<Object> callback) {
        RoomInfo serviceRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (serviceRoomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomId", String.valueOf(serviceRoomInfo.getRoomId()));
        paramMap.put("initiatorRoomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.rejectVideoInvite(), paramMap, callback);

    }

    public void stopCurrentPk(boolean isByUser, RequestCallback2<Object> callback) {
        // Reads the room from RoomDataManager, not the scheduler. finishType is "0" when the user
        // ends the PK and "1" otherwise.
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("finishType", isByUser ? "0" : "1");
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.roomPkInitiativeStop(), paramMap, callback);
    }

    public void cancelPkPrepare(RequestCallback2<Object> callback) {
        // Sends the current room id and returns silently with no room.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }

        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.cancelVideoMatching(), paramMap, callback);
    }

    public void getVideoChannel(RequestCallback2<List<LivePrepareInfo>> callback) {
        // A GET with only the default params.
        HttpManager.getInstance().get(UrlConstants.getVideoChannel(), getDefaultParams(), callback);
    }

    public void getLianMicroStatus(RequestCallback2<LianMicroStatusInfo> callback) {
        // With no room the callback gets onFinish and then onFailure(-1) with the network-error
        // text. applyLianMicro and cancelLianMicroApply do the same.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            Map<String, String> paramMap = getDefaultParams();
            paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
            HttpManager.getInstance().get(UrlConstants.getLianMicroStatus(), paramMap, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
                callback.onFailure(-1, HttpManager.dataNetworkError);
            }
        }
    }

    /**
     * type is passed through as the caller's int with the current room id.
     */
    public void applyLianMicro(int type, RequestCallback2<Object> callback) {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            Map<String, String> paramMap = getDefaultParams();
            paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
            paramMap.put("type", String.valueOf(type));
            HttpManager.getInstance().createCall(UrlConstants.applyLianMicro(), paramMap, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
                callback.onFailure(-1, HttpManager.dataNetworkError);
            }
        }
    }

    /**
     * Sends only the current room id when a room exists.
     */
    public void cancelLianMicroApply(RequestCallback2<Object> callback) {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            Map<String, String> paramMap = getDefaultParams();
            paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
            HttpManager.getInstance().createCall(UrlConstants.cancelLianMicroApply(), paramMap, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
                callback.onFailure(-1, HttpManager.dataNetworkError);
            }
        }
    }

    public void getMultiRoomInfo(long roomId, RequestCallback2<MultiRoomInfo> callback) {
        // The room id comes from the argument, so no current room is needed.
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("roomId", "" + roomId);
        HttpManager.getInstance().createCall(UrlConstants.getMultiRoomInfo(), paramMap, callback);

    }

    /**
     * 获取房间信息
     *
     * @param queryUid
     * @param type
     * @param callback
     */
    public void requestRoomInfo(long queryUid, int type, RequestCallback2<RoomInfo> callback) {
        // A GET for the room of queryUid and type, with the caller's ticket and uid.
        Map<String, String> paramMap = CommonParams.getParams();
        paramMap.put("roomType", String.valueOf(type));
        paramMap.put("queryUid", String.valueOf(queryUid));
        paramMap.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        paramMap.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        HttpManager.getInstance().get(UrlConstants.getRoomInfo(), paramMap, callback);
    }

    /**
     * 修改房间信息
     *
     * @param seats
     * @param freeMic
     * @param callback
     */
    public void changeMultiVideoRoomMode(int seats, int freeMic, RequestCallback2<Object> callback) {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        paramMap.put("seats", String.valueOf(seats));
        paramMap.put("freeMic", String.valueOf(freeMic));
        paramMap.put("roomUid", String.valueOf(roomInfo.getUid()));
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        paramMap.put("type", String.valueOf(roomInfo.getType()));
        // The room owner posts to the room-info update endpoint. Anyone else posts the same map to
        // the user-info update endpoint.
        HttpManager.getInstance().createCall(RoomDataManager.get().isRoomOwner() ? UrlConstants.updateRoomInfo() : UrlConstants.updateUserInfo(), paramMap, callback);
    }

    /**
     * 更新主播直播状态
     *
     * @param onLine
     * @param callback
     */
    public void updateAnchorLiveStatus(boolean onLine, RequestCallback2<Object> callback) {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> paramMap = getDefaultParams();
        // Overrides the default params' uid with IAuthCore's uid, or with DemoCache's account when
        // IAuthCore is absent.
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            paramMap.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        } else {
            paramMap.put("uid", String.valueOf(DemoCache.readCurrentAccountInfo().getUid()));
        }
        paramMap.put("roomId", String.valueOf(roomInfo.getRoomId()));
        // playTimeStatus is 2 when going online and 1 when going offline.
        paramMap.put("playTimeStatus", String.valueOf(onLine ? 2 : 1));
        HttpManager.getInstance().get(UrlConstants.updateAnchorLiveStatus(), paramMap, callback);
    }
}
