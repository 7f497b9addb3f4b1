/*
 * Drives the live room's audio mic-link panel: it requests, cancels, switches, invites and ends
 * mic links, and loads the list of mic, pending and finished entries. Each network method reads
 * the current room from RoomDataManager and returns early when there is none. It then calls
 * IMRoomModel with that room id and toasts any non-empty server text. A success generally triggers
 * loadAudioConnReqList, which rebuilds this presenter's lists, counters and own status, and writes
 * the pending count and switch state back into RoomDataManager. The view reads that snapshot
 * through the getters after onAudioConnStart or showApplyStatus is called.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import com.pelridor.xchat_core.flow.FlowContext;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.net.rxnet.callback.ErrorCallback;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.AudioConnTimeOutTipsQueueScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.AudioConnReqInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.AudioConnReqInfoResp;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import app.room.view.AudioConnView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the snapshot from the last successful list load; a failed load leaves it untouched, so
 * getters then return the previous snapshot.
 */
public class AudioConnectListPresenter<I extends MvpView> extends BasePresenter<AudioConnView> {

    private IMRoomModel imRoomModel;
    /**
     * Every entry from the last load, mic entries first, then pending, then finished, each tagged
     * with its ApplyStatus.
     */
    private List<AudioConnReqInfo> connReqList;
    /**
     * Only the pending entries; the same objects also appear in connReqList.
     */
    private List<AudioConnReqInfo> applyList;
    /**
     * The current user's own status; it stays Unknow for the room owner and for a user found in
     * none of the three lists.
     */
    private AudioConnReqInfo.ApplyStatus applyStatus;
    /**
     * Size of the last micList, or 0 when it was empty or missing.
     */
    private int micListCount = 0;
    /**
     * Text of the current user's own pending application; set only when the own status came from
     * the apply list.
     */
    private String applyContent = "";
    private int overListCount = 0;


    /**
     * Starts with empty lists and Unknow status so the getters return non-null values before the
     * first load completes.
     */
    public AudioConnectListPresenter() {
        applyStatus = AudioConnReqInfo.ApplyStatus.Unknow;
        connReqList = new ArrayList<>();
        applyList = new ArrayList<>();
        imRoomModel = new IMRoomModel();
    }

    /**
     * 请求连麦
     *
     * @param applyContent 申请内容
     * @param goldNum      金币数
     */
    public void requestAudioConn(String applyContent, long goldNum) {
        // The gold amount is passed to the server unchanged; on success the list is reloaded so
        // the new pending entry shows, while on failure no reload happens.
        LogUtil.d("reqAudioConn-applyContent:" + applyContent
                + " goldNum:" + goldNum);
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (null == roomInfo) return;
        imRoomModel.reqAudioConn(applyContent, goldNum, roomInfo.getRoomId(),
                new RequestCallback2<String>() {
                    @Override
                    public void onSuccess(String message, String data) {
                        LogUtil.d("reqAudioConn-->onSuccess message:" + message
                                + " response:" + data);
                        // The reply is asynchronous and the view may be detached by then, so each
                        // callback stops before touching it.
                        if (null == getMvpView()) return;
                        if (!TextUtils.isEmpty(data)) {
                            getMvpView().toast(data);
                        }
                        loadAudioConnReqList();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.d("reqAudioConn-->onFailure code:" + code + " msg:" + msg);
                        if (null == getMvpView()) return;
                        if (!TextUtils.isEmpty(msg)) {
                            getMvpView().toast(msg);
                        }

                        // The failure path calls onAudioConnStart directly, the same call a
                        // finished list load makes.
                        getMvpView().onAudioConnStart();
                    }
                });
    }


    /**
     * Reads the shared RoomDataManager field that loadAudioConnReqList sets to the size of the
     * apply list.
     */
    public long getSingleAudioConnReqNum() {
        return RoomDataManager.get().singleAudioConnReqNum;
    }

    public int getMicListCount() {
        return micListCount;
    }

    public String getApplyContent() {
        return applyContent;
    }

    public int getOverListCount() {
        return overListCount;
    }



