/*
 * Turns room IM notices pushed over the reused socket into local room state, a bounded in-memory
 * chat list and numbered events on FlowContext channels, and builds the outgoing room messages and
 * HTTP room-admin requests. The private constructor registers one IMNoticeMsgListener, so the
 * first get() call starts the flow: onNotice hands each JSON push to dealIMMessage. dealIMMessage
 * routes on the "route" field. PK and warning routes return early. Custom-attachment routes are
 * parsed and dispatched on the attachment's first and second codes in dealRoomCustomMessage. The
 * remaining routes pass a current-room guard and then go to their own handlers. Mic changes
 * rewrite RoomDataManager's mic-queue SparseArray, switch the RTC role and mute state, and drive
 * the waitlist auto-up-mic chain through short timers. The mute state from before a disconnect is
 * kept in a field and restored on reconnect.
 */
package com.pelridor.xchat_core.liveroom.im.model;

import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.qualerix.library_utils.log.LogHelper;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.im.IMProCallBack;
import com.pelridor.erban.libcommon.im.ImMessageUtils;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.PreferencesUtils;
import com.pelridor.xchat_core.R;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.TicketInfo;
import com.pelridor.xchat_core.bean.HomeRoom;
import com.pelridor.xchat_core.bean.PkReadyInfo;
import com.pelridor.xchat_core.bean.PkResultInfo;
import com.pelridor.xchat_core.bean.PkValueInfo;
import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.home.VideoCallInfo;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.im.custom.bean.AuctionAttachment;
import com.pelridor.xchat_core.im.custom.bean.AuctionJoinCountAttachment;
import com.pelridor.xchat_core.im.custom.bean.BlindDateChooseAttachment;
import com.pelridor.xchat_core.im.custom.bean.BlindDateJoinCountAttachment;
import com.pelridor.xchat_core.im.custom.bean.BlindDateResultAttachment;
import com.pelridor.xchat_core.im.custom.bean.BlindDateStepAttachment;
import com.pelridor.xchat_core.im.custom.bean.CallUpAttachment;
import com.pelridor.xchat_core.im.custom.bean.CallUpNumUpdateAttachment;
import com.pelridor.xchat_core.im.custom.bean.CreateRoomValnoToAttachment;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.DetonateGiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.EnterRoomActivityAttachment;
import com.pelridor.xchat_core.im.custom.bean.FaceAttachment;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.HourRankUpDateAttachment;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachParser;
import com.pelridor.xchat_core.im.custom.bean.ImageAttachment;
import com.pelridor.xchat_core.im.custom.bean.KingSeatAttachment;
import com.pelridor.xchat_core.im.custom.bean.LotteryBannerAttachment;
import com.pelridor.xchat_core.im.custom.bean.LuckyGiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.MicInListAttachment;
import com.pelridor.xchat_core.im.custom.bean.MultiGiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.MusicAttachment;
import com.pelridor.xchat_core.im.custom.bean.OnMicCPAttachment;
import com.pelridor.xchat_core.im.custom.bean.PkCustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.PlayChargeAttachment;
import com.pelridor.xchat_core.im.custom.bean.PlayGameActivityAttachment;
import com.pelridor.xchat_core.im.custom.bean.PlayVipAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomCharmAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomGiftGoldUpdateAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomHotRankUpdateAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomRuleAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomTopThreeUpdateAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomWelcomeAttachment;
import com.pelridor.xchat_core.im.custom.bean.WheelWinAttachment;
import com.pelridor.xchat_core.im.model.bean.IMSystemEvent;
import com.pelridor.xchat_core.im.model.bean.VistorNumManager;
import com.pelridor.xchat_core.liveroom.im.IMSendCallBack;
import com.pelridor.xchat_core.liveroom.im.IMUriProvider;
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl;
import com.pelridor.xchat_core.liveroom.im.control.IMNoticeMsgListener;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMemberComeInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.SocketResp;
import com.pelridor.xchat_core.lucky.ValnoToInfo;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.manager.agora.AgoraEngineManager;
import com.pelridor.xchat_core.ninepatch.NinePatchBitmapLoader;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;
import com.pelridor.xchat_core.player.IPlayerCoreClient;
import com.pelridor.xchat_core.room.auction.RoomAuctionBean;
import com.pelridor.xchat_core.room.bean.RoomAdditional;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.blinddate.BlindDateChooseBean;
import com.pelridor.xchat_core.room.blinddate.BlindDateResultBean;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_core.room.model.AvRoomModel;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.GuildInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import com.pelridor.erban.libcommon.listener.ResultCallback;
import app.config.LogConfig;
import json.GameJsonUtil;
import json.JsonResponse;
import kotlin.Unit;
import params.CommonParams;

/**
 * <p> IM 房间间管理类相关消息 </p>
 */
public final class IMRoomMessageManager {
    /**
     * Lazily created singleton. It is volatile so the double-checked lock in get() never hands out
     * a reference to a half-built instance.
     */
    private static volatile IMRoomMessageManager sManager;
    /**
     * Lock used only for the first creation inside get().
     */
    private static final Object SYNC_OBJECT = new Object();
    /**
     * Chat lines for the current room. addMessages and addMessagesImmediately trim it,
     * addMessageWithNoAutoFill, sendRoomRulesMessage and sendRoomWelcomeMessage append without
     * trimming, and clear() or mic-queue second code 154 empty it.
     */
    public List<IMRoomMessage> messages;
    /**
     * addMessages and addMessagesImmediately drop the oldest entry only when size is already above
     * this before adding. A list at 800 grows to 801, and at 801 it drops one and adds one, so
     * those two methods never take it past 801.
     */
    public static final int MESSAGE_COUNT_LOCAL_LIMIT = 800;
    /**
     * Used by dealWithMicQueueMessage to take a mic position when another user invites this one
     * up.
     */
    private IMRoomModel imRoomModel;

    //im房间连接状态
    private boolean imRoomConnection = true;
    /**
     * Mute state captured in onDisConnection and consumed in onDisConnectEnterRoomSuc: 1 means
     * muted before the drop, -1 means unmuted, and 0 means nothing to restore, as after a kick-off
     * or once a reconnect has applied it.
     */
    private int beforeDisConnectionMuteStatus;
    /**
     * Posts the room-entry report in joinAvRoom.
     */
    private final AvRoomModel model;

    /**
     * 单例模式持有对象
     *
     * @return 单例对象
     */
    public static IMRoomMessageManager get() {
        // Fast path: once the instance exists, no lock is taken.
        if (sManager == null) {
            synchronized (SYNC_OBJECT) {
                // Re-checked under the lock because another thread may have created the instance
                // between the outer check and acquiring SYNC_OBJECT.
                if (sManager != null) {
                    return sManager;
                }

                // Construction registers the socket listener, so creating the singleton is what
                // starts notice handling.
                sManager = new IMRoomMessageManager();
            }
        }
        return sManager;
    }

