/*
 * Builds gift-send requests for one target, several mic users, all mics or the whole room. When
 * the combo switch is on, it stamps each request with a combo id and range from
 * RoomComboGiftDataManager, then hands it to RoomGiftModel. A successful reply deducts debris or
 * gold through IPayCore and passes the new counts to registered listeners. A failure notifies
 * listeners, clears the combo UI and pending queue, and posts a PublicScreen request. Either
 * outcome calls resetTaskExecStatus, which, once init has made the Handler, lets
 * checkTaskExecStatus submit a GiftSendReqExecThread to the single-thread executor; the
 * hasAGiftReqSending flag gates that submission.
 */
package com.pelridor.xchat_core.gift;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.user.VersionsCore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

import com.pelridor.erban.libcommon.listener.ResultCallback;

/**
 * One instance is reached through RoomDataManager.get().giftSendReqManager by the send methods and
 * callbacks below. If that field is null, requests built here are dropped and completions do not
 * advance the queue.
 */
public class GiftSendReqManager {
    private static final String TAG = "GiftSendReqManager";
    /**
     * Only what value the Handler callback reacts to; any other message is consumed and ignored
     * because handleMessage always returns true.
     */
    private static final int MSG_WHAT_CHECK_FOR_NEXT_REQ = 0x01;
    /**
     * Last request that qualifies for replay by sendLuckyGift: a Single request with a non-zero
     * comboId, or any MultiNoAllMic request. Every other type leaves it unchanged.
     */
    private GiftSendReq giftSendReq;
    private RoomGiftModel roomGiftModel;
    /**
     * Null after shutDownReqQueueServNow; checkTaskExecStatus rebuilds it on demand, so a
     * shut-down manager can still run work later.
     */
    private ExecutorService giftSendReqExecService = null;
    /**
     * Source for GiftSendReqExecThread, which blocks on take() until an entry exists.
     * checkTaskExecStatus only submits a worker while this is non-empty, so a worker is not left
     * waiting on an empty queue at submit time.
     */
    private LinkedBlockingQueue<GiftSendReq> giftSendReqLBQueue;
    /**
     * True from the moment a worker is submitted until resetTaskExecStatus, clearGiftSendReqQueue
     * or shutDownReqQueueServNow clears it. While true, checkTaskExecStatus submits nothing more.
     */
    private boolean hasAGiftReqSending = false;
    /**
     * Stays null until init runs. Until then resetTaskExecStatus(true) posts nothing, so
     * completions never trigger checkTaskExecStatus.
     */
    private Handler mHandler = null;

    /**
     * Receives send failures and balance changes. The methods run on whichever thread calls the
     * matching notify method, for example a network result thread.
     */
    public interface GiftReqSendResultListener {
        void sendGiftErrorToast(int code, String errorMsg);

        void sendGiftUpdateMinusGoldCount(int giftCount);

        void sendGiftUpdateMinusDebrisCount(int debrisCount);

        void sendGiftUpdateMinusBeanCount(int beanCount);

        void sendGiftUpdatePacketGiftCount(GiftInfo giftInfo);
    }

    /**
     * Guarded by both this instance's monitor and its own monitor in add/remove. The notify
     * methods hold only this instance's monitor, which is enough because add and remove also take
     * it.
     */
    private List<GiftReqSendResultListener> listeners = new ArrayList<>();

