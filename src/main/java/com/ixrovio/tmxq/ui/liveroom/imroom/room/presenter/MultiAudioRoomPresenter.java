/*
 * Presenter for a multi-person voice room. Most methods read the current room and the login
 * credentials, send one request through HttpManager or a model, and pass the reply to the
 * RoomEventView only while that view is attached. Mic-count changes go to one of two endpoints,
 * chosen by whether the current user owns the room. A successful reply replaces the stored server
 * room info before the view is told. Play-time updates share a retry counter held in this
 * presenter, and the seat menu and hang-up paths call seat operations inherited from
 * BaseRoomDetailPresenter.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import android.content.Context;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.TicketInfo;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.MultiRoomInfo;
import com.pelridor.xchat_core.lucky.ValnoToInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseRoomDetailPresenter;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;

import app.valnoto.ValnoToModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.room.view.RoomEventView;
import app.ui.popup.DialogButton;

import data.pay.PayModel;

import params.CommonParams;

import com.pelridor.erban.libcommon.listener.ResultCallback;

/**
 * 多人语音房间的Presenter
 */
public class MultiAudioRoomPresenter extends BaseRoomDetailPresenter<RoomEventView> {
    /**
     * Model for the queryFirst call; one instance is reused for every call.
     */
    private PayModel queryModel = new PayModel();
    /**
     * Incremented on every failed play-time update, so only the first failure in this presenter's
     * life triggers a resend.
     */
    private int playTimeRetryCount = 0;//更新播放状态失败的重试次数，最多重试1次

    /**
     * 当前登录用户是否是当前房间的房主
     *
     * @return
     */
    private boolean checkIsRoomOwner() {
        // With no current room there is nothing to own, so the answer is false without asking
        // RoomDataManager.
        if (BaseRoomServiceScheduler.getCurrentRoomInfo() == null) {
            //当前房间信息为空，应该未进入房间--》非房主
            return false;
        }
        return RoomDataManager.get().isRoomOwner();
    }

