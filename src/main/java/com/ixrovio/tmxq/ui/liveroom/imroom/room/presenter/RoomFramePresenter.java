/*
 * Enters a room in two stages: first the room socket through IMRoomModel, then an RTC key is
 * obtained and the RTC channel joined through RtcEngineManager. The outcome goes to a
 * RoomControlView. Socket errors -1102 and 408 are retried on a main-thread Handler up to 10
 * times, while other errors fail at once. The handler and retryCount are shared by every enterRoom
 * call and its callbacks, so both are reset when a new entry starts and when the presenter is
 * destroyed.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import android.os.Handler;
import android.os.Looper;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.im.ImCallback;
import com.pelridor.erban.libcommon.im.ImMessageUtils;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomAdmireTimeCounter;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.WealthLevelInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.RtcTokenBean;
import com.pelridor.xchat_core.room.model.AvRoomModel;
import com.pelridor.xchat_core.utils.StringUtils;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseRoomPresenter;

import app.room.view.RoomControlView;

import json.JsonResponse;

import com.ixrovio.tmxq.ui.liveroom.EnterRoomReporter;

public class RoomFramePresenter extends BaseRoomPresenter<RoomControlView> {
    private final String tag = RoomFramePresenter.class.getSimpleName();
    //重连控制
    private final Handler mainHandler;
    /**
     * Counts retries scheduled since the last enterRoom. It is checked before being incremented,
     * so an entry runs the first try plus retries 1 to 10. An error seen with a count of 10 is
     * reported as a failure.
     */
    private int retryCount = 0;
    private IMRoomModel imRoomModel = null;
    private AvRoomModel avRoomModel = null;

    public RoomFramePresenter() {
        // Bound to the main looper, so delayed retries and the ten-second marker run on the main
        // thread whatever thread the socket callback used.
        mainHandler = new Handler(Looper.getMainLooper());
        imRoomModel = new IMRoomModel();
        avRoomModel = new AvRoomModel();
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        // Drops any pending retry or ten-second marker so neither runs against a destroyed
        // presenter.
        mainHandler.removeCallbacksAndMessages(null);
        retryCount = 0;
    }

    public void loadExperienceLevel() {
        // Stores the wealth level in RoomDataManager only when data is non-null. A failure is only
        // logged and leaves the stored value as it was.
        imRoomModel.getExperienceLevel(new RequestCallback2<WealthLevelInfo>() {
            @Override
            public void onSuccess(String msg, WealthLevelInfo data) {
                if (data != null) {
                    RoomDataManager.get().setWealthLevelInfo(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("getExperienceLevel->>onFailure code" + code + " msg: " + msg);
            }
        });
    }

    /**
     * The room socket came back and entered the room again (event 69): the user is reported in
     * once more and the enter event is posted for the room screen.
     */
    public void onRoomReconnect() {
        IMRoomMessageManager.get().joinAvRoom();
    }

    public void enterRoom(long roomUid, int roomType, String pwd) {
        LogUtil.i("enterRoom->roomUid:" + roomUid + ",roomType:" + roomType);
        // The control is opened only when a view is attached, no password is given and the room is
        // not a video room.
        if (getMvpView() != null && StringUtils.isEmpty(pwd)) {
            if (!RoomInfo.isVideoRoom(roomType)) {
                getMvpView().onControlOpen();
            }
        }
        RoomInfo oldRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // Entering while another room is still current first releases the AV room data and emits
        // event 20 on the chat room observable, before any new state is set.
        if (oldRoomInfo != null) {
            AvRoomDataManager.get().release();
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20));
        }
        // Pending retries or markers from an earlier entry are cancelled and the count restarted,
        // so the new entry gets the full retry budget.
        mainHandler.removeCallbacksAndMessages(null);
        retryCount = 0;
        RoomDataManager.get().setRoomPwd(pwd);
        RoomDataManager.get().setEnterRoomMoreThanTenSeconds(false);
        imRoomModel.enterRoomSocket(roomUid, roomType, pwd, new ImCallback() {
            @Override
            public void onSuccessPro(ImMessageUtils imMessage) {
                LogUtil.d("enterRoom->onSuccessPro");
                DealMesgControl.Companion.getINSTANCE().cancel();
                // The cancel above runs even without a view. With no view attached, the entry
                // stops here, with no RTC join and no ten-second marker.
                if (getMvpView() == null) return;
                getMvpView().onControlClose();
                JsonResponse response = imMessage.getResult().data;
                // The agora string has two uses: it goes with the room id to fetchRtcToken, and it
                // is parsed as JSON whose key field is the fallback channel key.
                String reqToken = response.getString("agora");
                if (mainHandler != null) {
                    mainHandler.postDelayed(
                            () -> markEnterRoomOverTenSeconds(), 10000);
                }
                if (response.has("room_info")) {
                    JsonResponse roomInfoObj = response.getJsonResponse("room_info");
                    String roomId = roomInfoObj.getString("roomId");
                    fetchRtcToken(roomId, reqToken);
                } else {
                    // Without room_info there is no room id to request a token for, so the key is
                    // taken from the agora string. A parse failure leaves it null, which
                    // handleRoomKey reports as code 0.
                    LogUtil.e("IM data has no room_info");
                    String rtcKey;
                    try {
                        JsonResponse object = new JsonResponse(reqToken);
                        rtcKey = object.getString("key");
                    } catch (Exception e) {
                        e.printStackTrace();
                        rtcKey = null;
                    }
                    handleRoomKey(rtcKey);
                }


            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.e("enterRoom->onError errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                final long delay;
                // In debug builds a 408 is retried at once with a toast, and every other code
                // waits 1000 ms. Release builds always wait 1000 ms.
                if (BasicConfig.isDebug) {
                    if (errorCode == 408) {
                        delay = 0;
                        ToastUtils2.showLongToastText("Debug:超时，尝试重新进房");
                    } else {
                        delay = 1000;
                    }
                    if (errorCode == -1102) {
                        ToastUtils2.showLongToastText("Debug:IM初始化过程中，尝试重新进房");
                    }
                } else {
                    delay = 1000;
                }

                // With no view attached, an error is dropped entirely: no retry is scheduled and
                // no failure handling runs.
                if (getMvpView() != null) {
                    getMvpView().onControlClose();
                    if ((errorCode == -1102 || errorCode == 408)) {
                        if (retryCount >= 10) {
                            onEnterRoomFail(errorCode, errorMsg);
                            EnterRoomReporter.INSTANCE.reportEnterRoomFail(errorCode, errorMsg);
                        } else {
                            //重连10次
                            mainHandler.postDelayed(() -> retryEnterRoom(roomUid, roomType, pwd), delay);
                            EnterRoomReporter.INSTANCE.reportEnterRoomTimeout(errorCode, errorMsg);
                        }
                    } else {
                        onEnterRoomFail(errorCode, errorMsg);
                        EnterRoomReporter.INSTANCE.reportEnterRoomFail(errorCode, errorMsg);
                    }
                }
            }

            // The count rises before the call. Passing this reuses the same callback, so a retried
            // attempt goes through the same success path and the same retry limit.
            private void retryEnterRoom(long roomUid, int roomType, String pwd) {
                retryCount++;
                imRoomModel.enterRoomSocket(roomUid, roomType, pwd, this);
            }

            private void markEnterRoomOverTenSeconds() {
                RoomDataManager.get().setEnterRoomMoreThanTenSeconds(true);
            }
        });
    }

    private void fetchRtcToken(String roomId, String reqToken) {
        // One callback serves both token requests. On success the fetched token becomes the
        // channel key; on failure the key falls back to the agora string.
        RequestCallback2<RtcTokenBean> callback = new RequestCallback2<RtcTokenBean>() {
            @Override
            public void onSuccess(String msg, RtcTokenBean data) {
                // The TRTC application, the token and the private map key are stored before joining, then the token
                // itself is used as the channel key.
                RoomDataManager.get().setTrtcAppId(data.getSdkAppId());
                RoomDataManager.get().setUserSigToken(data.getToken());
                RoomDataManager.get().setPrivateMapKey(data.getPrivateMapKey());
                handleRoomKey(data.getToken());
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e("getRoomTtcToken  failure -> " + msg);
                String rtcKey;
                try {
                    JsonResponse object = new JsonResponse(reqToken);
                    rtcKey = object.getString("key");
                } catch (Exception e) {
                    e.printStackTrace();
                    rtcKey = null;
                }
                handleRoomKey(rtcKey);
            }
        };
        // The room owner asks for the up-mic token, and every other user asks for the room RTC
        // token.
        if (RoomDataManager.get().isRoomOwner()) {
            imRoomModel.getUpMicToken(roomId, callback);
        } else {
            imRoomModel.getRoomRtcToken(roomId, callback);
        }
    }

    private void handleRoomKey(String key) {
        // A null key fails with code 0. A failed join fails with -1102, which goes straight to
        // onEnterRoomFail and is never retried, unlike a socket -1102.
        if (key != null) {
            if (joinChannel(key)) {
                onEnterRoomSuccess();
            } else {
                onEnterRoomFail(-1102, "enterRoomSocket->joinChannel fail");
            }
        } else {
            onEnterRoomFail(0, "enterRoomSocket->get key fail");
        }
    }

    /**
     * 加入房间失败
     *
     * @param error 错误信息
     */
    private void onEnterRoomFail(int code, String error) {
        LogUtil.d("onEnterRoomFail-code:" + code + " error:" + error);
        if (getMvpView() == null) {
            return;
        }
        getMvpView().dismissDialog();
        // Cases are matched by value, not position, so 100211, 100207 and 100208 are still reached
        // after default. The six codes listed first exit the room and then fall through into
        // default, which releases RoomDataManager, shows a toast and refreshes the control. 100211
        // releases and shows the message without exiting. 100207 and 100208 only disable or enable
        // the control.
        switch (code) {
            case -1102:
            case -1101:
            case 100100:
            case 100101:
            case 100200:
            case 100201:
                LogUtil.i("exitRoom IM_ROOM_SOCKET_ID_NOT_EXIST");
                BaseRoomServiceScheduler.exitRoom(null);
            default:
                RoomDataManager.get().release();
                ToastUtils2.showLongToastText(error);
                getMvpView().onControlRefresh();
                LogUtil.d("RoomFrameActivity finish RoomFramePresenter finishActivity");
                break;
            case 100211:
                RoomDataManager.get().release();
                getMvpView().showControlMessage(error);
                LogUtil.d("RoomFrameActivity finish RoomFramePresenter finishActivity");
                break;
            case 100207:
                getMvpView().showControlEnabled(false);
                break;
            case 100208:
                getMvpView().showControlEnabled(true);
                break;
        }
    }

    /**
     * Returns false when there is no current room or its audio channel is 0. Otherwise the channel
     * becomes the audio organization, and the result of starting the RTC engine with the user id,
     * key and room decides success.
     */
    private boolean joinChannel(String key) {
        LogUtil.i("enterRoom ---> joinChannel");
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null) {
            LogUtil.i("enterRoom ---> audioChannel = " + roomInfo.getAudioChannel());
            if (roomInfo.getAudioChannel() == 0) {
                return false;
            }
            RtcEngineManager.get().setAudioOrganization(roomInfo.getAudioChannel());
            return RtcEngineManager.get().startRtcEngine(getCurrentUserId(), key, roomInfo);
        }
        return false;
    }

    /**
     * 进入房间socket请求成功
     */
    private void onEnterRoomSuccess() {
        LogUtil.d("onEnterRoomSuccess");
        //刷新消息
        IMRoomMessageManager.get().noticeSocketEnterRoomSucMessages();
        //开始房间赞赏数统计
        RoomAdmireTimeCounter.getInstance().startCount();
        RoomDataManager.get().imRoomAdmireTimeCounterShow = true;
        //单人语音房状态提示
        RoomDataManager.get().singleAudioRoomMsgTipsViewShow = true;
        RoomDataManager.get().hasRequestRecommRoomList = false;
    }

}