    /**
     * 获取音频连麦列表（连麦中、申请中、已结束）
     */
    public void loadAudioConnReqList() {
        // Replaces all list state from the server response, tagging each entry and picking out the
        // current user's own status.
        LogUtil.d("getAudioConnReqList");
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (null == roomInfo) return;
        imRoomModel.getRoomAudioConnReqList(roomInfo.getRoomId(), new RequestCallback2<AudioConnReqInfoResp>() {
            @Override
            public void onSuccess(String message, AudioConnReqInfoResp audioConnReqInfoResp) {
                LogUtil.d("getAudioConnReqList-->onSuccess message:" + message);
                if (null == getMvpView()) return;
                if (null != audioConnReqInfoResp) {
                    // Only openState 1 counts as on; toggleAudioConnSwitch later inverts this
                    // cached value.
                    RoomDataManager.get().singleAudioAnchorConnSwitch = audioConnReqInfoResp.openState == 1;
                    // The room owner gets onApplyClosed on every non-null response, before the
                    // lists are rebuilt.
                    if (RoomDataManager.get().isRoomOwner()) {
                        //房主
                        getMvpView().onApplyClosed();
                    }
                    //重置状态
                    applyStatus = AudioConnReqInfo.ApplyStatus.Unknow;
                    // New lists are assigned rather than cleared, so a list reference the view
                    // took earlier keeps the old contents; the counters are zeroed so any missing
                    // section reports 0.
                    connReqList = new ArrayList<>();
                    applyList = new ArrayList<>();
                    RoomDataManager.get().singleAudioConnReqNum = 0;
                    overListCount = 0;
                    micListCount = 0;
                    applyContent = "";
                    //上麦、申请、已结束
                    if (!CollectionUtils.isEmpty(audioConnReqInfoResp.micList)) {
                        LogUtil.d("getAudioConnReqList-->onSuccess micList.size:"
                                + audioConnReqInfoResp.micList.size());
                        // Lists are walked in order mic, apply, over, and the own status is only
                        // set while it is still Unknow, so the first match wins: a user in both
                        // micList and overList ends up Conning.
                        for (AudioConnReqInfo videoConnReqInfo :
                                audioConnReqInfoResp.micList) {
                            AudioConnReqInfo.ApplyStatus conning = AudioConnReqInfo.ApplyStatus.Conning;
                            videoConnReqInfo.setApplyStatus(conning);
                            if (!RoomDataManager.get().isRoomOwner()) {
                                //获取自己的申请状态
                                if (videoConnReqInfo.getUid() == CoreEventBus.getCore(IAuthCore.class).getCurrentUid()) {
                                    if (AudioConnReqInfo.ApplyStatus.Unknow == applyStatus) {
                                        applyStatus = conning;
                                    }
                                }
                            }
                            connReqList.add(videoConnReqInfo);
                            // Assigned the full list size on each pass, so after the loop it
                            // equals the size, for example 3 for three entries.
                            micListCount = audioConnReqInfoResp.micList.size();
                        }
                    }
                    if (!CollectionUtils.isEmpty(audioConnReqInfoResp.applyList)) {
                        LogUtil.d("getAudioConnReqList-->onSuccess applyList.size:"
                                + audioConnReqInfoResp.applyList.size());
                        for (AudioConnReqInfo videoConnReqInfo :
                                audioConnReqInfoResp.applyList) {
                            //申请中
                            AudioConnReqInfo.ApplyStatus reqing = AudioConnReqInfo.ApplyStatus.Reqing;
                            videoConnReqInfo.setApplyStatus(reqing);
                            if (!RoomDataManager.get().isRoomOwner()) {
                                //获取自己的申请状态
                                if (videoConnReqInfo.getUid() == CoreEventBus.getCore(IAuthCore.class).getCurrentUid()) {
                                    if (AudioConnReqInfo.ApplyStatus.Unknow == applyStatus) {
                                        applyStatus = reqing;
                                        // The application text is kept only here; for a Conning or
                                        // Over status applyContent stays empty.
                                        applyContent = videoConnReqInfo.getApplyContent();
                                    }
                                }
                            }
                            connReqList.add(videoConnReqInfo);
                            applyList.add(videoConnReqInfo);
                            // The shared pending count becomes the apply list size, for example 4
                            // pending entries give 4.
                            RoomDataManager.get().singleAudioConnReqNum = audioConnReqInfoResp.applyList.size();
                        }
                    } else {
                        // Sets 0 again for an empty or missing apply list, matching the reset
                        // above.
                        RoomDataManager.get().singleAudioConnReqNum = 0;
                    }
                    if (!CollectionUtils.isEmpty(audioConnReqInfoResp.overList)) {
                        LogUtil.d("getAudioConnReqList-->onSuccess overList.size:"
                                + audioConnReqInfoResp.overList.size());
                        for (AudioConnReqInfo videoConnReqInfo :
                                audioConnReqInfoResp.overList) {
                            //已结束
                            AudioConnReqInfo.ApplyStatus over = AudioConnReqInfo.ApplyStatus.Over;
                            videoConnReqInfo.setApplyStatus(over);
                            if (!RoomDataManager.get().isRoomOwner()) {
                                //获取自己的申请状态
                                if (videoConnReqInfo.getUid() == CoreEventBus.getCore(IAuthCore.class).getCurrentUid()) {
                                    if (AudioConnReqInfo.ApplyStatus.Unknow == applyStatus) {
                                        applyStatus = over;
                                    }
                                }
                            }
                            connReqList.add(videoConnReqInfo);
                            // Like micListCount, this ends up as the finished list size.
                            overListCount = audioConnReqInfoResp.overList.size();
                        }
                    }
                    // A non-owner is told its status even when it is still Unknow.
                    if (!RoomDataManager.get().isRoomOwner()) {
                        //非房主，回调状态给view
                        getMvpView().showApplyStatus(applyStatus);
                    }

                    if (RoomDataManager.get().isRoomOwner()) {
                        // The owner instead gets an IMRoomEvent with event code 81 posted on the
                        // FlowContext "RoomEvent" channel.
                        FlowContext.send("RoomEvent", new IMRoomEvent()
                                        .setEvent(81));

                    }

                    // Reached only for a non-null response; a successful call with a null body
                    // calls nothing on the view.
                    getMvpView().onAudioConnStart();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the previous lists and counters stay as they were; the view is still
                // told to refresh via onAudioConnStart.
                LogUtil.d("getAudioConnReqList-->onFailure code:" + code + " msg:" + msg);
                if (null == getMvpView()) return;
                if (!TextUtils.isEmpty(msg)) {
                    getMvpView().toast(msg);
                }
                getMvpView().onAudioConnStart();
            }
        });
    }

    public List<AudioConnReqInfo> getConnReqList() {
        return connReqList;
    }

    public List<AudioConnReqInfo> getApplyList() {
        return applyList;
    }

    public AudioConnReqInfo.ApplyStatus getApplyStatus() {
        return applyStatus;
    }

    /**
     * 音频连麦打开或关闭音频连麦功能
     */
    public void toggleAudioConnSwitch() {
        LogUtil.d("changeAudioConnSwitch");
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (null == roomInfo) return;
        // The new value is the inverse of the cached switch, which only loadAudioConnReqList
        // updates; the reload after success picks up the server's new openState.
        boolean modifySwitch = !RoomDataManager.get().singleAudioAnchorConnSwitch;
        LogUtil.d("changeAudioConnSwitch-modifySwitch:" + modifySwitch);
        imRoomModel.changeAudioConnSwitch(modifySwitch, roomInfo.getRoomId(),
                new RequestCallback2<String>() {
                    @Override
                    public void onSuccess(String message, String data) {
                        LogUtil.d("changeAudioConnSwitch-->onSuccess message:" + message
                                + " response:" + data);
                        if (null == getMvpView()) return;
                        if (!TextUtils.isEmpty(data)) {
                            getMvpView().toast(data);
                        }
                        // Reloading refreshes both the switch cache and the lists.
                        loadAudioConnReqList();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.d("changeAudioConnSwitch-->onFailure code:" + code + " msg:" + msg);
                        if (null == getMvpView()) return;
                        if (!TextUtils.isEmpty(msg)) {
                            getMvpView().toast(msg);
                        }
                        getMvpView().onAudioConnStart();
                    }
                });
    }

    /**
     * 取消申请连麦
     */
    public void cancelAudioConnReq() {
        LogUtil.d("cancelAudioConnReq");
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (null == roomInfo) return;
        // On success, the reload drops the user's pending entry and resets the own status.
        imRoomModel.cancelAudioConnReq(roomInfo.getRoomId(), new RequestCallback2<String>() {
            @Override
            public void onSuccess(String message, String data) {
                LogUtil.d("cancelAudioConnReq-->onSuccess message:" + message
                        + " response:" + data);
                if (null == getMvpView()) return;
                if (!TextUtils.isEmpty(data)) {
                    getMvpView().toast(data);
                }
                loadAudioConnReqList();
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("cancelAudioConnReq-->onFailure code:" + code + " msg:" + msg);
                if (null == getMvpView()) return;
                if (!TextUtils.isEmpty(msg)) {
                    getMvpView().toast(msg);
                }
                getMvpView().onAudioConnStart();
            }
        });
    }

    /**
     * 麦上自己主动下麦
     */
    public void callDownSelfAudioConn() {
        LogUtil.d("callDownAudioConn");
        // Delegates with the logged-in uid, so the same on-mic check applies to the user themself.
        callDownAudioConn(CoreEventBus.getCore(IAuthCore.class).getCurrentUid());
    }

    /**
     * 下麦指定用户
     */
    public void callDownAudioConn(long targetUid) {
        LogUtil.d("callDownAudio targetUid:" + targetUid);
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (null == roomInfo) return;
        // When RoomDataManager says the target is not on the mic, no request is sent; the list is
        // simply reloaded to resync with the server.
        if (!RoomDataManager.get().isOnMic(targetUid)) {
            LogUtil.d("callDownAudio 并未上麦,直接刷新");
            loadAudioConnReqList();
            return;
        }
        imRoomModel.callDownAudioConn(targetUid, roomInfo.getRoomId(),
                new RequestCallback2<String>() {
                    @Override
                    public void onSuccess(String message, String data) {
                        LogUtil.d("callDownAudio-->onSuccess message:" + message
                                + " response:" + data);
                        if (null == getMvpView()) return;
                        if (!TextUtils.isEmpty(data)) {
                            getMvpView().toast(data);
                        }
                        loadAudioConnReqList();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.d("callDownAudio-->onFailure code:" + code + " msg:" + msg);
                        if (null == getMvpView()) return;
                        if (!TextUtils.isEmpty(msg)) {
                            getMvpView().toast(msg);
                        }
                        getMvpView().onAudioConnStart();
                    }
                });
    }

    /**
     * 发送上麦请求 给指定用户
     */
    public void sendConnAudioReq(long targetUid) {
        LogUtil.d("connAudioReq targetUid:" + targetUid);
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (null == roomInfo) return;
        // The reverse check: a target already on the mic needs no invitation, so only a reload
        // happens.
        if (RoomDataManager.get().isOnMic(targetUid)) {
            LogUtil.d("callDownAudio 已经上麦,直接刷新");
            loadAudioConnReqList();
            return;
        }
        imRoomModel.connAudioReq(targetUid, roomInfo.getRoomId(),
                new RequestCallback2<String>() {
                    @Override
                    public void onSuccess(String message, String data) {
                        LogUtil.d("connAudioReq-->onSuccess message:" + message
                                + " response:" + data);
                        if (null == getMvpView()) return;
                        if (!TextUtils.isEmpty(data)) {
                            getMvpView().toast(data);
                        }
                        // After a successful invitation, AudioConnTimeOutTipsQueueScheduler starts
                        // its delayed tip for this target before the list reloads.
                        AudioConnTimeOutTipsQueueScheduler.getInstance().startDelayTipsRunnable(targetUid);
                        loadAudioConnReqList();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.d("connAudioReq-->onFailure code:" + code + " msg:" + msg);
                        if (null == getMvpView()) return;
                        if (!TextUtils.isEmpty(msg)) {
                            getMvpView().toast(msg);
                        }
                        // Failure code 3013 triggers a list reload, which ends in onAudioConnStart
                        // itself; any other code calls onAudioConnStart directly without
                        // reloading.
                        if (code == 3013) {
                            loadAudioConnReqList();
                        } else {
                            getMvpView().onAudioConnStart();
                        }
                    }
                });
    }
}
