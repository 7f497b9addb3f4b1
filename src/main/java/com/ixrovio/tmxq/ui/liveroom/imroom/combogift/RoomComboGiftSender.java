/*
 * A room's combo-gift button that re-sends the last gift while a five-second countdown runs.
 * refreshComboSenderStatus loads the gift, the targets and the count, starts a new combo and shows
 * the view. Each tap then pulses the button, moves the combo range forward through
 * refreshComboInfo, restarts the countdown and sends one request through the shared gift request
 * manager: to a single uid, to all room members, or to several mic users. When the countdown ends
 * without another tap, state is cleared, the view is hidden and one public-screen message request
 * is queued. Wallet callbacks rewrite the balance text.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.combogift;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.AbstractMvpRelativeLayout;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.gift.ComboInfo;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftSendReqManager;
import com.pelridor.xchat_core.gift.RoomComboGiftDataManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComboSenderCircleProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

public class RoomComboGiftSender extends AbstractMvpRelativeLayout implements MvpView,
    RoomComboGiftDataManager.ComboGiftEventListener, GiftSendReqManager.GiftReqSendResultListener {

    /**
     * Each of these six animators is created once and reused on every tap. Only the AnimatorSet
     * that chains them is rebuilt.
     */
    private ObjectAnimator scaleXGrow, scaleYGrow, scaleXShrink, scaleYShrink, scaleXRestore, scaleYRestore;
    private AnimatorSet animatorSet;

    /**
     * Pulses the whole view: it grows from 0.9 to 1.1, shrinks to 0.95, then settles at 1.0. The X
     * and Y animators run in pairs so the view scales evenly.
     */
    private void startPulseAnimation() {

        if (scaleXGrow == null) {
            scaleXGrow = ObjectAnimator.ofFloat(this, "scaleX", 0.9F, 1.1F);
            scaleXGrow.setDuration(30);
        }

        if (scaleYGrow == null) {
            scaleYGrow = ObjectAnimator.ofFloat(this, "scaleY", 0.9F, 1.1F);
            scaleYGrow.setDuration(30);
        }

        if (scaleXShrink == null) {
            scaleXShrink = ObjectAnimator.ofFloat(this, "scaleX", 1.1F, 0.95F);
            scaleXShrink.setDuration(30);
        }

        if (scaleYShrink == null) {
            scaleYShrink = ObjectAnimator.ofFloat(this, "scaleY", 1.1F, 0.95F);
            scaleYShrink.setDuration(30);
        }

        if (scaleXRestore == null) {
            scaleXRestore = ObjectAnimator.ofFloat(this, "scaleX", 0.95F, 1.0F);
            scaleXRestore.setDuration(30);
        }

        if (scaleYRestore == null) {
            scaleYRestore = ObjectAnimator.ofFloat(this, "scaleY", 0.95F, 1.0F);
            scaleYRestore.setDuration(30);
        }

        // The previous set is cancelled first so that rapid taps do not leave two sets driving the
        // same reused animators at once.
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        animatorSet = new AnimatorSet();
        animatorSet.play(scaleXGrow).with(scaleYGrow);
        // Each phase is chained after the Y animator of the phase before it, which runs alongside
        // its X partner, so the three phases play in order.
        animatorSet.play(scaleXShrink).with(scaleYShrink).after(scaleYGrow);
        animatorSet.play(scaleXRestore).with(scaleYRestore).after(scaleYShrink);
        // AnimatorSet.setDuration overrides each child's 30 ms, so every phase lasts 66 ms and the
        // whole pulse about 198 ms.
        animatorSet.setDuration(60 + 6);
        animatorSet.start();
    }

    /**
     * Writes logs only when BasicConfig.isDebug is set.
     */
    private synchronized void logDebug(String logTxt) {
        if (BasicConfig.isDebug) {
            LogUtil.d(logTxt);
        }
    }

    public RoomComboGiftSender(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomComboGiftSender(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.layout_room_gift_combo_sender;
    }

    /**
     * When this is null or empty, a tap sends to targetUid alone. Otherwise it holds the uids for
     * a multi-target or all-member send.
     */
    private List<Long> micAccountList;
    private ComboSenderCircleProgressBar comboProgressBar;
    private CircleProgressBar bgProgressBar;
    private ImageView sendView;
    /**
     * domnTimeText shows the whole seconds left on the countdown. coinText shows the gold or
     * debris balance.
     */
    private TextView domnTimeText,coinText;
    //连发id
    private long comboId = 0;
    //存储连发id和区间；当赠送目标为全麦或多人时需要记录
    private ConcurrentHashMap<Long, ComboInfo> uidComboInfos = new ConcurrentHashMap<>();
    //点击、动画时赠送的数量
    private int lastSendCount = 0;
    //连击区间
    private int comboRangStart = 0;
    /**
     * The range is half-open, start to end, and each tap moves it forward by lastSendCount.
     * clearState resets the end to 0.
     */
    private int comboRangEnd = 1;
    //当前礼物
    private long comboGiftId = 0;

    /**
     * A null gift means there is nothing to send, and refreshComboInfo then hides the view.
     */
    private GiftInfo giftInfo = null;
    //目标是谁
    private long targetUid;

    private final String simpleName = RoomComboGiftSender.class.getSimpleName();

    //不是全麦赠送
    private boolean noAllMic = false;
    //全房间赠送
    private boolean allMemberSend = false;

    /**
     * Builds the tap handler, starts the view hidden and registers this view for combo events and
     * send results. The result listener is added only if the request manager exists once
     * startGiftSendReqExec has run.
     */
    @Override
    protected void initViews() {
        logDebug("initListener");
        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Haptic feedback runs only above API 27. FLAG_IGNORE_GLOBAL_SETTING makes it
                // vibrate even when the user has turned haptics off.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                    v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                }

                startPulseAnimation();
                logDebug("initListener-->handleMessage-->refreshComBoInfo");
                // The range is moved forward before sending, so the request sees the new range
                // stored in RoomComboGiftDataManager.
                refreshComboInfo();
                // With no current room, the tap stops here: the countdown is not restarted and
                // nothing is sent.
                if (RoomDataManager.get().getCurrentRoomInfo() == null) {
                    return;
                }
                // Each tap resets the countdown to a full five seconds, which keeps the combo
                // alive.
                restartTimeCountProgressAnim();
                logDebug("onComboClicked-->run");
                //没有麦上列表时给单人发送
                if (micAccountList == null || micAccountList.size() == 0) {
                    if (targetUid <= 0) return;
                    logDebug("onComboClicked-->run-->sendSingleGift");
                    if (RoomDataManager.get().giftSendReqManager != null) {
                        RoomDataManager.get().giftSendReqManager.sendRoomSingleGiftForCombo(giftInfo, targetUid,
                            RoomDataManager.get().getCurrentRoomInfo().getUid(), RoomDataManager
                                .get().getCurrentRoomInfo().getRoomId(), lastSendCount, true);
                    }
                } else {
                    if (allMemberSend) {
                        logDebug("onComboClicked-->run-->sendRoomAllGift");
                        if (RoomDataManager.get().giftSendReqManager != null) {
                            RoomDataManager.get().giftSendReqManager
                                .sendRoomAllMemberGiftForCombo(giftInfo,
                                    RoomDataManager.get().getCurrentRoomInfo().getUid(), RoomDataManager.get()
                                        .getCurrentRoomInfo().getRoomId(), micAccountList,
                                    lastSendCount, true);
                        }
                    } else {
                        logDebug("onComboClicked-->run-->sendRoomMultiGift");
                        if (RoomDataManager.get().giftSendReqManager != null) {
                            RoomDataManager.get().giftSendReqManager
                                .sendRoomMultiGiftForCombo(giftInfo,
                                    RoomDataManager.get().getCurrentRoomInfo().getUid(), RoomDataManager.get()
                                        .getCurrentRoomInfo().getRoomId(), micAccountList,
                                    lastSendCount, true, !noAllMic);
                        }
                    }
                }
            }
        };
        logDebug("initListener-->changeVisibilityStatus");
        // The view starts hidden and with no click listener, so it cannot be tapped until a combo
        // is set up.
        changeVisibilityStatus(View.GONE);

        RoomComboGiftDataManager.get().setComboGiftEventListener(this);

        RoomDataManager.get().startGiftSendReqExec();

        if (RoomDataManager.get().giftSendReqManager != null) {
            RoomDataManager.get().giftSendReqManager.addGiftReqSendResultListener(this);
        }
    }

    @Override
    public void initData() {
        // Both bars start full, at 100 out of 100.
        comboProgressBar.setProgress(100);
        comboProgressBar.setMax(100);
        logDebug("initViewState curComboProgress:" + 100);
    }

    @Override
    public void initContext(Context context) {
        comboProgressBar = findViewById(R.id.cpbComboTimer);
        bgProgressBar = findViewById(R.id.cpbComboBg);
        sendView = findViewById(R.id.ivComboSend);
        domnTimeText = findViewById(R.id.tv_domn_time);
        coinText = findViewById(R.id.tv_coin);
    }

    private OnClickListener clickListener;

    /**
     * Hiding the view also removes its click listener, so a hidden view can never send. Showing it
     * puts the listener back. The child views follow the same visibility.
     */
    public synchronized void changeVisibilityStatus(int visibility) {
        logDebug("changeVisibilityStatus visibility:" + (visibility != View.GONE));

        if (visibility == View.GONE) {
            setOnClickListener(null);
        } else {
            setOnClickListener(clickListener);
        }

        comboProgressBar.setVisibility(visibility);
        bgProgressBar.setVisibility(visibility);
        sendView.setVisibility(visibility);
        setVisibility(visibility);
    }

    private ValueAnimator countdownAnimator;
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private Animator.AnimatorListener animatorListener;

    /**
     * The countdown's own listeners are removed before cancel(). ValueAnimator.cancel() also fires
     * onAnimationEnd, which would otherwise hide the view and queue a public-screen message.
     */
    public synchronized void clearState() {
        logDebug("clear");
        if (countdownAnimator != null) {
            if (updateListener != null) {
                countdownAnimator.removeUpdateListener(updateListener);
                updateListener = null;
            }
            if (animatorListener != null) {
                countdownAnimator.removeListener(animatorListener);
                animatorListener = null;
            }

            countdownAnimator.removeAllUpdateListeners();
            countdownAnimator.cancel();
        }

        if (micAccountList != null) {
            // clear() empties the list object that was passed in by the caller, not a copy of it.
            micAccountList.clear();
        }
        if (uidComboInfos != null) {
            uidComboInfos.clear();
        }
        // Setting comboId to 0 makes the next refreshComboInfo start a new combo with a fresh id
        // and a range from 0.
        comboId = 0;
        comboGiftId = 0;
        comboRangStart = 0;
        comboRangEnd = 0;

        giftInfo = null;
        micAccountList = null;
        targetUid = 0;
        lastSendCount = 0;
    }

    @Override
    public void clearAndUpdateVisibility() {
        logDebug("clearAndUpdateVisibility-->clear");
        clearState();
        changeVisibilityStatus(View.GONE);
    }

    @Override
    public void clearUidComboInfos() {
        getUidComboInfos().clear();
    }

    private ConcurrentHashMap<Long, ComboInfo> getUidComboInfos() {
        if (uidComboInfos == null) {
            uidComboInfos = new ConcurrentHashMap<>();
        }
        return uidComboInfos;
    }

    @Override
    public void dismissDialog() {
        MvpViewHelper.dismissDialog(this);
    }

    @Override
    public void finish() {
        MvpViewHelper.finish(this);
    }

    /**
     * Keeps a separate range per target uid. For example, uid 7 with giftNum 3 first gets the
     * range 0 to 3 and a new id; a second call with 3 gives 3 to 6 with the same id. Locking the
     * map makes the check-then-update step atomic across callers.
     */
    @Override
    public ComboInfo genMultiNoAllMicComboId(long targetUid, int giftNum) {
        if (uidComboInfos == null) {
            logDebug("genMultiNoAllMicComboId-重新初始化uidComboInfos");
            uidComboInfos = new ConcurrentHashMap<>();
        }
        ComboInfo comboInfo;
        logDebug("genMultiNoAllMicComboId uid:" + targetUid + " giftNum:" + giftNum + " uidComboInfos.size:" + uidComboInfos.size());
        synchronized (uidComboInfos) {
            if (uidComboInfos.containsKey(targetUid)) {
                logDebug("genMultiNoAllMicComboId 更新缓存");
                //发过了则刷新区间，区间的起始值就是当前的结束值
                comboInfo = getUidComboInfos().get(targetUid);
                comboInfo.setComboRangStart(comboInfo.getComboRangEnd());
                comboInfo.setComboRangEnd(comboInfo.getComboRangEnd() + giftNum);
            } else {
                //没发过，则新建，从0开始依次增加
                int rangStart = 0;
                int rangEnd = giftNum;
                // The combo id is the current time in milliseconds.
                long combId = System.currentTimeMillis();
                comboInfo = new ComboInfo(rangStart, rangEnd, combId);
                getUidComboInfos().put(targetUid, comboInfo);
            }
        }

        return comboInfo;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public long getTargetUid() {
        return targetUid;
    }

    /**
     * Sets up a multi-target send that does not cover the whole mic. comboId is left unchanged and
     * comboGiftId now matches the gift, so if a combo is already running, the next refresh
     * continues its range instead of restarting it.
     */
    @Override
    public void initComBoInfoForMultiNoAllMic(GiftInfo giftInfo, int sendGiftNum) {
        lastSendCount = sendGiftNum;
        this.giftInfo = giftInfo;
        noAllMic = true;
        targetUid = 0;
        comboGiftId = giftInfo.getGiftId();
        logDebug("initComBoInfoForMultiNoAllMic-数据重置");
    }

    /**
     * 刷新连击礼物信息
     */
    public synchronized boolean refreshComboInfo() {
        if (giftInfo == null) {
            changeVisibilityStatus(GONE);
            return false;
        }
        //原来连击中礼物id变了，重新start和end，id
        if (comboId == 0 || giftInfo.getGiftId() != comboGiftId) {
            comboGiftId = giftInfo.getGiftId();
            comboId = System.currentTimeMillis();
            comboRangStart = 0;
            comboRangEnd = lastSendCount;
        } else {
            comboRangStart = comboRangEnd;
            comboRangEnd += lastSendCount;
        }

        //打包成RoomComboGiftDataManager需要的数据结构，给它赋值
        RoomComboGiftDataManager.get().setComboGiftId(comboGiftId);
        RoomComboGiftDataManager.get().setComboId(comboId);
        RoomComboGiftDataManager.get().setComboRangStart(comboRangStart);
        RoomComboGiftDataManager.get().setComboRangEnd(comboRangEnd);

        logDebug("refreshComBoInfo comboId:" + comboId + " comboGiftId:" + comboGiftId +
            " comboRangStart:" + comboRangStart + " comboRangEnd:" + comboRangEnd);
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logDebug("onDetachedFromWindow-->clear");
        // Stops the countdown without firing its end handling, then unregisters from send results.
        clearState();

        if (RoomDataManager.get().giftSendReqManager != null) {
            RoomDataManager.get().giftSendReqManager.removeGiftReqSendResultListener(this);
        }
    }

    /**
     * Starts a fresh combo session and returns whether refreshComboInfo found a gift. Because that
     * call already sets the first range to 0 to count, the first tap sends count to twice count.
     */
    @Override
    public boolean refreshComboSenderStatus(GiftInfo pGiftInfo, List<Long> pMicAccountList,
        long pTargetUid, int pLastSendCount, boolean pIsAllMemberSend, boolean pIsAllMic) {
        lastSendCount = pLastSendCount;
        //更新麦上列表
        if (micAccountList == null) {
            logDebug("refreshComboSenderStatus-重新初始化micAvatar");
            micAccountList = new ArrayList<>();
        }
        // The caller's list is stored by reference, so clearState later empties that same list.
        micAccountList = pMicAccountList;
        targetUid = pTargetUid;
        giftInfo = pGiftInfo;
        comboId = 0;
        noAllMic = !pIsAllMic;
        allMemberSend = pIsAllMemberSend;

        logDebug("refreshComboSenderStatus-重新初始化uidComboInfos");
        // Per-target ranges from any earlier session are dropped, so each target starts again from
        // 0.
        uidComboInfos.clear();
        logDebug("refreshComboSenderStatus-->refreshComBoInfo lastSendCount:"+lastSendCount);
        boolean refreshComboResult = refreshComboInfo();

        // The balance is shown only when isAutoLink is false. getIsDebris equal to 1 picks the
        // debris icon; any other value picks the gold coin.
        if (!RoomDataManager.get().isAutoLink()) {
            coinText.setVisibility(VISIBLE);
            Drawable drawable;
            if (pGiftInfo.getIsDebris() == 1) {
                drawable = getContext().getResources().getDrawable(R.mipmap.ic_debris);
            } else {
                drawable = getContext().getResources().getDrawable(R.drawable.icon_gold_coin);
            }
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set
            // here to 40 by 40 pixels.
            drawable.setBounds(0, 0, 40, 40);
            coinText.setCompoundDrawables(drawable, null, null, null);
        }else{
            coinText.setVisibility(GONE);
        }
        changeVisibilityStatus(VISIBLE);
        return refreshComboResult;
    }

    /**
     * Any old countdown is torn down before a new one starts. Its listeners are removed first so
     * that cancelling it does not run the end handling.
     */
    @Override
    public void restartTimeCountProgressAnim() {
        //新动画前，确保已显示
        changeVisibilityStatus(VISIBLE);
        if (countdownAnimator != null) {
            if (updateListener != null) {
                countdownAnimator.removeUpdateListener(updateListener);
                updateListener = null;
            }
            if (animatorListener != null) {
                countdownAnimator.removeListener(animatorListener);
                animatorListener = null;
            }

            countdownAnimator.removeAllUpdateListeners();
            countdownAnimator.cancel();
            countdownAnimator = null;
        }
        logDebug("restartTimeCountProgressAnim curComboProgress:" + 0);

        comboProgressBar.setProgress(100);
        bgProgressBar.setProgress(0);
        // The value falls from 100 to 0 over five seconds, so each step of 20 is one second.
        countdownAnimator = ValueAnimator.ofInt(100, 0);
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public synchronized void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                // Turns progress into the seconds label. For example, progress 50 means 2.5 s left
                // and shows "3s". Only the last 0.25 s, progress 5 or below, shows "0s".
                if (progress <= 5) {
                    domnTimeText.setText("0s");
                } else if (progress <= 20 && progress > 5) {
                    domnTimeText.setText("1s");
                } else if (progress <= 40 && progress > 20) {
                    domnTimeText.setText("2s");
                } else if (progress <= 60 && progress > 40) {
                    domnTimeText.setText("3s");
                } else if (progress <= 80 && progress > 60) {
                    domnTimeText.setText("4s");
                } else if (progress <= 100 && progress > 80) {
                    domnTimeText.setText("5s");
                }
                // The bar is only ever moved down, never back up.
                if (progress < comboProgressBar.getProgress()) {
                    comboProgressBar.setProgress(progress);
                }
            }
        };
        countdownAnimator.addUpdateListener(updateListener);
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //礼物连击倒计时结束，清理状态并隐藏
                LogUtil.d(
                    "restartTimeCountProgressAnim-->onAnimationEnd-->clear, comboId:" + comboId);
                // This runs only when the countdown finishes naturally. The view is cleared and
                // hidden, and a single public-screen message is then queued for the whole combo.
                clearState();
                changeVisibilityStatus(GONE);
                //连击完成再发起公屏赠送消息
                LogUtil.d(
                    "restartTimeCountProgressAnim-->onAnimationEnd-->addPublicScreenMsgReq, comboId:"
                        + comboId);
                RoomDataManager.get().addPublicScreenMsgReq();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        countdownAnimator.addListener(animatorListener);
        // The countdown plays once, for 5000 ms.
        countdownAnimator.setRepeatCount(0);
        countdownAnimator.setDuration(1000 * 5);
        countdownAnimator.start();
    }

    @Override
    public synchronized void sendGiftErrorToast(int code, String errorMsg) {
        ToastUtils2.showLongToastText(errorMsg);
    }

    @Override
    public void setMicAccountList(List<Long> micAccountList) {
        this.micAccountList = micAccountList;
    }

    @Override
    public void toast(int id) {
        MvpViewHelper.showMessage(this, id);
    }

    @Override
    public void toast(String msg) {
        MvpViewHelper.showToast(this, msg);
    }

    @Override
    public void sendGiftUpdatePacketGiftCount(GiftInfo giftInfo) {

    }

    /**
     * Shows the gold balance of the pay core's current wallet. Nothing changes if there is no
     * wallet.
     */
    @Override
    public void sendGiftUpdateMinusGoldCount(int giftNum) {
        WalletInfo walletInfo = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo();
        if (walletInfo != null) {
            coinText.setText(getContext().getString(R.string.gift_gold_format,walletInfo.getGoldNum()));
        }
    }

    @Override
    public void sendGiftUpdateMinusDebrisCount(int giftNum) {
        WalletInfo walletInfo = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo();
        if (walletInfo != null) {
            // The debris count is passed as a string to its format.
            coinText.setText(getContext().getString(R.string.gift_gold_and_beans_format,(String.valueOf(walletInfo.getDebrisNum()))));
        }
    }

    @Override
    public void sendGiftUpdateMinusBeanCount(int giftNum) {
    }

    /**
     * Adds giftNum to the gold in the current wallet, shows the new balance and stores the wallet
     * back in the pay core. For example, 100 gold plus 20 gives 120. Nothing happens when there is
     * no wallet.
     */
    public void addGoldNum(double giftNum) {
        WalletInfo walletInfo = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo();
        if (walletInfo != null) {
            walletInfo.setGoldNum(walletInfo.getGoldNum() + (giftNum));
            coinText.setText(getContext().getString(R.string.gift_gold_format,walletInfo.getGoldNum()));
            CoreManager.getCore(IPayCore.class).setCurrentWalletInfo(walletInfo);
        }
    }
}
