/*
 * Drives the one-to-one video live room screen: each public method sends one request through the
 * inherited imRoomModel, HttpManager or a PayModel, or reads and writes room-wide singletons
 * (RoomDataManager, AvRoomDataManager, RtcEngineManager), and hands the outcome to the
 * OneToOneRoomView. Callbacks that touch the screen first check getMvpView(), so a reply arriving
 * after the view is detached changes nothing on screen. Co-streaming state is shared in two
 * places: the presenter's microStatusInfo, which feeds showLianMicroStatus, and the apply and
 * in-mic flags in RoomDataManager that applyMicro, cancelMicroApply and fetchMicroStatus keep in
 * step. Calling setRoomExiting(true) before leaving stops later fetchMicroStatus calls from
 * issuing requests.
 */
package com.ixrovio.tmxq.ui.onetoone.presenter;

import androidx.annotation.NonNull;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.HomeRoom;
import com.pelridor.xchat_core.bean.ThemeCheck;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.EnterFailCode;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.LianMicroStatusInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.LivePrepareInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomTicketInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo;
import com.pelridor.xchat_core.result.RoomConsumeInfoListResult;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseRoomDetailPresenter;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;
import com.ixrovio.tmxq.ui.onetoone.widget.OneToOneRoomView;

import com.pelridor.erban.libcommon.listener.ResultCallback;
import data.pay.PayModel;
import json.JsonResponse;
import params.CommonParams;

import java.util.List;
import java.util.Map;

/**
 * <p> 1v1视频直播房间 </p>
 */
public class VideoRoomDetailPresenter extends BaseRoomDetailPresenter<OneToOneRoomView> {

    /**
     * Only loadQueryFirst uses this model; it is created once in the constructor and kept for the
     * presenter's lifetime.
     */
    private PayModel roomQueryApi;
    /**
     * Last known co-streaming status, passed to showLianMicroStatus; fetchMicroStatus replaces it
     * with the server's object, while applyMicro creates it on demand and overwrites its status in
     * place.
     */
    private LianMicroStatusInfo microStatusInfo;
    /** Set once the host starts leaving; co-streaming status is no longer fetched after that. */
    private boolean roomExiting;

    public VideoRoomDetailPresenter() {
        this.roomQueryApi = new PayModel();
    }

    /**
     * The type is written to the AvRoomDataManager singleton, so it stays visible to other room
     * code after this presenter is gone.
     */
    private void setMicroType(int microType) {
        AvRoomDataManager.get().setmMicroType(microType);
    }