    /**
     * Creates the executor, queue and model eagerly; the Handler is made separately in init
     * because it needs a thread with a Looper.
     */
    public GiftSendReqManager() {
        // A single-thread executor runs submitted workers one at a time in order. The
        // ThreadFactory only sets the thread name so it is recognisable in thread dumps.
        giftSendReqExecService = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("礼物暴击线程池");

                return thread;
            }
        });

        giftSendReqLBQueue = new LinkedBlockingQueue<>();

        roomGiftModel = new RoomGiftModel();
    }

    /**
     * Order matters: the queue is cleared first so a worker interrupted by shutdownNow finds
     * nothing left to take. The flag is then reset and pending check messages dropped, so no stale
     * message revives work.
     */
    public void shutDownReqQueueServNow() {
        printLog("shutDownReqQueueServNow");
        clearGiftSendReqQueue();

        if (giftSendReqExecService != null) {
            // shutdownNow interrupts a worker blocked in take(). Nulling the field afterwards is
            // what lets checkTaskExecStatus detect the dead executor and create a new one.
            giftSendReqExecService.shutdownNow();
            giftSendReqExecService = null;
        }

        hasAGiftReqSending = false;

        if (mHandler != null) {
            mHandler.removeMessages(MSG_WHAT_CHECK_FOR_NEXT_REQ);
            // A null token removes every pending callback and message for this Handler, not just
            // check messages.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Also resets the in-flight flag, so the next resetTaskExecStatus(true) or check can submit a
     * fresh worker immediately.
     */
    public void clearGiftSendReqQueue() {
        printLog("clearGiftSendReqQueue-giftSendReqLBQueue.size:" + giftSendReqLBQueue.size());

        giftSendReqLBQueue.clear();

        hasAGiftReqSending = false;
    }

    /**
     * Must be called on a thread that has a Looper, such as the main thread. The no-Looper Handler
     * constructor binds to the calling thread's Looper and throws if there is none. Repeat calls
     * keep the first Handler.
     */
    public synchronized void init() {
        if (mHandler == null) {
            // checkTaskExecStatus therefore always runs on the thread that called init, one
            // message at a time.
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == MSG_WHAT_CHECK_FOR_NEXT_REQ) {
                        checkTaskExecStatus();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Called from every send completion, success or failure. isContinue=false only clears the
     * flag. isContinue=true also schedules a check that may start the next queued request.
     */
    public synchronized void resetTaskExecStatus(boolean isContinue) {
        printLog("resetTaskExecStatus isContinue:" + isContinue);

        hasAGiftReqSending = false;

        // Going through the Handler rather than calling checkTaskExecStatus directly moves the
        // check off the network callback thread onto the init thread.
        if (isContinue && mHandler != null) {
            mHandler.sendEmptyMessage(MSG_WHAT_CHECK_FOR_NEXT_REQ);
        }
    }

    /**
     * Submits at most one worker per call, and only when the flag is clear and the queue is
     * non-empty. Otherwise it does nothing, leaving the queue untouched.
     */
    private synchronized void checkTaskExecStatus() {
        printLog("checkTaskExecStatus hasAGiftReqSending:" + hasAGiftReqSending);

        if (!hasAGiftReqSending && !giftSendReqLBQueue.isEmpty()) {
            // The executor is null only after shutDownReqQueueServNow; it is recreated with the
            // same thread naming.
            if (giftSendReqExecService == null) {
                printLog("checkTaskExecStatus 初始化单线程池");

                giftSendReqExecService = Executors.newSingleThreadExecutor(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r);
                        thread.setName("礼物暴击线程池");

                        return thread;
                    }
                });
            }

            printLog("checkTaskExecStatus 提交执行线程");

            giftSendReqExecService.submit(new GiftSendReqExecThread());

            // The flag is set after submit and under this instance's monitor, so a second check
            // that runs before the worker finishes sees true and does not submit again.
            hasAGiftReqSending = true;

            return;
        }
    }

    private void printLog(String log) {
        if (BasicConfig.isDebug) {
            LogUtil.d(log);
        }
    }

    /**
     * Null listeners are ignored, and a listener already present is not added twice. Each listener
     * is therefore called once per event.
     */
    public synchronized void addGiftReqSendResultListener(GiftReqSendResultListener listener) {
        if (listener != null && listeners != null) {
            synchronized (listeners) {
                if (!listeners.contains(listener)){
                    listeners.add(listener);
                }
            }
        }
    }

    public synchronized void removeGiftReqSendResultListener(GiftReqSendResultListener listener) {
        if (listener != null && listeners != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Forwards the error code and message from a failed send to every listener, in registration
     * order.
     */
    public synchronized void notifySendGiftErrorToast(int errorCode, String errorMsg) {
        if (listeners == null) {
            return;
        }

        for (GiftReqSendResultListener listener : listeners) {
            listener.sendGiftErrorToast(errorCode, errorMsg);
        }
    }

    /**
     * Fired after a reply reports a different purse count than giftInfo held. giftInfo has already
     * been updated to the new count.
     */
    public synchronized void notifySendGiftUpdatePacketGiftCount(GiftInfo giftInfo) {
        if (listeners == null) {
            return;
        }

        for (GiftReqSendResultListener listener : listeners) {
            listener.sendGiftUpdatePacketGiftCount(giftInfo);
        }
    }

    /**
     * Listeners receive the amount to subtract, not the resulting balance.
     */
    public synchronized void notifySendGiftUpdateMinusBeanCount(int minusBeanCount) {
        if (listeners == null) {
            return;
        }

        for (GiftReqSendResultListener listener : listeners) {
            listener.sendGiftUpdateMinusBeanCount(minusBeanCount);
        }
    }

    /**
     * Called with the gold the server reports as spent, after IPayCore.minusGold has applied the
     * same amount.
     */
    public synchronized void notifySendGiftUpdateMinusGoldCount(int minusGoldCount) {
        if (listeners == null) {
            return;
        }

        for (GiftReqSendResultListener listener : listeners) {
            listener.sendGiftUpdateMinusGoldCount(minusGoldCount);
        }
    }

    /**
     * Called with the debris the server reports as spent, after IPayCore.minusDebris has applied
     * the same amount.
     */
    public synchronized void notifySendGiftUpdateMinusDebrisCount(int minusDebrisCount) {
        if (listeners == null) {
            return;
        }

        for (GiftReqSendResultListener listener : listeners) {
            listener.sendGiftUpdateMinusDebrisCount(minusDebrisCount);
        }
    }

    /**
     * Runs on the executor thread and blocks until an entry is available. An interruption, for
     * example from shutdownNow, is caught here instead of propagating.
     */
    private GiftSendReq takeGiftSendReq() {
        GiftSendReq req = null;

        try {
            req = giftSendReqLBQueue.take();
        } catch (Exception e) {
            e.printStackTrace();
        }

        printLog("takeGiftSendReq-req:" + req);

        if (req.giftSendReqType == GiftSendReq.GiftSendReqType.AllMic) {
            if (req.micAccountList != null) {
                printLog("takeGiftSendReq-micAccountList.size:" + req.micAccountList.size());
            }
        }

        return req;
    }

    /**
     * Does not enqueue. It records the request for replay when it qualifies, then sends it
     * straight away through sendGiftReqForCombo. Exceptions thrown while sending are caught and
     * printed, so callers never see them.
     */
    public void putGiftSendReq(GiftSendReq req) {
        printLog("putGiftSendReq-req:" + req);

        if (req.giftSendReqType == GiftSendReq.GiftSendReqType.AllMic) {
            if (req.micAccountList != null) {
                printLog("putGiftSendReq-micAccountList.size:" + req.micAccountList.size());
            }
        }

        try {
            // Example: Single with comboId 0 is not stored; Single with comboId 7 is stored;
            // MultiNoAllMic is stored whatever its comboId; AllMic, AllUser and PublicScreen never
            // are.
            if ((req.comboId != 0 && req.giftSendReqType == GiftSendReq.GiftSendReqType.Single)
                    || req.giftSendReqType == GiftSendReq.GiftSendReqType.MultiNoAllMic) {
                giftSendReq = req;
            }
            sendGiftReqForCombo(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resends the last stored request with the same comboId and range, which re-stores it as it
     * passes through putGiftSendReq. It does nothing before any qualifying request has been sent.
     */
    public void sendLuckyGift() {
        if (giftSendReq!=null){
            putGiftSendReq(giftSendReq);
        }
    }
    /**
     * Dispatches on request type. Single goes to the single-target call. MultiNoAllMic and AllMic
     * go to the multi call with isAllSend 2 or 1. AllUser goes to the multi call with isAllSend 0
     * and isAllUser true. PublicScreen makes no network call and only advances the queue.
     */
    public void sendGiftReqForCombo(final GiftSendReq req) {
        printLog("sendGiftReqForCombo req.comboId:" + req.comboId + " req.reqType:" + req.giftSendReqType +
                " req.start:" + req.comboRangStart + " req.end:" + req.comboRangEnd);
        if (req.giftSendReqType == GiftSendReq.GiftSendReqType.Single) {
            // A non-positive target returns without any callback, so resetTaskExecStatus is not
            // called for this request.
            if (req.targetUid <= 0) return;
            reqSendRoomSingleComboGift(req.giftInfo, req.targetUid, req.roomUid,
                    req.roomId, req.giftNum, req.comboId, req.comboRangStart, req.comboRangEnd,
                    new ResultCallback<GiftReceiveInfo>() {
                        @Override
                        public void onSuccess(GiftReceiveInfo giftReceiveInfo) {
                            // Success only advances the queue; balances and listeners were already
                            // updated inside reqSendRoomSingleComboGift before this callback runs.
                            if (RoomDataManager.get().giftSendReqManager != null) {
                                RoomDataManager.get().giftSendReqManager.resetTaskExecStatus(true);
                            }
                        }

                        @Override
                        public void onFail(int code, String error) {
                            LogUtil.e("送礼物失败-->code=" + code + "errorMsg" + error);

                            printLog("sendGiftReqForCombo-->onFail req.comboId:" +
                                    req.comboId + " req.reqType:" + req.giftSendReqType +
                                    " req.start:" + req.comboRangStart + " req.end:" + req.comboRangEnd +
                                    " code:" + code + " error:" + error);

                            // Listeners hear the failure in addition to the toast that
                            // reqSendRoomSingleComboGift has already shown for a non-empty
                            // message.
                            notifySendGiftErrorToast(code, error);

                            // Clears combo state and its visibility only when combos are enabled,
                            // so the combo display does not carry on after a rejected send.
                            if (CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen()) {
                                RoomComboGiftDataManager.get().notifyClearAndUpdateVisibility();
                            }

                            if (RoomDataManager.get().giftSendReqManager != null) {
                                // Drops every pending request because later ones in the same combo
                                // would extend a sequence the server has already refused.
                                RoomDataManager.get().giftSendReqManager.clearGiftSendReqQueue();
                            }

                            // The PublicScreen request passes through sendGiftReqForCombo and
                            // itself calls resetTaskExecStatus(true), so this failure path
                            // triggers two continue checks. The flag keeps the second from
                            // submitting a duplicate worker.
                            addPublicScreenMsgReq();

                            resetTaskExecStatus(true);
                        }
                    });
        } else if (req.giftSendReqType == GiftSendReq.GiftSendReqType.MultiNoAllMic
                || req.giftSendReqType == GiftSendReq.GiftSendReqType.AllMic) {

            // A missing list returns without a callback, leaving the flag as it was.
            if (req.micAccountList == null) {
                return;
            }

            printLog("sendGiftReqForCombo-micAccountList.size:" + req.micAccountList.size());

            // isAllSend is 2 for MultiNoAllMic and 1 for AllMic; isAllUser is false on this path.
            reqSendRoomMultiComboGift(req.giftInfo, req.roomUid, req.roomId,
                    req.micAccountList, req.giftNum, req.comboId, req.comboRangStart, req.comboRangEnd,
                    req.giftSendReqType != GiftSendReq.GiftSendReqType.AllMic ? 2 : 1, false,
                    new ResultCallback<GiftReceiveInfo>() {
                        @Override
                        public void onSuccess(GiftReceiveInfo giftReceiveInfo) {
                            if (RoomDataManager.get().giftSendReqManager != null) {
                                RoomDataManager.get().giftSendReqManager.resetTaskExecStatus(true);
                            }
                        }

                        @Override
                        public void onFail(int code, String error) {
                            LogUtil.d("送礼物失败-->code=" + code + "errorMsg" + error);

                            if (req != null) {
                                printLog("sendGiftReqForCombo-->onFail req.comboId:" +
                                        req.comboId + " req.reqType:" + req.giftSendReqType +
                                        " req.start:" + req.comboRangStart + " req.end:" + req.comboRangEnd +
                                        " code:" + code + " error:" + error);
                            }

                            notifySendGiftErrorToast(code, error);

                            if (CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen()) {
                                RoomComboGiftDataManager.get().notifyClearAndUpdateVisibility();
                            }

                            if (RoomDataManager.get().giftSendReqManager != null) {
                                RoomDataManager.get().giftSendReqManager.clearGiftSendReqQueue();
                            }

                            addPublicScreenMsgReq();

                            resetTaskExecStatus(true);
                        }
                    });
        } else if (req.giftSendReqType == GiftSendReq.GiftSendReqType.PublicScreen) {

            // Resolves immediately because there is nothing to send, turning a PublicScreen entry
            // into a plain queue-advance step.
            if (RoomDataManager.get().giftSendReqManager != null) {
                RoomDataManager.get().giftSendReqManager.resetTaskExecStatus(true);
            }
        } else if (req.giftSendReqType == GiftSendReq.GiftSendReqType.AllUser) {
            // AllUser requests still need a non-null list; a null one returns silently, like the
            // multi branch.
            if (req.micAccountList == null) {
                return;
            }

            printLog("sendGiftReqForCombo-micAccountList.size:" + req.micAccountList.size());

            // isAllSend is 0 and isAllUser is true here, which is how the model tells a whole-room
            // send apart from mic sends.
            reqSendRoomMultiComboGift(req.giftInfo, req.roomUid, req.roomId,
                    req.micAccountList, req.giftNum, req.comboId, req.comboRangStart, req.comboRangEnd,
                    0, true, new ResultCallback<GiftReceiveInfo>() {
                        @Override
                        public void onSuccess(GiftReceiveInfo giftReceiveInfo) {
                            if (RoomDataManager.get().giftSendReqManager != null) {
                                RoomDataManager.get().giftSendReqManager.resetTaskExecStatus(true);
                            }
                        }

                        @Override
                        public void onFail(int code, String error) {
                            LogUtil.d("送礼物失败-->code=" + code + "errorMsg" + error);

                            if (req != null) {
                                printLog("sendGiftReqForCombo-->onFail req.comboId:" +
                                        req.comboId + " req.reqType:" + req.giftSendReqType +
                                        " req.start:" + req.comboRangStart + " req.end:" + req.comboRangEnd +
                                        " code:" + code + " error:" + error);
                            }

                            notifySendGiftErrorToast(code, error);

                            if (CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen()) {
                                RoomComboGiftDataManager.get().notifyClearAndUpdateVisibility();
                            }

                            if (RoomDataManager.get().giftSendReqManager != null) {
                                RoomDataManager.get().giftSendReqManager.clearGiftSendReqQueue();
                            }

                            addPublicScreenMsgReq();

                            resetTaskExecStatus(true);
                        }
                    });
        }
    }

    /**
     * Whole-room variant: delegates with isAllMic false and isAllMember true, which makes the
     * request type AllUser.
     */
    public synchronized void sendRoomAllMemberGiftForCombo(GiftInfo giftInfo,
                                                           long roomUid, long roomId, List<Long> micAccountList, int giftNum,
                                                           boolean clickComBoBtn) {
        printLog("sendRoomAllGift roomId:" + roomId + " giftNum:" + giftNum
                + " clickByComBoBtn:" + clickComBoBtn);

        sendRoomAllMicGiftForCombo(giftInfo, roomUid, roomId, micAccountList, giftNum,
                clickComBoBtn, false, true);
    }

    /**
     * Mic-targeted variant: isAllMember is forced false, so the type is AllMic when isAllMic is
     * true and MultiNoAllMic otherwise.
     */
    public synchronized void sendRoomMultiGiftForCombo(GiftInfo giftInfo,
                                                       long roomUid, long roomId, List<Long> micAccountList, int giftNum,
                                                       boolean clickComBoBtn, boolean isAllMic) {
        printLog("sendRoomMultiGift roomId:" + roomId + " giftNum:" + giftNum
                + " clickByComBoBtn:" + clickComBoBtn + " isAllMic:" + isAllMic);

        sendRoomAllMicGiftForCombo(giftInfo, roomUid, roomId, micAccountList, giftNum,
                clickComBoBtn, isAllMic, false);
    }

    /**
     * Only the first tap, not a combo-button tap, refreshes the combo sender state. The combo id
     * and range are read afterwards, so they reflect that refresh.
     */
    public synchronized void sendRoomAllMicGiftForCombo(GiftInfo giftInfo,
                                                        long roomUid, long roomId, List<Long> micAccountList, int giftNum, boolean clickComBoBtn,
                                                        boolean isAllMic, boolean isAllMember) {
        printLog("sendRoomAllMicGiftForCombo roomId:" + roomId + " giftNum:" + giftNum
                + " clickByComBoBtn:" + clickComBoBtn);

        if (!clickComBoBtn
                && CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen()) {
            boolean result = RoomComboGiftDataManager.get().notifyRefreshComboSenderStatus(giftInfo,
                    micAccountList, 0, giftNum, isAllMember, isAllMic);

            printLog("sendRoomAllMicGiftForCombo-->notifyRefreshComboSenderStatus result:" + result);
        }

        // Defaults used when combos are off: comboId 0 and a range from 0 to giftNum. For example,
        // giftNum 10 gives start 0 and end 10.
        long comboId = 0;
        int comboRangStart = 0;
        int comboRangEnd = giftNum;

        if (CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen()) {
            comboId = RoomComboGiftDataManager.get().getComboId();
            comboRangStart = RoomComboGiftDataManager.get().getComboRangStart();
            comboRangEnd = RoomComboGiftDataManager.get().getComboRangEnd();
        }

        if (giftInfo != null) {
            printLog("sendRoomAllMicGiftForCombo comboId:" + comboId +
                    " comboRangStart:" + comboRangStart + " comboRangEnd:" + comboRangEnd +
                    " giftId:" + giftInfo.getGiftId());
        }

        GiftSendReq req = new GiftSendReq();
        req.giftInfo = giftInfo;
        req.targetUid = 0;
        req.roomUid = roomUid;
        req.roomId = roomId;
        req.giftNum = giftNum;
        req.comboId = comboId;
        req.comboRangStart = comboRangStart;
        req.comboRangEnd = comboRangEnd;
        // isAllMember takes precedence: isAllMember true with isAllMic true still yields AllUser.
        req.giftSendReqType = isAllMember ? GiftSendReq.GiftSendReqType.AllUser :
                (isAllMic ? GiftSendReq.GiftSendReqType.AllMic : GiftSendReq.GiftSendReqType.MultiNoAllMic);
        // Copying keeps the request's list independent of later changes the caller makes to
        // micAccountList.
        req.micAccountList = new ArrayList<>(micAccountList);
        if (RoomDataManager.get().giftSendReqManager != null) {
            RoomDataManager.get().giftSendReqManager.putGiftSendReq(req);
        }

        // The countdown animation restarts only on the first tap; combo-button taps leave the
        // running countdown alone.
        if (!clickComBoBtn && CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen()) {
            RoomComboGiftDataManager.get().notifyRestartTimeCountProgressAnim();
        }
    }

    /**
     * Builds a request with no gift, target or list; only its type matters, because
     * sendGiftReqForCombo's PublicScreen branch reads nothing else.
     */
    public synchronized void addPublicScreenMsgReq() {
        printLog("addPublicScreenMsgReq");

        GiftSendReq req = new GiftSendReq();
        req.giftSendReqType = GiftSendReq.GiftSendReqType.PublicScreen;
        req.micAccountList = null;
        req.targetUid = 0;

        putGiftSendReq(req);
    }

    /**
     * Same flow as the multi-target builder but typed Single with no mic list. targetUid is passed
     * through, and sendGiftReqForCombo will skip it if it is not positive.
     */
    public synchronized void sendRoomSingleGiftForCombo(GiftInfo giftInfo,
                                                        long targetUid, long roomUid, long roomId, int giftNum, boolean clickByComBoBtn) {
        printLog("sendSingleGiftForCombo roomId:" + roomId + " giftNum:"
                + giftNum + " clickByComBoBtn:" + clickByComBoBtn);

        // targetUid is passed and the mic list is null, so the combo state is refreshed for one
        // recipient.
        if (!clickByComBoBtn
                && CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen()) {
            RoomComboGiftDataManager.get().notifyRefreshComboSenderStatus(giftInfo,
                    null, targetUid, giftNum, false, false);
        }

        // Without combos, the request covers gifts 0 to giftNum under comboId 0, and
        // putGiftSendReq will not store it for replay.
        long comboId = 0;
        int comboRangStart = 0;
        int comboRangEnd = giftNum;

        if (CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen()) {
            comboId = RoomComboGiftDataManager.get().getComboId();
            comboRangStart = RoomComboGiftDataManager.get().getComboRangStart();
            comboRangEnd = RoomComboGiftDataManager.get().getComboRangEnd();
        }

        if (giftInfo != null) {
            printLog("sendSingleGiftForCombo comboId:" + comboId + " comboRangStart:" + comboRangStart +
                    " comboRangEnd:" + comboRangEnd + " giftId:" + giftInfo.getGiftId());
        }

        GiftSendReq req = new GiftSendReq();
        req.giftInfo = giftInfo;
        req.targetUid = targetUid;
        req.roomUid = roomUid;
        req.roomId = roomId;
        req.giftNum = giftNum;
        req.comboId = comboId;
        req.comboRangStart = comboRangStart;
        req.comboRangEnd = comboRangEnd;
        req.giftSendReqType = GiftSendReq.GiftSendReqType.Single;
        req.micAccountList = null;
        if (RoomDataManager.get().giftSendReqManager != null) {
            RoomDataManager.get().giftSendReqManager.putGiftSendReq(req);
        }

        if (!clickByComBoBtn && CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen()) {
            RoomComboGiftDataManager.get().notifyRestartTimeCountProgressAnim();
        }
    }

    /**
     * Sends to one mic user but types the request MultiNoAllMic with a one-element list, so it
     * uses the multi-target server call while keeping a per-user combo id.
     */
    public synchronized void sendMultiSingleGiftForCombo(GiftInfo giftInfo,
                                                         long micUid, long roomUid, long roomId, int giftNum, boolean clickByComBoBtn,
                                                         boolean first4ClickForNoEnd) {
        printLog("sendMultiSingleGiftForCombo roomId:" + roomId + " giftNum:"
                + giftNum + " clickByComBoBtn:" + clickByComBoBtn + " isForEnd:" +
                first4ClickForNoEnd);
        long comboId = 0;
        int comboRangStart = 0;
        int comboRangEnd = giftNum;

        if (CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen()) {
            // Combo info is initialised only on a first tap. A combo id and range are generated
            // for micUid on every call.
            if (!clickByComBoBtn) {
                RoomComboGiftDataManager.get().notifyInitComBoInfoForMultiNoAllMic(giftInfo, giftNum);
            }
            ComboInfo comboInfo = RoomComboGiftDataManager.get().notifyGenMultiNoAllMicComboId(micUid, giftNum);

            // A null ComboInfo leaves the defaults: comboId 0 and range 0 to giftNum.
            if (comboInfo != null) {
                comboId = comboInfo.getComboId();
                comboRangStart = comboInfo.getComboRangStart();
                comboRangEnd = comboInfo.getComboRangEnd();
            }
        }

        if (giftInfo != null) {
            printLog("sendMultiSingleGiftForCombo micUid:" + micUid + " comboId:" + comboId + " comboRangStart:" + comboRangStart +
                    " comboRangEnd:" + comboRangEnd + " giftId:" + giftInfo.getGiftId());
        }

        GiftSendReq req = new GiftSendReq();
        req.giftInfo = giftInfo;
        req.targetUid = micUid;
        req.roomUid = roomUid;
        req.roomId = roomId;
        req.giftNum = giftNum;
        req.comboId = comboId;
        req.comboRangStart = comboRangStart;
        req.comboRangEnd = comboRangEnd;
        req.giftSendReqType = GiftSendReq.GiftSendReqType.MultiNoAllMic;
        req.micAccountList = new ArrayList<>();
        req.micAccountList.add(micUid);

        if (RoomDataManager.get().giftSendReqManager != null) {
            RoomDataManager.get().giftSendReqManager.putGiftSendReq(req);
        }

        // first4ClickForNoEnd further limits the animation restart, so only a first tap flagged
        // this way restarts the countdown.
        if (!clickByComBoBtn && first4ClickForNoEnd
                && CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen()) {
            RoomComboGiftDataManager.get().notifyRestartTimeCountProgressAnim();
        }
    }

    /**
     * Wraps RoomGiftModel's multi-target call. Balances and listeners are updated before the
     * caller's callback runs, so callers see state that has already been adjusted.
     */
    public void reqSendRoomMultiComboGift(GiftInfo giftInfo, long roomUid, long roomId,
                                          List<Long> list, int giftNum, long comboId, int comboRangStart, int comboRangEnd,
                                          int isAllSend, boolean isAllUser, final ResultCallback<GiftReceiveInfo> callBack) {
        printLog("reqSendRoomMultiComboGift roomUid:" + roomUid + " roomId:"
                + roomId + " giftNum:" + giftNum + " comboId:" + comboId +
                " comboRangStart:" + comboRangStart + " comboRangEnd:" + comboRangEnd);

        if (list != null) {
            printLog("reqSendRoomMultiComboGift micAccountList.size:" + list.size());
        }

        // The model takes isAllUser before isAllSend, so the argument order here differs from this
        // method's own parameters.
        roomGiftModel.reqSendRoomMultiComboGift(giftInfo, roomUid, roomId, list, giftNum,
                comboId, comboRangStart, comboRangEnd, isAllUser, isAllSend, new ResultCallback<GiftReceiveInfo>() {
                    @Override
                    public void onSuccess(GiftReceiveInfo giftReceiveInfo) {
                        if (giftReceiveInfo != null) {
                            // isDebris 1 means the gift was paid with debris and only the debris
                            // count is deducted; any other value deducts gold.
                            if (giftReceiveInfo.getIsDebris() == 1) {
                                CoreManager.getCore(IPayCore.class).minusDebris(giftReceiveInfo.getUseDebrisNum());
                                notifySendGiftUpdateMinusDebrisCount(giftReceiveInfo.getUseDebrisNum());
                            } else {
                                CoreManager.getCore(IPayCore.class).minusGold(giftReceiveInfo.getUseGiftPurseGold());
                                notifySendGiftUpdateMinusGoldCount(giftReceiveInfo.getUseGiftPurseGold());
                            }
                            // Only a changed purse count writes back to giftInfo and notifies
                            // listeners. An equal count causes no update event.
                            if (giftInfo.getUserGiftPurseNum() != giftReceiveInfo.getUserGiftPurseNum()) {
                                giftInfo.setUserGiftPurseNum(giftReceiveInfo.getUserGiftPurseNum());
                                notifySendGiftUpdatePacketGiftCount(giftInfo);
                            }
                        }
                        if (callBack != null) {
                            callBack.onSuccess(giftReceiveInfo);
                        }
                    }

                    @Override
                    public void onFail(int code, String error) {
                        LogUtil.e("送礼物失败-->code=" + code + "errorMsg" + error);
                        // Empty or null messages produce no toast, but the caller's onFail still
                        // runs with the same code and message.
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtils2.showLongToastText(error);
                        }

                        if (callBack != null) {
                            callBack.onFail(code, error);
                        }
                    }
                });
    }

    /**
     * Single-target counterpart of reqSendRoomMultiComboGift, with the same debris-or-gold
     * deduction, purse-count sync, toast and forwarding.
     */
    private void reqSendRoomSingleComboGift(GiftInfo giftInfo, long targetUid, long roomUid, long roomId, int giftNum, long comboId,
                                            int comboRangStart, int comboRangEnd,
                                            final ResultCallback<GiftReceiveInfo> callBack) {
        printLog("reqSendRoomSingleComboGift targetUid:" + targetUid + " roomUid:" + roomUid +
                " roomId:" + roomId + " giftNum:" + giftNum + " comboId:" + comboId +
                " comboRangStart:" + comboRangStart + " comboRangEnd:" + comboRangEnd);
        roomGiftModel.reqSendRoomSingleComboGift(giftInfo, targetUid, roomUid, roomId, giftNum, comboId,
                comboRangStart, comboRangEnd, new ResultCallback<GiftReceiveInfo>() {
                    @Override
                    public void onSuccess(GiftReceiveInfo giftReceiveInfo) {
                        if (giftReceiveInfo != null) {
                            // As in the multi path, isDebris 1 deducts debris and otherwise the
                            // reported purse gold is deducted.
                            if (giftReceiveInfo.getIsDebris() == 1) {
                                CoreManager.getCore(IPayCore.class).minusDebris(giftReceiveInfo.getUseDebrisNum());
                                notifySendGiftUpdateMinusDebrisCount(giftReceiveInfo.getUseDebrisNum());
                            } else {
                                CoreManager.getCore(IPayCore.class).minusGold(giftReceiveInfo.getUseGiftPurseGold());
                                notifySendGiftUpdateMinusGoldCount(giftReceiveInfo.getUseGiftPurseGold());
                            }
                            if (giftInfo.getUserGiftPurseNum() != giftReceiveInfo.getUserGiftPurseNum()) {
                                giftInfo.setUserGiftPurseNum(giftReceiveInfo.getUserGiftPurseNum());
                                notifySendGiftUpdatePacketGiftCount(giftInfo);
                            }

                        }

                        if (callBack != null) {
                            callBack.onSuccess(giftReceiveInfo);
                        }
                    }

                    @Override
                    public void onFail(int code, String error) {
                        LogUtil.d("送礼物失败-->code=" + code + "errorMsg" + error);
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtils2.showLongToastText(error);
                        }

                        if (callBack != null) {
                            callBack.onFail(code, error);
                        }
                    }
                });
    }

    /**
     * Worker submitted by checkTaskExecStatus. It takes one request, sends it and returns. The
     * send completes asynchronously through the callbacks above, which call resetTaskExecStatus to
     * allow the next worker.
     */
    private class GiftSendReqExecThread implements Runnable {
        @Override
        public void run() {
            // Blocks the executor thread until an entry exists, so the executor's single thread
            // stays occupied while the queue is empty.
            GiftSendReq req = takeGiftSendReq();

            printLog("GiftSendReqExecThread::run-req:" + req);

            // Routes the taken request through the same type dispatch used by direct sends, so
            // queued and direct requests behave alike.
            sendGiftReqForCombo(req);
        }
    }
}