    /**
     * 调用queryFirst接口并把结果交给视图
     */
    public void queryFirst2() {
        // Errors are swallowed, and a null response is skipped, but a response whose data is null
        // is still passed to the view.
        queryModel.queryFirst(new HttpManager.HttpCallback<ServiceResult<QueryFirstBean>>() {
            @Override
            public void onResponse(ServiceResult<QueryFirstBean> response) {
                if (getMvpView() != null && response != null) {
                    getMvpView().queryFirst(response.getData());
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    /**
     * 被邀请上麦接受邀请
     */
    public void acceptInvite() {
        // String concatenation turns a null uid or ticket into the text "null" here rather than
        // failing.
        Map<String, String> params = CommonParams.buildParams();
        params.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        params.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
        RoomInfo currentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        // Without a current room no request is sent and the view hears nothing.
        if (currentRoomInfo != null) {
            params.put("roomId", "" + currentRoomInfo.getRoomId());
            // inviteUid is filled with the room's uid from the current room info.
            params.put("inviteUid", "" + currentRoomInfo.getUid());
            HttpManager.getInstance().get(UrlConstants.accept(), params, new HttpManager.HttpCallback<ServiceResult<Object>>() {
                @Override
                public void onError(Exception e) {
                    if (getMvpView() != null) {
                        getMvpView().toast(e.getMessage());
                    }
                }

                @Override
                public void onResponse(ServiceResult<Object> response) {
                    // Success is only logged; nothing reaches the view.
                    LogUtil.d("accept==" + response.getMessage());
                }
            });
        }
    }

    /**
     * @param mic      麦位总数
     * @param isChange 回传给视图的参数
     * @param isHide   回传给视图的参数
     * @param isMusic  成功后是否通知视图
     */
    public void updateRoomMicCount(int mic, boolean isChange, boolean isHide, boolean isMusic) {

        // Example: mic 9 sends micTotalCount "9" together with the user's uid, ticket and the room
        // type.
        Map<String, String> params = CommonParams.buildParams();
        params.put("micTotalCount", "" + mic);
        params.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        RoomInfo currentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (currentRoomInfo != null) {
            params.put("roomType", String.valueOf(currentRoomInfo.getType()));
            // One callback serves both endpoints chosen below, so owner and non-owner replies are
            // handled the same way.
            HttpManager.HttpCallback httpCallback = new HttpManager.HttpCallback<ServiceResult<RoomInfo>>() {
                @Override
                public void onError(Exception e) {
                    if (getMvpView() != null) {
                        getMvpView().toast(e.getMessage());
                    }
                }

                @Override
                public void onResponse(ServiceResult<RoomInfo> response) {
                    if (response == null) {
                        return;
                    }
                    if (response.isSuccess()) {
                        //更新当前房间信息
                        RoomInfo info = response.getData();
                        // The server's room replaces the stored one before the view is called, so
                        // the view sees the updated mic count.
                        BaseRoomServiceScheduler.setServerRoomInfo(info);
                        // isMusic gates only the view callback; the room info is stored either
                        // way.
                        if (getMvpView() != null && isMusic) {
                            getMvpView().changeMicCountBack(isChange, isHide);
                        }
                    }
                }
            };
            // Owners post to updateRoomInfo; any other user posts to the second endpoint with
            // roomUid set to the room's uid.
            if (checkIsRoomOwner()) {
                HttpManager.getInstance().postCall(UrlConstants.updateRoomInfo(), params, httpCallback);
            }
            else {//当前用户非房主
                params.put("roomUid", String.valueOf(currentRoomInfo.getUid()));
                HttpManager.getInstance().postCall(UrlConstants.updateRoomInfoByAdimin(), params, httpCallback);
            }
        }
    }

    /**
     * 根据房间事件更新麦位信息
     *
     * @param isAdd     是否是添加麦位
     * @param roomEvent 房间事件
     * @param count     麦位总数
     */
    public void updateMicCountWithEvent(boolean isAdd, IMRoomEvent roomEvent, int count) {
        // Same request as updateRoomMicCount; only the success step differs, handing isAdd and the
        // event back to the view without any extra flag.
        Map<String, String> params = CommonParams.buildParams();
        params.put("micTotalCount", "" + count);
        params.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        RoomInfo currentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (currentRoomInfo != null) {
            params.put("roomType", String.valueOf(currentRoomInfo.getType()));
            HttpManager.HttpCallback httpCallback = new HttpManager.HttpCallback<ServiceResult<RoomInfo>>() {
                @Override
                public void onError(Exception e) {
                    if (getMvpView() != null) {
                        getMvpView().toast(e.getMessage());
                    }
                }

                @Override
                public void onResponse(ServiceResult<RoomInfo> response) {
                    if (response == null) {
                        return;
                    }
                    if (response.isSuccess()) {
                        //更新当前房间信息
                        RoomInfo info = response.getData();
                        BaseRoomServiceScheduler.setServerRoomInfo(info);
                        if (getMvpView() != null) {
                            // The event is returned unchanged with isAdd, so the view can finish
                            // handling it once the server has stored the new count.
                            getMvpView().changeMicCount8Success(isAdd, roomEvent);
                        }
                    }
                }
            };
            // Endpoint choice matches updateRoomMicCount: owner or second endpoint with roomUid.
            if (checkIsRoomOwner()) {
                HttpManager.getInstance().postCall(UrlConstants.updateRoomInfo(), params, httpCallback);
            }
            else {//当前用户非房主
                params.put("roomUid", String.valueOf(currentRoomInfo.getUid()));
                HttpManager.getInstance().postCall(UrlConstants.updateRoomInfoByAdimin(), params, httpCallback);
            }
        }
    }

    /**
     * 获取多人房间信息
     */
    public void loadMultiRoomInfo() {
        // Reads the room from RoomDataManager rather than BaseRoomServiceScheduler; with no room
        // no request is sent.
        final RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        LogUtil.d("getMultiRoomInfo-roomId:" + roomInfo.getRoomId() + " isReuqesting:");
        // A new model is made on each call and there is no in-flight guard, so repeated calls each
        // send a request.
        IMRoomModel roomModel = new IMRoomModel();
        roomModel.getMultiRoomInfo(roomInfo.getRoomId(), new RequestCallback2<MultiRoomInfo>() {
            @Override
            public void onSuccess(String message, MultiRoomInfo multiRoomInfo) {
                LogUtil.d("getMultiRoomInfo-->onSuccess message:" + message);
                if (getMvpView() != null) {
                    getMvpView().refreshMultiRoomPemit(multiRoomInfo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures are only logged; the view keeps what it already shows.
                LogUtil.d("getMultiRoomInfo-->onSuccess msg:" + msg + " code:" + code);
            }
        });
    }

    /**
     * 红包
     */

    public void loadValnoToDetails(final ValnoToInfo bagInfo, final int id) {
        final RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // bagInfo and id go to the model unchanged, alongside the room id.
        valnoToModel.getValnoToDetailList(roomInfo.getRoomId(), bagInfo, id, new ResultCallback<List<ValnoToInfo>>() {
            @Override
            public void onSuccess(List<ValnoToInfo> list) {
                if (getMvpView() != null) {
                    getMvpView().onGetRoomLuckyDetailListResult(list);
                }
            }

            @Override
            public void onFail(int code, String error) {
                // A failure is reported as a success with a null list, so the view's result
                // handler must accept null.
                onSuccess(null);
            }
        });
    }

    /**
     * Declared after its first use in the source but initialised at construction, so it is ready
     * before any method runs.
     */
    private final ValnoToModel valnoToModel = new ValnoToModel();


    /**
     * Reports the anchor's play-time status for the current room; credentials come from IAuthCore
     * when that core exists, otherwise from the cached account and ticket.
     */
    public void updatePlayTimeStatus(final int status) {
        if (getCurrentRoomInfo2() == null) {
            return;
        }
        Map<String, String> params = CommonParams.buildParams();
        params.put("playTimeStatus", "" + status);
        params.put("roomId", "" + getCurrentRoomInfo2().getRoomId());
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            params.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            params.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
        } else {
            // In the fallback, the first cached ticket is used; with no cached tickets the ticket
            // parameter is left out.
            params.put("uid", "" + DemoCache.readCurrentAccountInfo().getUid());
            TicketInfo ticketInfo = DemoCache.readTicketInfo();
            if (ticketInfo != null && ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0) {
                params.put("ticket", "" + ticketInfo.getTickets().get(0).getTicket());
            }
        }
        HttpManager.getInstance().get(UrlConstants.updateAnchorPlayTimeStatus(), params, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d("updateAnchorPlayTimeStatus ERROR:" + e.getMessage());
                // Trace: the first error sees 0 and resends the same status, then the counter
                // becomes 1. An error on that resend sees 1 and stops, leaving 2.
                if (playTimeRetryCount == 0) {//最多重试一次
                    updatePlayTimeStatus(status);
                }
                playTimeRetryCount++;
            }

            @Override
            public void onResponse(ServiceResult<Object> response) {
                LogUtil.d("updateAnchorPlayTimeStatus onResponse:" + response.getMessage());
            }
        });
    }

    /**
     * Offers the free seat at position to the current user, who joined a game without a mic:
     * taking it puts the user on that seat. An occupied seat offers nothing.
     */
    public void showMicQueueMenu(Context context, IMRoomQueueInfo info, int position) {
        // Returns silently for a missing context or info, an occupied seat, or a detached view.
        if (context == null || info == null || info.mChatRoomMember != null || getMvpView() == null) {
            return;
        }
        List<DialogButton> buttons = new ArrayList<>();
        // The current uid is read when the button is pressed, not when the menu is built.
        buttons.add(new DialogButton(context.getString(R.string.game_take_free_mic), () -> operateUpMic(position,
                String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()), false)));
        // The cancel text is passed separately, so the dialog shows cancel alongside the single
        // take-seat action.
        getMvpView().showCommonPopupDialog(buttons, R.string.cancel);
    }

    /**
     * The check countdown ran out: the current user is taken off the mic seat held. A user on no
     * seat is left as is.
     */
    public void hangUp() {
        // Looks up the user's seat by uid. This code treats Integer.MIN_VALUE as no seat, so
        // downMicro is called only for any other position.
        int position = RoomDataManager.get().getMicPosition(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        if (position != Integer.MIN_VALUE) {
            downMicro(position);
        }
    }
}