    public void kickOutUser(long uid) {
        // Both outcomes close the progress dialog and toast the server's message; no local state
        // changes.
        imRoomModel.kickOutRoom(uid, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String msg, Object jsonObject) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }
        });
    }

    /**
     * 同意发起方的pk连线请求
     *
     * @param toRoomInfo 发起方房间信息
     */
    public void agreePk(@NonNull HomeRoom toRoomInfo) {
        // On success the view is told its mic link is closed (onMicroClosed) rather than shown the
        // other room; on failure only the message is toasted.
        imRoomModel.postPkAgree(toRoomInfo, new RequestCallback2<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }

            @Override
            public void onSuccess(String msg, Object jsonObject) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().onMicroClosed();
                }
            }
        });
    }

    /**
     * 发起连线邀请
     *
     * @param toRoomInfo 对方房间信息
     */
    public void invitePk(@NonNull HomeRoom toRoomInfo) {
        // On success the same toRoomInfo captured by the callback is shown through showRoomInfo.
        imRoomModel.postPkInvite(toRoomInfo, new RequestCallback2<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }

            @Override
            public void onSuccess(String msg, Object jsonObject) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().showRoomInfo(toRoomInfo);
                }
            }
        });
    }

    /**
     * 拒绝发起方的pk请求
     */
    public void rejectPk(@NonNull HomeRoom toRoomInfo) {
        // A successful rejection switches the view to its showLoading3 state.
        imRoomModel.postPkReject(toRoomInfo, new RequestCallback2<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }

            @Override
            public void onSuccess(String msg, Object jsonObject) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().showLoading3();
                }
            }
        });
    }

    /**
     * Errors are only printed; the view receives queryFirst only for a successful response, and
     * getData() is passed through as is, which may be null.
     */
    public void loadQueryFirst() {
        HttpManager.HttpCallback<ServiceResult<QueryFirstBean>> callback = new HttpManager.HttpCallback<ServiceResult<QueryFirstBean>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<QueryFirstBean> response) {
                if (getMvpView() == null) return;
                if (response != null && response.isSuccess()) {
                    getMvpView().queryFirst(response.getData());
                }
            }
        };
        roomQueryApi.queryFirst(callback);
    }

    /**
     * 查询是否能进入房间
     *
     * @param uid      房主uid
     * @param roomType 房间类型
     */
    public void checkRoomFront(String uid, int roomType) {
        // On success the view gets onLiveEnded; on failure the code picks the reaction, for
        // example 10124 calls showBalance with the Long payload of the response, 10094 shows the
        // empty state and toasts, 10085 uses showMessage, and any other code only toasts.
        imRoomModel.roomFrontCheck(uid, roomType, new HttpManager.HttpCallback<ServiceResult<Long>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<Long> response) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    if (response.isSuccess()) {
                        getMvpView().onLiveEnded();
                    } else {
                        if (response.getCode() == 10094) {
                            getMvpView().showEmptyState();
                            getMvpView().toast(response.getMessage());
                        } else if (response.getCode() == 10124) {
                            getMvpView().showBalance(response.getData());
                        } else if (response.getCode() == 10085) {
                            getMvpView().showMessage(response.getMessage());
                        } else {
                            getMvpView().toast(response.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送玩PK PK比赛对阵UI的结果
     */
    public void readyPkMatch() {
        // Neither outcome reaches the view; the call only informs the server.
        imRoomModel.roomPkMatchReady(new RequestCallback2<Object>() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(String msg, Object jsonObject) {
            }
        });
    }

    /**
     * 房间主题周的检测
     *
     * @param themeId
     */
    public void checkRoomTheme(int themeId) {
        // Errors are ignored, and the mic switch follows isCanUse only when the response carries
        // data, so otherwise the view keeps its current enabled state.
        imRoomModel.roomThemeCheck(themeId, new HttpManager.HttpCallback<ServiceResult<ThemeCheck>>() {

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<ThemeCheck> response) {
                if (response != null && response.getData() != null && getMvpView() != null) {
                    getMvpView().setMicroEnabled(response.getData().isCanUse());
                }
            }
        });
    }

    /**
     * 设置申请中的状态
     */
    public void setApplyMicro(boolean isApply) {
        // Written to the RoomDataManager singleton, so other room screens reading the apply flag
        // see the same value.
        RoomDataManager.get().setApplyLianMicro(isApply);
    }

    /**
     * 设置在麦上的状态标志
     */
    public void setInMicro(boolean isIn) {
        // Shares the RoomDataManager singleton with setApplyMicro; fetchMicroStatus sets both
        // flags together so they describe one state.
        RoomDataManager.get().setInLianMicro(isIn);
    }

    public void startPkPrepare() {
        // On success the whole view is refreshed; cancelPkPrepare is the counterpart that
        // dismisses the loading state instead.
        imRoomModel.startPkPrepare(new RequestCallback2<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }

            @Override
            public void onSuccess(String msg, Object jsonObject) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().refreshView();
                }
            }
        });
    }

    /**
     * @param roomId
     */
    public void startSingerRoom(long roomId) {
        // Default params are extended with the current uid, ticket and room id, each converted to
        // a string by concatenation.
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("room", roomId + "");

        // Neither outcome reaches the view.
        HttpManager.getInstance().postCall(UrlConstants.startSingerRoom(), params, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<Object> response) {
                if (response != null) {
                    response.isSuccess();
                }
            }
        });
    }

    /**
     * 更新主播的已开播状态
     *
     * @param opening 是否开启
     */
    public void updateAnchorLive(boolean opening) {
        // The call only updates the server; both outcomes are ignored.
        imRoomModel.updateAnchorLiveStatus(opening, new RequestCallback2<Object>() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(String msg, Object jsonObject) {
            }
        });
    }

    /**
     * 修改房间信息
     *
     * @param title
     * @param desc          房间类型
     * @param micTotalCount 麦位数量设置
     */
    public void updateRoomInfo2(String title, String desc, int micTotalCount, int roomMode) {

        // desc is sent under the "roomType" key; roomMode goes only when it is zero or more, and
        // micTotalCount only from 8 up, so 6 is omitted while 8 or 12 is sent.
        Map<String, String> map = CommonParams.getDefaultParams();
        map.put("title", title);
        map.put("roomType", desc);
        map.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        if (roomMode >= 0) {
            map.put("roomMode", "" + roomMode);
        }
        if (micTotalCount >= 8) {
            map.put("micTotalCount", "" + micTotalCount);
        }
        HttpManager.HttpCallback<ServiceResult<RoomInfo>> callback = new HttpManager.HttpCallback<ServiceResult<RoomInfo>>() {

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<RoomInfo> response) {
                // The reply is only logged.
                LogUtil.d("updateRoomInfo:" + response.getMessage());
            }
        };
        HttpManager.getInstance().postCall(UrlConstants.updateRoomInfo(), map, callback);
    }

    /**
     * 警告主播
     */
    public void warnAnchor(long targetUid, String anchorRelateText) {
        // Both outcomes close the dialog and toast the server's message.
        imRoomModel.warnAnchor(targetUid, anchorRelateText, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String msg, Object jsonObject) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }
        });
    }

    /**
     * 申请连麦
     */
    public void applyMicro(int microType) {
        // The type is stored before the request, so it stays set even if the application fails.
        setMicroType(microType);
        imRoomModel.applyLianMicro(microType, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String msg, Object jsonObject) {
                // The apply flag and status are updated only while a view is attached; status 2 is
                // the "applying" value in fetchMicroStatus's legend.
                if (getMvpView() != null) {
                    setApplyMicro(true);
                    getMvpView().refreshMicro();
                    if (microStatusInfo == null) {
                        microStatusInfo = new LianMicroStatusInfo();
                    }
                    microStatusInfo.setStatus(2);
                    microStatusInfo.setType(microType);
                    // With auto-link on, the status panel is not shown, though the stored status
                    // still changes.
                    if (!RoomDataManager.get().isAutoLink()) {
                        getMvpView().showLianMicroStatus(microStatusInfo);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    if (microStatusInfo == null) {
                        microStatusInfo = new LianMicroStatusInfo();
                    }
                    // Only the status drops to 0; the type from an earlier success is left as it
                    // was.
                    microStatusInfo.setStatus(0);
                    if (!RoomDataManager.get().isAutoLink()) {
                        getMvpView().showLianMicroStatus(microStatusInfo);
                    }
                }
            }
        });
    }

    public void blockAnchor(long uid) {
        // Both outcomes close the dialog and toast the server's message.
        imRoomModel.blockAnchorAccount(uid, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String msg, Object jsonObject) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }
        });
    }

    /**
     * 取消连麦申请
     */
    public void cancelMicroApply() {
        imRoomModel.cancelLianMicroApply(new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String msg, Object jsonObject) {
                // Unlike applyMicro, the apply flag is cleared even when no view is attached.
                setApplyMicro(false);
                if (getMvpView() != null) {
                    getMvpView().hideProgress();
                    getMvpView().refreshMicro();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }

            @Override
            public void onFinish() {
                // The dialog is closed here, so neither branch closes it itself.
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                }
            }
        });
    }

    public void cancelPkPrepare() {
        // On success both the dialog and the loading state started by startPkPrepare's flow are
        // dismissed.
        imRoomModel.cancelPkPrepare(new RequestCallback2<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }

            }

            @Override
            public void onSuccess(String msg, Object jsonObject) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().dismissLoading();
                }

            }
        });
    }

    /**
     * 更改付费房间的付费门票开关状态
     *
     * @param isOpenFeeRoom
     */
    public void changePaidTicketsState(boolean isOpenFeeRoom, int openFeeRoomMinute, RoomInfo roomInfo) {
        // Success only closes the dialog; failure also toasts, and the switch position shown is
        // left to the view.
        imRoomModel.changedPaidLiveRoomTicketsState(isOpenFeeRoom, openFeeRoomMinute, roomInfo, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String msg, Object jsonObject) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }
        });
    }

    public void checkPaidTicketsState(RoomInfo roomInfo, @NonNull GiftInfo giftInfo) {
        // Only a true result suppresses showGiftSent; false, null and a failed request all show it
        // with the room owner's uid and giftInfo, and roomInfo must be non-null because it is read
        // inside the callback.
        imRoomModel.checkPaidLiveRoomTicketsState(roomInfo, new RequestCallback2<Boolean>() {
            @Override
            public void onSuccess(String msg, Boolean result) {
                if (getMvpView() != null && (result == null || !result)) {
                    getMvpView().showGiftSent(roomInfo.getUid(), giftInfo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().showGiftSent(roomInfo.getUid(), giftInfo);
                }
            }
        });

    }

    /**
     * 检查用户是否在拉黑名单中
     *
     * @param uid
     */
    public void checkUserBlacklist(long uid, UserInfo userInfo, @NonNull RoomInfo roomInfo) {
        // inBlacklist is read from the JSON reply; a video room always gets the video menu, while
        // other rooms get the audio menu only when userInfo is non-null, so a null userInfo there
        // shows nothing.
        imRoomModel.checkUserBlackList(uid, new RequestCallback2<JsonResponse>() {
            @Override
            public void onSuccess(String msg, JsonResponse response) {
                if (getMvpView() != null) {
                    boolean inBlacklist = response.getBoolean("inBlacklist");
                    if (roomInfo.isVideoRoom()) {
                        getMvpView().showVideoUserMenuDialogItems(uid, inBlacklist);
                    } else if (userInfo != null) {
                        getMvpView().showAudioUserMenuDialogItems(uid, inBlacklist, userInfo);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    // The toast joins the numeric code and message with a space.
                    getMvpView().toast(code + " " + msg);
                }
            }
        });
    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        // Success reports onCloseRoomResult to the view; leaveRoom(true) routes here.
        imRoomModel.exitRoom(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().onCloseRoomResult();
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(error);
                }
            }
        });
    }

    /**
     * 播放器渲染失败时上报错误
     *
     * @param isCustomer
     */
    public void reportRenderError(boolean isCustomer) {
        // Builds a text naming the seat member and reports it with EnterFailCode.RenderError; it
        // needs a current room, as its uid and type are read without a null check.
        String substring = "";
        RoomInfo currentRoomInfo = getCurrentRoomInfo2();
        if (isCustomer) {
            IMRoomMember chatRoomMember = null;
            // The customer's stream is looked up at mic position 1.
            IMRoomQueueInfo customInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1);
            if (customInfo != null) {
                chatRoomMember = customInfo.mChatRoomMember;
            }
            // With a member the text carries its account and nick, otherwise it ends with
            // "chatRoomMember is null.".
            substring = "render pk customer is error, "
                    + (chatRoomMember != null ? (" micPosition is " + chatRoomMember.getAccount()
                    + " ; nick is " + chatRoomMember.getNick()) : "chatRoomMember is null.");
        } else {
            IMRoomMember chatRoomMember = null;
            // The room owner's stream is looked up at mic position -1.
            IMRoomQueueInfo customInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
            if (customInfo != null) {
                chatRoomMember = customInfo.mChatRoomMember;
            }
            substring = "render roomOwner is error, "
                    + (chatRoomMember != null ? (" micPosition is " + chatRoomMember.getAccount() + " ; nick is "
                    + chatRoomMember.getNick()) : "chatRoomMember is null.");
        }
        imRoomModel.enterRoomFailReport(currentRoomInfo.getUid(), currentRoomInfo.getType(), EnterFailCode.RenderError, substring);
    }

    /**
     * 是否是收费房间
     *
     * @return
     */
    public boolean isFeeRoom() {
        // No current room counts as not a fee room.
        RoomInfo currentRoomInfo = getCurrentRoomInfo2();
        if (currentRoomInfo == null) {
            return false;
        }
        return currentRoomInfo.isOpenFeeRoom();
    }

    /**
     * 获取连麦状态
     */
    public void fetchMicroStatus(boolean showTip) {
        // Once the room is exiting no status request is sent, so a late poll cannot update flags
        // or the view.
        if (roomExiting) {
            return;
        }
        imRoomModel.getLianMicroStatus(new RequestCallback2<LianMicroStatusInfo>() {
            @Override
            public void onSuccess(String msg, LianMicroStatusInfo micInfo) {

                if (getMvpView() != null) {
                    if (micInfo != null) {
                        // Status legend from the server: 2 is applying and 3 is in the co-stream;
                        // the received object replaces microStatusInfo.
                        microStatusInfo = micInfo;
                        // 2：申请中；3：连麦中
                        switch (micInfo.getStatus()) {
                            // Statuses 0 and 1 clear the apply flag and fall through into case 2
                            // without a break; the status check there keeps 0 and 1 from setting
                            // it again, so status 1 ends with apply false, in-mic false and the
                            // panel shown when showTip is true.
                            case 0:
                            case 1:
                                setApplyMicro(false);
                            case 2:
                                if (micInfo.getStatus() == 2) {
                                    setApplyMicro(true);
                                }
                                setInMicro(false);
                                if (showTip) {
                                    getMvpView().showLianMicroStatus(micInfo);
                                }
                                break;
                            // Status 3 sets the in-mic flag and, with showTip, hides progress and
                            // toasts the "living" string instead of showing the panel.
                            case 3:
                                setApplyMicro(false);
                                setInMicro(true);
                                if (showTip) {
                                    getMvpView().hideProgress();
                                    getMvpView().toast(XChatApplication.Companion.getContext().getString(R.string.living));
                                }
                                break;
                            // Unknown statuses leave both flags untouched.
                            default:
                                break;
                        }
                        // Runs for every non-null reply, unknown statuses included.
                        getMvpView().refreshMicro();
                    } else {
                        // A null reply is handled by this callback's own onFailure, which toasts
                        // the default HTTP error text.
                        onFailure(-1, HttpManager.defaultErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }

    public void checkRoomPre(long uid) {

        // The method's uid argument is sent under the "roomId" key, next to the current user's uid
        // and ticket.
        Map<String, String> map = CommonParams.getDefaultParams();
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        map.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        map.put("roomId", uid + "");


        HttpManager.getInstance().postCall(UrlConstants.roomPreCheck(), map, new HttpManager.HttpCallback<ServiceResult<ActivityRoomSingerInfo>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<ActivityRoomSingerInfo> response) {
                // Errors are ignored; singer info is shown only for a successful response carrying
                // data.
                if (response != null && response.isSuccess() && response.getData() != null && getMvpView() != null) {
                    getMvpView().showSingerInfo(response.getData());
                }

            }
        });
    }

    public void loadMicApplyList() {
        // The same reply goes first to showMicroApply and then to onMicroApplyChanged; a null
        // reply reaches neither.
        imRoomModel.getMicApplyList(new RequestCallback2<RoomMicroApplyInfo>() {
            @Override
            public void onSuccess(String msg, RoomMicroApplyInfo response) {
                if (getMvpView() != null && response != null) {
                    getMvpView().showMicroApply(response);
                    getMvpView().onMicroApplyChanged(response);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }

    /**
     * 获取付费房间的付费门票列表
     */
    public void loadPaidTickets() {
        imRoomModel.getPaidLiveRoomTickets(new RequestCallback2<List<GiftInfo>>() {
            @Override
            public void onSuccess(String msg, List<GiftInfo> giftInfoList) {
                if (getMvpView() != null) {
                    getMvpView().showGiftList(giftInfoList);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure is routed through onSuccess with null, so the view receives
                // showGiftList(null) and must handle a null list.
                onSuccess(msg, null);
            }
        });
    }

    public void loadTicketDetail(RoomInfo roomInfo) {
        // Requests page 1 with 3 in the argument where loadTicketPage passes 20; on failure
        // onSuccess gets null and the bean check leaves the view unchanged.
        imRoomModel.getPaidLiveRoomTicketsListDetail(roomInfo, 1, 3, new RequestCallback2<RoomTicketInfo>() {
            @Override
            public void onSuccess(String msg, RoomTicketInfo bean) {
                if (getMvpView() != null && bean != null) {
                    getMvpView().showTicketInfo(bean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                onSuccess(msg, null);
            }
        });
    }

    public void loadTicketPage(RoomInfo roomInfo, int page) {
        // Fetches the given page with 20 in the count argument; failure and a null bean both reach
        // showRecords as null.
        imRoomModel.getPaidLiveRoomTicketsListDetail(roomInfo, page, 20, new RequestCallback2<RoomTicketInfo>() {
            @Override
            public void onSuccess(String msg, RoomTicketInfo bean) {
                if (getMvpView() != null) {
                    getMvpView().showRecords(bean != null ? bean.getRecords() : null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                onSuccess(msg, null);
            }
        });
    }

    /**
     * 获取视频频道列表
     */
    public void loadVideoChannel() {
        // Failure also calls showPrepareList(null), so the view is updated on both outcomes, not
        // only toasted.
        imRoomModel.getVideoChannel(new RequestCallback2<List<LivePrepareInfo>>() {

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                    getMvpView().showPrepareList(null);
                }
            }

            @Override
            public void onSuccess(String msg, List<LivePrepareInfo> list) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().showPrepareList(list);
                }
            }
        });
    }

    /**
     * 是否是房主
     *
     * @return
     */
    public boolean isRoomOwner2() {
        // Reads the owner flag from RoomDataManager rather than comparing uids here.
        return RoomDataManager.get().isRoomOwner();
    }

    /** Mutes the room's sound (every remote stream) or turns it back on. */
    public void toggleSound() {
        // The new value is the inverse of the current mute state, so two calls restore the
        // original setting.
        RtcEngineManager.get().setRemoteMute(!RtcEngineManager.get().isRemoteMute());
    }

    /** The host's own video is sent only while the room screen is in the foreground. */
    public void setVideoForeground(boolean foreground) {
        // Going to the background mutes the local video stream; returning unmutes it.
        RtcEngineManager.get().muteLocalVideoStream(!foreground);
    }

    /** Opens the seat's mic when it is muted, and mutes it when it is open. */
    public void switchMicMute(int micPosition, boolean isMicMute) {
        // The current mute state is passed on, and the inherited operateMicroOpenOrClose decides
        // the new state from it.
        operateMicroOpenOrClose(micPosition, isMicMute);
    }

    /** Leaves the room: with showResult the screen is told (onCloseRoomResult), otherwise quietly. */
    public void leaveRoom(boolean showResult) {
        if (showResult) {
            exitRoom();
        } else {
            // The quiet path uses the inherited release-and-exit with no callback, so the view
            // gets no result.
            releaseAndExitRoom(null);
        }
    }

    /**
     * Should be set to true before leaving so that fetchMicroStatus stops issuing requests.
     */
    public void setRoomExiting(boolean exiting) {
        roomExiting = exiting;
    }

    /** Only patrol (outer-tube) accounts get the block entry, which opens the patrol dialog. */
    public boolean canBlockUser() {
        return RoomDataManager.get().isOutTube();
    }

    /** The owner and patrol (outer-tube) accounts enter a paid room without the entry gift. */
    public boolean isFeeExempt() {
        return isRoomOwner2() || RoomDataManager.get().isOutTube();
    }

    /**
     * Loads the current room's contribution list for the period and shows the given user's total
     * (0 when the user is not on the list).
     */
    public void loadContribution(int periodType, String uid) {
        // Without a current room nothing is requested and the view keeps its previous value.
        RoomInfo roomInfo = getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        imRoomModel.getRoomConsumeList(roomInfo.getUid(), roomInfo.getType(), periodType, 1, new HttpManager.HttpCallback<RoomConsumeInfoListResult>() {
            @Override
            public void onError(Exception e) {
                // Errors are only logged; the view is not told.
                LogUtil.e("loadContribution", e.getMessage());
            }

            @Override
            public void onResponse(RoomConsumeInfoListResult response) {
                // An unsuccessful response returns early, so the view keeps its previous total
                // instead of showing 0.
                if (getMvpView() == null || response == null || !response.isSuccess()) {
                    return;
                }
                double sumGold = 0;
                if (response.getData() != null) {
                    // uid is compared as a string against each contributor id and the first match
                    // wins; with entries 1002 (50) and 1001 (30) and uid "1001" the total is 30,
                    // and with no match it stays 0.
                    for (RoomConsumeInfo info : response.getData()) {
                        if (String.valueOf(info.getCtrbUid()).equals(uid)) {
                            sumGold = info.getSumGold();
                            break;
                        }
                    }
                }
                getMvpView().showContribution(sumGold);
            }
        });
    }
}