    /**
     * True when the caller runs on the thread owned by the main Looper.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }


    private IMRoomMessageManager() {
        // imRoomModel is built before the listener is registered because an incoming mic invite
        // calls imRoomModel.operateUpMicro.
        imRoomModel = new IMRoomModel();
        registerIMHeartBeatDataListener();
        // From here on every socket room notice reaches dealIMMessage through this listener.
        registerInComingRoomMessage();
        messages = new ArrayList<>();
        model = new AvRoomModel();
    }

    /**
     * 进入房间：发送进房事件并上报用户进房
     */
    public void joinAvRoom() {
        // Without a current room the whole entry sequence, including the server report, is
        // skipped.
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null) {
            LogUtil.i("joinAvRoom", "success");
            // Sets the start-play-full flag, then emits event 1 before the HTTP report, so
            // observers learn of the entry without waiting for the network.
            RoomDataManager.get().setStartPlayFull(true);
            noticeEnterMessages();
            long curUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
            // The report's outcome does not change local state: errors are only logged and the
            // response body is ignored.
            HttpManager.HttpCallback<JsonResponse> httpCallback = new HttpManager.HttpCallback<JsonResponse>() {
                @Override
                public void onError(Exception e) {
                    LogUtil.w("joinAvRoom fail = " + e.getMessage());
                    e.printStackTrace();
                }

                @Override
                public void onResponse(JsonResponse response) {

                }
            };
            // Reports the current uid entering the room owned by roomInfo.getUid(), with the room
            // type.
            model.userRoomIn(String.valueOf(curUid),
                    roomInfo.getUid(),
                    httpCallback, roomInfo.getType());
        }
    }

    private void registerIMHeartBeatDataListener() {
    }

    /**
     * 警告通知
     *
     * @param object
     */
    private void noticeWan(JSONObject object) {
        // Wraps the server's reason_msg in event 290 on the RoomEvent channel. A missing field
        // gives a null reason rather than an error.
        IMRoomEvent roomEvent = new IMRoomEvent();
        roomEvent.setEvent(290);
        roomEvent.setReason_msg(object.getString("reason_msg"));
        FlowContext.send("RoomEvent", roomEvent);
    }

    private void parseVideoCallResult(JSONObject object) {
        // A null payload is dropped silently.
        if (object == null) {
            return;
        }
        VideoCallInfo videoCallInfo;
        // The payload nests the call info as a JSON string under custom.data. On any parse failure
        // a fresh VideoCallInfo is used, so the checks below never meet null.
        try {
            JSONObject custom = object.getJSONObject("custom");
            videoCallInfo = GameJsonUtil.parseResult(custom.getString("data"), VideoCallInfo.class);
        } catch (Exception e) {
            videoCallInfo = new VideoCallInfo();
            LogUtil.d("parseVideoCallResult  error:" + e.getMessage());
            e.printStackTrace();
        }
        // Info is forwarded on KEY_VIDEO_CALL_RESULT only when seconds is zero or less or the type
        // is not the money-running-out type. The money-running-out case with time left sends
        // nothing from here.
        if (videoCallInfo.getSecond() > 0 && videoCallInfo.getType() == VideoCallInfo.VIDEO_CALL_TYPE_MONEY_WILL_OUT_NEW) {
            videoCallInfo.getMsg();
            if (RoomDataManager.get().isRoomOwner()) {
                videoCallInfo.getAnchorMsg();
            }
        } else {
            LogUtil.d("parseVideoCallResult  VideoCallInfo:" + videoCallInfo.toString());
            FlowContext.send("KEY_VIDEO_CALL_RESULT", videoCallInfo);
        }
    }

    private void registerInComingRoomMessage() {
        // One listener for the life of the singleton. It covers incoming notices, login errors and
        // the disconnect and reconnect lifecycle.
        ReUsedSocketManager.get().addImNoticeMsgListener(new IMNoticeMsgListener() {
            @Override
            public void onNotice(JSONObject object) {
                // Every pushed notice, whatever its route, funnels through dealIMMessage, which
                // catches its own exceptions.
                dealIMMessage(object);
            }

            @Override
            public void onLoginError(int errorCode, String errorMsg) {
                LogUtil.d("onLoginError err_code:" + errorCode + " reason:" + errorMsg);
                // Code 100101 builds a JSON with the errno and errmsg keys that onKickOffLogin
                // reads, so it runs the full logout path, then shows the message as a toast.
                if (errorCode == 100101) {
                    JSONObject resData = new JSONObject();
                    resData.put("errno", errorCode);
                    resData.put("errmsg", errorMsg);
                    onKickOffLogin(resData);
                    ToastUtils2.showLongToastText(errorMsg);
                }

                // Code 100100 only toasts and asks the auth core to log in again with false. Any
                // other code is only logged.
                if (errorCode == 100100) {
                    ToastUtils2.showLongToastText(errorMsg);
                    CoreNotifier.getCore(IAuthCore.class).autoLogin(false);
                }
            }

            @Override
            public void onDisConnectEnterRoomFail(int errorCode, String errorMsg) {
                // Only code 100202, a failed room re-entry after a reconnect, counts as a kick-out
                // of the current user and releases room data. Other codes are ignored.
                if (errorCode == 100202) {
                    noticeKickOutChatMember(errorCode, errorMsg, String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
                    RoomDataManager.get().release();
                }
            }

            @Override
            public void onDisConntectIMLoginSuc() {
                LogUtil.d("onDisConntectIMLoginSuc");
                // Emits event 48 once the IM login after a disconnect succeeds.
                noticeIMConnectLoginSuc();
            }

            @Override
            public void onDisConnectEnterRoomSuc() {
                LogUtil.d("onReconnection");
                // The connection flag is set back to true first, so isImRoomConnection reads true
                // while mute restoration runs.
                setImRoomConnection(true);

                // Mute is restored only when the current user is still on a mic whose slot is
                // neither server-muted nor locked, and a room is current. Otherwise RTC mute is
                // left as the disconnect set it.
                if (RoomDataManager.get().isOnMic(CoreNotifier.getCore(IAuthCore.class).getCurrentUid())) {
                    IMRoomQueueInfo info = RoomDataManager.get().getRoomQueueMemberInfoMyself();
                    if (RoomDataManager.get().getCurrentRoomInfo() != null && info != null && info.mRoomMicInfo != null) {
                        if (!info.mRoomMicInfo.isMicMute() && !info.mRoomMicInfo.isMicLock()) {
                            // Trace: the user was unmuted when the network dropped, so
                            // onDisConnection stored -1 and forced mute, and here -1 unmutes. A
                            // stored 1 keeps the mute, and a stored 0 changes nothing.
                            if (beforeDisConnectionMuteStatus == -1) {
                                RtcEngineManager.get().setMute(false);
                            }
                            if (beforeDisConnectionMuteStatus == 1) {
                                //断线前处于闭麦状态
                                RtcEngineManager.get().setMute(true);
                            }
                        }
                    }
                }
                // Reset after use so a later reconnect without a new drop does not reapply a stale
                // state.
                beforeDisConnectionMuteStatus = 0;
                // Emits event 41 with the current room info, which may be null if the room was
                // released meanwhile.
                noticeRoomConnect(RoomDataManager.get().getCurrentRoomInfo());

                // Any pending apply-to-mic flag is cleared on reconnect.
                RoomDataManager.get().setApplyUpMicro(false);
            }

            /**
             * 断网处理
             *
             * @param isKickOff
             */
            @Override
            public void onDisConnection(boolean isKickOff) {
                // The connection flag drops before anything else, so callers of isImRoomConnection
                // see the outage at once.
                setImRoomConnection(false);
                LogUtil.d("onDisConnection");
                if (!isKickOff) {
                    // Outside a kick-off, the mute state is captured before forcing mute, so the
                    // reconnect path can undo exactly this change. A kick-off stores 0 so nothing
                    // is restored later.
                    beforeDisConnectionMuteStatus = RtcEngineManager.get().isMute() ? 1 : -1;
                    //如果此刻网络中断，先将自己的声音闭麦
                    if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                        // RTC mute is forced only while a room is current.
                        RtcEngineManager.get().setMute(true);
                    }
                } else {
                    beforeDisConnectionMuteStatus = 0;
                }
            }
        });
    }

    /**
     * RoomQueueMemberMap队列变更回调
     */
    private void chatRoomQueueChangeNotice(JSONObject object) {
        // Handles QueueMemberUpdateNotice and AudioConnMicQueueUpdateNotice payloads from the
        // second switch in dealIMMessage. A null payload is ignored.
        if (object == null) {
            return;
        }
        // Keys of 10 or more are also treated as waitlist entries. They still go through
        // up/downMicroQueue, which returns early when the mic queue has no slot under that key.
        int key = object.getInteger("key");
        boolean isMicInListMsg = false;
        if (key >= 10) {
            isMicInListMsg = true;
        }
        // The member JSON arrives as a string under "value" and is parsed again here. A missing
        // "key" or "type" throws on unboxing, and dealIMMessage's catch logs it.
        JSONObject content = JSON.parseObject(object.getString("value"));
        int type = object.getInteger("type");
        // 1 是上麦、2 下麦
        switch (type) {
            // Type 1 puts the member on slot key. When the payload carries connect_mic_type, the
            // overload that records the on-mic type and refreshes the admin list is used.
            case 1:
                LogUtil.d("chatRoomQueueChangeNotice ---> type(1：更新key 2：删除) = 1");
                if (isMicInListMsg)
                    addMicInList(key, content);
                // 上麦逻辑

                if (object.containsKey("connect_mic_type"))
                    upMicroQueue(content, key, object.getInteger("connect_mic_type"));
                else
                    upMicroQueue(content, key);
                break;
            // Type 2 clears slot key. For waitlist keys it first removes the local waitlist entry,
            // which emits event 32. Types other than 1 and 2 are ignored.
            case 2:
                LogUtil.d("chatRoomQueueChangeNotice ---> type(1：更新key 2：删除) = 2");
                if (isMicInListMsg)
                    removeMicInList("" + key);
                // 下麦逻辑
                if (object.containsKey("connect_mic_type"))
                    downMicroQueue("" + key, object.getInteger("connect_mic_type"));
                else
                    downMicroQueue("" + key);
                break;
        }
    }

    /**
     * 视频房下麦时，若处于PK中则由房主断开跨房连麦，并重置PK状态
     */
    private void checkPkUnlinkRoomCondition() {
        // Called at the start of every down-mic, whatever the slot. Outside a video room nothing
        // changes.
        if (RoomDataManager.get().getCurrentRoomInfo() == null) {
            return;
        }
        if (RoomDataManager.get().getCurrentRoomInfo().isVideoRoom()) {
            PkReadyInfo pkReadyInfo = RoomDataManager.get().getPkReadyInfo();
            // Only the room owner breaks the cross-room link, and only while ready info exists and
            // a member is in PK. The unlinkRoom call sits inside the log argument, so that log
            // statement is what performs the unlink.
            if (pkReadyInfo != null && RoomDataManager.get().hasMemberInPk()) {
                if (RoomDataManager.get().isRoomOwner()) {
                    LogUtil.d("room_log ---> IM", "unlinkRoom checkPkUnlinkRoomCondition : result : " +
                            RtcEngineManager.get().unlinkRoom(String.valueOf(pkReadyInfo.getPkRoomId()),
                                    String.valueOf(pkReadyInfo.getPkRoomUid()))
                            + " ; RoomId : " + pkReadyInfo.getPkRoomId() + " ; PkRoomUid : " + pkReadyInfo.getPkRoomUid());

                }
            }
            LogUtil.d("checkPkUnlinkRoomCondition");
            // In a video room, PK state and ready info are reset on every down-mic, even for
            // non-owners and when no PK member was found.
            RoomDataManager.get().setStaredPkState(false);
            RoomDataManager.get().setPkReadyInfo(null);
        }
    }

    /**
     * 发送PK自定义消息
     */
    public void sendPkStartMessage(int first, int second, PkVoteInfo pkVoteInfo) {
        // Without a current room nothing is sent. Both send callbacks are empty, so the caller
        // gets no result either way.
        if (RoomDataManager.get().getCurrentRoomInfo() == null) {
            return;
        }

        PkCustomAttachment pkCustomAttachment = new PkCustomAttachment(first, second);

        pkCustomAttachment.setPkVoteInfo(pkVoteInfo);

        IMRoomMessage message = new IMRoomMessage();
        message.setAttachment(pkCustomAttachment);
        // The message goes to the current room id as a string. Receivers read PkCustomAttachment's
        // first and second codes.
        ReUsedSocketManager.get().sendCustomMessage("" + RoomDataManager.get().getCurrentRoomInfo().getRoomId(), message, new IMProCallBack() {
            @Override
            public void onSuccessPro(ImMessageUtils messageUtils) {

            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    private void dealRoomCustomMessage(IMRoomMessage message, CustomAttachment customAttachment) {
        // Dispatches on the attachment's first code, and within some codes on the second. Many
        // branches only append to chat through addMessages, and others emit events or update
        // RoomDataManager. Codes not listed fall to default and are dropped.
        LogUtil.d("dealRoomCustomMessage first:" + customAttachment.getFirst() + " second:" + customAttachment.getSecond());
        switch (customAttachment.getFirst()) {
            // First code 8 covers mic-queue control messages, handled in dealWithMicQueueMessage.
            case 8:
                // 麦序相关
                dealWithMicQueueMessage(customAttachment, message);
                break;
            // First code 9 reaches the face core only with second code 91. Other second codes
            // under 9 are dropped.
            case 9:
                if (customAttachment.getSecond() == 91) {
                    CoreNotifier.getCore(IFaceCore.class).onImSendRoomMessageSuccess(message);
                }
                break;
            // First code 14 goes to the gift core only and is not shown in chat.
            case 14:
                CoreNotifier.getCore(IGiftCore.class).onReceiveIMRoomMessages(message);
                break;
            // First code 15 is both shown in chat and passed to the gift core, but only for second
            // codes 15, 1 and 2.
            case 15:
                if (customAttachment.getSecond() == 15 || customAttachment.getSecond() == 1
                        || customAttachment.getSecond() == 2) {
                    addMessages(message);
                    CoreNotifier.getCore(IGiftCore.class).onReceiveIMRoomMessages(message);
                }
                break;
            // Gifts reach chat only when both combo range bounds are 0. For example start 0 and
            // end 0 appends a line, while start 1 and end 5, a combo segment, skips chat. Every
            // gift of these two codes still reaches the gift core.
            case 3:
            case 12:
                // 礼物
                LogUtil.d("礼物 customAttachment.getSecond:" + customAttachment.getSecond());
                LogUtil.d("礼物 customAttachment.getFirst:" + customAttachment.getFirst());
                if (customAttachment instanceof GiftAttachment) {
                    GiftAttachment giftAttachment = (GiftAttachment) customAttachment;
                    if (giftAttachment.getGiftRecieveInfo() != null && giftAttachment.getGiftRecieveInfo().getComboRangEnd() == 0 && giftAttachment.getGiftRecieveInfo().getComboRangStart() == 0) {
                        addMessages(message);
                    }
                }
                if (customAttachment instanceof MultiGiftAttachment) {
                    MultiGiftAttachment multiGiftAttachment = (MultiGiftAttachment) customAttachment;
                    if (multiGiftAttachment.getMultiGiftRecieveInfo() != null && multiGiftAttachment.getMultiGiftRecieveInfo().getComboRangStart() == 0
                            && multiGiftAttachment.getMultiGiftRecieveInfo().getComboRangEnd() == 0) {
                        addMessages(message);
                    }
                }
                CoreNotifier.getCore(IGiftCore.class).onReceiveIMRoomMessages(message);
                break;
            // These first codes need no extra handling; each message is only appended to chat.
            case 19:
            case 29:
            case 31:
            case 43:
            case 51:
            case 62:
            case 68:
            case 73:
                addMessages(message);
                break;
            // The cast assumes first code 21 always parses to RoomCharmAttachment. Any other type
            // throws here, and dealIMMessage's catch logs it.
            case 21:
                noticeRoomCharmUpadate((RoomCharmAttachment) customAttachment);
                break;
            // Under first code 30, only second code 30 updates the floating bubble.
            case 30:
                if (customAttachment.getSecond() == 30) {
                    noticeRoomFloatingBubbleUpadate(message);
                }
                break;
            // Popularity and star detonation. Second 1 updates the room's additional data for any
            // room, second 2 only when the sender's room uid and type match the current room, and
            // second 3 may end the bubble.
            case 33:
                // 处理人气礼物数据更新
                if (customAttachment.getSecond() == 1) {
                    // 人气礼物引爆
                    DetonateGiftAttachment detonateGiftAttachment = (DetonateGiftAttachment) message
                            .getAttachment();
                    // The additional object is read before updateAdditionalDetonating. Detonating
                    // and accelerate overwrite only when positive, while star level and total also
                    // take 0. For example getDetonating() 0 keeps the old value, but getStarLv() 0
                    // sets level 0.
                    RoomAdditional roomAdditional = RoomDataManager.get().getAdditional();
                    if (detonateGiftAttachment != null && RoomDataManager.get().getCurrentRoomInfo() != null) {
                        RoomDataManager.get().updateAdditionalDetonating(detonateGiftAttachment);
                        if (roomAdditional != null) {
                            if (detonateGiftAttachment.getDetonating() > 0)
                                roomAdditional.setDetonating(detonateGiftAttachment.getDetonating());
                            if (detonateGiftAttachment.getDetonatingAccelerate() > 0)
                                roomAdditional.setDetonatingAccelerate(detonateGiftAttachment.getDetonatingAccelerate());
                            if (detonateGiftAttachment.getStarLv() >= 0)
                                roomAdditional.setStarLv(detonateGiftAttachment.getStarLv());
                            if (detonateGiftAttachment.getTotalDetonating() >= 0)
                                roomAdditional.setTotalDetonating(detonateGiftAttachment.getTotalDetonating());
                        }
                    }
                    // A message with room uid 0 and a non-negative star level sets the star level
                    // and emits star event 54, even without a current room.
                    if (roomAdditional != null && detonateGiftAttachment != null) {
                        if (detonateGiftAttachment.getRoomUid() == 0 && detonateGiftAttachment.getStarLv() >= 0) {
                            roomAdditional.setStarLv(detonateGiftAttachment.getStarLv());
                            noticeRoomStarUpdate();
                        }
                    }
                    if (detonateGiftAttachment != null && RoomDataManager.get().getCurrentRoomInfo() != null) {
                        // Any state other than -1 emits popularity event 52 with state and level,
                        // followed by star event 54.
                        if (detonateGiftAttachment.getDetonatingState() != -1) {
                            LogUtil.d("detonateGiftAttachment.getDetonatingState()===" + detonateGiftAttachment.getDetonatingState());
                            noticePopularGiftUpadate(detonateGiftAttachment.getDetonatingState(), detonateGiftAttachment.getLv());
                            noticeRoomStarUpdate();
                        }
                    }

                } else if (customAttachment.getSecond() == 2) {
                    // 明星引爆
                    DetonateGiftAttachment detonateGiftAttachment = (DetonateGiftAttachment) message
                            .getAttachment();
                    // Unlike second 1, the detonation fields are copied only when the message's
                    // room uid and room type both equal the current room's.
                    if (detonateGiftAttachment != null && RoomDataManager.get().getCurrentRoomInfo() != null) {
                        RoomAdditional roomAdditional = RoomDataManager.get().getAdditional();
                        if (detonateGiftAttachment.getRoomUid() == RoomDataManager.get().getCurrentRoomInfo().getUid() &&
                                detonateGiftAttachment.getRoomType() == RoomDataManager.get().getCurrentRoomInfo().getType()) {
                            RoomDataManager.get().updateAdditionalDetonating(detonateGiftAttachment);
                            if (roomAdditional != null) {
                                if (detonateGiftAttachment.getDetonating() > 0)
                                    roomAdditional.setDetonating(detonateGiftAttachment.getDetonating());
                                if (detonateGiftAttachment.getDetonatingAccelerate() > 0)
                                    roomAdditional.setDetonatingAccelerate(detonateGiftAttachment.getDetonatingAccelerate());
                                if (detonateGiftAttachment.getStarLv() >= 0)
                                    roomAdditional.setStarLv(detonateGiftAttachment.getStarLv());
                                if (detonateGiftAttachment.getTotalDetonating() >= 0)
                                    roomAdditional.setTotalDetonating(detonateGiftAttachment.getTotalDetonating());
                                // officialRoomIds is read from the attachment's raw data object
                                // and overwrites the stored value only when non-empty.
                                String officialRoomIds = detonateGiftAttachment.getData().getString("officialRoomIds");
                                if (!TextUtils.isEmpty(officialRoomIds))
                                    roomAdditional.setOfficialRoomIds(officialRoomIds);
                            }

                        }
                        // A negative state with a non-negative star level updates the star level
                        // and emits event 54 whether or not the room matched.
                        if (roomAdditional != null) {
                            if (detonateGiftAttachment.getDetonatingState() < 0 && detonateGiftAttachment.getStarLv() >= 0) {
                                roomAdditional.setStarLv(detonateGiftAttachment.getStarLv());
                                noticeRoomStarUpdate();
                            }
                        }

                        LogUtil.d("detonateGiftAttachment.getDetonatingState()===" + detonateGiftAttachment.getDetonatingState());
                        LogUtil.d("detonateGiftAttachment.getRoomUid()===" + (detonateGiftAttachment.getRoomUid() == RoomDataManager.get().getCurrentRoomInfo().getUid()));
                        LogUtil.d("detonateGiftAttachment.getCurrentRoomInfo.getType()===" + RoomDataManager.get().getCurrentRoomInfo().getType());
                        LogUtil.d("detonateGiftAttachment.getRoomType()===" + detonateGiftAttachment.getRoomType());
                        // The popularity event fires only for the matching room and a state other
                        // than -1.
                        if (detonateGiftAttachment.getDetonatingState() != -1 && detonateGiftAttachment.getRoomUid() == RoomDataManager.get().getCurrentRoomInfo().getUid() &&
                                detonateGiftAttachment.getRoomType() == RoomDataManager.get().getCurrentRoomInfo().getType()) {
                            noticePopularGiftUpadate(detonateGiftAttachment.getDetonatingState(), detonateGiftAttachment.getLv());
                            noticeRoomStarUpdate();
                        }
                    }
                    // The bubble event is sent for every second-2 message, whether or not the room
                    // matched or the attachment was null.
                    noticeRoomFloatingBubbleUpadate(message);
                } else if (customAttachment.getSecond() == 3) {
                    // 明星引爆结束通知
                    DetonateGiftAttachment detonateGiftAttachment = (DetonateGiftAttachment) message
                            .getAttachment();

                    // The bubble ends only when the state is negative and the level is 0 or below,
                    // with a current room.
                    if (detonateGiftAttachment != null &&
                            RoomDataManager.get().getCurrentRoomInfo() != null) {
                        if (detonateGiftAttachment.getDetonatingState() < 0 && detonateGiftAttachment.getLv() <= 0)
                            noticeRoomFloatingBubbleEnd();
                    }
                }
                break;
            // Under first code 49, only second code 3 updates the floating bubble.
            case 49:
                if (customAttachment.getSecond() == 3) {
                    noticeRoomFloatingBubbleUpadate(message);
                }
                break;
            case 50:
                // The cast assumes first code 50 is always a hot-rank update. Score and rank
                // travel in event 67.
                RoomHotRankUpdateAttachment hotRankUpdat = (RoomHotRankUpdateAttachment) customAttachment;
                FlowContext.send("RoomEvent", new IMRoomEvent()
                        .setEvent(67)
                        .setHotScore(hotRankUpdat.getHotScore())
                        .setHotRank(hotRankUpdat.getHotRank()));
                break;
            // Live session start and stop. The admire counter and the stored play state change
            // only when additional data exists, while the owner live counter and events 70 and 71
            // do not depend on it.
            case 63:
                // type 1:开始 2:结束
                if (customAttachment.getSecond() == 1) {
                    if (RoomDataManager.get().getAdditional() != null) {
                        RoomAdditional roomAdditional = RoomDataManager.get().getAdditional();
                        // Start resets play time to 0 and play state to 1 and writes the object
                        // back before the admire counter starts. The owner live counter restarts
                        // from 0 below.
                        roomAdditional.setPlayTime(0);
                        roomAdditional.setPlayState(1);
                        RoomDataManager.get().setAdditional(roomAdditional);
                        //开始计时
                        RoomAdmireTimeCounter.getInstance().startCount();
                    }
                    FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(70));
                    RoomOwnerLiveTimeCounter.getInstance().setTimeCount(0);
                    RoomOwnerLiveTimeCounter.getInstance().startCount();
                } else if (customAttachment.getSecond() == 2) {
                    //结束计时
                    if (RoomDataManager.get().getAdditional() != null) {
                        RoomAdditional roomAdditional = RoomDataManager.get().getAdditional();
                        roomAdditional.setPlayTime(0);
                        roomAdditional.setPlayState(0);
                        RoomDataManager.get().setAdditional(roomAdditional);
                        RoomAdmireTimeCounter.getInstance().stopCount();
                    }
                    FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(71));
                    RoomOwnerLiveTimeCounter.getInstance().stopCount();
                    AudioConnTimeCounter.getInstance().release();
                }
                break;
            case 64:
                // Second 1 is published on IMNetEaseManager's chat-room observable as a RoomEvent
                // with code 72, not on FlowContext. Second 5 sets the convene state to 0 and emits
                // event 85.
                if (customAttachment instanceof CallUpAttachment) {
                    if (customAttachment.getSecond() == 1) {
                        CallUpAttachment callUpAttachment = (CallUpAttachment) customAttachment;
                        IMNetEaseManager.get().getChatRoomEventObservable().onNext(
                                new RoomEvent()
                                        .setEvent(72)
                                        .setCallUpBean(
                                                callUpAttachment
                                                        .getDataInfo()));

                    }

                    if (customAttachment.getSecond() == 5) {
                        RoomDataManager.get().conveneState = 0;
                        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(85));
                    }

                }
                // A count update, second 4, stores the new convene user count, then emits the same
                // event 85 used for a convene ending.
                if (customAttachment instanceof CallUpNumUpdateAttachment) {
                    if (customAttachment.getSecond() == 4) {
                        CallUpNumUpdateAttachment callUpNumUpdateAttachment = (CallUpNumUpdateAttachment) customAttachment;
                        RoomDataManager.get().conveneUserCount = callUpNumUpdateAttachment.getConveneUserCount();
                        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(85));
                    }
                }
                break;
            case 65:
                // Second 1 sends event 72 on the RoomEvent channel with the animation icon URL
                // from data.giftUrl. Second 2 is only shown in chat.
                if (customAttachment.getSecond() == 1) {
                    FlowContext.send("RoomEvent", new IMRoomEvent()
                            .setEvent(72)
                            .setAdmireAnimIconUrl(customAttachment.getData().getString("giftUrl")));
                }
                if (customAttachment.getSecond() == 2) {
                    addMessages(message);
                }
                break;
            // Single-user audio connection. Second 1 stores whether openState equals 1, second 2
            // stores the request count and emits 81, and seconds 3, 4 and 5 carry a tip string in
            // events 84, 82 and 83.
            case 67:
                // 单人音频连麦
                if (customAttachment.getSecond() == 1 && customAttachment.getData() != null
                        && customAttachment.getData().containsKey("openState")) {
                    RoomDataManager.get().singleAudioAnchorConnSwitch =
                            customAttachment.getData().getInteger("openState").intValue() == 1;
                }
                if (customAttachment.getSecond() == 2 && customAttachment.getData() != null
                        && customAttachment.getData().containsKey("applyConnectCount")) {
                    RoomDataManager.get().singleAudioConnReqNum = customAttachment.getData().getLong("applyConnectCount");
                    FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(81));
                }
                if (customAttachment.getSecond() == 3) {
                    // Without data or a "message" key the tip is an empty string, so the event
                    // still fires.
                    String tips = customAttachment.getData() != null && customAttachment.getData().containsKey("message")
                            ? customAttachment.getData().getString("message") : "";
                    FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(84).setAudioConnOperaTips(tips));
                }
                if (customAttachment.getSecond() == 4) {
                    String tips = customAttachment.getData() != null && customAttachment.getData().containsKey("message")
                            ? customAttachment.getData().getString("message") : "";
                    FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(82).setAudioConnOperaTips(tips));
                }
                if (customAttachment.getSecond() == 5) {
                    String tips = customAttachment.getData() != null && customAttachment.getData().containsKey("message")
                            ? customAttachment.getData().getString("message") : "";
                    FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(83).setAudioConnOperaTips(tips));
                }
                break;
            // Auction. Seconds 1, 2 and 3 update the stored auction only for the current room id,
            // where 2 clears it and 1 or 3 replace it. Seconds 1 and 2 reach chat even when the
            // room id differs.
            case 69:
                //竞拍
                if (customAttachment.getSecond() == 1 || customAttachment.getSecond() == 3
                        || customAttachment.getSecond() == 2) {
                    if (customAttachment instanceof AuctionAttachment) {
                        AuctionAttachment auctionAttachment = (AuctionAttachment) customAttachment;
                        if (auctionAttachment.getRoomAuctionBean() != null
                                && RoomDataManager.get().getCurrentRoomInfo() != null) {
                            if (auctionAttachment.getRoomAuctionBean().getRoomId() == RoomDataManager.get()
                                    .getCurrentRoomInfo().getRoomId()) {
                                if (customAttachment.getSecond() == 2) {
                                    RoomDataManager.get().setAuction(null);
                                } else {
                                    RoomDataManager.get().setAuction(auctionAttachment.getRoomAuctionBean());
                                }
                                noticeRoomAuctionNotice(customAttachment.getSecond(), auctionAttachment.getRoomAuctionBean());
                            }
                        }
                    }

                    if (customAttachment.getSecond() == 1 || customAttachment.getSecond() == 2) {
                        addMessages(message);
                    }
                } else if (customAttachment.getSecond() == 4 && customAttachment instanceof AuctionJoinCountAttachment) {
                    if (RoomDataManager.get().getAuction() != null) {
                        RoomDataManager.get().getAuction().setCount(((AuctionJoinCountAttachment) customAttachment).getCount());
                    }
                    noticeRoomJoinAuctionCountNotice(customAttachment.getSecond());
                }
                break;
            case 70:
                // 相亲玩法
                if (customAttachment.getSecond() == 2) {
                    if (customAttachment instanceof BlindDateJoinCountAttachment) {
                        BlindDateJoinCountAttachment attachment = (BlindDateJoinCountAttachment) customAttachment;

                        if (RoomDataManager.get().getBlindDate() != null)
                            RoomDataManager.get().getBlindDate().setJoinCount(attachment.getJoinCount());

                        noticeBlindDatePeopleUpdateNotice(attachment.getUid(), attachment.getJoinCount());
                    }
                } else if (customAttachment.getSecond() == 1) {
                    if (customAttachment instanceof BlindDateStepAttachment) {
                        BlindDateStepAttachment attachment = (BlindDateStepAttachment) customAttachment;

                        // The step change copies pair operate and the time limit into the stored
                        // blind-date state when it exists, and always emits event 88.
                        if (RoomDataManager.get().getBlindDate() != null) {
                            RoomDataManager.get().getBlindDate().setPairOperate(attachment.getPairOperate());
                            RoomDataManager.get().getBlindDate().setPairDuration(attachment.getPairTimeLimit());
                        }

                        noticeBlindDateStepUpdateNotice();
                    }
                } else if (customAttachment.getSecond() == 3) {
                    // Second 3 is cast without a type check. An empty choice list returns from the
                    // whole method, which here has the same effect as break.
                    BlindDateChooseAttachment attachment = (BlindDateChooseAttachment) customAttachment;

                    if (CollectionUtils2.isEmpty(attachment.getChooseBean()))
                        return;

                    // Each chooser found on a mic slot gets its status and target position written
                    // into the slot's member, and emits event 89 with that slot's position. N
                    // matching choosers produce N events. Choosers not on a mic are skipped.
                    for (int i = 0; i < attachment.getChooseBean().size(); i++) {

                        BlindDateChooseBean chooseBean = attachment.getChooseBean().get(i);
                        if (chooseBean == null)
                            continue;

                        IMRoomQueueInfo selectorInfo = RoomDataManager.get().getRoomQueueMemberInfoByAccount(chooseBean.getUid());

                        if (selectorInfo == null || selectorInfo.getmChatRoomMember() == null)
                            continue;

                        RoomDataManager.get().getBlindDate().setPairDuration(chooseBean.getPairDuration());
                        selectorInfo.mChatRoomMember.setStatus(chooseBean.getStatus());
                        selectorInfo.mChatRoomMember.setTargetPosition(chooseBean.getTargetPosition());

                        noticeBlindDateChooseUpdateNotice(selectorInfo.mRoomMicInfo.getPosition());
                    }
                } else if (customAttachment.getSecond() == 4) {
                    if (customAttachment instanceof BlindDateResultAttachment) {
                        BlindDateResultAttachment attachment = (BlindDateResultAttachment) customAttachment;

                        noticeBlindDateResultNotice(attachment.getResultBean());
                    }

                    addMessages(message);
                }
                break;
            // Image messages, second 1, only go to chat. Other second codes are dropped.
            case 74:
                if (customAttachment.getSecond() == 1) {
                    message.setAttachment(customAttachment);
                    addMessages(message);
                }
                break;
            // Music messages, second 1, go out as event 116 and are not appended to chat.
            case 75:
                if (customAttachment.getSecond() == 1) {
                    message.setAttachment(customAttachment);
                    FlowContext.send("RoomEvent", new IMRoomEvent()
                            .setEvent(116)
                            .setIMRoomMessage(message));
                }
                break;
            // King seat. Second 1 emits event 118 for everyone, and second 2 emits 119 only on the
            // device of the uid carried in the attachment.
            case 250:
                if (customAttachment instanceof KingSeatAttachment) {
                    if (customAttachment.getSecond() == 1) {
                        FlowContext.send("RoomEvent", new IMRoomEvent()
                                .setEvent(118)
                                .setIMRoomMessage(message));
                    } else if (customAttachment.getSecond() == 2) {
                        if (RoomDataManager.get().isUserSelf(((KingSeatAttachment) customAttachment).getUid())) {
                            FlowContext.send("RoomEvent", new IMRoomEvent()
                                    .setEvent(119)
                                    .setIMRoomMessage(message));
                        }

                    }
                }
                break;
            // The lottery banner goes on its own KEY_LOTTERY_BANNER channel as the raw attachment.
            case 300:
                //房间抽奖飘屏
                LogUtil.d("抽奖飘屏");
                FlowContext.send("KEY_LOTTERY_BANNER", customAttachment);
                break;
            // Six turntable first codes share one handler, which decides per code whether to
            // append to chat.
            case 100022:
            case 100023:
            case 100024:
            case 100025:
            case 100026:
            case 100027:
                // 转盘
                parseMsgHeaderTurntable(message);
                break;
            case 100028:
                LogUtil.d("CUSTOM_MSG_HEADER_FULL_TURNTABLE");
                parseMsgHeaderFullTurnTable(message);
                break;
            case 100029:
                parseMsgRoomGoldUpdate(message);
                break;
            case 100030:
                parseMsgRoomOnlineTopThreeUpdate(message);
                break;
            // Both room-level codes are forwarded unchanged as event 117.
            case 100032:
            case 100033:
                LogUtil.d("房间等级变化");
                parseRoomLvOrRoomStarLvUpgrade(message);
                break;
            case 100038:
                parseValnoToCreate(message);
                break;
            case 100039:
                destroyRoomValnoTo(message);
                break;
            case 100040:
                parseAllRoomValnoTo(message);
                break;
            case 100041:
                parseSendLuckyGift(message);
                break;
            case 100042:
                LogUtil.d("CUSTOM_MSG_INVITE_LIVE_VIDEO");
                FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(121).setIMRoomMessage(message));
                break;
            case 100043:
                LogUtil.d("CUSTOM_MSG_ACCEPT_LIVE_VIDEO");
                FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(128).setIMRoomMessage(message));
                break;
            case 100044:
                FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(131).setIMRoomMessage(message));
                break;
            case 100045:
                FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(134).setIMRoomMessage(message));
                break;
            case 100046:
                LogUtil.d("CUSTOM_MSG_CLOSE_LIVE_VIDEO");
                FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(129).setIMRoomMessage(message));
                break;
            case 100047:
                LogUtil.d("CUSTOM_MSG_LEAVE_LIVE_VIDEO");
                FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(130).setIMRoomMessage(message));
                break;
            case 100048:
                FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(136).setIMRoomMessage(message));
                break;
            // Second code and room id are copied from the attachment data onto the message before
            // event 112, which is sent for every second code. Only second 5 is also appended to
            // chat.
            case 100050:
                message.setSecond(customAttachment.getSecond());
                message.setRoomId(customAttachment.getData().getString("roomId"));
                message.setAttachment(customAttachment);
                FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(112).setIMRoomMessage(message));
                if (customAttachment.getSecond() == 5) {
                    addMessages(message);
                }
                break;
            // Newcomer messages map their second code to an event number in parseNewComer.
            case 100051:
                parseNewComer(message, customAttachment);
                break;
            default:
                break;
        }
    }

    /**
     * 处理麦序相关的自定义消息
     */
    private void dealWithMicQueueMessage(CustomAttachment customAttachment, IMRoomMessage message) {
        // First code 8 is assumed to parse to RoomQueueMsgAttachment, and the cast throws
        // otherwise. The typed attachment is set on the message so later readers see its uid and
        // position.
        RoomQueueMsgAttachment queueMsgAttachment = (RoomQueueMsgAttachment) customAttachment;
        message.setAttachment(queueMsgAttachment);
        long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // 被邀请上麦
        if (customAttachment.getSecond() == 81 && Objects.equals(queueMsgAttachment.uid, String.valueOf(currentUid))) {
            if (RoomDataManager.get().getCurrentRoomInfo() == null || !String.valueOf(RoomDataManager.get()
                    .getCurrentRoomInfo().getRoomId()).equals(message.getRoomId())) {
                return;
            }
            noticeInviteUpMic(queueMsgAttachment.micPosition, queueMsgAttachment.uid);
            imRoomModel.operateUpMicro(queueMsgAttachment.micPosition, queueMsgAttachment.uid, true, null);
        }
        // 被抱下麦
        if (customAttachment.getSecond() == 82 && Objects.equals(queueMsgAttachment.uid, String.valueOf(currentUid))) {
            // A kick-down, second 82, acts only on the target's device and emits event 4 with the
            // slot that user currently holds.
            noticeKickDownMic(RoomDataManager.get().getMicPosition(currentUid));
        }
        // Second 154 clears the chat list and adds this message without the tip and rules prefill
        // that addMessages would insert into an empty list.
        if (customAttachment.getSecond() == 154) {
            if (messages != null && !messages.isEmpty()) {
                messages.clear();
            }
            addMessageWithNoAutoFill(message);
        }
        // These second codes are only shown in chat. Codes 81 and 82 never reach chat.
        if (customAttachment.getSecond() == 153 || customAttachment.getSecond() == 155
                || customAttachment.getSecond() == 156 || customAttachment.getSecond() == 158
                || customAttachment.getSecond() == 157) {
            addMessages(message);
        }
    }

    private void dealWithMicInList(IMRoomMessage message) {
        // Reads "key" from the attachment's params JSON, in the format sendMicInListNimMsg writes.
        // The key must be numeric, because parseInt throws otherwise.
        String key = JsonResponse.parse(((MicInListAttachment) message.getAttachment()).getParams()).getString("key");
        SparseArray<IMRoomQueueInfo> list = RoomDataManager.get().mMicQueueMemberMap;
        if (!TextUtils.isEmpty(key) && list != null) {
            IMRoomQueueInfo data = list.get(Integer.parseInt(key));
            // The waitlist top is moved up only when the slot exists and is not locked.
            if (data != null && !data.mRoomMicInfo.isMicLock()) {
                micInListToUpMic(key);
            }
        }
    }

    /**
     * 处理socket推送的IM消息
     */
    public void dealIMMessage(JSONObject object) {
        // Every step below runs inside one try, so any parse or cast failure for a single notice
        // is logged with the raw object and dropped without reaching the listener.
        try {
            LogUtil.d("dealIMMessage json:" + object);
            if (object == null) {
                return;
            }
            LogUtil.d("解析IM消息开始");
            // req_data is a JSON string parsed a second time. When it is missing or unparsable,
            // data is null and the notice is dropped below.
            String route = object.getString("route");
            String id = object.getString("id");
            JSONObject data = JSON.parseObject(object.getString("req_data"));
            if (TextUtils.isEmpty(route) || data == null) {
                return;
            }
            // First pass: PK routes and the warning return after their handler.
            // QueueMemberUpdateNotice breaks instead, so it still reaches
            // chatRoomQueueChangeNotice in the second switch.
            switch (route) {
                case "roomMatchPkScore":
                    noticeRoomMatchPkScore(data);
                    return;
                case "roomMatchPkInvite":
                    LogUtil.d("`收到pk消息`");
                    noticeRoomMatchPkInvite(data);
                    return;
                case "roomMatchPkReject":
                    LogUtil.d("拒绝邀请");
                    noticeRoomMatchPkReject(data);
                    return;
                case "roomMatchPkReady":
                    LogUtil.d("`收到pk准备");
                    noticeRoomMatchPkStart(data);
                    return;
                case "roomMatchPkResult":
                    LogUtil.d("`收到pk结束");
                    noticeRoomMatchPkResult(data);
                    return;
                case "roomMatchPkAction":
                    LogUtil.d("`收到pk预备开始");
                    noticeRoomMatchPkAction(data);
                    return;
                case "QueueMemberUpdateNotice":
                    if (data.toString().contains("connect_mic_type")) {
                        updateQueue(data);
                    }
                    break;
                case "ChatRoomMemberWanMesg":
                    LogUtil.d("`收到警告");
                    noticeWan(data);
                    return;
                default:
                    break;
            }
            // Every route that survives the first pass gets a message carrying the notice id, the
            // route and the room_id from data.
            IMRoomMessage message = new IMRoomMessage();
            message.setId(id);
            message.setRoute(route);
            message.setRoomId(data.getString("room_id"));
            // System notifications never reach the room logic. Only first 71 with second 1 raises
            // the visitor counter and sends SystemMsg event 1, and the method always returns here.
            if ("systemNotifyMsg".equals(route)) {
                String custom = data.getString("custom");
                LogUtil.d("dealSystemNotifyMessage-custom:" + custom);
                CustomAttachment attachment = IMCustomAttachParser.parseCustomAttach(custom);
                if (attachment == null) {
                    return;
                }
                LogUtil.d("dealSystemNotifyMessage-first:" + attachment.getFirst() + " second:"
                        + attachment.getSecond());
                if (attachment.getFirst() == 71 && attachment.getSecond() == 1) {
                    VistorNumManager.newVistorNum++;
                    FlowContext.send("SystemMsg", new IMSystemEvent().setEvent(1));
                }
                return;
            }
            // Custom messages are compared ignoring case. Banner attachments are sent to their
            // channels first and return whether or not a room is current.
            if ("sendMessageReport".equalsIgnoreCase(route) || "sendPublicMsgNotice".equalsIgnoreCase(route)) {
                String custom = data.getString("custom");
                LogUtil.d("dealIMMessage-custom:" + custom);
                CustomAttachment attachment = IMCustomAttachParser.parseCustomAttach(custom);
                if (attachment == null) {
                    return;
                }
                // Play-game banners from other users go out and return. The user's own play-game
                // message falls through to the rest of the checks.
                if (attachment instanceof PlayGameActivityAttachment) {
                    LogUtil.d("PlayGameActivityAttachment send");
                    if (((PlayGameActivityAttachment) attachment).getUid()
                            != CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) {
                        FlowContext.send("KEY_PLAY_GAME", attachment);
                        return;
                    }
                }
                if (attachment instanceof PlayVipAttachment) {
                    LogUtil.d("PlayVipAttachment send");
                    LogUtil.d("PlayVipAttachment getAvatar" + ((PlayVipAttachment) attachment).getAvatar());
                    LogUtil.d("PlayVipAttachment getNick" + ((PlayVipAttachment) attachment).getNick());
                    FlowContext.send("KEY_PLAY_VIP", attachment);
                    return;
                }
                if (attachment instanceof PlayChargeAttachment) {
                    LogUtil.d("PlayChargeAttachment send");
                    FlowContext.send("KEY_PLAY_CHARGE", attachment);
                    return;
                }
                if (attachment instanceof HourRankUpDateAttachment) {
                    LogUtil.d("HourRankUpDateAttachment send");
                    FlowContext.send("HOURLY_RANK_TOP", ((HourRankUpDateAttachment) attachment).getHourRankList());
                    return;
                }
                if (attachment instanceof OnMicCPAttachment) {
                    FlowContext.send("KEY_CP_ON_MIC_NOTIFY", (OnMicCPAttachment) attachment);
                    return;
                }
                // 不在房间内时的全服横幅
                if (attachment.getFirst() == 14 && attachment.getSecond() == 14
                        && RoomDataManager.get().getCurrentRoomInfo() == null
                        && attachment instanceof GiftAttachment) {
                    // A global gift banner, first 14 and second 14, is animated only while no room
                    // is current. Inside a room the same message falls through to normal gift
                    // handling.
                    message.setAttachment((GiftAttachment) attachment);
                    LogUtil.d("发送全服礼物横幅");
                    FlowContext.send("ACTION_MAIN_ANIMATOR", message);
                    return;
                }
                // An out-of-room red packet animates only when its info exists. With null info it
                // falls through to the out-of-room guard below, which drops it.
                if (attachment.getFirst() == 100040 && RoomDataManager.get().getCurrentRoomInfo() == null) {
                    CreateRoomValnoToAttachment valnoToAttachment = (CreateRoomValnoToAttachment) attachment;
                    message.setAttachment(valnoToAttachment);
                    if (valnoToAttachment.getValnoToInfo() != null) {
                        FlowContext.send("ACTION_MAIN_ANIMATOR", message);
                        LogUtil.d("发送全服红包横幅");
                        return;
                    }
                }
                // An out-of-room lucky gift animates only when its output gold is at least 2000
                // and the nick is non-empty. For example 1999.0 is dropped, and the method returns
                // either way.
                if (attachment.getFirst() == 100041 && RoomDataManager.get().getCurrentRoomInfo() == null) {
                    LuckyGiftAttachment luckyGiftAttachment = (LuckyGiftAttachment) attachment;
                    message.setAttachment(luckyGiftAttachment);
                    LogUtil.d("发送全服幸运礼物横幅");
                    if (luckyGiftAttachment.getOutputGold() >= 2000.0 && !TextUtils.isEmpty(luckyGiftAttachment.getNick())) {
                        FlowContext.send("ACTION_MAIN_ANIMATOR", message);
                    }
                    return;
                }
                // Out-of-room guard: with no current room, only first 64 with second 1, 2 or 3
                // continues. For example first 64 and second 2 passes, while first 63 returns
                // here.
                if ((attachment.getFirst() != 64 || (attachment.getSecond() != 1 && attachment.getSecond() != 2
                        && attachment.getSecond() != 3)) && RoomDataManager.get().getCurrentRoomInfo() == null) {
                    return;
                }
                // First 100052 kicks out the current user. Room data is released only when the
                // current room is not a video room.
                if (attachment.getFirst() == 100052) {
                    noticeKickOutChatMember(100052, "", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                    if (RoomDataManager.get().getCurrentRoomInfo() != null
                            && !RoomDataManager.get().getCurrentRoomInfo().isVideoRoom()) {
                        RoomDataManager.get().release();
                    }
                    return;
                }
                // First 100073 emits event 120 with nothing else attached.
                if (attachment.getFirst() == 100073) {
                    FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(120));
                    return;
                }
                // The sender's member info is attached when present, so gift checks and chat
                // rendering below can read it.
                if (data.containsKey("member")) {
                    parseCusttomMember(data, message);
                }
                LogUtil.d("解析IM消息结束");
                // A single gift records the received-gift time only when the sender member was
                // parsed, the target is the current user and the owner is on mic. A multi gift
                // below records it whenever the owner is on mic.
                if (attachment instanceof GiftAttachment) {
                    GiftAttachment giftAttachment = (GiftAttachment) attachment;
                    message.setAttachment(giftAttachment);
                    if (message.getImRoomMember() != null && giftAttachment.getGiftRecieveInfo() != null
                            && giftAttachment.getGiftRecieveInfo().getTargetUid()
                            == CoreNotifier.getCore(IAuthCore.class).getCurrentUid() && RoomDataManager.get().isOwnerOnMic()) {
                        RoomDataManager.get().setReceivedGiftTime(System.currentTimeMillis());
                        LogUtil.d("setReceivedGiftTime GiftAttachment");
                    }
                    dealRoomCustomMessage(message, giftAttachment);
                } else if (attachment instanceof MultiGiftAttachment) {
                    MultiGiftAttachment multiGiftAttachment = (MultiGiftAttachment) attachment;
                    message.setAttachment(multiGiftAttachment);
                    if (RoomDataManager.get().isOwnerOnMic()) {
                        RoomDataManager.get().setReceivedGiftTime(System.currentTimeMillis());
                        LogUtil.d("setReceivedGiftTime MultiGiftAttachment");
                    }
                    dealRoomCustomMessage(message, multiGiftAttachment);
                } else if (attachment instanceof RoomQueueMsgAttachment) {
                    dealRoomCustomMessage(message, attachment);
                } else if (attachment instanceof EnterRoomActivityAttachment) {
                    EnterRoomActivityAttachment enterAttachment = (EnterRoomActivityAttachment) attachment;
                    if (enterAttachment.getSendUid() == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) {
                        message.setAttachment(enterAttachment);
                        addMessages(message);
                    }
                } else if (attachment instanceof FaceAttachment) {
                    FaceAttachment faceAttachment = (FaceAttachment) attachment;
                    message.setAttachment(faceAttachment);
                    dealRoomCustomMessage(message, faceAttachment);
                } else if (attachment instanceof ImageAttachment) {
                    ImageAttachment imageAttachment = (ImageAttachment) attachment;
                    message.setAttachment(imageAttachment);
                    dealRoomCustomMessage(message, imageAttachment);
                } else if (attachment instanceof MusicAttachment) {
                    MusicAttachment musicAttachment = (MusicAttachment) attachment;
                    message.setAttachment(musicAttachment);
                    dealRoomCustomMessage(message, musicAttachment);
                } else if (attachment instanceof WheelWinAttachment) {
                    WheelWinAttachment wheelWinAttachment = (WheelWinAttachment) attachment;
                    message.setAttachment(wheelWinAttachment);
                    dealRoomCustomMessage(message, wheelWinAttachment);
                } else if (attachment instanceof KingSeatAttachment) {
                    KingSeatAttachment kingSeatAttachment = (KingSeatAttachment) attachment;
                    message.setAttachment(kingSeatAttachment);
                    dealRoomCustomMessage(message, kingSeatAttachment);
                } else if (attachment instanceof LotteryBannerAttachment) {
                    LotteryBannerAttachment lotteryBannerAttachment = (LotteryBannerAttachment) attachment;
                    message.setAttachment(lotteryBannerAttachment);
                    dealRoomCustomMessage(message, lotteryBannerAttachment);
                } else {
                    message.setAttachment(attachment);
                    dealRoomCustomMessage(message, message.getAttachment());
                }
            }
            // Kick-off runs before the room guard, so it logs the user out even when no room is
            // current.
            if (route.equals("kickoff")) {
                onKickOffLogin(data);
                return;
            }
            // Second guard: without a current room only "call" and "Uploadlog" continue. "call" is
            // compared ignoring case, but the switch below matches it exactly.
            if (RoomDataManager.get().getCurrentRoomInfo() == null && !route.equalsIgnoreCase("call")
                    && !route.equals("Uploadlog")) {
                return;
            }
            switch (route) {
                case "sendTextReport":
                    dealWithTxtMessage(message, data);
                    break;
                case "chatRoomMemberIn":
                    chatRoomMemberIn(message, data);
                    break;
                case "chatRoomMemberExit":
                    chatRoomMemberExit(data);
                    break;
                // Both queue routes share one handler, which reads key, type and value from the
                // payload.
                case "QueueMemberUpdateNotice":
                case "AudioConnMicQueueUpdateNotice":
                    chatRoomQueueChangeNotice(data);
                    break;
                case "ChatRoomMemberKicked":
                    onKickedOutRoom(data);
                    break;
                // Both mic-state routes share one handler, which reads mic_info from the payload.
                case "AudioConnMicQueueMicUpdateNotice":
                case "QueueMicUpdateNotice":
                    roomQueueMicUpdate(data);
                    break;
                case "ChatRoomInfoUpdated":
                    chatRoomInfoUpdate(data);
                    break;
                // Log collection runs through DealMesgControl's IO block rather than on the notice
                // thread.
                case "Uploadlog":
                    DealMesgControl.Companion.getINSTANCE().runIOBlock(() -> uploadLogFile());
                    break;
                case "ChatRoomMemberBlackAdd":
                    addBlackList(data);
                    break;
                case "ChatRoomManagerAdd":
                    addManagerMember(message, data);
                    break;
                case "ChatRoomManagerRemove":
                    dealWithRemoveManager(data);
                    break;
                case "passmicNotice":
                    noticeInviteUpMicOnVideo(data);
                    break;
                case "requestNoRoomUserNotice":
                    noticeInviteEnterRoom(data);
                    break;
                case "applyWaitQueueNotice":
                    noticeApplyWaitQueue(data);
                    break;
                case "call":
                    parseVideoCallResult(data);
                    break;
                // Guest apply and cancel parse a RoomMicroApplyInfo from custom.data and emit
                // RoomEvents 257 and 258. A missing custom object throws and is logged by the
                // catch.
                case "roomClientMicApply":
                    noticeGuestMicroApply(data.getJSONObject("custom").getObject("data", RoomMicroApplyInfo.class));
                    break;
                case "roomClientMicCancel":
                    noticeGuestMicroCancel(data.getJSONObject("custom").getObject("data", RoomMicroApplyInfo.class));
                    break;
                // Approval emits event 277 with true and an empty reason. Rejection below reads
                // custom.data.message when present and otherwise sends an empty reason.
                case "roomClientMicAgree":
                    noticeLianMicroMsg(true, "");
                    break;
                case "roomClientMicReject": {
                    String reason = "";
                    JSONObject custom = data.getJSONObject("custom");
                    if (custom != null && custom.containsKey("data")) {
                        JSONObject customData = custom.getJSONObject("data");
                        if (customData != null && customData.containsKey("message")) {
                            reason = customData.getString("message");
                        }
                    }
                    noticeLianMicroMsg(false, reason);
                    break;
                }
                case "roomReceiveSum":
                    noticeRoomReceiveSum(data);
                    break;
                // Black-list removal is deliberately grouped with default and changes nothing.
                case "ChatRoomMemberBlackRemove":
                default:
                    break;
            }
        } catch (Exception e) {
            // The whole notice object goes into the error log, so the failing payload can be
            // inspected.
            LogUtil.e("dealIMMessage error:" + object + ":" + e.getMessage());
        }
    }

    /**
     * 收集本地日志（含最近3天的腾讯RTC日志）并上传
     */
    private static Unit uploadLogFile() {
        // Collects the last three days of app logs plus the RTC engine log path, then adds files
        // from the tencent_rtc log folder whose names contain "LiteAV_C_" and one of the recent
        // dates.
        List<String> logFilePath = LogHelper.getLogFilePath(3);
        logFilePath.add(AgoraEngineManager.LOG_FILE_PATH);
        File rtcLogDir = new File(LogConfig.logPath + File.separator + "tencent_rtc");
        if (rtcLogDir.exists() && rtcLogDir.isDirectory()) {
            File[] files = rtcLogDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    String name = files[i].getName();
                    if (name.contains("LiteAV_C_")) {
                        // Recent dates are fetched again for each matching file, and the path is
                        // added once for every date its name contains.
                        List dates = DateUtils.getRecentDates();
                        LogUtil.d("最近3天日期：" + dates);
                        for (String date : (List<String>) dates) {
                            if (name.contains(date)) {
                                logFilePath.add(files[i].getPath());
                                LogUtil.d("腾讯日志文件目录：" + files[i].getPath());
                            }
                        }
                    }
                }
            }
        }
        // The collected paths are bundled into one file by LogHelper. Upload happens only when
        // that file exists.
        File logFile = LogHelper.getInstance().getLogFile(false, logFilePath);
        if (logFile != null && logFile.exists()) {
            CoreNotifier.getCore(IFileCore.class).imUploadLog(logFile);
        }
        // Returns null as the Kotlin Unit the IO-block lambda expects.
        return null;
    }

    /**
     * 处理普通文本消息
     */
    private void dealWithTxtMessage(IMRoomMessage message, JSONObject object) {
        // A text line needs a parsable sender. When member is absent or invalid the line is
        // dropped without error.
        IMRoomMember imRoomMember = null;
        try {
            imRoomMember = GameJsonUtil.parseBean(object.getString("member"), IMRoomMember.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imRoomMember == null) return;
        // Mention fields are optional and stay at their defaults when absent.
        if (object.containsKey("atUid")) {
            message.atUid = object.getInteger("atUid");
        }
        if (object.containsKey("atNick")) {
            message.atNick = object.getString("atNick");
        }
        message.setImRoomMember(imRoomMember);
        message.setContent(object.getString("content"));
        // 如果是管理员刷新管理员列表
        if (RoomDataManager.get().isRoomAdmin() && imRoomMember.isManager()) {
            RoomDataManager.get().addAdminMember(imRoomMember);
        }
        addMessages(message);
    }

    /**
     * 进房间消息。
     */
    private void chatRoomMemberIn(IMRoomMessage message, JSONObject content) {
        // Parsing and come-info recording share one try. A failure after parsing still leaves
        // member set, so the message is shown anyway.
        IMRoomMember member = null;
        try {
            member = GameJsonUtil.parseBean(content.getString("member").toString(), IMRoomMember.class);
            if (member != null) {
                // Marks the line as another user's entry, which sets it apart from the
                // enter-activity line added for the user's own entry.
                message.isOtherEnterMsg = true;
                if (content.containsKey("online_num")) {
                    member.setOnlineNum(content.getInteger("online_num"));
                }
                if (content.containsKey("timestamp")) {
                    member.setTimestamp(content.getLong("timestamp"));
                }
                if (content.containsKey("pair_num")) {
                    member.setPair_num(content.getInteger("pair_num"));
                }
                // Copies avatar, level, car, vip and mp4 fields into a come-info record queued in
                // RoomDataManager.
                IMRoomMemberComeInfo info = new IMRoomMemberComeInfo();
                info.setAvatar(member.getAvatar());
                info.setAccount(member.getLongAccount());
                info.setNickName(member.getNick());
                info.setExperLevel(member.getExperLevel());
                info.setCarName(member.getCarName());
                info.setCarImgUrl(member.getCarUrl());
                info.setVipDate(member.getVipDate());
                info.setVipId(member.getVipId());
                info.setMp4Url(member.getMp4Url());
                info.setCustomCar(member.isCustomCar());
                RoomDataManager.get().addMemberComeInfo(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (member == null) {
            return;
        }

        if (member.isManager()) {
            RoomDataManager.get().addAdminMember(member);
        }

        //如果是用户自己，把麦上的管理员再拉取一遍。
        if (CoreNotifier.getCore(IAuthCore.class).isMySelf(member.getLongAccount())) {
            for (int i = 0; i < RoomDataManager.get().mMicQueueMemberMap.size(); i++) {
                IMRoomQueueInfo info = RoomDataManager.get().mMicQueueMemberMap.valueAt(i);
                if (info != null && info.mChatRoomMember != null && info.mChatRoomMember.isManager()) {
                    RoomDataManager.get().addAdminMember(info.mChatRoomMember);
                }
            }
        }
        message.setImRoomMember(member);
        // The member's nine-patch image is preloaded before the chat line that may display it is
        // posted.
        if (!TextUtils.isEmpty(member.getPointNineImg())) {
            NinePatchBitmapLoader.doLoadNinePatch(null, member.getPointNineImg(), 0);
        }
        // The chat line comes first, then member-change event 34 with the account and member.
        addMessages(message);
        noticeRoomMemberChange(true, member.getAccount(), member);
    }

    /**
     * 退出房间消息。
     */
    private void chatRoomMemberExit(JSONObject content) {
        // Only a non-empty uid is handled. online_num and timestamp must be present, since
        // unboxing a missing value throws and is logged upstream.
        String uid = content.getString("uid");
        LogUtil.d("chatRoomMemberExit req_data:" + content);
        if (StringUtils3.isNotEmpty(uid)) {
            IMRoomMember member = new IMRoomMember();
            member.setAccount(uid);
            int onlineNum = content.getInteger("online_num");
            long timestamp = content.getLong("timestamp");
            if (content.containsKey("pair_num")) {
                member.setPair_num(content.getInteger("pair_num"));
            }
            // Auction and blind-date join counts follow the counts sent with the exit, when those
            // objects and keys exist.
            if (RoomDataManager.get().getAuction() != null) {
                if (content.containsKey("auction_num")) {
                    RoomDataManager.get().getAuction().setCount(content.getInteger("auction_num"));

                }
            }
            //相亲房人数
            if (RoomDataManager.get().getBlindDate() != null) {
                if (content.containsKey("pair_num")) {
                    RoomDataManager.get().getBlindDate().setJoinCount
                            (content.getInteger("pair_num"));
                }
            }
            member.setOnlineNum(onlineNum);
            member.setTimestamp(timestamp);
            // Member-change event 35 is sent before the room check, so it fires even with no
            // current room.
            noticeRoomMemberChange(false, uid, member);
            if (RoomDataManager.get().getCurrentRoomInfo() == null) {
                return;
            }
            // A leaver still on a mic triggers a server poll of that position, then the first slot
            // holding the uid is cleared locally with down-mic event 6. A non-numeric uid throws
            // here.
            if (RoomDataManager.get().isOnMic(Long.valueOf(uid))) {
                downMicroPhoneBySdk(RoomDataManager.get().getMicPosition(Long.valueOf(uid)), null);
                SparseArray<IMRoomQueueInfo> mapQueue = RoomDataManager.get().mMicQueueMemberMap;
                int mapSize = mapQueue.size();
                for (int i = 0; i < mapSize; i++) {
                    IMRoomQueueInfo data = mapQueue.valueAt(i);
                    if (data.mChatRoomMember == null) {
                        continue;
                    }
                    if (Objects.equals(data.mChatRoomMember.getAccount(), uid)) {
                        data.mChatRoomMember = null;
                        int key = mapQueue.keyAt(i);
                        noticeDownMic(String.valueOf(key), uid);
                        break;
                    }
                }
            }
            // 如果是管理员刷新管理员列表
            removeManagerMember(uid);
        }
    }

    /**
     * 被踢出房间消息。
     */
    private void onKickedOutRoom(JSONObject content) {
        // Only a kick aimed at the current user is handled. Room data is released only for
        // non-video rooms.
        String account = content.getString("uid");
        if (RoomDataManager.get().isUserSelf(account)) {
            noticeKickOutChatMember(content.getInteger("reason_no"), content.getString("reason_msg"), account);
            if (RoomDataManager.get().getCurrentRoomInfo() != null && !RoomDataManager.get().getCurrentRoomInfo().isVideoRoom()) {
                RoomDataManager.get().release();
            }
        }
    }

    private void onKickOffLogin(JSONObject content) {
        // The kick-out event uses the server's errno and errmsg, then room data, public room data,
        // the login, the socket and a preference flag are reset in that order.
        noticeKickOutChatMember(content.getInteger("errno"), content.getString("errmsg"), String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        RoomDataManager.get().release();
        PublicRoomDataManager.get().clear();
        CoreNotifier.getCore(IAuthCore.class).logout();
        ReUsedSocketManager.get().destroy();
        PreferencesUtils.setFristQQ(true);
    }

    /**
     * 麦位状态（锁麦/闭麦）更新消息
     */
    private void roomQueueMicUpdate(JSONObject content) {
        // mic_info is a JSON string for a single slot. An empty value, an unparsable value or an
        // unknown position is ignored.
        String micInfo = content.getString("mic_info");
        LogUtil.d("roomQueueMicUpdate ---> position 坑位 posState --->" +
                " 0：开锁，1：闭锁micStat --->  0：开麦，1：闭麦\n micInfo = " + micInfo);
        if (!TextUtils.isEmpty(micInfo)) {
            RoomMicInfo roomMicInfo = GameJsonUtil.parseInfo(micInfo, RoomMicInfo.class);
            if (roomMicInfo != null) {
                int position = roomMicInfo.getPosition();
                IMRoomQueueInfo queueInfo = RoomDataManager.get().mMicQueueMemberMap.get(position);
                if (queueInfo != null) {
                    // The whole mic info for the slot is replaced before role and event handling
                    // read it.
                    queueInfo.mRoomMicInfo = roomMicInfo;
                    //开闭麦
                    if (RoomDataManager.get().getCurrentRoomInfo() != null
                            && (queueInfo.mChatRoomMember != null && RoomDataManager.get().isUserSelf(queueInfo.mChatRoomMember.getAccount()))) {
                        //角色设置
                        int role = queueInfo.mRoomMicInfo.isMicMute() ? 2 : 1;

                        RtcEngineManager.get().setRole(role);
                    }

                    noticeMicPosStateChange(position, queueInfo);
                }
            }
        }
    }


    /**
     * 房间信息变化
     *
     * @param content
     */
    private void chatRoomInfoUpdate(JSONObject content) {
        // Parses room_info. A null roomInfo throws inside the try and is only logged.
        LogUtil.d("chatRoomInfoUpdate-req_data:" + content);
        RoomInfo roomInfo = null;
        try {
            roomInfo = GameJsonUtil.parseInfo(content.getString("room_info").toString(), RoomInfo.class);
            // The mode compare runs before setRoomMode below, so it compares against the previous
            // mode and sets the switch flag when the mode changed.
            if (roomInfo.getRoomMode() != RoomDataManager.get().getRoomMode()) {
                RoomDataManager.get().setSwitchDx(true);
            }
        } catch (Exception e) {
            LogUtil.e("roomInfoSet --> " + e.getMessage());
        }
        if (roomInfo != null) {
            LogUtil.e("roomInfoSet", "chatRoomInfoUpdate" + roomInfo);
            // Room info, mode, king-seat state (the inverse of isKingSeatClose) and mic style are
            // stored before event 10 goes out.
            RoomDataManager.get().setCurrentRoomInfo(roomInfo);
            RoomDataManager.get().setRoomMode(roomInfo.getRoomMode());
            RoomDataManager.get().setKingSeatMode(!roomInfo.isKingSeatClose());
            RoomDataManager.get().setMicStyle(roomInfo.getMicStyle());
            LogUtil.i("roomInfoSet", "chatRoomInfoUpdate" + roomInfo.getRoomMode());
            // Music mixing stops when the new info leaves the room without a submode while
            // playback is running.
            if (!RoomDataManager.get().isHaveSubmode() && DealMesgControl.Companion.getINSTANCE().isPlaying()) {
                RtcEngineManager.get().stopAudioMixing();
            }
            noticeRoomInfoUpdate(roomInfo);
        }
    }

    /**
     * 当前用户为麦上第一人时，延时检查排麦首位是否仍是同一人，若是则将其移出排麦并发送通知
     *
     * @param micInListTopKey 排麦列表首位的uid
     */

    private void checkMicInListUpMicSuccess(String micInListTopKey, long roomUid, String key) {
        // Runs only on the device of the user in the first occupied slot. After 1500 ms, if the
        // waitlist top is still the same uid, that user is polled from the NIM queue and a 17/17
        // message triggers the up-mic again.
        String firstMicUid = getFirstMicUid();
        String keyUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "";
        if (keyUid.equals(firstMicUid)) {
            // A one-shot Timer that cancels itself inside run so its thread ends after the single
            // check.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    JsonResponse response = RoomDataManager.get().getMicInListTopInfo();
                    if (response == null) {
                        return;
                    }
                    // A missing uid reads as the string "null", which never equals a real uid, so
                    // nothing is removed.
                    String uid = response.getString("uid", "null");
                    if (micInListTopKey.equals(uid)) {
                        // The second argument is the value passed as roomUid, which
                        // micInListToUpMic fills with the room id.
                        removeMicInList(micInListTopKey, "" + roomUid, new RequestCallback() {
                            @Override
                            public void onSuccess(Object param) {
                                sendMicInListNimMsg(key);
                            }

                            @Override
                            public void onFailed(int code) {
                                LogUtil.d("micInListToUpMiconFailed", key);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                LogUtil.d("micInListToUpMiconException", key);
                            }
                        });
                        LogUtil.d("checkMicInListUpMicSuccess", "kick");
                    }
                }
            }, 1500);
        }
    }

    /**
     * 麦上第一个有人的麦位的用户uid
     */
    private String getFirstMicUid() {
        // SparseArray keeps keys in ascending order, so this returns the account in the
        // lowest-numbered occupied slot, or "" when every slot is empty.
        SparseArray<IMRoomQueueInfo> list = RoomDataManager.get().mMicQueueMemberMap;
        for (int i = 0; i < list.size(); i++) {
            IMRoomQueueInfo data = list.valueAt(i);
            if (data != null && data.mChatRoomMember != null) {
                return data.mChatRoomMember.getAccount();
            }
        }
        return "";
    }

    public void removeMicInList(String key, String roomUid, RequestCallback requestCallback) {
        // Polls key out of the NIM chat-room queue identified by roomUid. callers may pass a null
        // callback, as micInListToDownMic does.
        NIMClient.getService(ChatRoomService.class).pollQueue(roomUid, key).setCallback(requestCallback);
    }

    private void removeMicInList(String key) {
        // The local-only variant drops the waitlist entry from RoomDataManager and emits event 32.
        // No server call is made.
        RoomDataManager.get().removeMicListInfo(key);
        noticeMicInList();
    }

    //从排麦中移除自己并通知上麦
    private void remveMicInlistOrUpMic(String key, RoomInfo roomInfo, String micInListTopKey) {

        // The current user takes themselves off the server waitlist. Only on success do clients
        // get onMicInListToUpMic with the numeric slot and uid, then micInListDismiss.
        removeMicInList(micInListTopKey, roomInfo.getRoomId() + "", new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                LogUtil.d("micInListToUpMic", "1");
                CoreNotifier.notifyClients(IAVRoomCoreClient.class, "onMicInListToUpMic", Integer.parseInt(key), micInListTopKey);
                CoreNotifier.notifyClients(IAVRoomCoreClient.class, "micInListDismiss", "");
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d("micInListLogUpMic", "2code:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.d("micInListLogUpMic", "3");
            }
        });
    }

    private void sendMicInListNimMsg(String key) {
        // Expects a current room. The 17/17 attachment carries {"key": slot} as its params string,
        // the same format dealWithMicInList reads on receipt.
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        MicInListAttachment attachment = new MicInListAttachment(17, 17);
        JsonResponse jsonResponse = new JsonResponse();
        jsonResponse.put("key", key);
        attachment.setParams(jsonResponse + "");
        IMRoomMessage imRoomMessage = new IMRoomMessage();
        imRoomMessage.setRoomId(roomInfo.getRoomId() + "");
        imRoomMessage.setAttachment(attachment);
        imRoomMessage.setImRoomMember(getCurrentIMRoomMember());
        ReUsedSocketManager.get().sendCustomMessage(roomInfo.getRoomId() + "", imRoomMessage, new IMSendCallBack() {
            @Override
            public void onSuccess(String data) {
                // After a successful send, the up-mic attempt for the same slot is retried locally
                // 300 ms later on a one-shot timer.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        micInListToUpMic(key);
                    }
                }, 300);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    private void parseMsgHeaderTurntable(IMRoomMessage imRoomMessage) {
        // Turntable messages are shown in chat except for first codes 100023, 100024 and 100026.
        // Every turntable message emits event 71 with the message.
        CustomAttachment attachment = imRoomMessage.getAttachment();
        if (attachment.getFirst() != 100023
                && attachment.getFirst() != 100024
                && attachment.getFirst() != 100026) {
            addMessages(imRoomMessage);
        }
        FlowContext.send("RoomEvent", new IMRoomEvent()
                .setEvent(71)
                .setIMRoomMessage(imRoomMessage));
    }

    /**
     * 麦位队列更新消息。
     */
    private synchronized void upMicroQueue(JSONObject content, final int key, int type) {
        // Synchronized on the manager, so two queue updates cannot interleave while slots are
        // being rewritten.
        SparseArray<IMRoomQueueInfo> list = RoomDataManager.get().mMicQueueMemberMap;
        if (content != null) {
            IMRoomMember roomMember;
            try {
                LogUtil.d("upMicroQueue ---> content" + content.toString());
                // When regular parsing throws, parseJsonTrans retries with the nick text cut out.
                // A null result from either parse drops the update.
                roomMember = GameJsonUtil.parseBean(content.toString(), IMRoomMember.class);
            } catch (Exception ee) {
                LogUtil.e("upMicroQueue failure -> " + ee.getMessage());
                roomMember = parseJsonTrans(content);
            }
            if (roomMember == null) {
                return;
            }
            // Updates for keys without a slot in the mic queue, such as waitlist keys, stop here.
            IMRoomQueueInfo data = list.get(key);
            if (data == null) {
                return;
            }
            // A user moving between slots is removed from every slot they held, and their charm
            // value, hat, target position and status are carried over. For example moving from
            // slot 2 to slot 5 keeps the charm shown on 2.
            int dataFlag = list.size();
            if (dataFlag > 0) {
                for (int i = 0; i < dataFlag; i++) {
                    IMRoomQueueInfo tempRoomMember = list.valueAt(i);
                    if (tempRoomMember.mChatRoomMember == null)
                        continue;
                    if (Objects.equals(tempRoomMember.mChatRoomMember.getAccount(), roomMember.getAccount())) {
                        roomMember.setCharmValue(tempRoomMember.mChatRoomMember.getCharmValue());
                        roomMember.setCharmHatUrl(tempRoomMember.mChatRoomMember.getCharmHatUrl());
                        roomMember.setTargetPosition(tempRoomMember.mChatRoomMember.getTargetPosition());
                        roomMember.setStatus(tempRoomMember.mChatRoomMember.getStatus());
                        tempRoomMember.mChatRoomMember = null;
                    }
                }
            }
            if (roomMember.isManager()) {
                RoomDataManager.get().addAdminMember(roomMember);
            }
            //有旧的人在麦上
            IMRoomQueueInfo tempInfo = list.get(key);
            if (tempInfo != null && tempInfo.mChatRoomMember != null
                    && !Objects.equals(tempInfo.mChatRoomMember.getAccount(), roomMember.getAccount())) {
                noticeDownCrowdedMic(key, tempInfo.mChatRoomMember.getAccount());
            }
            // This overload also records the on-mic type. The overload without connect_mic_type
            // leaves the type unchanged.
            data.mChatRoomMember = roomMember;
            data.setOnMicType(type);


            // When the owner is not on mic, the role is first set to 2 in a room. The user's own
            // branch below may raise it to 1.
            if (!RoomDataManager.get().isOwnerOnMic() && RoomDataManager.get().getCurrentRoomInfo() != null) {
                RtcEngineManager.get().setRole(2);
            }
            // On the user's own device, an unmuted slot gives role 1 and a single local mute the
            // first time mIsNeedOpenMic is false, after which the flag is set to true. A muted
            // slot gives role 2 and mute.
            if (RoomDataManager.get().isUserSelf(roomMember.getAccount())) {
                if (!data.mRoomMicInfo.isMicMute()) {
                    if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                        RtcEngineManager.get().setRole(1);
                    }
                    if (!RoomDataManager.get().mIsNeedOpenMic) {
                        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                            RtcEngineManager.get().setMute(true);
                        }
                        RoomDataManager.get().mIsNeedOpenMic = true;
                    }
                } else {
                    if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                        RtcEngineManager.get().setRole(2);
                        RtcEngineManager.get().setMute(true);
                    }
                }
            }

            // 从麦序中删除这个上麦的用户
            micInListToDownMic(roomMember.getAccount());
            // The user has already been removed from the server waitlist by micInListToDownMic;
            // event 9 then carries the slot and account.
            noticeUpMic(key, roomMember.getAccount());
        } else {
            // A null member payload only resets the role to 2 while a room is current.
            if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                RtcEngineManager.get().setRole(2);
            }
        }
    }

    /**
     * Same steps as the typed overload above, except it neither adds a seated manager to the admin
     * list nor records an on-mic type.
     */
    private synchronized void upMicroQueue(JSONObject content, final int key) {
        SparseArray<IMRoomQueueInfo> list = RoomDataManager.get().mMicQueueMemberMap;
        if (content != null) {
            IMRoomMember roomMember;
            try {
                LogUtil.d("upMicroQueue ---> content" + content.toString());
                roomMember = GameJsonUtil.parseBean(content.toString(), IMRoomMember.class);
            } catch (Exception ee) {
                LogUtil.e("upMicroQueue failure -> " + ee.getMessage());
                roomMember = parseJsonTrans(content);
            }
            if (roomMember == null) {
                return;
            }
            IMRoomQueueInfo data = list.get(key);
            if (data == null) {
                return;
            }
            int dataFlag = list.size();
            if (dataFlag > 0) {
                for (int i = 0; i < dataFlag; i++) {
                    IMRoomQueueInfo tempRoomMember = list.valueAt(i);
                    if (tempRoomMember.mChatRoomMember == null)
                        continue;
                    if (Objects.equals(tempRoomMember.mChatRoomMember.getAccount(), roomMember.getAccount())) {
                        roomMember.setCharmValue(tempRoomMember.mChatRoomMember.getCharmValue());
                        roomMember.setCharmHatUrl(tempRoomMember.mChatRoomMember.getCharmHatUrl());
                        roomMember.setTargetPosition(tempRoomMember.mChatRoomMember.getTargetPosition());
                        roomMember.setStatus(tempRoomMember.mChatRoomMember.getStatus());
                        tempRoomMember.mChatRoomMember = null;
                    }
                }
            }
            //有旧的人在麦上
            IMRoomQueueInfo tempInfo = list.get(key);
            if (tempInfo != null && tempInfo.mChatRoomMember != null
                    && !Objects.equals(tempInfo.mChatRoomMember.getAccount(), roomMember.getAccount())) {
                noticeDownCrowdedMic(key, tempInfo.mChatRoomMember.getAccount());
            }
            data.mChatRoomMember = roomMember;
            if (!RoomDataManager.get().isOwnerOnMic() && RoomDataManager.get().getCurrentRoomInfo() != null) {
                RtcEngineManager.get().setRole(2);
            }
            if (RoomDataManager.get().isUserSelf(roomMember.getAccount())) {
                if (!data.mRoomMicInfo.isMicMute()) {
                    if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                        RtcEngineManager.get().setRole(1);
                    }
                    if (!RoomDataManager.get().mIsNeedOpenMic) {
                        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                            RtcEngineManager.get().setMute(true);
                        }
                        RoomDataManager.get().mIsNeedOpenMic = true;
                    }
                } else {
                    if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                        RtcEngineManager.get().setRole(2);
                        RtcEngineManager.get().setMute(true);
                    }
                }
            }

            // 从麦序中删除这个上麦的用户
            micInListToDownMic(roomMember.getAccount());
            noticeUpMic(key, roomMember.getAccount());
        } else {
            if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                RtcEngineManager.get().setRole(2);
            }
        }
    }

    /**
     * 常规解析失败时，先剔除nick（及guildInfo）字段再解析成员信息
     */
    private IMRoomMember parseJsonTrans(JSONObject content) {
        // Fallback parse that cuts the nick field out of the serialized text and restores it
        // afterwards. For example {"uid":"1","nick":"Amy","lv":2} becomes {"uid":"1","lv":2}, and
        // nick is then set to "Amy". Without a nick it returns null.
        IMRoomMember member = null;
        try {
            String nick = content.getString("nick");
            if (nick != null) {
                int nickIndex = content.toString().indexOf("\"nick\":\"");
                String nickPart = content.toString().substring(nickIndex);
                // Everything from "nick":" up to and including the first comma after it is
                // removed.
                String memberJson = content.toString().substring(0, nickIndex) + nickPart.substring(nickPart.indexOf(",") + 1);
                String guildInfoJson = content.getString("guildInfo");
                if (guildInfoJson != null && !guildInfoJson.isEmpty()) {
                    // guildInfo is removed only when it appears as the exact text
                    // "guildInfo":<json> followed by a comma. Its id, name, number, background and
                    // level are then copied by hand into a new GuildInfo.
                    member = GameJsonUtil.parseBean(memberJson.replace("\"guildInfo\":" + guildInfoJson + ",", ""), IMRoomMember.class);
                    member.setNick(nick);
                    GuildInfo guildInfo = new GuildInfo();
                    JSONObject guildObject = JSON.parseObject(guildInfoJson);
                    guildInfo.setId(guildObject.getInteger("id").intValue());
                    guildInfo.setName(guildObject.getString("name"));
                    guildInfo.setGuildNo(guildObject.getString("guildNo"));
                    guildInfo.setBgUrl(guildObject.getString("bgUrl"));
                    guildInfo.setLv(guildObject.getInteger("lv"));
                    member.setGuildInfo(guildInfo);
                } else {
                    member = GameJsonUtil.parseBean(memberJson, IMRoomMember.class);
                    member.setNick(nick);
                }
            }
        } catch (Exception e) {
            // Any failure is logged and returns null, which the caller treats as an update to
            // drop.
            LogUtil.e("parseJsonTrans", e.getMessage());
        }
        return member;
    }



    /**
     * 麦位队列更新消息。
     */
    private void downMicroQueue(String key, int type) {
        // The PK link check runs before the slot lookup, so it happens for every down-mic notice.
        LogUtil.d("downMicroQueue ---> key(麦位) = " + key);
        SparseArray<IMRoomQueueInfo> list = RoomDataManager.get().mMicQueueMemberMap;
        // 下麦时检查是否需要结束PK连麦
        checkPkUnlinkRoomCondition();

        if (!TextUtils.isEmpty(key) && list != null) {
            IMRoomQueueInfo data = list.get(Integer.parseInt(key));
            if (data == null)
                return;
            IMRoomMember roomMember = data.mChatRoomMember;
            if (roomMember != null) {
                String account = roomMember.getAccount();
                // When the user leaving is the current user, the role becomes 2 in a room, and
                // mIsNeedOpenMic is set so the next up-mic mutes once.
                if (RoomDataManager.get().isUserSelf(account)) {
                    //角色为观众
                    if (RoomDataManager.get().getCurrentRoomInfo() != null)
                        RtcEngineManager.get().setRole(2);

                    RoomDataManager.get().mIsNeedOpenMic = true;
                }

                // 下麦者是房主时停止直播计时
                if (RoomDataManager.get().isRoomOwner(account)) {
                    // The live counter stops when the room owner leaves any slot.
                    RoomOwnerLiveTimeCounter.getInstance().stopCount();
                }

                // The slot is cleared before event 6. An unlocked slot then offers itself to the
                // waitlist top through micInListToUpMic.
                data.mChatRoomMember = null;
                noticeDownMic(key, account);
                if (!data.mRoomMicInfo.isMicLock()) {
                    micInListToUpMic(key);
                }
            }
        }
    }

    /**
     * Same steps as the overload with a type.
     */
    private void downMicroQueue(String key) {
        LogUtil.d("downMicroQueue ---> key(麦位) = " + key);
        SparseArray<IMRoomQueueInfo> list = RoomDataManager.get().mMicQueueMemberMap;
        // 下麦时检查是否需要结束PK连麦
        checkPkUnlinkRoomCondition();

        if (!TextUtils.isEmpty(key) && list != null) {
            IMRoomQueueInfo data = list.get(Integer.parseInt(key));
            if (data == null)
                return;
            IMRoomMember roomMember = data.mChatRoomMember;
            if (roomMember != null) {
                String account = roomMember.getAccount();
                if (RoomDataManager.get().isUserSelf(account)) {
                    //角色为观众
                    if (RoomDataManager.get().getCurrentRoomInfo() != null)
                        RtcEngineManager.get().setRole(2);

                    RoomDataManager.get().mIsNeedOpenMic = true;
                }

                // 下麦者是房主时停止直播计时
                if (RoomDataManager.get().isRoomOwner(account)) {
                    RoomOwnerLiveTimeCounter.getInstance().stopCount();
                }

                data.mChatRoomMember = null;
                noticeDownMic(key, account);
                if (!data.mRoomMicInfo.isMicLock()) {
                    micInListToUpMic(key);
                }
            }
        }
    }

    /**
     * 从麦序中移除上麦的某个uid
     */
    private void micInListToDownMic(String uid) {
        // Does nothing unless RoomDataManager reports that the waitlist check passes. It then
        // polls uid from the current room's queue with no callback.
        if (!RoomDataManager.get().checkInMicInlist()) {
            return;
        }
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        removeMicInList(uid, roomInfo.getRoomId() + "", null);

    }

    /**
     * 麦位有人下麦，排麦首位自动上麦
     */
    private void micInListToUpMic(String key) {
        LogUtil.d("micInListToUpMic", "key:" + key);
        // Key "-1" is never offered to the waitlist.
        if ("-1".equals(key)) {
            return;
        }
        LogUtil.d("micInListToUpMic_!=-1", "key:" + key);
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // Needs a current room and a waitlist top. The delayed check is scheduled on every device,
        // and checkMicInListUpMicSuccess itself limits it to the first seated user.
        JsonResponse response = RoomDataManager.get().getMicInListTopInfo();
        if (response == null) {
            return;
        }
        String micInListTopKey = response.getString("uid");
        LogUtil.d("micInListToUpMic", micInListTopKey);
        //延时检查排麦首位是否已上麦
        checkMicInListUpMicSuccess(micInListTopKey, roomInfo.getRoomId(), key);
        // Only the device whose cached login uid equals the waitlist top goes on to remove itself
        // and take the slot.
        if (!micInListTopKey.equals(CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo().getUid() + "")) {
            return;
        }

        remveMicInlistOrUpMic(key, roomInfo, micInListTopKey);

    }


    /**
     * 麦序变更回调
     */
    private void updateQueue(JSONObject data) {
    }


    public void noticeDownMic(String key, String account) {
        // The same event 6 is sent twice, once on the RoomEvent channel and once to
        // IPlayerCoreClient. key must be numeric for Integer.valueOf.
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(6).setAccount(account).setMicPosition(Integer.valueOf(key)));
        CoreNotifier.notifyClients(IPlayerCoreClient.class, "onPlayerObservable", new IMRoomEvent().setEvent(6).setAccount(account).setMicPosition(Integer.valueOf(key)));
    }

    private void noticeUpMic(int key, String account) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(9).setMicPosition(key).setAccount(account));
    }

    private void noticeMicInList() {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(32));
    }

    public void addMessages(IMRoomMessage imRoomMessage) {
        // An empty list first sends the tip line to observers without storing it, then adds the
        // room rules line. For example an empty list gets rules (when play info exists) plus this
        // message, giving size 2.
        if (messages.size() == 0) {
            noticeReceiverMessage(getFirstMessageContent());
            sendRoomRulesMessage();
        }
        // Trims one entry from the front only when the size is already above the limit, keeping
        // the list at 801 at most through this path.
        if (messages.size() > MESSAGE_COUNT_LOCAL_LIMIT) {
            messages.remove(0);
        }
        messages.add(imRoomMessage);
        // Each message goes on the "RoomMsg" channel as the raw message.
        noticeReceiverMessage(imRoomMessage);
    }

    /**
     * Unlike addMessages, the tip line is stored in the list, and every line is emitted as event 3
     * on the RoomEvent channel.
     */
    public void addMessagesImmediately(IMRoomMessage imRoomMessage) {
        if (messages.size() == 0) {
            IMRoomMessage message = getFirstMessageContent();
            messages.add(message);
            noticeReceiverMessageImmediately(message);
            sendRoomRulesMessage();
        }
        if (messages.size() > MESSAGE_COUNT_LOCAL_LIMIT) {
            messages.remove(0);
        }
        messages.add(imRoomMessage);
        noticeReceiverMessageImmediately(imRoomMessage);
    }

    private void addMessageWithNoAutoFill(IMRoomMessage imRoomMessage) {
        // Adds without the tip or rules prefill and without trimming, and creates the list if it
        // is null.
        if (messages == null)
            messages = new ArrayList<>();
        messages.add(imRoomMessage);
        noticeReceiverMessage(imRoomMessage);
    }

    /**
     * Hands onEvent each RoomEvent sent on the room's "RoomEvent" channel while owner lives,
     * IMRoomEvents among them.
     */
    public void subscribeIMRoomEventObservable(io.reactivex.functions.Consumer<RoomEvent> onEvent, androidx.lifecycle.LifecycleOwner owner) {
        // The subscription is bound to owner's lifecycle. Objects that are not a RoomEvent are
        // skipped, and exceptions from onEvent are logged, not rethrown.
        com.pelridor.xchat_core.flow.FlowBus.getInstance().with("RoomEvent").observe(owner, (Object event) -> {
            if (event instanceof RoomEvent) {
                try {
                    onEvent.accept((RoomEvent) event);
                } catch (Exception e) {
                    LogUtil.e("IMRoomMessageManager", "room event: " + e.getMessage());
                }
            }
            // Returns Kotlin's Unit because observe takes a Kotlin lambda.
            return kotlin.Unit.INSTANCE;
        });
    }

    private void noticeGuestMicroCancel(RoomMicroApplyInfo info) {
        FlowContext.send("RoomEvent", new RoomEvent().setEvent(258).setRoomMicroApplyInfo(info));
    }


    public void clear() {
        // Empties the chat list without emitting any event. The next addMessages then prefills the
        // tip and rules again.
        messages.clear();
        LogUtil.d("清除房间消息....");
    }

    public void noticeKickOutChatMember(int code, String msg, String account) {
        // Kick-out event 2 goes to both the RoomEvent channel and IPlayerCoreClient with code,
        // message and account.
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(2).setReasonMsg(msg).setReasonNo(code).setAccount(account));
        CoreNotifier.notifyClients(IPlayerCoreClient.class, "onPlayerObservable", new IMRoomEvent()
                .setEvent(2)
                .setReasonMsg(msg)
                .setReasonNo(code)
                .setAccount(account));
    }

    private void noticeEnterMessages() {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(1));
    }

    public void noticeRoomInfoUpdate(RoomInfo roomInfo) {
        FlowContext.send("RoomEvent",
                new IMRoomEvent()
                        .setEvent(10)
                        .setRoomInfo(roomInfo));
    }

    public void noticeSocketEnterRoomSucMessages() {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(69));
    }

    private void noticeIMConnectLoginSuc() {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(48));
    }

    private void noticeReceiverMessage(IMRoomMessage imRoomMessage) {
        // The plain message channel used by addMessages, as opposed to event 3 used for immediate
        // updates below.
        FlowContext.send("RoomMsg", imRoomMessage);
    }

    //立即更新
    private void noticeReceiverMessageImmediately(IMRoomMessage imRoomMessage) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(3).setIMRoomMessage(imRoomMessage));
    }

    private void noticeDownCrowdedMic(int key, String account) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(37).setMicPosition(key).setAccount(account));
    }

    private void noticeRoomConnect(RoomInfo roomInfo) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(41).setRoomInfo(roomInfo));
    }

    private void noticeGuestMicroApply(RoomMicroApplyInfo info) {
        FlowContext.send("RoomEvent", new RoomEvent().setEvent(257).setRoomMicroApplyInfo(info));
    }

    private void noticeLianMicroMsg(boolean isAgreeGuestMicro, String reason) {
        FlowContext.send("RoomEvent", new RoomEvent()
                .setEvent(277)
                .setReason_msg(reason)
                .setLianMicroAgree(isAgreeGuestMicro));
    }

    private void noticeRoomSuperGiftMsg(GiftReceiveInfo giftReceiveInfo) {
        LogUtil.d("noticeRoomSuperGiftMsg");
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(66).setGiftReceiveInfo(giftReceiveInfo));
    }

    private void noticeRoomGiftMsg(GiftReceiveInfo giftReceiveInfo) {
        LogUtil.d("noticeRoomGiftMsg");
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(64).setGiftReceiveInfo(giftReceiveInfo));
    }

    private void noticeRoomMultiGiftMsg(GiftReceiveInfo giftReceiveInfo) {
        LogUtil.d("noticeRoomMultiGiftMsg");
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(65).setMultiGiftReceiveInfo(giftReceiveInfo));
    }

    /**
     * 更新 魅力值信息
     */
    private void noticeRoomCharmUpadate(RoomCharmAttachment roomCharmAttachment) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(73).setRoomCharmInfo(roomCharmAttachment));
    }

    /**
     * 更新 人气礼物信息
     */
    private void noticePopularGiftUpadate(int mDetonatingState, int detonatingLv) {

        LogUtil.d("noticePopularGiftUpadate 人气礼物更新通知");
        FlowContext.send("RoomEvent",
                new IMRoomEvent()
                        .setEvent(52)
                        .setDetonatingState(mDetonatingState)
                        .setDetonatingLv(detonatingLv));
    }

    /**
     * 更新 人气飘屏
     */
    private void noticeRoomFloatingBubbleUpadate(IMRoomMessage imRoomMessage) {

        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(80).setIMRoomMessage(imRoomMessage));
    }

    /**
     * 结束 人气飘屏
     */
    private void noticeRoomFloatingBubbleEnd() {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(55));
    }

    /**
     * 更新 房间星级
     */
    private void noticeRoomStarUpdate() {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(54));
    }

    private void noticeBlindDateChooseUpdateNotice(int micPosition) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(89).setMicPosition(micPosition));
    }

    private void noticeBlindDatePeopleUpdateNotice(long uid, int count) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(87).setUid(uid).setBlindDateCount(count));
    }

    private void noticeBlindDateResultNotice(BlindDateResultBean resultBean) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(96).setBlindDateResultBean(resultBean));
    }

    private void noticeBlindDateStepUpdateNotice() {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(88));
    }

    private void noticeInviteUpMic(int micPosition, String account) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(5).setAccount(account).setMicPosition(micPosition));
    }

    private void noticeKickDownMic(int micPosition) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(4).setMicPosition(micPosition));
        CoreNotifier.notifyClients(IPlayerCoreClient.class, "onPlayerObservable", new IMRoomEvent().setEvent(4).setMicPosition(micPosition));
    }

    private void noticeImNetReLogin(IMRoomQueueInfo queueInfo) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(36).setImRoomQueueInfo(queueInfo));
    }

    private void noticeMicPosStateChange(int position, IMRoomQueueInfo queueInfo) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(7).setMicPosition(position).setImRoomQueueInfo(queueInfo));
    }

    private void noticeRoomAuctionNotice(int auctionState, RoomAuctionBean auctionBean) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(86).setRoomAuctionBean(auctionBean).setAuctionState(auctionState));
    }

    private void noticeRoomJoinAuctionCountNotice(int auctionState) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(86).setAuctionState(auctionState));
    }

    /**
     * Builds the user's room member once from the cached login user and stores it in
     * RoomDataManager. It stays null while no login user is cached.
     */
    public IMRoomMember getCurrentIMRoomMember() {

        if (RoomDataManager.get().mSelfRoomMember == null) {
            UserInfo cacheLoginUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (cacheLoginUserInfo != null) {
                RoomDataManager.get().mSelfRoomMember = cacheLoginUserInfo.getIMRoomMember();
            }
        }
        return RoomDataManager.get().mSelfRoomMember;
    }

    /**
     * 对队列操作
     *
     */
    public void inviteMicroPhoneBySdk(long uid, int micPosition) {
        // Sends the invite without a result callback.
        inviteMicroPhoneBySdk(uid, micPosition, null);
    }

    public void downMicroPhoneBySdk(int micPosition, ResultCallback<String> callBack) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // Positions below -1 are rejected unless RoomDataManager reports isOutTube.
        if (micPosition < -1 && !RoomDataManager.get().isOutTube()) {
            return;
        }

        // The owner's own slot can be released only from the owner's device.
        if (micPosition == RoomDataManager.MIC_POSITION_BY_OWNER) {
            String myUid = String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            boolean isRoomOwner = RoomDataManager.get().isRoomOwner(myUid);
            if (!isRoomOwner) {
                return;
            }
        }
        // Asks the socket server to free the position. On success the reply is read as SocketResp:
        // errno 0 calls onSuccess with errmsg, any other errno calls onFail with it.
        ReUsedSocketManager.get().pollQueue(String.valueOf(roomInfo.getRoomId()), micPosition, new IMSendCallBack() {
            @Override
            public void onSuccess(String data) {
                if (callBack != null) {
                    SocketResp socketResp = new Gson().fromJson(data, SocketResp.class);
                    int resultCode = socketResp.getResData().getErrno();
                    String message = socketResp.getResData().getErrmsg();
                    if (resultCode != 0) {
                        callBack.onFail(resultCode, message);
                    } else {
                        callBack.onSuccess(message);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    // Transport errors reach the callback with a fixed prefix before the error
                    // text.
                    callBack.onFail(errorCode, "下麦失败:" + errorMsg);
                }
            }
        });
    }

    public void inviteMicroPhoneBySdk(long uid, int micPosition, ResultCallback<String> callBack) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();

        // Inviting someone already seated is allowed only for the owner or an admin.
        if (RoomDataManager.get().isOnMic(uid) && !RoomDataManager.get().isRoomOwner()
                && !RoomDataManager.get().isRoomAdmin()) {
            return;
        }

        // Integer.MIN_VALUE stands for no position and sends nothing.
        if (micPosition == Integer.MIN_VALUE) {
            return;
        }
        // The 8/81 message is handled on receipt by dealWithMicQueueMessage, where only the
        // invited uid's device takes the slot.
        RoomQueueMsgAttachment attachment =
                new RoomQueueMsgAttachment(8, 81);
        attachment.uid = String.valueOf(uid);
        attachment.micPosition = micPosition;

        IMRoomMessage message = new IMRoomMessage();
        message.setRoomId(roomInfo.getRoomId() + "");
        message.setAttachment(attachment);
        message.setImRoomMember(getCurrentIMRoomMember());
        ReUsedSocketManager.get().sendCustomMessage(roomInfo.getRoomId() + "", message, new IMSendCallBack() {

            @Override
            public void onSuccess(String data) {
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 发送系统通知相关
     */
    public void systemNotificationBySdk(long uid, int second, int micPosition) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        long roomId = roomInfo.getRoomId();
        RoomQueueMsgAttachment attachment =
                new RoomQueueMsgAttachment(8, second);
        attachment.uid = String.valueOf(uid);
        // -1 leaves the attachment's position at its default. Second code is chosen by the caller,
        // and receivers handle it in dealWithMicQueueMessage.
        if (micPosition != -1) {
            attachment.micPosition = micPosition;
        }

        IMRoomMessage message = new IMRoomMessage();
        message.setRoomId(String.valueOf(roomId));
        message.setAttachment(attachment);
        message.setRoute("sendMessageReport");
        message.setImRoomMember(getCurrentIMRoomMember());
        ReUsedSocketManager.get().sendCustomMessage(String.valueOf(roomId), message, new IMSendCallBack() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    public void kickMicroPhoneBySdk(int micPosition, long uid, long roomId) {
        get().downMicroPhoneBySdk(micPosition, null);

        RoomQueueMsgAttachment attachment =
                new RoomQueueMsgAttachment(8, 82);
        attachment.uid = String.valueOf(uid);

        IMRoomMessage message = new IMRoomMessage();
        message.setRoomId(String.valueOf(roomId));
        message.setAttachment(attachment);
        message.setImRoomMember(getCurrentIMRoomMember());
        ReUsedSocketManager.get().sendCustomMessage(roomId + "", message, new IMSendCallBack() {

            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 发送房间操作提示消息
     */
    public void sendRoomOperaTipMsgBySdk(int second) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        long roomId = roomInfo.getRoomId();
        // First code 51 is shown in chat on receipt through dealRoomCustomMessage.
        CustomAttachment attachment =
                new CustomAttachment(51, second);

        IMRoomMessage message = new IMRoomMessage();
        message.setRoomId(String.valueOf(roomId));
        message.setAttachment(attachment);
        message.setRoute("sendMessageReport");
        message.setImRoomMember(getCurrentIMRoomMember());
        ReUsedSocketManager.get().sendCustomMessage(String.valueOf(roomId), message, new IMSendCallBack() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 发送公屏文本消息
     */
    public void sendTextMsg(long roomId, String broadcastMsg, ResultCallback<ImMessageUtils> callBack) {

        // Blank or whitespace-only text returns without calling the callback.
        if (TextUtils.isEmpty(broadcastMsg) || TextUtils.isEmpty(broadcastMsg.trim()))
            return;

        IMRoomMessage message = new IMRoomMessage(String.valueOf(roomId), broadcastMsg);
        message.setRoute("sendTextReport");
        message.setImRoomMember(getCurrentIMRoomMember());
        ReUsedSocketManager.get().sendTxtMessage(roomId + "", message, new IMProCallBack() {
            @Override
            public void onSuccessPro(ImMessageUtils data) {
                // Result code 0 records the send time and calls onSuccess. Any other code logs and
                // toasts the server message without calling the callback. A null result calls
                // nothing.
                if (data != null && data.getResult() != null) {
                    if (data.getResult().code == 0) {
                        RoomDataManager.get().setSendTextTime(System.currentTimeMillis());
                        if (callBack != null)
                            callBack.onSuccess(data);

                    } else {
                        LogUtil.e("sendTextMsg error -> " + data.getResult().message);
                        ToastUtils2.showLongToastText(data.getResult().message);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null)
                    callBack.onFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * 房主或管理员发送欢迎消息
     */
    public void sendRoomWelcomeMessage(String uid, String userNick) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // Only an admin or the owner may welcome a user. Others return silently.
        if (!RoomDataManager.get().isRoomAdmin() && !RoomDataManager.get().isRoomOwner()) {//自己既不是管理员也不是房主
            return;
        }
        RoomWelcomeAttachment attachment = new RoomWelcomeAttachment(73, 1);
        attachment.setNick(userNick);
        attachment.setAccount(uid);
        IMRoomMessage message = new IMRoomMessage();
        message.setRoute("sendMessageReport");
        message.setRoomId("" + roomInfo.getRoomId());
        message.setAttachment(attachment);
        message.setImRoomMember(getCurrentIMRoomMember());

        // The welcome line is stored locally before sending, without the prefill, trimming or
        // notification that addMessages performs. Receivers show it through first code 73.
        messages.add(message);
        ReUsedSocketManager.get().sendCustomMessage(roomInfo.getRoomId() + "", message, new IMSendCallBack() {
            @Override
            public void onSuccess(String data) {
                LogUtil.d("sendRoomWelcomeMessage-->onSuccess data:" + data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d("sendRoomWelcomeMessage-->onError errorCode:" + errorCode + ",errorMsg:" + errorMsg);
            }
        });

    }

    /**
     * 发送房间规则至聊天窗口
     */
    public void sendRoomRulesMessage() {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // Rules are added only when the room has play info. The line is stored and emitted at once
        // as event 3, and is not sent to the server.
        if (StringUtils3.isEmpty(roomInfo.getPlayInfo())) {
            return;
        }
        RoomRuleAttachment attachment = new RoomRuleAttachment(4, 4);
        attachment.setRule(roomInfo.getPlayInfo());
        IMRoomMessage message = new IMRoomMessage();
        message.setRoute("sendMessageReport");
        message.setRoomId("" + roomInfo.getRoomId());
        message.setAttachment(attachment);

        messages.add(message);
        noticeReceiverMessageImmediately(message);
    }

    /**
     * 填充第一个提示语
     *
     * @return IMRoomMessage
     */
    private IMRoomMessage getFirstMessageContent() {
        String value;
        // The tip text comes from a string resource, with a fixed English line when no context is
        // available.
        if (CoreNotifier.getContext() != null) {
            value = CoreNotifier.getContext().getResources().getString(R.string.app_room_notice);
        } else {
            value = "Welcome to Voicely, please obey the platform specification.";
        }

        IMRoomMessage firstMessage = new IMRoomMessage();
        firstMessage.setRoute("ChatRoomTip");
        firstMessage.setContent(value);
        return firstMessage;
    }

    public Map<String, String> getImDefaultParamsMap() {
        // Returns null when no room is current. The auth core supplies uid and ticket, and without
        // it the cached account and first cached ticket are used, with null when no ticket exists.
        Map<String, String> params = CommonParams.getDefaultParams();
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return null;
        }
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        if (authCore != null) {
            long uid = authCore.getCurrentUid();
            String ticket = authCore.getTicket();
            params.put("uid", uid + "");
            params.put("ticket", ticket);
        } else {
            params.put("uid", DemoCache.readCurrentAccountInfo().getUid() + "");
            TicketInfo ti = DemoCache.readTicketInfo();
            if (ti.getTickets() == null || ti.getTickets().size() <= 0) {
                return null;
            }
            params.put("ticket", ti.getTickets().get(0).getTicket());
        }
        params.put("room_id", roomInfo.getRoomId() + "");
        return params;
    }

    public void checkPushAuth(HttpManager.HttpCallback httpCallback) {
        Map<String, String> params = getImDefaultParamsMap();
        if (params == null) {
            return;
        }
        // Overwrites room_id, uid and ticket from the auth core even when the map came from the
        // cache path.
        params.put("room_id", String.valueOf(RoomDataManager.get().getCurrentRoomInfo().getRoomId()));
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(IMUriProvider.getCheckPushAuth(), params, httpCallback);
    }

    public void markBlackList(String account, boolean isAdd, HttpManager.HttpCallback httpCallback) {
        Map<String, String> params = getImDefaultParamsMap();
        if (params == null) {
            return;
        }
        params.put("account", account);
        // is_add travels as "1" or "0".
        params.put("is_add", isAdd ? "1" : "0");
        HttpManager.getInstance().postCall(IMUriProvider.getMarkBlackList(), params, httpCallback);
    }

    public void kickMember(String account, String kickOutDay, int seconds, HttpManager.HttpCallback httpCallback) {
        Map<String, String> params = getImDefaultParamsMap();
        if (params == null) {
            return;
        }
        params.put("account", account);
        params.put("kickOutDay", kickOutDay);
        // seconds is sent under the timeUnit key, next to the kickOutDay string.
        params.put("timeUnit", String.valueOf(seconds));
        HttpManager.getInstance().postCall(IMUriProvider.getKickMemberUrl(), params, httpCallback);
    }

    /** Puts account out of the room (no ban days), answering on OkHttpManager's typed callback. */
    public void kickMember(String account, OkHttpManager.TypedCallback typedCallback) {
        Map<String, String> params = getImDefaultParamsMap();
        if (params == null) {
            return;
        }
        params.put("account", account);
        // Same endpoint as the overload above but with only the account, answered through
        // OkHttpManager's typed callback.
        OkHttpManager.getInstance().postForCallback(IMUriProvider.getKickMemberUrl(), params, typedCallback);
    }

    public void markManager(String account, boolean isAdd,
                            HttpManager.HttpCallback httpCallback) {
        Map<String, String> params = getImDefaultParamsMap();
        if (params == null) {
            return;
        }
        params.put("is_add", isAdd ? "1" : "0");
        params.put("account", account);
        HttpManager.getInstance().postCall(IMUriProvider.getMarkChatRoomManager(), params, httpCallback);
    }


    public void setImRoomConnection(boolean imRoomConnection) {
        this.imRoomConnection = imRoomConnection;
    }

    public boolean isImRoomConnection() {
        return imRoomConnection;
    }

    public void setBeforeDisConnectionMuteStatus(int beforeDisConnectionMuteStatus) {
        this.beforeDisConnectionMuteStatus = beforeDisConnectionMuteStatus;
    }

    /**
     * 添加管理员
     */
    private void addManagerMember(IMRoomMessage message, JSONObject content) {
        // A manager-add notice needs a parsable member. It is added to the admin list and emits
        // event 11.
        IMRoomMember member = null;
        try {
            member = GameJsonUtil.parseBean(content.getString("member").toString(), IMRoomMember.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (member != null) {
            message.setImRoomMember(member);
            RoomDataManager.get().addAdminMember(member);
            noticeManagerChange(true, member.getAccount());
        }
    }

    /**
     * 移除管理员
     */
    private void dealWithRemoveManager(JSONObject content) {
        // Removal reuses removeManagerMember, which exit notices also call.
        IMRoomMember member = null;
        try {
            member = GameJsonUtil.parseBean(content.getString("member").toString(), IMRoomMember.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (member != null) {
            removeManagerMember(member.getAccount());
        }
    }

    private void removeManagerMember(String account) {
        // Event 12 fires only when RoomDataManager reports the account was actually removed, so a
        // plain member leaving emits nothing.
        if (RoomDataManager.get().removeManagerMember(account)) {
            noticeManagerChange(false, account);
        }
    }

    /**
     * 加黑名单
     */
    private void addBlackList(JSONObject content) {
        IMRoomMember member = null;
        try {
            member = GameJsonUtil.parseBean(content.getString("member").toString(), IMRoomMember.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Black-list event 8 is sent for other users only, to both the RoomEvent channel and
        // IPlayerCoreClient.
        if (member != null && !RoomDataManager.get().isUserSelf(member.getAccount())) {
            noticeChatMemberBlackAdd(member.getAccount());
        }
    }

    /**
     * 管理员变更通知
     */
    private void noticeManagerChange(boolean isAdd, String account) {
        // One event type per direction: 11 for added, 12 for removed.
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(isAdd ? 11 : 12).setAccount(account));
    }

    private void noticeRoomMemberChange(boolean isIn, String account, IMRoomMember member) {
        // The member, when given, is wrapped in a message so observers read it through the event's
        // message. The event is 34 for entry and 35 for exit.
        IMRoomEvent roomEvent = new IMRoomEvent();
        if (member != null) {
            IMRoomMessage roomMessage = new IMRoomMessage();
            roomMessage.setImRoomMember(member);
            roomEvent.setIMRoomMessage(roomMessage);
        }
        FlowContext.send("RoomEvent", roomEvent
                .setEvent(isIn ? 34 : 35)
                .setAccount(account));
    }

    private void noticeChatMemberBlackAdd(String account) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(8).setAccount(account));
        CoreNotifier.notifyClients(IPlayerCoreClient.class, "onPlayerObservable", new IMRoomEvent().setEvent(8).setAccount(account));
    }

    public void parseCusttomMember(JSONObject content, IMRoomMessage message) {
        IMRoomMember member = null;
        try {
            // Parses with fastjson. A null member makes the log line throw, which is caught and
            // leaves the message unchanged.
            member = JSON.parseObject(content.getString("member"), IMRoomMember.class);
            LogUtil.d("parseCusttomMember-req_data:" + member.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (member != null) {
            message.setImRoomMember(member);
        }
    }

    public void parseCusttomMember(JsonResponse content, IMRoomMessage message) {
        LogUtil.d("parseCusttomMember-req_data:" + content);
        IMRoomMember member = null;
        try {
            // The JsonResponse variant parses the nested member object with GameJsonUtil instead.
            member = GameJsonUtil.parseBean(content.getJsonResponse("member").toString(), IMRoomMember.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (member != null) {
            message.setImRoomMember(member);
        }
    }

    /**
     * 发送图片
     */
    public void sendImageMsg(String filePath) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // Image messages use 74/1, which receivers append to chat. A successful send also records
        // the send time.
        ImageAttachment attachment = new ImageAttachment(74, 1);
        attachment.setImage(filePath);
        IMRoomMessage message = new IMRoomMessage();
        message.setRoute("sendMessageReport");
        message.setRoomId("" + roomInfo.getRoomId());
        message.setAttachment(attachment);
        message.setImRoomMember(getCurrentIMRoomMember());
        ReUsedSocketManager.get().sendCustomMessage(roomInfo.getRoomId() + "", message, new IMSendCallBack() {
            @Override
            public void onSuccess(String data) {
                LogUtil.d("sendRoomWelcomeMessage-->onSuccess data:" + data);
                RoomDataManager.get().setSendTextTime(System.currentTimeMillis());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d("sendRoomWelcomeMessage-->onError errorCode:" + errorCode + ",errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * 发送点歌消息
     */
    public void sendMusicMsg(int songId) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // Music requests use 75/1, which receivers turn into event 116.
        MusicAttachment attachment = new MusicAttachment(75, 1);
        attachment.setMusicId(songId);
        IMRoomMessage message = new IMRoomMessage();
        message.setRoute("sendMessageReport");
        message.setRoomId("" + roomInfo.getRoomId());
        message.setAttachment(attachment);
        message.setImRoomMember(getCurrentIMRoomMember());
        ReUsedSocketManager.get().sendCustomMessage(roomInfo.getRoomId() + "", message, new IMSendCallBack() {
            @Override
            public void onSuccess(String data) {
                LogUtil.d("sendRoomWelcomeMessage-->onSuccess data:" + data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d("sendRoomWelcomeMessage-->onError errorCode:" + errorCode + ",errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * 发送@某人的文本消息
     */

    public void sendP2pTextMsg(long atUid, String atNick, long roomId, String broadcastMsg, ResultCallback<String> callBack) {
        if (TextUtils.isEmpty(broadcastMsg) || TextUtils.isEmpty(broadcastMsg.trim()))
            return;
        LogUtil.d("sendP2pTextMsg" + " uid:" + atUid + ",nick:" + atNick + ",roomId:" + roomId + ",message:" + broadcastMsg);
        // The mention uid and nick are set both through the constructor and as fields. The send
        // result only reaches the callback.
        IMRoomMessage message = new IMRoomMessage(String.valueOf(roomId), broadcastMsg, atUid, atNick);
        message.setRoute("sendTextReport");
        message.setImRoomMember(getCurrentIMRoomMember());
        message.atUid = atUid;
        message.atNick = atNick;
        ReUsedSocketManager.get().sendTxtMessage(roomId + "", message, new IMSendCallBack() {
            @Override
            public void onSuccess(String data) {
                LogUtil.d("sendTextMsg-->onSuccess data:" + data);
                if (callBack != null)
                    callBack.onSuccess(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null)
                    callBack.onFail(errorCode, errorMsg);
            }
        });
    }

    public void sendMultiGiftMessage(final GiftReceiveInfo giftReceiveInfo) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null || giftReceiveInfo == null) {
            return;
        }
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // Multi-target gifts use 12/121 and carry the sender's charm and experience levels from
        // the cached login user.
        MultiGiftAttachment attachment = new MultiGiftAttachment(12, 121);
        attachment.setUid(uid + "");
        attachment.setMultiGiftAttachment(giftReceiveInfo);
        UserInfo currentInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        attachment.setCharmLevel(currentInfo.getCharmLevel());
        attachment.setExperLevel(currentInfo.getExperLevel());
        final IMRoomMessage message = new IMRoomMessage();
        message.setRoomId(roomInfo.getRoomId() + "");
        message.setAttachment(attachment);
        message.setImRoomMember(get().getCurrentIMRoomMember());
        ReUsedSocketManager.get().sendCustomMessage(message.getRoomId() + "", message, new IMProCallBack() {
            @Override
            public void onSuccessPro(ImMessageUtils data) {
                if (data != null && data.getResult() != null) {
                    if (data.getResult().code == 0) {
                        // IMRoomCoreClient hears of the send only when the result code is 0.
                        // Errors are not reported.
                        CoreNotifier.notifyClients(IMRoomCoreClient.class, "onSendIMRoomMessageSuccess", message);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    public void sendSingleGiftMessage(final GiftReceiveInfo giftReceiveInfo) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null || giftReceiveInfo == null) {
            return;
        }
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // Single gifts use 3/31 without level fields. On receipt, first code 3 reaches chat only
        // when the combo range is 0 to 0.
        GiftAttachment attachment = new GiftAttachment(3, 31);
        attachment.setUid(uid + "");
        attachment.setGiftRecieveInfo(giftReceiveInfo);
        final IMRoomMessage message = new IMRoomMessage();
        message.setRoomId(roomInfo.getRoomId() + "");
        message.setAttachment(attachment);
        message.setImRoomMember(get().getCurrentIMRoomMember());
        ReUsedSocketManager.get().sendCustomMessage(message.getRoomId() + "", message, new IMProCallBack() {

            @Override
            public void onSuccessPro(ImMessageUtils response) {
                if (response != null && response.getResult() != null) {
                    if (response.getResult().code == 0) {
                        CoreNotifier.notifyClients(IMRoomCoreClient.class, "onSendIMRoomMessageSuccess", message);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    public void sendSingleGiftComboScreenMessage(final GiftReceiveInfo giftReceiveInfo, long roomId) {
        if (RoomDataManager.get().getCurrentRoomInfo() == null || giftReceiveInfo == null) {
            return;
        }
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // Combo-screen single gifts use 3/1 and go to the given roomId. A current room must still
        // exist.
        GiftAttachment attachment = new GiftAttachment(3, 1);
        attachment.setUid(uid + "");
        attachment.setGiftRecieveInfo(giftReceiveInfo);
        final IMRoomMessage message = new IMRoomMessage();
        message.setRoomId(roomId + "");
        message.setAttachment(attachment);
        message.setImRoomMember(get().getCurrentIMRoomMember());
        ReUsedSocketManager.get().sendCustomMessage(message.getRoomId() + "", message, new IMProCallBack() {

            @Override
            public void onSuccessPro(ImMessageUtils response) {
                if (response != null && response.getResult() != null) {
                    if (response.getResult().code == 0) {
                        CoreNotifier.notifyClients(IMRoomCoreClient.class, "onSendIMRoomMessageSuccess", message);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    public void sendMultiGiftComboScreenMessage(final GiftReceiveInfo giftReceiveInfo, long roomId) {
        if (giftReceiveInfo == null) {
            return;
        }
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // Combo-screen multi gifts use 12/1 and, unlike the others, do not require a current room.
        MultiGiftAttachment attachment = new MultiGiftAttachment(12, 1);
        attachment.setUid(uid + "");
        attachment.setMultiGiftAttachment(giftReceiveInfo);
        UserInfo currentInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        attachment.setCharmLevel(currentInfo.getCharmLevel());
        attachment.setExperLevel(currentInfo.getExperLevel());
        final IMRoomMessage message = new IMRoomMessage();
        message.setRoomId(roomId + "");
        message.setAttachment(attachment);
        message.setImRoomMember(get().getCurrentIMRoomMember());
        ReUsedSocketManager.get().sendCustomMessage(message.getRoomId() + "", message, new IMProCallBack() {

            @Override
            public void onSuccessPro(ImMessageUtils response) {
                if (response != null && response.getResult() != null) {
                    if (response.getResult().code == 0) {
                        CoreNotifier.notifyClients(IMRoomCoreClient.class, "onSendIMRoomMessageSuccess", message);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    private void noticeRoomMatchPkInvite(JSONObject data) {
        LogUtil.d("noticeRoomMatchPkInvite", "req_data" + data.toString());
        HomeRoom homeRoom = null;
        try {
            // The invite payload is a HomeRoom JSON string under custom.data. A parse failure
            // drops the invite with a log line.
            JSONObject json = data.getJSONObject("custom");
            String dataStr = json.getString("data");
            homeRoom = GameJsonUtil.parseResult(dataStr, HomeRoom.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("noticeRoomMatchPkInvite JsonParser error:" + e.getMessage());
        }
        if (homeRoom == null) {
            LogUtil.d("noticeRoomMatchPkInvite", "homeRoom parse data error!");
            return;
        }
        IMRoomEvent event = new IMRoomEvent();
        event.setEvent(264);
        event.setHomeRoom(homeRoom);
        FlowContext.send("RoomEvent", event);
    }

    private void noticeRoomMatchPkReject(JSONObject data) {
        LogUtil.d("noticeRoomMatchPkReject", "req_data" + data.toString());
        LogUtil.d("noticeRoomMatchPkReject", "data" + data.toString());
        HomeRoom homeRoom = null;
        try {
            JSONObject json = data.getJSONObject("custom");
            String dataStr = json.getString("data");
            homeRoom = GameJsonUtil.parseResult(dataStr, HomeRoom.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (homeRoom == null) {
            LogUtil.d("noticeRoomMatchPkReject", "homeRoom parse data error!");
            return;
        }
        //重置 PK 邀请信息
        RoomDataManager.get().setStaredPkInviteInfo(null);
        IMRoomEvent event = new IMRoomEvent();
        event.setEvent(265);
        event.setHomeRoom(homeRoom);
        FlowContext.send("RoomEvent", event);
    }

    private void noticeRoomMatchPkStart(JSONObject data) {
        PkReadyInfo pkReadyInfo = null;
        try {
            JSONObject jsonObject = data.getJSONObject("custom");
            String dataStr = jsonObject.getString("data");
            pkReadyInfo = GameJsonUtil.parseResult(dataStr, PkReadyInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("noticeRoomMatchPkStart Exception:" + e.getMessage());
        }
        if (pkReadyInfo == null) {
            LogUtil.d("room_log ---> IM", "noticeRoomMatchPkResult : data == null || pkStartInfo == null");
            return;
        }
        LogUtil.d("room_log ---> IM", "noticeRoomMatchPkResult pkStartInfo ==" + pkReadyInfo.toString());

        // Only the owner switches to role 1 and links to the other room. The linkRoom call runs
        // inside the log argument, so that log line performs the link.
        if (RoomDataManager.get().isRoomOwner()) {
            // 设置角色为主播
            RtcEngineManager.get().setRole(1);
            // 房主发起跨房连麦
            LogUtil.i("room_log ---> IM", "linkRoom noticeRoomMatchPkStart -- result : "
                    + RtcEngineManager.get().linkRoom(pkReadyInfo, String.valueOf(pkReadyInfo.getPkRoomUid())) +
                    " ; RoomId : " + pkReadyInfo.getPkRoomId() + " ; PkRoomUid : " + pkReadyInfo.getPkRoomUid());
        }
        // Every member stores the ready info and marks PK as started before event 151.
        RoomDataManager.get().setPkReadyInfo(pkReadyInfo);
        // 标记主播已经在pk状态中
        RoomDataManager.get().setStaredPkState(true);
        IMRoomEvent event = new IMRoomEvent();
        event.setEvent(151);
        event.setPkStartInfo(pkReadyInfo);
        FlowContext.send("RoomEvent", event);
    }

    private void noticeRoomMatchPkResult(JSONObject data) {
        if (data == null) {
            LogUtil.d("room_log ---> IM", "noticeRoomMatchPkResult : data == null");
            return;
        }
        PkResultInfo pkResultInfo = null;
        try {
            JSONObject jsonObject = data.getJSONObject("custom");
            String dataStr = jsonObject.getString("data");
            // The result payload is parsed from custom.data. It is not stored and travels only in
            // event 144.
            pkResultInfo = GameJsonUtil.parseResult(dataStr, PkResultInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pkResultInfo == null) {
            LogUtil.d("room_log ---> IM", "noticeRoomMatchPkResult : data == null || pkResultInfo == null");
            return;
        }
        IMRoomEvent event = new IMRoomEvent();
        event.setEvent(144);
        event.setPkResultInfo(pkResultInfo);
        FlowContext.send("RoomEvent", event);
    }

    private void noticeRoomMatchPkScore(JSONObject data) {
        if (data == null) {
            LogUtil.d("room_log ---> IM", "noticeRoomMatchPkScore : data == null");
            return;
        }
        PkValueInfo pkValueInfo = null;
        try {
            JSONObject jsonObject = data.getJSONObject("custom");
            String dataStr = jsonObject.getString("data");
            pkValueInfo = GameJsonUtil.parseResult(dataStr, PkValueInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pkValueInfo == null) {
            LogUtil.d("room_log ---> IM", "noticeRoomMatchPkScore : data == null || pkValueInfo == null");
            return;
        }
        // The latest score is kept in RoomDataManager as well as sent in event 145.
        RoomDataManager.get().setPkValueInfo(pkValueInfo);
        IMRoomEvent event = new IMRoomEvent();
        event.setEvent(145);
        event.setPkValueInfo(pkValueInfo);
        FlowContext.send("RoomEvent", event);
    }

    private void noticeRoomMatchPkAction(JSONObject data) {
        if (data == null) {
            LogUtil.d("room_log ---> IM", "noticeRoomMatchPkStart : data == null");
            return;
        }
        PkReadyInfo pkReadyInfo = null;
        try {
            JSONObject jsonObject = data.getJSONObject("custom");
            String dataStr = jsonObject.getString("data");
            // The pre-start payload reuses PkReadyInfo but, unlike the ready route, changes no
            // state and only emits event 281.
            pkReadyInfo = GameJsonUtil.parseResult(dataStr, PkReadyInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pkReadyInfo == null) {
            LogUtil.d("room_log ---> IM", "noticeRoomMatchPkResult : data == null || pkStartInfo == null");
            return;
        }
        LogUtil.d("room_log ---> IM", "noticeRoomMatchPkResult : pkReadyInfo == null" + pkReadyInfo.toString());
        IMRoomEvent event = new IMRoomEvent();
        event.setEvent(281);
        event.setPkStartInfo(pkReadyInfo);
        FlowContext.send("RoomEvent", event);
    }

    private void noticeInviteEnterRoom(JSONObject object) {
    }

    private void noticeApplyWaitQueue(JSONObject data) {
    }

    private void noticeInviteUpMicOnVideo(JSONObject data) {
    }

    private void noticeRoomReceiveSum(JSONObject data) {
        // custom and its data are both JSON strings parsed in turn. A missing custom throws and is
        // logged by dealIMMessage.
        JSONObject custom = JSON.parseObject(data.getString("custom"));
        JSONObject info = JSON.parseObject(custom.getString("data"));
        String receiveSum = info.getString("receiveSum");
        // nowGold defaults to "" and receiveGold to "0" when absent.
        String nowGold = info.containsKey("nowGold") ? info.getString("nowGold") : "";
        String receiveGold = info.containsKey("receiveGold") ? info.getString("receiveGold") : "0";
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // The room's receive sum is updated only in audio live rooms and only when the value
        // contains digits alone. The event goes out in every case.
        if (roomInfo != null && roomInfo.isAudioLiveRoom() && TextUtils.isDigitsOnly(receiveSum)) {
            roomInfo.setReceiveSum(NumberFormatUtils.parseLong(receiveSum));
        }
        IMRoomEvent event = new IMRoomEvent();
        event.setEvent(149)
                .setReceiveSum(receiveSum)
                .setNowGold(nowGold)
                .setReceiveGold(receiveGold);
        FlowContext.send("RoomEvent", event);
    }

    /**
     * 处理赠送幸运礼物结果
     */
    private void parseSendLuckyGift(IMRoomMessage imRoomMessage) {
        LuckyGiftAttachment luckyGiftAttachment = (LuckyGiftAttachment) imRoomMessage.getAttachment();
        if (luckyGiftAttachment == null) {
            return;
        }
        // Second 1 for the current room emits event 102 and reaches chat only when the proportion
        // is at least 20, for example 25. Second 2 emits event 103 for any room.
        if (luckyGiftAttachment.getSecond() == 1
                && RoomDataManager.get().isCurrentRoom(imRoomMessage.getRoomId())) {

            FlowContext.send("RoomEvent", new IMRoomEvent()
                    .setEvent(102)
                    .setIMRoomMessage(imRoomMessage));

            if (luckyGiftAttachment.getProportion() >= 20)
                addMessages(imRoomMessage);
        } else if (luckyGiftAttachment.getSecond() == 2) {
            LogUtil.d("全服幸运礼物消息");
            FlowContext.send("RoomEvent", new IMRoomEvent()
                    .setEvent(103)
                    .setIMRoomMessage(imRoomMessage));
        }
    }

    /**
     * 创建房间红包
     */
    private void parseValnoToCreate(IMRoomMessage imRoomMessage) {
        // A red packet with info is stored and shown at once through addMessagesImmediately, then
        // event 99 follows. Null info is dropped.
        ValnoToInfo valnoToInfo = ((CreateRoomValnoToAttachment) imRoomMessage.getAttachment()).getValnoToInfo();
        if (valnoToInfo == null) {
            return;
        }
        addMessagesImmediately(imRoomMessage);
        LogUtil.d("CREATE_ROOM_LUCKY_BAG_EVENT");
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(99).setValnoToInfo(valnoToInfo));
    }

    /**
     * 全服通知
     */
    private void parseAllRoomValnoTo(IMRoomMessage imRoomMessage) {
        // The all-rooms notice sends event 101 and adds no chat line.
        ValnoToInfo valnoToInfo = ((CreateRoomValnoToAttachment) imRoomMessage.getAttachment()).getValnoToInfo();
        if (valnoToInfo == null) {
            return;
        }
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(101).setValnoToInfo(valnoToInfo));
    }

    /**
     * 房间内拆开完所有红包销毁
     */
    private void destroyRoomValnoTo(IMRoomMessage imRoomMessage) {
        // A finished red packet sends event 100 and adds no chat line.
        ValnoToInfo valnoToInfo = ((CreateRoomValnoToAttachment) imRoomMessage.getAttachment()).getValnoToInfo();
        if (valnoToInfo == null) {
            return;
        }
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(100).setValnoToInfo(valnoToInfo));
    }

    private JsonResponse parse2Custom(JsonResponse content) {
        return content.getJsonResponse("custom");
    }

    private JsonResponse parse2Data(JsonResponse content) {
        // Returns null when the content has no custom object.
        JsonResponse custom = parse2Custom(content);
        if (custom != null) {
            return custom.getJsonResponse("data");
        }
        return null;
    }

    private void parseMsgHeaderFullTurnTable(IMRoomMessage content) {
        LogUtil.d("转盘全服消息");
        // The full-server turntable emits event 120 and is always appended to chat.
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(
                120).setIMRoomMessage(content));
        addMessages(content);
    }

    /**
     * 房间在线前三更新
     */

    private void parseMsgRoomOnlineTopThreeUpdate(IMRoomMessage message) {
        RoomAdditional additional = RoomDataManager.get().getAdditional();
        // Needs stored additional data and an attachment. The cast assumes first code 100030
        // parses to the top-three type.
        if (additional == null || message == null || message.getAttachment() == null) {
            return;
        }
        additional.setTopLvAvatar(((RoomTopThreeUpdateAttachment) message.getAttachment()).getTopLvAvatar());
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(98));
    }

    /**
     * 房间当日金币更新
     */

    private void parseMsgRoomGoldUpdate(IMRoomMessage message) {
        RoomAdditional additional = RoomDataManager.get().getAdditional();
        if (additional == null || message == null || message.getAttachment() == null) {
            return;
        }
        // The day's gold replaces the stored value before event 97 asks observers to refresh.
        additional.setDayGold(((RoomGiftGoldUpdateAttachment) message.getAttachment()).getDayGold());
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(97));
    }

    /**
     * 房间等级和房间厅等级变化
     */
    private void parseRoomLvOrRoomStarLvUpgrade(IMRoomMessage message) {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(117).setIMRoomMessage(message));
    }

    public void addMicInList(int key, JSONObject content) {
    }

    /**
     * 新人欢迎相关消息
     *
     * @param imRoomMessage
     */
    private void parseNewComer(IMRoomMessage imRoomMessage, CustomAttachment customAttachment) {
        // Second codes map to events 1 to 114, 2 to 113 and 3 to 115. Any other code still sends
        // an event, with the number -1.
        int eventId = -1;
        if (customAttachment.getSecond() == 1) {
            eventId = 114;
        } else if (customAttachment.getSecond() == 2) {
            eventId = 113;
        } else if (customAttachment.getSecond() == 3) {
            eventId = 115;
        }
        FlowContext.send("RoomEvent",
                new IMRoomEvent()
                .setEvent(eventId)
                .setIMRoomMessage(imRoomMessage));
    }
}
