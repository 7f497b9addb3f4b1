/*
 * Base fragment for a chat room screen. It turns room events, bus messages and presenter results
 * into view updates and dialogs, and concrete subclasses supply the widgets through abstract
 * getters. initiate() loads room data through the presenter, subscribes to the "RoomEvent" and
 * "RoomMsg" FlowBus channels and to a set of LiveEventBus keys, then draws the room from the
 * presenter's current RoomInfo; each room event then goes through the switch in receiveRoomEvent.
 * Room-wide state lives mainly in the RoomDataManager singleton and the presenter, while this
 * fragment holds dialog references (turntable, gift, share, ValnoTo) so later events can update or
 * dismiss them. onSetListener wires the child views to listeners kept in fields, and onDestroyView
 * nulls those fields and calls releaseView, which undoes the wiring.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.micro.BannerAdapter2;
import com.pelridor.erban.libcommon.listener.ResultCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.pelridor.erban.libcommon.TranslateConfig;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.ext.ToastExtKt;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.erban.libcommon.utils.SpUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.ThreadManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.ClientConfigure;
import com.pelridor.xchat_core.bean.RoomGameInfo;
import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.bean.RoomModeBean;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.gift.GiftType;
import com.pelridor.xchat_core.gift.RoomComboGiftDataManager;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.InviteVideoAttachment;
import com.pelridor.xchat_core.im.custom.bean.KingSeatAttachment;
import com.pelridor.xchat_core.im.custom.bean.LuckyGiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.MusicAttachment;
import com.pelridor.xchat_core.im.custom.bean.NewComerAttachment;
import com.pelridor.xchat_core.im.custom.bean.PKInfoAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomLvOrRoomStarLvUpGradeAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomTurntableAttachment;
import com.pelridor.xchat_core.im.custom.bean.WheelWinAttachment;
import com.pelridor.xchat_core.liveroom.im.HousePKStatus;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.ReUsedSocketManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMChatMembers;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMemberComeInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.LuckyPoundGiftInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableCreateInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails;
import com.pelridor.xchat_core.lucky.ValnoToInfo;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo;
import com.pelridor.xchat_core.room.bean.PopularGiftReceiveInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.pelridor.xchat_core.room.face.IFaceCoreClient;
import com.pelridor.xchat_core.share.IShareCoreClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.UserCoreImpl;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.utils.ChatUtil;
import com.pelridor.xchat_core.utils.MMKVComponent;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseAppDialogFragment;
import com.ixrovio.tmxq.base.dialog.BaseConfirmDialog;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment;
import com.ixrovio.tmxq.base.permission.PermissionUtils;
import com.ixrovio.tmxq.thirdsdk.nim.NimSessionLauncher;
import com.ixrovio.tmxq.ui.animate.AnimateHelper;
import com.ixrovio.tmxq.ui.firstcharge.VideoRoomChargeDialog;
import com.ixrovio.tmxq.ui.home.dialog.HangupDialog;
import com.ixrovio.tmxq.ui.liveroom.dialog.ExitGameDialog;
import com.ixrovio.tmxq.ui.liveroom.dialog.FloatWebViewActivity;
import com.ixrovio.tmxq.ui.liveroom.dialog.MagicBallDetailDialog;
import com.ixrovio.tmxq.ui.liveroom.dialog.NewComerGuideDialog;
import com.ixrovio.tmxq.ui.liveroom.dialog.NewComerOutRoomDialog;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.PlantingBeansDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.combogift.RoomComboGiftSender;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.RoomGiftDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftV2View;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.InviteDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.MatchingSuccessDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.PKHelper;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftResultDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.IMRoomInviteActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.RoomValnoToRecordActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.RoomSettingActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.RoomTopicActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseRoomDetailPresenter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.ValnoToReceiveDetailDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.ValnoToReceiveDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.PopularGiftReceiveDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomDialogs;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomValnoToDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomOnlineUserDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomPrivateMsgDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableInfoDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableOutDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableWinDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.WaitingMicDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.BaseValnoToFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.IMRoomOnlineMemberFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.LiveRoomFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.AbstractBottomView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.AbstractInputMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.AbstractMicroView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.BlindDateParticipateView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToBannerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToFloatView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomAdmireView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;
import com.ixrovio.tmxq.ui.liveroom.roomtips.RoomEventHelper;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo;
import com.ixrovio.tmxq.ui.onetoone.dialog.GameListDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.SingerMemberDialog;
import com.ixrovio.tmxq.ui.onetoone.widget.RoomBannerViewPager;
import com.ixrovio.tmxq.ui.room.dialog.RoomBigListRankDialog;
import com.ixrovio.tmxq.ui.room.dialog.RoomMoreOperatorDialog;
import com.ixrovio.tmxq.ui.room.dialog.SingerGiftDialog;
import com.ixrovio.tmxq.ui.room.widget.SignInFloatView;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.webview.WebViewStatusDialog;
import com.ixrovio.tmxq.ui.webview.bs.BSGameWebDialog;
import com.ixrovio.tmxq.ui.widget.RoomTopicDIalog;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;
import com.ixrovio.tmxq.utils.AppsFlyerLogger;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.utils.DisplayUtils;

import crypto.CryptoUtils;

import room.ui.RoomEntryService;

import com.ixrovio.tmxq.ui.liveroom.imroom.chat.entity.RemindUserBean;

import app.download.GameDownloadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.callback2.AnimationListenerAdapter;
import app.callback2.RoomEventListener;

import app.room.queue.RoomQueueItem;

import mvp.binding.CreatePresenter;

import app.ui.popup.DialogButton;

import roomwidget.BottomViewListener;
import roomui.SoftKeyboardHelper;

import app.room.view.RoomView;
import app.room.view.RoomViewHelper;

import app.share.ShareBottomSheet;

import app.stats.UserStatsHelper;

import analytics.EventTracker;

@CreatePresenter(BaseRoomDetailPresenter.class)
public abstract class BaseRoomDetailFragment<V extends RoomView, P extends BaseRoomDetailPresenter<V>, T extends AbstractMicroView>
        extends BaseMvpFragment<V, P>
        implements RoomView, BottomViewListener, ComingMsgView.SvgaListener {

    private static final String TAG = "BaseRoomDetailFragment";
    /**
     * True while the coming-member entry animation runs. realDealUserComingMsg returns at once
     * while it is set, and the animation's end callback clears it and pulls the next queued entry,
     * so entries play one after another instead of overlapping.
     */
    private boolean isShowing;
    /**
     * Created lazily on the first own lucky-gift hit with a proportion of 100 or more, then reused
     * for later hits. releaseView stops, releases and nulls it.
     */
    private MediaPlayer mSuffixPlayer = null;
    /**
     * Set when the lucky sound starts and cleared by the player's completion listener. A second
     * hit that arrives while the sound plays does not restart it.
     */
    private boolean luckMediaPlaying = false;
    // 游戏列表dialog
    private GameListDialog roomGameFuncDialog = null;

    /**
     * True from onDestroyView until onFindViews runs again. refreshWhetherOfficialRoom reads it
     * through isDestroyView() so it does not pop the sign-in float over a torn-down view.
     */
    private boolean isDestroyView;

    /**
     * Sorted game list taken from the logged-in user in initiate(). It stays null until then, and
     * onRoomGameClick does nothing while it is null.
     */
    private List<RoomGameInfo> gameInfos;
    /**
     * Built in onSetListener and registered with SoftKeyboardHelper. onPause calls its
     * onKeyBoardHide(0) so the input and message views return to their closed-keyboard layout, and
     * releaseView drops the reference.
     */
    private SoftKeyboardHelper.OnSoftKeyboardChangeListener onSoftKeyBoardChangeListener;
    /**
     * At most one share sheet is kept. showShareDialog dismisses the previous one before making a
     * new one, and onActivityResult forwards results to it while it is showing.
     */
    public ShareBottomSheet shareDialog = null;

    /**
     * Undoes the wiring done in onSetListener: mic listener, message and gift view resources, the
     * global layout listener (removed with the same reference that was added), input and bottom
     * bar listeners. onDestroyView calls it before super.onDestroyView, so the child views are
     * still reachable here.
     */
    protected void releaseView() {
        getMicroView().clearListener();
        getMessageView().release();
        getMessageView().getViewTreeObserver().removeOnGlobalLayoutListener(onMessageViwGlobalLayoutListener);
        getGiftView().release();
        getInputMsgView().releaseListener();
        getBottomView().setBottomViewListener(null);
        if (onSoftKeyBoardChangeListener != null) {
            onSoftKeyBoardChangeListener = null;
        }

        // The combo sender widget is optional. Its state is cleared, and the shared
        // RoomComboGiftDataManager released, only when the subclass supplies one.
        if (getRoomGiftComboSenderView() != null) {
            getRoomGiftComboSenderView().clearState();
            LogUtil.d("releaseView-->sendComboGiftScreenMsg");
            RoomComboGiftDataManager.get().release();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        // Stopped, released and nulled, so a later lucky gift goes through the null branch in
        // showLuckyGift and creates a new player instead of touching a released one.
        if (mSuffixPlayer != null) {
            mSuffixPlayer.stop();
            mSuffixPlayer.release();
            mSuffixPlayer = null;
        }
    }

    /**
     * Tap handler for the public message list, set on the message view in onSetListener.
     * onDestroyView nulls this field. The send-to-user bus handler checks for null before use,
     * while showUserOperateDialog(long, String) calls it directly.
     */
    private MessageView.MsgContentClickListener onMsgContentClickListener = new MessageView.MsgContentClickListener() {
        // A bubble tap opens the gift dialog aimed at the room owner's uid, not full screen.
        public void onBubbleClick() {
            showGiftDialog(RoomDataManager.get().getRoomUid(), false);
        }

        @Override
        public void onAutoScrollChanged(boolean canScroll) {
            // Without current room info there is no owner uid to praise, so the change is ignored.
            // When canScroll is true the owner is praised, otherwise the praise is cancelled. The
            // outcome comes back through the onPraise and onCanceledPraise core events below.
            if (getMvpPresenter().getCurrentRoomInfo2() == null)
                return;
            if (canScroll)
                CoreNotifier.getCore(IPraiseCore.class).praise(getMvpPresenter().getCurrentRoomInfo2().getUid());
            else CoreNotifier.getCore(IPraiseCore.class).cancelPraise(getMvpPresenter().getCurrentRoomInfo2().getUid());
        }

        // Despite its name, this callback opens the noble page URL in a web view.
        public void onScrollToBottom() {
            CommonWebViewActivity.start(mContext, UrlConstants.getMyNobleUrl());
        }

        @Override
        public void onAttentionChanged(boolean follow) {
            // Needs current room info. follow=true asks the presenter to attend the room, false
            // asks it to cancel.
            if (getMvpPresenter().getCurrentRoomInfo2() == null)
                return;
            if (follow)
                getMvpPresenter().doRoomAttention();
            else getMvpPresenter().doRoomCancelAttention();
        }


        // The nick is not used. showUserOperateDialog(uid, nick) calls back into this listener's
        // onAvatarClick, so a gift tap ends in the user info dialog.
        @Override
        public void onGiftClick(long uid, String nick) {
            showUserOperateDialog(uid, nick);
        }

        @Override
        public void onAvatarClick(long uid) {
            // A uid of 0 or below opens nothing.
            if (uid > 0)
                showUserOperateDialog(uid);
        }

        public void onMoreTipClick() {
            showShareDialog();
        }

        // Reuses the bottom bar's send-message path with isP2p=true, so the input opens prefilled
        // with the nick and an @-target. Nothing happens while the bottom view has no listener.
        @Override
        public void onNickClick(long uid, String nick) {
            LogUtil.d("longClickToSendP2pText uid:" + uid + ",nick:" + nick);
            if (null != getBottomView() && null != getBottomView().listener) {
                getBottomView().listener.onSendMsgBtnClick(uid, nick, true);
            }
        }
    };

    // 礼物搜索
    private boolean isGiftRequest = false;
    /**
     * Gift type the next gift dialog opens on. It is set through setCurrentGiftType, then handed
     * to the dialog and reset to null by showGiftDialog and DelayedInputSetup.run, so it applies
     * to one dialog only. Its neighbour isGiftRequest starts false and turns true after the first
     * gift dialog, so only the first dialog gets false.
     */
    private GiftType searchGiftType = null;
    /**
     * Handler bound to the looper of the thread that built the fragment, used for the delayed
     * welcome tips in receiveRoomEvent. onDestroyView clears its callbacks and nulls it, and each
     * tip runnable checks for null again before running.
     */
    private Handler mHandler = new Handler();

    /**
     * Protected so subclasses can hand it to RoomMoreOperatorDialog. onDestroyView nulls it.
     */
    protected RoomMoreOperatorDialog.OperatorListener funcMoreItemClickListener = new RoomMoreOperatorDialog.OperatorListener() {
        @Override
        public void onGiftSoundChanged(int targetSwitch) {
            // Each switch change is passed to the presenter only while one is attached.
            if (getMvpPresenter() != null) {
                getMvpPresenter().changeGiftSoundSwitch(targetSwitch);
            }
        }

        @Override
        public void onPublicChatChanged(int targetSwitch) {
            LogUtil.d("onPublicScreenSwitchClick targetSwitch:" + targetSwitch);
            if (getMvpPresenter() != null) {
                getMvpPresenter().changePublicScreenState(targetSwitch);
            }
        }

        @Override
        public void onHappyEveryone() {
            // Opens the gift dialog for all users in the room. isMicroOnline comes from the room
            // owner's queue entry. If the owner sits in the owner position it takes the member's
            // online flag. If the owner sits in any other position it is true. With no entry or no
            // member it stays false.
            int onlineNum = getMvpPresenter().getCurrentRoomInfo2().onlineNum;
            IMRoomQueueInfo ownerQueueInfo = RoomDataManager.get()
                    .getRoomQueueMemberInfoByAccount(RoomDataManager.get().getRoomUid());
            boolean isMicroOnline = false;
            if (ownerQueueInfo != null && ownerQueueInfo.mChatRoomMember != null) {
                if (ownerQueueInfo.mRoomMicInfo.getPosition() == RoomDataManager.MIC_POSITION_BY_OWNER) {
                    isMicroOnline = ownerQueueInfo.mChatRoomMember.isIs_online();
                } else {
                    isMicroOnline = true;
                }
            }
            // isGiftRequest is read before it is set, so the first gift dialog of this fragment
            // gets false and every later one gets true.
            BaseAppDialogFragment giftDialog = RoomGiftDialog.newInstanceForAllUser(onlineNum, true, isMicroOnline, isGiftRequest);
            isGiftRequest = true;
            giftDialog.show(getChildFragmentManager(), RoomGiftDialog.class.getSimpleName());
        }

        @Override
        public void onVideoMode() {
            // Blocks the switch when a video is live with exactly two lives and the current user
            // is not one of them. For example, a live count of 2 without me shows the two-people
            // toast, while a count of 1 goes on to showLive.
            if (RoomDataManager.get().isVideoLiveing()
                    && RoomDataManager.get().getLiveCount() == 2 && !RoomDataManager.get().isMeisVideoLiveing()) {
                toast(R.string.two_people_video);
            } else {
                // showLive is given a fresh, empty IMRoomEvent and isNeedRefresh=false.
                showLive(false, new IMRoomEvent());
            }
        }

        @Override
        public void onValnoTo() {
            // The dialog offers two send paths, room and world. Each shows the wait dialog before
            // calling its presenter method: createValnoTo with the second flag true, or
            // createValnoToSimple.
            RoomValnoToDialog dialog = RoomValnoToDialog.Companion.createInstance();
            dialog.setSelectedListener(new BaseValnoToFragment.ValnoToListener() {
                @Override
                public void onSendRoomValnoTo(String first, String second, int count) {
                    getDialogManager().showWaitDialog(mContext);
                    getMvpPresenter().createValnoTo(first, second, true, count);
                }

                @Override
                public void onSendWorldValnoTo(String value, int count) {
                    getDialogManager().showWaitDialog(mContext);
                    getMvpPresenter().createValnoToSimple(value, count);
                }
            });
            showDialogFragment(dialog);
        }

        public void onRouletteClick() {
            // The public gameUrl field is set before startFish, the same pattern as the fruit,
            // poker, ferris-wheel and web-game handlers.
            gameUrl = UrlConstants.getRoulete();
            startFish(true);
        }

        @Override
        public void onTurntable() {
            // Only the owner or an admin may open a turntable: its options open the create dialog.
            if (!RoomDataManager.get().isRoomOwner() && !RoomDataManager.get().isRoomAdmin()) {
                toast(getString(R.string.home_truntable_tip));
            } else {
                // A waiting dialog covers the init request, and stopFish runs first. The result
                // arrives in onGetTurntableInitResult, which builds or refreshes the create
                // dialog.
                getDialogManager().showWaitDialog(mContext);
                stopFish();
                getMvpPresenter().loadTurntableInit();
            }
        }

        public void onFruitGameClick() {
            gameUrl = UrlConstants.getFruitWebUrl();
            startFish(true);
        }

        @Override
        public void onPrivateChat() {
            new RoomPrivateMsgDialog().show(getChildFragmentManager(), null);
        }

        public void onPokerGameClick() {
            gameUrl = UrlConstants.getPokerWebUrl();
            startFish(true);
        }

        @Override
        public void onEnterAnimChanged(int targetSwitch) {
            LogUtil.d("onEnterAnimSwitchClick targetSwitch:" + targetSwitch);
            // Only the owner or an admin may change the entry animation switch. Others get a
            // permission toast and no request is sent.
            if (!RoomDataManager.get().isRoomOwner() && !RoomDataManager.get().isRoomAdmin()) {
                toast(getString(R.string.switch_enter_anim_need_permission));
            } else {
                getDialogManager().showWaitDialog(mContext);
                // The wait dialog is dismissed on both success and failure, so the callback only
                // closes the dialog and does not change any view.
                getMvpPresenter().changeEnterAnimSwitch(targetSwitch, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        getDialogManager().dismissIfActive();
                    }

                    @Override
                    public void onFail(int code, String error) {
                        getDialogManager().dismissIfActive();
                    }
                });
            }
        }

        public void onFerrisWheelClick() {
            gameUrl = UrlConstants.getFerrisWheelWebUrl();
            startFish(true);
        }

        // The more-operations dialog adds no item of the next four types, so they never come.
        @Override
        public void onPkAction() {
        }

        @Override
        public void onAdminAction() {
        }

        @Override
        public void onMusic() {
        }

        @Override
        public void onRoomFeature() {
        }
    };


    /**
     * Entry for the room star tap, also reached from the ACTION_ON_CLICK_ROOM_STAR_DAILY_TASK bus
     * key. It forwards to onClickRoomStarLevel, which is empty here and meant to be overridden.
     */
    public void onClickRoomStar() {
        onClickRoomStarLevel();
    }

    /**
     * 获取房间头部星光等级点击
     */
    public void onClickRoomStarLevel() {

    }

    /**
     * Like many one-line methods in this class, this only passes the fragment (and any arguments)
     * to a RoomViewHelper dispatch method. What runs is decided by the dispatch named in the body,
     * which often differs from the method's own name.
     */
    @Override
    public void toFaceBookActivity() {
        RoomViewHelper.dispatchGameDialog(this);
    }

    /**
     * The full flag is forwarded unchanged. The menu and game handlers call this with true after
     * setting gameUrl.
     */
    public void startFish(boolean full) {
        RoomViewHelper.dispatchRechargeTip(this, full);
    }

    public void exitFish() {
        RoomViewHelper.dispatchExitFish(this);
    }

    /**
     * The title is a string resource id, resolved here before the dialog manager builds the list.
     */
    @Override
    public void showCommonPopupDialog(List<DialogButton> dialogList, int titleRes) {
        String title = getString(titleRes);
        getDialogManager().showListWithTitle(dialogList, title);
    }

    /**
     * Share core event: the share flow was cancelled, so any wait dialog still showing is closed.
     */
    @CoreEvent(coreClientClass = IShareCoreClient.class)
    public void onShareRoomCancel() {
        getDialogManager().dismissIfActive();
    }

    public void showShareDialogView() {
        showShareDialog();
    }

    @Override
    public void onRemoteMuteBtnClick() {
        // Flips the RTC remote mute state, then redraws the button from the presenter's
        // isRemoteMuted. The refresh must come after the set so the button shows the new state.
        RtcEngineManager.get().setRemoteMute(!RtcEngineManager.get().isRemoteMute());
        refreshRemoteMuteBtnStatus();
    }

    @CoreEvent(coreClientClass = IShareCoreClient.class)
    public void onShareRoom() {
        toast(getString(R.string.share_successfully));
        // After a successful share, an operation tip of kind 1 is sent to the room. onPraise sends
        // kind 2.
        IMRoomMessageManager.get().sendRoomOperaTipMsgBySdk(1);
    }

    @CoreEvent(coreClientClass = IShareCoreClient.class)
    public void onShareRoomFail() {
        toast(getString(R.string.share_failed));
    }

    @Override
    public void onShareBtnClick() {
        showShareDialog();
    }

    /**
     * Wires every child view after the views exist: mic taps, the send button, the bottom bar,
     * more-operations, follow, participate, message taps, PK overlay, keyboard, layout tracking,
     * turntable, popular gift and the ValnoTo float and banner. Each listener set here is undone
     * in releaseView or onDestroyView.
     */
    @Override
    public void onSetListener() {
        getMicroView().setOnMicroItemClickListener(getOnMicroItemClickListener());
        getInputMsgView().setOnSendBtnClickListener((message, targetUid, targetNick) -> {
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            // The send button's translate config is rebuilt on every send. The enabled flag comes
            // from the logged-in user's isInitMessageRestriction (false when no cached user), and
            // the target language is set to a string resource.
            boolean isInitMessageRestriction = userInfo!=null&&userInfo.isInitMessageRestriction();
            TranslateConfig.setTranslateEnabled(isInitMessageRestriction);
            TranslateConfig.setTargetLanguage(getString(R.string.unbind_phone_and_exper_is_zero));
            // With the flag false, the configured string is shown as a long toast and the message
            // is not sent. With it true, the presenter sends the text to the optional target.
            if(!TranslateConfig.getTranslateEnabled()){
                ToastExtKt.toastLong(TranslateConfig.getTargetLanguage());
            }else {
                getMvpPresenter().sendTextMessage(message, targetUid, targetNick);
            }
            // Runs on both branches, so the input is cleared, refocused and loses its @-target,
            // and onMsgSend is called, whether or not the message went out.
            getInputMsgView().clearAndFocus();
            getInputMsgView().clearAt();
            onMsgSend(message);
        });
        getBottomView().setBottomViewListener(this);
        getMoreOperateBtn().setOnClickListener((view) -> showRoomMoreOperateDialog());

        if (getFollowRoomView() != null) {
            // Toggles room attention through the presenter. For room type 4, a click is tracked
            // only when hasAttentionRoom, read right after the toggle request, is false.
            getFollowRoomView().setOnClickListener((view) -> {
                getMvpPresenter().switchRoomAttention();
                if (getActivity() != null && getMvpPresenter().getCurrentRoomInfo2() != null && getMvpPresenter().getCurrentRoomInfo2().getType() == 4) {
                    if (!getMvpPresenter().hasAttentionRoom) {
                        EventTracker.getInstance().track(getActivity(), "room_attention_click", UserStatsHelper.getInstance().getStatParams(getActivity()));
                    }
                }
            });
        }


        if (getParticipateView()!=null){
            getParticipateView().setOnDragViewClickListener(() -> {
                //这里进行了防抖动处理
                if(!DoubleClickUtils.isFastDoubleClickById(200)){
                    getDialogManager().showWaitDialog(requireActivity());
                    getMvpPresenter().joinTurntableGame();
                }
            });
        }

        getMessageView().setOnMsgContentClickListener(onMsgContentClickListener);
        // The room PK's view floats above the message list, and goes with the room screen.
        PKHelper.getInstance().attach(getMessageView());
        // PKHelper observes the activity's lifecycle, not this fragment's, so it keeps running
        // across fragment view rebuilds within the same activity.
        requireActivity().getLifecycle().addObserver(PKHelper.getInstance());
        if (getComingMsgView() != null) {
            getComingMsgView().setSvgaListener(this);
        }

        // Forwards keyboard height changes to the input view's own keyboard listener (when it has
        // one) and to the message view, so both relayout for the same height.
        onSoftKeyBoardChangeListener = new SoftKeyboardHelper.OnSoftKeyboardChangeListener() {
            @Override
            public void onKeyBoardHide(int height) {
                if (null != getInputMsgView() && null != getInputMsgView().getOnSoftKeyBoardChangeListener()) {
                    getInputMsgView().getOnSoftKeyBoardChangeListener().onKeyboardClose(height);
                }
                if (null != getMessageView()) {
                    getMessageView().onKeyboardClose(height);
                }

            }

            @Override
            public void onKeyBoardShow(int height) {
                RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
                // For room type 5, getActivity() is called and its result discarded, so that
                // branch changes nothing.
                if (roomInfo != null && roomInfo.getType() == 5) {
                    getActivity();
                }
                if (null != getInputMsgView() && null != getInputMsgView().getOnSoftKeyBoardChangeListener()) {
                    getInputMsgView().getOnSoftKeyBoardChangeListener().onKeyboardOpen(height);
                }
                if (null != getMessageView()) {
                    getMessageView().onKeyboardOpen(height);
                }

            }
        };

        SoftKeyboardHelper.register(getActivity(), onSoftKeyBoardChangeListener);
        // Runs on every layout pass of the message view. It reads the view's top in window
        // coordinates and uses it as the combo gift view's top margin. For example, a message view
        // at window y=1200 gives a margin of 1200, keeping combo gifts aligned with the list as it
        // moves.
        onMessageViwGlobalLayoutListener = () -> {
            int[] location = new int[2];
            getMessageView().getLocationInWindow(location);
            getGiftView().setComboGiftViewTopMargin(location[1]);
        };
        getMessageView().getViewTreeObserver().addOnGlobalLayoutListener(onMessageViwGlobalLayoutListener);

        if (getTurntableView() != null) {
            getTurntableView().setOnDragViewClickListener(() -> {
                // Without cached details there is nothing to show. Otherwise fresh info is
                // requested and the dialog is shown at once from the cached details, so the dialog
                // appears before the server reply.
                if(turntableDetails==null){
                    return;
                }
                getMvpPresenter().loadTurntableInfo();
                turntableDetail(turntableDetails);
            });
        }

        if (getRoomPopularGiftView() != null) {
            getRoomPopularGiftView().setOnDragViewClickListener(() -> {
                // A detonating state of 100 or more shows the result dialog, whose click refreshes
                // room data under a wait dialog. A lower state, or no additional data, opens the
                // magic ball detail dialog. For example, 100 shows the result and 99 shows the
                // detail.
                if (RoomDataManager.get().getAdditional() != null
                        && RoomDataManager.get().getAdditional().getDetonatingState() >= 100) {
                    PopularGiftResultDialog popularGiftResultDialog = new PopularGiftResultDialog(getContext(), RoomDataManager.get().getAdditional());
                    popularGiftResultDialog.setResultClickListener(() -> {
                        if (getDialogManager() != null)
                            getDialogManager().showWaitDialog(mContext);
                        getMvpPresenter().refreshRoomData();
                    });
                    popularGiftResultDialog.show();
                } else {
                    MagicBallDetailDialog.showDialog(requireContext());
                }

            });
        }
        getValnoToFloatView().setOnValnoToClickListener(valnoToInfo -> {
            if (valnoToInfo == null)
                return;
            // While the float view counts down, a tap only shows the remaining seconds. After the
            // countdown, an already grabbed item opens the record screen, and an ungrabbed one
            // opens the receive dialog.
            if (getValnoToFloatView().isCountdown()) {
                toast(getString(R.string.after_second_receive, getValnoToFloatView().getRemainSecond()));
                return;
            }
            if (valnoToInfo.isHadGrab()) {
                RoomValnoToRecordActivity.ValnoToLauncher.invoke(mContext, valnoToInfo);
            } else {
                // Kept in bagReceiveDetailDialog so the grab result callbacks can dismiss or reset
                // the dialog that sent the grab.
                bagReceiveDetailDialog = ValnoToReceiveDialog.Companion.newInstance(valnoToInfo);
                bagReceiveDetailDialog.setOpenListener(valnoToInfo1 -> getMvpPresenter().grabRoomValnoTo(valnoToInfo1));
                showDialogFragment(bagReceiveDetailDialog);
            }
        });

        // The banner is visible only while its animation plays and is hidden again when it ends.
        getValnoToBannerView().setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (getValnoToBannerView() != null)
                    getValnoToBannerView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getValnoToBannerView() != null)
                    getValnoToBannerView().setVisibility(View.GONE);
            }
        });

        getValnoToBannerView().setOnClickListener(v -> {
            ValnoToInfo valnoToInfo = getValnoToBannerView().getValnoToInfo();
            // Switches only for a banner whose room uid and room type are both positive.
            // switchOtherRoom still asks for confirmation.
            if (valnoToInfo != null
                    && valnoToInfo.getRoomUid() > 0
                    && valnoToInfo.getRoomType() > 0) {
                LogUtil.d("valnoToBannerView.onClick->switchOtherRoom");
                switchOtherRoom(valnoToInfo.getRoomUid(), valnoToInfo.getRoomType(), valnoToInfo.getRoomTitle());
            }
        });
    }

    /**
     * Dismisses any previous sheet, so at most one is open, then shows a new one with sharing
     * enabled.
     */
    public void showShareDialog() {
        if (null != shareDialog) {
            shareDialog.dismiss();
        }
        shareDialog = new ShareBottomSheet(getActivity());
        shareDialog.setSharingEnabled(true);
        shareDialog.show();
    }

    /**
     * Subclasses supply the mic tap handler. It serves both the mic view's item clicks and the
     * MICVIEWONCLICK bus events in registerUserEvent.
     */
    public abstract RoomEventListener getOnMicroItemClickListener();

    @Override
    public abstract void onRoomMoreOperaClick();

    @Override
    public void onBuShowMicInList() {

    }

    public void onGetActionDialog(List list) {
        RoomViewHelper.dispatchRoomValnoToList(this, list);
    }

    public void dutyRocketBlastSuccess(LuckyPoundGiftInfo dutyRocketBlastSuccess) {
        RoomViewHelper.dispatchLuckyPoundGift(this, dutyRocketBlastSuccess);
    }

    public void onBarrageCallback(int giftId, String avatar, int experLevel) {
        RoomViewHelper.dispatchRoomGiftResult(this, giftId, avatar, experLevel);
    }

    @Override
    public void openRoomInviteActivity(int micPosition) {
        if (getActivity() != null)
            IMRoomInviteActivity.startForPosition(getActivity(), micPosition);
    }

    /**
     * The position and account are not used. Only a tip dialog with a fixed title and message is
     * shown.
     */
    public void inviteMemberUpMicro(int micPosition, String account) {
        getDialogManager().showBigTipDialog(
                getString(R.string.tip_tips),
                getString(R.string.embrace_on_mic),
                true, null
        );
    }

    @Override
    public void openRoomLiveInfoH5View() {
        RoomViewHelper.dispatchSwitchRoomMode(this);
    }

    public void stopFish() {
        RoomViewHelper.dispatchOpenRoomLiveInfo(this);
    }

    @Override
    public void showLackOfCandyDialog() {
        RoomViewHelper.dispatchRechargeDialog(this);
    }

    @Override
    public void openRoomSettingActivity() {
        if (getActivity() != null) {
            RoomSettingActivity.start(getActivity());
        }
    }

    public void showReportDialog(int reportType, long reportedUid) {
        List<DialogButton> dialogList = new ArrayList<>();
        // Four reasons, passed to the presenter as codes 1 to 4 in the order they appear.
        // reportType and reportedUid are passed through, and the report bus in registerUserEvent
        // uses type 1. The list title comes from R.string.cancel.
        DialogButton policyContent = new DialogButton(getString(R.string.political_content), () ->
                getMvpPresenter().commitRoomReport(reportType, reportedUid, 1));
        DialogButton porn = new DialogButton(getString(R.string.erotic_content), () ->
                getMvpPresenter().commitRoomReport(reportType, reportedUid, 2));
        DialogButton advert = new DialogButton(getString(R.string.advertising_content), () ->
                getMvpPresenter().commitRoomReport(reportType, reportedUid, 3));
        DialogButton terrible = new DialogButton(getString(R.string.attack_content), () ->
                getMvpPresenter().commitRoomReport(reportType, reportedUid, 4));
        dialogList.add(policyContent);
        dialogList.add(porn);
        dialogList.add(advert);
        dialogList.add(terrible);

        String title = getString(R.string.cancel);
        getDialogManager().showListWithTitle(dialogList, title);
    }

    @Override
    public void openUserInfoActivity(long uid) {
        if (getActivity() != null) {
            showUserInfoDialog(uid);
        }
    }

    @Override
    public void showExitLive() {
        // With no activity, or a destroyed one, no dialog can be shown. Local preview is stopped
        // quietly, any exception is swallowed, and the method returns.
        if (getActivity() == null || ImageLoadHelper.isActivityDestroyed(getActivity())) {
            try {
                stopLocalPreview(true);
            } catch (Exception e) {

            }
            return;
        }
        getDialogManager().showConfirmDefault(getString(R.string.mine_the_close), true,
                new RoomDialogCallback(this));
    }

    /**
     * Confirm of the exit-live dialog. The minimize flag is set before minimizeLiveExit runs.
     */
    static void onRoomDialogConfirmed(BaseRoomDetailFragment fragment) {
        // Static and package-visible so the package's dialog callback can call it with the
        // fragment. The minimize flag is set before the exit runs.
        RoomDataManager.get().setMinimize(true);
        fragment.minimizeLiveExit();
    }

    @Override
    public void showShutdown3HDialog() {
        // Confirm asks the presenter to block the user, and cancel keeps the listener's default
        // behaviour.
        getDialogManager().showConfirmDefault(getString(R.string.ban_live_three_hours_hint), true, new CommonDialog.DialogActionListener() {
            @Override
            public void onConfirm() {
                getMvpPresenter().blockUserThreeHours();
            }

            @Override
            public void onCancel() {
                CommonDialog.DialogActionListener.super.onCancel();
            }
        });
    }

    @Override
    public void showRechargeTipDialog() {
        // The confirm listener is BaseRoomFragmentCallback bound to this fragment.
        getDialogManager().showConfirmDefault(
                getString(R.string.audio_connect_req_pay_tips6),
                true,
                new BaseRoomFragmentCallback(this)
        );
    }

    public void openWallet() {
        MyWalletActivity.start(mContext);
    }

    /**
     * The room operations the finish and hide confirm callbacks run.
     */
    public interface RoomDetailOperations {
        /**
         * Implemented outside this class. Each method names one room operation that a confirm
         * callback can run.
         */
        void finishRoom();

        void hideRoom();
    }

    @Override
    public void showRechargeDialog() {
        RoomViewHelper.dispatchCloseRoomResult(this);
    }

    @Override
    public void onActivityFinish() {
        // Finishes the host activity when attached. A detached fragment does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showVideoUserMenuDialogItems(long targetUid, boolean isFirst) {
        RoomViewHelper.dispatchRoomAttentionToggle(this, targetUid, isFirst);
    }

    @Override
    public void showAudioUserMenuDialogItems(long targetUid, boolean isMyFriend, UserInfo targetUserInfo) {
        RoomViewHelper.dispatchAudioUserMenu(this, targetUid, isMyFriend, targetUserInfo);
    }

    @Override
    public void showBlindDateSortDialog() {
        // Dismisses whatever dialog is active before opening the waiting-mic dialog, so the two do
        // not stack.
        getDialogManager().dismissIfActive();
        WaitingMicDialog.show(requireContext(), requireActivity());
    }

    @Override
    public void showGiftDialogView(long targetUid, boolean fullScreen) {
        RoomViewHelper.dispatchVideoUserMenu(this, targetUid, fullScreen);
    }

    @Override
    public void onSendGiftBtnClick() {
        showGiftDialog(0L, false);
    }

    public void showGiftDialog(long targetUid, boolean fullScreen) {
        // Debounced with DoubleClickUtils. The online count falls back to 0 when there is no room
        // info. isMicroOnline comes from the room owner's queue entry, with the same rule as
        // onHappyEveryone: owner in the owner position uses the online flag, owner in another
        // position gives true, no entry gives false.
        if (!DoubleClickUtils.isFastDoubleClick()) {
            RoomInfo currentRoomInfo = getMvpPresenter().getCurrentRoomInfo2();
            boolean isMicroOnline = false;
            int onlineCount = 0;
            if (currentRoomInfo != null) {
                onlineCount = getMvpPresenter().getCurrentRoomInfo2().onlineNum;
            }
            IMRoomQueueInfo myIMRoomQueueInfo = RoomDataManager.get()
                    .getRoomQueueMemberInfoByAccount(RoomDataManager.get().getRoomUid());
            if (myIMRoomQueueInfo != null && myIMRoomQueueInfo.mChatRoomMember != null) {
                if (myIMRoomQueueInfo.mRoomMicInfo.getPosition() == RoomDataManager.MIC_POSITION_BY_OWNER) {
                    isMicroOnline = myIMRoomQueueInfo.mChatRoomMember.isIs_online();
                } else {
                    isMicroOnline = true;
                }
            }
            // The game overlay is stopped before the gift dialog opens.
            stopFish();
            RoomGiftDialog giftDialog = RoomGiftDialog.newInstanceForUser(targetUid, onlineCount, isMicroOnline,
                    fullScreen, searchGiftType, isGiftRequest);
            // Picking the celebrity entry opens the search input through DelayedInputSetup; the
            // found gift reopens the dialog with the same target and full-screen flag.
            giftDialog.setCelebrityGiftListener(() -> searchGift(targetUid, fullScreen));
            giftDialog.show(getChildFragmentManager(), "giftDialog");
            // After showing, the combo sender is hidden, isGiftRequest is set, and searchGiftType
            // is cleared, so a searched type applies to this one dialog.
            hideComBoSenderViewAfterShowGiftDialog();
            isGiftRequest = true;
            searchGiftType = null;
        }
    }

    /**
     * 礼物搜索
     * <p>
     * Opens the input bar in search mode; a celebrity gift found there reopens the gift dialog on
     * it. This is the package's DelayedInputSetup chain, not the nested class of the same name.
     */
    private void searchGift(long targetUid, boolean fullScreen) {
        // Posts a runnable built from this fragment, the target uid and the full-screen flag onto
        // ThreadManager instead of running it inline.
        ThreadManager.post(new com.ixrovio.tmxq.ui.liveroom.imroom.room.base.DelayedInputSetup(this, targetUid, fullScreen));
    }

    @Override
    public void onRoomGameClick() {
        // Without a game list nothing opens. The dialog is cached while open, and its dismiss
        // listener nulls the field, so the next tap rebuilds it with the current gameInfos.
        if (gameInfos == null) {
            return;
        }
        if (roomGameFuncDialog == null) {
            roomGameFuncDialog = new GameListDialog(mContext, gameInfos);
            roomGameFuncDialog.setListener(itemClick);
            roomGameFuncDialog.setOnDismissListener(dialog -> roomGameFuncDialog = null);
        }
        // A tap while the dialog is showing does not show it again.
        if (!roomGameFuncDialog.isShowing()) {
            roomGameFuncDialog.show();

        }
    }


    /**
     * Game list click handler. Each entry either opens a local game web dialog, opens the bean
     * dialog, or stores a URL and starts the game overlay.
     */
    private final GameListDialog.GameClickListener itemClick = new GameListDialog.GameClickListener() {
        @Override
        public void onGameLaunch(String gameUrl, String gameName) {
            // Null or empty URLs are dropped. The game opens only when GameDownloadManager reports
            // a non-empty local folder for the URL, so a game that is not downloaded does nothing
            // here.
            if (gameUrl == null||gameUrl.isEmpty())
                return;
            String folderPath = GameDownloadManager.INSTANCE.getBaiShunGamePath(gameUrl);
            if (StringUtils3.isNotEmpty(folderPath)) {
                showDialogFragment(BSGameWebDialog.create(gameUrl, folderPath, gameName));
            }

        }

        @Override
        public void onSeedBeansClick() {
            PlantingBeansDialog.create(mContext, true);
        }

        @Override
        public void onWebGame(@NonNull String url, String iconUrl, boolean isRefresh) {
            gameUrl = url;
            gameIconUrl = iconUrl;
            startFish(true);
        }
    };

    /**
     * Public and overwritten by each game or menu handler just before startFish. Only the latest
     * value is kept.
     */
    public String gameUrl;
    public String gameIconUrl;


    @Override
    public void onSendMsgBtnClick(long targetId, String targetNick, boolean isP2p) {
        // A banned user gets nothing. The input always leaves search mode and becomes visible.
        if (ChatUtil.checkBanned())
            return;
        getInputMsgView().setSearchMode(false);
        getInputMsgView().setVisibility(View.VISIBLE);
        // Public mode when the nick is empty, isP2p is false or targetId is 0 or below: the input
        // is cleared and the saved draft restored. Otherwise, for example targetId 42 with nick
        // "Ann", the input is prefilled from the inputting string, @-targeted at 42 and text
        // actions are disabled.
        if (TextUtils.isEmpty(targetNick) || !isP2p || targetId<=0) {
            getInputMsgView().setInputText("");
            getInputMsgView().restoreSavedText();
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder(getString((R.string.room_p2p_msg_inputting), targetNick));
            getInputMsgView().setInputText(ssb);
            getInputMsgView().setAt(targetId, targetNick);
            getInputMsgView().disableActionMode();
        }
        getInputMsgView().showKeyboardDelayed();
    }

    private UserInfoDialog userInfoDialog;

    /**
     * Dismisses the previous user card before showing a new one, so only the latest uid's card
     * stays open.
     */
    public void showUserInfoDialog(long targetUid) {
        LogUtil.d("showUserInfoDialog-uid:" + targetUid);
        if (null != userInfoDialog) {
            userInfoDialog.dismiss();
        }
        userInfoDialog = new UserInfoDialog(getActivity(), targetUid, true);
        userInfoDialog.show();
    }


    private boolean isRoomAdminOrRoomOwner() {
        RoomDataManager manager = RoomDataManager.get();
        return manager.isRoomAdmin() || manager.isRoomOwner();
    }

    /**
     * Needs an activity for both the rank dialog (type 0) and the contribution-list tracking
     * event.
     */
    public void onShowRoomRankListDialog() {
        // 房间贡献值排行榜
        if (getActivity() == null) {
            return;
        }
        RoomBigListRankDialog.create(getActivity(), 0).showIn(getChildFragmentManager());
        EventTracker.getInstance().track(getActivity(), "room_contribution_list", UserStatsHelper.getInstance().getStatParams(getActivity()));
    }

    public void holdUpMicro(long userId) {
        // findFreePosition returns Integer.MIN_VALUE when no seat is free. In that case a toast
        // built from the application context replaces the invitation, and otherwise the user is
        // invited to the found position.
        int micPosition = RoomDataManager.get().findFreePosition();
        if (micPosition != Integer.MIN_VALUE) {
            IMRoomMessageManager.get().inviteMicroPhoneBySdk(userId, micPosition);
        } else {
            Context context = BasicConfig.INSTANCE.getAppContext();
            ToastUtils2.showLongToastText(context.getString(R.string.no_empty_mic));
        }


    }

    /**
     * 旋转转盘倒计时结束
     */
    private void startTurntableOut() {
        // Only an info dialog that is showing is reset. The countdown end has no effect on a
        // closed dialog.
        if (turntableInfoDialog != null && turntableInfoDialog.isShowing()) {
            turntableInfoDialog.resetState();
        }
    }

    /**
     * 房间玩法（转盘）
     */
    private void turntableUpdate(RoomTurntableAttachment attachment) {
        // Dispatches a turntable room message on the attachment's first code. Any exception is
        // reported to Bugly and swallowed, so a malformed message does not break the room event
        // flow.
        TurntableDetails details = attachment.getTurntableDetails();
        try {
            switch (attachment.getFirst()) {
                // Full detail: shows or refreshes the info dialog and the float view.
                case 100022:
                    turntableDetail(details);
                    break;
                // Update: refreshes the open info dialog. When it is closed, the details are only
                // cached and the float view updated, so a later tap opens with the newest data.
                case 100023:
                    if (turntableInfoDialog != null && turntableInfoDialog.isShowing()) {
                        turntableDetail(details);
                    } else {
                        turntableDetails = details;
                        if (getTurntableView() != null) {
                            getTurntableView().setupTurntableView(details);
                        }
                    }
                    break;
                // Countdown finished: resets the open info dialog and updates the float view.
                case 100024:
                    startTurntableOut();
                    if (getTurntableView() != null) {
                        getTurntableView().setupTurntableView(details);
                    }
                    break;
                // Turntable closed: clears the dialog, the float view and the cached details.
                case 100025:
                    closeTurntableSuccess();
                    break;
                // Winner shown in the info dialog, only while it is open.
                case 100026:
                    if (turntableInfoDialog != null && turntableInfoDialog.isShowing()) {
                        turntableInfoDialog.showWinner(details.getNick(), details.getAvatar(), details.getUid());
                    }
                    break;
                // The win dialog opens only when the info dialog was open, and the turntable is
                // closed either way. The pond is cast to int for display.
                case 100027:
                    if (turntableInfoDialog != null && turntableInfoDialog.isShowing()) {
                        winUser(details.getAvatar(), details.getNick(), (int) details.getPond(), details.getInitiatorUid());
                    }
                    closeTurntableSuccess();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 转盘有人中奖的东西
     */
    private void winUser(String avatar, String nick, int winCount, long winUid) {
        // The win dialog is created once. Its again button closes the current turntable locally
        // and asks the presenter closeTurntable(true) under a wait dialog.
        if (turntableIUserWinDialog == null) {
            turntableIUserWinDialog = new TurntableWinDialog(mContext);
            turntableIUserWinDialog.setAgainListener(() -> {
                closeTurntableSuccess(); // 关闭
                getDialogManager().showWaitDialog(mContext);
                getMvpPresenter().closeTurntable(true);
            });
        }
        if (!turntableIUserWinDialog.isShowing()) {
            turntableIUserWinDialog.show();
        }
        // Runs even when the dialog was already showing, so a second win replaces the shown info.
        turntableIUserWinDialog.showWinInfo(avatar, nick, winCount, winUid);
    }

    @Override
    public void turntableDetail(@NonNull TurntableDetails details) {
        // Detail and add results share one path.
        addTurntableSuccess(details);
    }

    @Override
    public void addTurntableSuccess(@NonNull TurntableDetails details) {
        // Caches the details and lazily creates the info dialog, attaching turntableInfoListener
        // only at creation. The details are set before showing, and the float view is hidden and
        // then set up from the same details.
        turntableDetails = details;

        if (turntableInfoDialog == null) {
            turntableInfoDialog = new TurntableInfoDialog(mContext);
            turntableInfoDialog.setListener(turntableInfoListener);
        }
        turntableInfoDialog.setDetails(details);
        if (!turntableInfoDialog.isShowing()) {
            turntableInfoDialog.show();
        }
        if (getTurntableView() != null) {
            getTurntableView().setupTurntableView(View.GONE);
            getTurntableView().setupTurntableView(details);
        }
    }

    @Override
    public void closeTurntableSuccess() {
        if (getTurntableView() != null) {
            getTurntableView().setupTurntableView(View.GONE);
        }
        if (turntableInfoDialog != null) {
            turntableInfoDialog.dismiss();
            turntableInfoDialog = null;
        }
        turntableDetails = null;
    }

    public void stopTurntable() {
        // The presenter is told to drop participation only when cached details list participants.
        // The float view is hidden in every case.
        if (turntableDetails != null && CollectionUtils2.isNotEmpty(turntableDetails.getParticipate())) {
            getMvpPresenter().setTurntableParticipate(false);
        }
        if (getTurntableView() != null) {
            getTurntableView().setupTurntableView(View.GONE);
        }
    }

    /**
     * Turntable state: cached details, plus the create, info, win and out dialogs. The out dialog
     * is reached only through the static accessors used by the package's turntable listener.
     */
    private TurntableDetails turntableDetails;
    private TurntableDialog turntableCreateDialog;
    private TurntableInfoDialog turntableInfoDialog;
    private TurntableWinDialog turntableIUserWinDialog;
    private TurntableOutDialog turntableIUserOutDialog;


    @Override
    public void onGetTurntableInitResult(@NonNull TurntableCreateInfo info) {
        // The create dialog and its listener are built once. Later init results only replace the
        // data. Confirm sends the selected bean and people indexes and the computer-draw flag
        // under a wait dialog.
        if (turntableCreateDialog == null) {
            turntableCreateDialog = new TurntableDialog(mContext);
            turntableCreateDialog.setListener(new TurntableDialog.TurntableListener() {
                @Override
                public void onRankClick() {
                    showDialogFragment(WebViewStatusDialog.newInstance(UrlConstants.getLuckDrawRank()));
                }

                @Override
                public void onConfirm(int beanNumIndex, int peopleIndex, boolean isComputerDraw) {
                    if (getDialogManager() != null) {
                        getDialogManager().showWaitDialog(mContext);
                        getMvpPresenter().addTurntable(beanNumIndex, peopleIndex, isComputerDraw);
                    }
                }
            });
        }
        turntableCreateDialog.setData(info);
        if (!turntableCreateDialog.isShowing()) {
            turntableCreateDialog.show();
        }
    }

    /**
     * Listener for the turntable info dialog, built from the package's TurntableListener with this
     * fragment. onDestroyView nulls it.
     */
    private TurntableInfoDialog.TurntableInfoListener turntableInfoListener = new TurntableListener(this);

    @Override
    public void showRoomAttentionStatus(boolean flag) {
        if (getFollowRoomView() != null) {
            // The follow button is hidden for the room owner. The attention flag is also published
            // on FlowContext as ROOM_FOLLOW_VALUE, and the button background switches between the
            // followed and unfollowed icons.
            getFollowRoomView().setVisibility(RoomDataManager.get().isRoomOwner() ? View.GONE : View.VISIBLE);
            FlowContext.send("ROOM_FOLLOW_VALUE", flag);
            if (flag) {
                getFollowRoomView().setBackgroundResource(R.mipmap.ic_video_room_has_focus);
            } else {
                getFollowRoomView().setBackgroundResource(R.mipmap.ic_video_room_focus);
            }
        }
    }

    @Override
    public void refreshRoomAttentionStatus(@NonNull Boolean attention) {
        RoomViewHelper.dispatchRoomAttentionStatus(this, attention);
    }

    @Override
    public void hiddleRoomAttentionView() {
        if (getFollowRoomView() != null) {
            getFollowRoomView().setVisibility(View.GONE);
        }
    }

    private void getTurntableInfo() {
        // Turntable info is requested only when the subclass has a turntable view to show it.
        if (getTurntableView() != null) {
            getMvpPresenter().loadTurntableInfo();
        }
    }

    /** The gift type the next gift dialog opens on (set by the gift search). */
    static void setCurrentGiftType(BaseRoomDetailFragment fragment, GiftType giftType) {
        // Static, package-visible accessors let the package's helpers read and set this fragment's
        // private gift and turntable state without widening the fields.
        fragment.searchGiftType = giftType;
    }

    /** The turntable dialogs and details, for the turntable listener. */
    static TurntableOutDialog getTurntableOutDialog(BaseRoomDetailFragment fragment) {
        return fragment.turntableIUserOutDialog;
    }

    static void setTurntableOutDialog(BaseRoomDetailFragment fragment, TurntableOutDialog dialog) {
        fragment.turntableIUserOutDialog = dialog;
    }

    static TurntableInfoDialog getTurntableInfoDialog(BaseRoomDetailFragment fragment) {
        return fragment.turntableInfoDialog;
    }

    static TurntableDetails getTurntableInfo(BaseRoomDetailFragment fragment) {
        return fragment.turntableDetails;
    }

    /** Open to the room's helpers (listeners and callbacks) in this package. */
    @Override
    public CommonDialog getDialogManager() {
        // Widened to public so the package's listeners and callbacks can show dialogs through this
        // fragment.
        return super.getDialogManager();
    }

    public void enterRoomFromMinimize() {
        RoomViewHelper.dispatchGrabValnoToReset(this);
    }


    public void refreshBottomView() {
        // The speaker mode follows whether the current user is on a mic, then the mic and
        // remote-mute buttons are redrawn from the presenter.
        if (getBottomView() == null) {
            return;
        }
        getBottomView().setSpeakerMode(getMvpPresenter().isMyselfOnMic());
        refreshMicBtnStatus();
        refreshRemoteMuteBtnStatus();
    }

    public void refreshMicBtnStatus() {
        // Button states: no record permission gives enabled and closed, so a tap can ask for
        // permission. Audience role gives disabled and closed. On a mic and muted gives enabled
        // and closed. On a mic and unmuted gives enabled and open.
        if (!PermissionUtils.hasPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
            getBottomView().setMicBtnEnable(true);
            getBottomView().setMicBtnOpen(false);
        } else {
            if (getMvpPresenter().isAudienceRole()) {
                getBottomView().setMicBtnEnable(false);
                getBottomView().setMicBtnOpen(false);
            } else {
                if (getMvpPresenter().isMute()) {
                    getBottomView().setMicBtnEnable(true);
                    getBottomView().setMicBtnOpen(false);
                } else {
                    getBottomView().setMicBtnEnable(true);
                    getBottomView().setMicBtnOpen(true);
                }
            }

        }
    }

    public void refreshRemoteMuteBtnStatus() {
        // The button shows open when the presenter reports the remote audio as not muted.
        getBottomView().setRemoteMuteOpen(!getMvpPresenter().isRemoteMuted());
    }

    @Override
    public void onOpenMicBtnClick() {
        // Without record permission, the permission is requested with request code 111 and the
        // method returns. On Agora the engine is also muted and set to role 2 while the request is
        // pending.
        if (!PermissionUtils.hasPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
            PermissionUtils.requestPermission(mContext, getString(R.string.ask_again), 111,
                    Manifest.permission.RECORD_AUDIO);
            if (RtcEngineManager.get().isAgora()) {
                RtcEngineManager.get().setMute(true);
                RtcEngineManager.get().setRole(2);
            }
            return;
        }
        // Mic toggles need the reused socket to be connected. Otherwise a "network error" toast is
        // shown and nothing changes.
        if (!ReUsedSocketManager.get().isConnect()) {
            toast("network error");
            LogUtil.d("点击开麦无反应:网络已断开无法操作");
            return;
        }
        IMRoomQueueInfo queueInfo = getMvpPresenter().getMyQueueInfo();
        if (queueInfo != null) {
            RoomMicInfo roomMicInfo = queueInfo.mRoomMicInfo;
            if (roomMicInfo != null) {
                // Toggles only when the seat is not muted in its mic info and the user is not an
                // audience member. Both blocked cases, and the case of not being on a mic, are
                // only logged.
                if (!roomMicInfo.isMicMute() && !getMvpPresenter().isAudienceRole()) {
                    getMvpPresenter().toggleMicMute();
                    refreshMicBtnStatus();
                } else {
                    LogUtil.d("点击开麦无反应:isMicMute()" + queueInfo.mRoomMicInfo.isMicMute());
                    LogUtil.d("点击开麦无反应:isAudienceRoleByMyself()"
                            + getMvpPresenter().isAudienceRole());
                }
                return;
            }
        }
        LogUtil.d("点击开麦无反应:我不在麦上");
    }

    protected abstract void onRoomInSucShowMicroAndMessageView();

    protected abstract void updateRoomInfoAboutView(RoomInfo roomInfo);

    protected void onRoomDynamicInitView() {
        // Dynamic init runs 3000 ms after the call, posted on the fragment's view. It is skipped
        // when the view does not exist yet.
        if (getView() != null) {
            getView().postDelayed(() -> getMvpPresenter().onDynamicInit(), 3000);

        }
    }

    protected abstract void refreshOnlineCount(int onlineCount);

    protected void onRoomBannerClick() {
    }

    public void minimizeLiveExit() {
        RoomViewHelper.dispatchShowBlindDateSortDialog(this);
    }

    //贡献榜弹框
    public void showContributionMemberListDialog() {
        // Opens the contribution rank dialog (type 0) only when room info is loaded.
        if (getMvpPresenter().getCurrentRoomInfo2() != null) {
            RoomBigListRankDialog.create(getActivity(), 0).showIn(getChildFragmentManager());
        }

    }

    public void showOnlineMemberDialog(IMRoomOnlineMemberFragment.OnMemberSelectListener listener) {
        // The official room list is a comma-separated string in the client configuration. For
        // example, "101,202" with room id 202 opens the singer member dialog, while room 303 opens
        // the online user dialog. It needs room info and an added fragment.
        if (getMvpPresenter().getCurrentRoomInfo2() != null && isAdded()) {
            long roomId = getMvpPresenter().getCurrentRoomInfo2().getRoomId();
            ClientConfigure clientConfigure = DemoCache.readClientConfigure();
            if (clientConfigure != null && Arrays.asList(clientConfigure.getOfficialRoomIds().split(",")).contains("" + roomId)) {
                new SingerMemberDialog(mContext, roomId, true, () -> null).show(getChildFragmentManager(), "");
            } else {
                RoomOnlineUserDialog.show(requireActivity());
            }
        }
    }

    @Override
    public void showBlockKingSeatDialog(CommonDialog.DialogActionListener listener) {
        getDialogManager().showConfirmDefault(getString(R.string.block_king_seat_hint), true, listener);
    }

    /**
     * 显示座驾动画
     */
    public void onShow(String url, boolean isVoice, String nickName, String avatar) {
        try {
            // The URL passes through CryptoUtils.transform before the gift view plays the car
            // SVGA. Any failure is printed and the animation skipped.
            getGiftView().playRoomCarSvga(CryptoUtils.transform(url), isVoice, nickName, avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示座驾
     */
    public void showMp4(String mp4url, String carName) {
        // Null or empty URLs are skipped. carName is not used, and failures are only logged.
        if (mp4url == null || mp4url.isEmpty())
            return;
        try {
            getGiftView().playRoomCarMp4(mp4url);
        } catch (Exception e) {

            LogUtil.d("ShopFragment::Mp4Url fail", e.getMessage());
        }
    }

    private void setupBottomViewSendMsgBtn(CustomAttachment attachment) {
        // Message report toggle: second code 153 enables the input button, 154 disables it, and
        // any other code leaves it unchanged.
        if (attachment.getSecond() == 153) {
            getBottomView().setInputMsgBtnEnable(true);
        } else if (attachment.getSecond() == 154) {
            getBottomView().setInputMsgBtnEnable(false);
        }
    }

    public void showLive(boolean isNeedRefresh, IMRoomEvent imRoomEvent) {
        RoomViewHelper.dispatchRoomEvent(this, isNeedRefresh, imRoomEvent);
    }

    public abstract void showRoomMoreOperateDialog();

    @Override
    public void showAuctionSettingDialog(long voilatorUid, boolean isExit) {
        RoomViewHelper.dispatchAuctionSetting(this, voilatorUid, isExit);
    }

    private ViewTreeObserver.OnGlobalLayoutListener onMessageViwGlobalLayoutListener;


    protected BannerAdapter2 roomBannerAdapter;

    /**
     * micPosition -2 redraws every mic seat. Any other value redraws that one seat, with roomEvent
     * passed through.
     */
    public void refreshMicroView(int micPosition, int roomEvent) {
        LogUtil.d("refreshMicroView-micPosition:" + micPosition + " roomEvent:" + roomEvent);
        if (getMicroView() != null) {
            if (micPosition == -2) {
                getMicroView().refreshMicros(roomEvent);
            } else {
                getMicroView().refreshMicro(micPosition, roomEvent);
            }
        }
    }


    /**
     * 更新头像列表数据
     */
    public void refreshOnlineView(IMChatMembers mChatMembers) {

        RoomViewHelper.dispatchChatMembers(this, mChatMembers);
    }

    public void startLocalPreview() {
        RoomViewHelper.dispatchOpenRoomSetting(this);
    }

    @Override
    public void stopLocalPreview(boolean isClose) {
        RoomViewHelper.dispatchStopLocalPreview(this, isClose);
    }

    /**
     * Shared drawing path for entry, new intents and reconnects. The room background always
     * updates, with a flag that is false when minimized. A fresh entry (isReconnect=false) shows
     * the mic and message views and schedules dynamic init. A reconnect redraws all seats with
     * event 0 instead. refreshOnline sets the online count, and the bottom bar is refreshed last.
     */
    public void initRoomViewFromRoomInfo(RoomInfo roomInfo, boolean isReconnect, boolean isMinimize, boolean refreshOnline) {
        if (getActivity() instanceof RoomFrameActivity) {
            ((RoomFrameActivity) getActivity()).updateRoomBackground(roomInfo, !isMinimize);
        }
        if (!isReconnect) {
            onRoomInSucShowMicroAndMessageView();
        }
        if (refreshOnline) {
            refreshOnlineCount(roomInfo.onlineNum);
        }
        updateRoomInfoAboutView(roomInfo);
        if (!isReconnect) {
            onRoomDynamicInitView();
        }
        if (isReconnect) {
            refreshMicroView(-2, 0);
        }
        refreshBottomView();
    }

    @Override
    public void initiate() {
        // The presenter loads room data before the bus subscriptions, so the events handled here
        // can read its state.
        getMvpPresenter().initRoomData(false);
        subscribeChatRoomEventObservable();
        subscribeChatRoomMsgObservable();
        // A room id of 0 means no room is loaded yet. Drawing then waits for the enter-room events
        // handled in receiveRoomEvent.
        if (getMvpPresenter().getCurrentRoomInfo2() != null
                && getMvpPresenter().getCurrentRoomInfo2().getRoomId() != 0L) {
            LogUtil.d("initiate room min");
            initRoomViewFromRoomInfo(getMvpPresenter().getCurrentRoomInfo2(), false, false, true);
            // The owner does not load the online member list on entry.
            if (!RoomDataManager.get().isRoomOwner()) {
                getMvpPresenter().loadOnlineMembers();
            }
            dealUserComingMsg();
            getMvpPresenter().loadRoomBaseInfo();
            getMvpPresenter().loadRoomLiveInfo();
            getMvpPresenter().loadRoomExtra();
            getTurntableInfo();
        } else {
            LogUtil.d("initiate room new");
        }
        registerMicStatusChange();
        registerUserEvent();
        UserInfo userInfo;
        // When IUserCore is not registered, the user is read from the cached account through a new
        // UserCoreImpl.
        if (CoreNotifier.getCore(IUserCore.class) != null) {
            userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        } else {
            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            userInfo = new UserCoreImpl().getCacheUserInfoByUid(accountInfo.getUid());
        }
        if (userInfo != null) {
            List<RoomGameInfo> gameList = DisplayUtils.getSortedGameList(userInfo);
            gameInfos = gameList;
            // The game button is hidden when the sorted list is null or empty.
            if (gameList == null || gameList.size() == 0) {
                getBottomView().hideGameBtn();
            }
            // RoomDataManager's isShowGameDia flag opens the game list right on entry.
            if (RoomDataManager.get().isShowGameDia()) {
                onRoomGameClick();
            }
            if (RoomDataManager.get().isShowGameDia()) {
                onRoomGameClick();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent redraws from the current room info. Without one the entry failed: a toast
        // is shown when the fragment is attached, and the activity finishes.
        if (getMvpPresenter().getCurrentRoomInfo2() != null) {
            initRoomViewFromRoomInfo(getMvpPresenter().getCurrentRoomInfo2(), false, false, true);
        } else {
            if (isAdded()) {
                toast(getString(R.string.enter_room_failed));
            }
            onActivityFinish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share SDK results are forwarded only while the share sheet is showing.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.handleActivityResult(requestCode, resultCode, data);
        }
        // Request 200 with result 100 is an invite pick carrying "account" and "position" extras.
        // An account of 0 or below, or a missing position, is dropped, and an occupied seat shows
        // a toast instead of inviting.
        if (requestCode == 200 && resultCode == 100 && data != null && data.getExtras() != null) {
            long account = data.getExtras().getLong("account", 0L);
            if (account <= 0L) {
                return;
            }
            int position = data.getExtras().getInt("position", Integer.MIN_VALUE);
            if (position == Integer.MIN_VALUE) {
                return;
            }
            SparseArray<IMRoomQueueInfo> mMicQueueMemberMap = RoomDataManager.get().mMicQueueMemberMap;
            if (mMicQueueMemberMap != null && mMicQueueMemberMap.get(position).mChatRoomMember != null) {
                toast(getString(R.string.seat_occupied));
                return;
            }
            getMvpPresenter().inviteUpMic(position, account);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("onPause");
        // Pushes a hidden-keyboard event with height 0 so the views drop their keyboard layout
        // before the keyboard is hidden.
        if (onSoftKeyBoardChangeListener != null) {
            onSoftKeyBoardChangeListener.onKeyBoardHide(0);
        }
        getInputMsgView().hideKeyBoard();
    }

    @Override
    public void onDestroyView() {
        // Handler callbacks are cleared first, so the pending welcome tips never run on a
        // destroyed view.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // The listener fields and the send listener are cleared, and isDestroyView is set before
        // releaseView, so late callbacks see the destroyed state. super.onDestroyView runs last,
        // after the views are released.
        onMsgContentClickListener = null;
        funcMoreItemClickListener = null;
        turntableInfoListener = null;
        if (getInputMsgView() != null) {
            getInputMsgView().setOnSendBtnClickListener(null);
        }
        isDestroyView = true;
        LogUtil.d(TAG, "onDestroyView");
        releaseView();
        super.onDestroyView();
    }

    /**
     * Dispatches every room event received on the "RoomEvent" bus. Each case uses only the payload
     * fields that its own event type fills in, so a case may read getIMRoomMessage(), getAccount()
     * or getValnoToInfo() without checking the event type again.
     */
    public void receiveRoomEvent(IMRoomEvent roomEvent) {
        LogUtil.d("receiveRoomEvent", " " + roomEvent.getEvent());
        // Integer event codes from the "RoomEvent" FlowBus channel. Codes without a case are
        // ignored.
        int event = roomEvent.getEvent();
        switch (event) {
            case 1:
                LogUtil.d("initiate room IMRoomEvent.ENTER_ROOM");
                // Full entry refresh: room data, background, entry animations, online members (not
                // for the owner), base, live and extra info, turntable, and the presenter's ready
                // hook, then the mic button.
                getMvpPresenter().refreshRoomData();
                if (getActivity() instanceof RoomFrameActivity) {
                    ((RoomFrameActivity) getActivity()).updateRoomBackground(getMvpPresenter().getCurrentRoomInfo2());
                }
                dealUserComingMsg();
                if (!RoomDataManager.get().isRoomOwner()) {
                    getMvpPresenter().loadOnlineMembers();
                }
                getMvpPresenter().loadRoomBaseInfo();
                getMvpPresenter().loadRoomLiveInfo();
                getMvpPresenter().loadRoomExtra();
                getTurntableInfo();
                getMvpPresenter().onRoomDetailReady();

                refreshMicBtnStatus();

                // Three guide messages are queued 1, 2 and 3 seconds later. Each runs only if the
                // handler still exists and a room is still current, so leaving the room or the
                // view cancels them.
                if (mHandler != null) {
                    mHandler.postDelayed(() -> {
                        if (mHandler != null && RoomDataManager.get().getCurrentRoomInfo() != null) {
                            String tipsg = getString(R.string.send_gift_to_host_guild);
                            IMRoomMessage message = new IMRoomMessage();
                            message.setRoute("chatRoomSendGiftGuide");
                            message.setContent(tipsg);
                            IMRoomMessageManager.get().addMessagesImmediately(message);
                        }
                    }, 1000);
                    mHandler.postDelayed(() -> {
                        if (mHandler != null && RoomDataManager.get().getCurrentRoomInfo() != null) {
                            String tipsg = getString(R.string.become_vip_guild);
                            IMRoomMessage message = new IMRoomMessage();
                            message.setRoute("chatRoomBeVIPGuide");
                            message.setContent(tipsg);
                            IMRoomMessageManager.get().addMessagesImmediately(message);
                        }
                    }, 2000);
                    mHandler.postDelayed(() -> {
                        if (mHandler != null && RoomDataManager.get().getCurrentRoomInfo() != null) {
                            String tipsg = getString(R.string.share_room_guild);
                            IMRoomMessage message = new IMRoomMessage();
                            message.setRoute("chatRoomShareGuide");
                            message.setContent(tipsg);
                            IMRoomMessageManager.get().addMessagesImmediately(message);
                        }
                    }, 3000);
                }
                // The official-room sign-in check runs after entry, once room info is in place.
                refreshWhetherOfficialRoom();
                break;
            case 23:
            case 39:
                toast(getString(R.string.network_error_retry));
                break;
            case 41:
                // Reconnect path: redraws the room with isReconnect=true, which redraws every seat
                // instead of rebuilding the views.
                LogUtil.d("initiate room ROOM_RECONNECT");
                getMvpPresenter().refreshRoomData();
                refreshMicBtnStatus();
                initRoomViewFromRoomInfo(getMvpPresenter().getCurrentRoomInfo2(), true, false, true);
                break;
            case 69:
                // Socket entry success: the same steps as a fresh initRoomViewFromRoomInfo,
                // without the background update.
                LogUtil.d("initiate room IMRoomEvent.SOCKET_ROOM_ENTER_SUC");
                onRoomInSucShowMicroAndMessageView();
                refreshOnlineCount(getMvpPresenter().getCurrentRoomInfo2().onlineNum);
                updateRoomInfoAboutView(getMvpPresenter().getCurrentRoomInfo2());
                onRoomDynamicInitView();
                refreshBottomView();
                break;
            // The attachment is cast to RoomTurntableAttachment. A null message is ignored.
            case 71:
                if (roomEvent.getIMRoomMessage() != null) {
                    turntableUpdate((RoomTurntableAttachment) roomEvent.getIMRoomMessage().getAttachment());
                }
                break;
            case 73:
                getMicroView().showCharm(roomEvent.getRoomCharmInfo());
                break;
            case 87:
                if (getParticipateView() != null) {
                    getParticipateView().setCount(roomEvent.getBlindDateCount());
                }
                break;
            case 3: {
                IMRoomMessage message = roomEvent.getIMRoomMessage();
                // Only "sendMessageReport" messages change the input button, the same rule as the
                // RoomMsg subscriber.
                if (message != null && "sendMessageReport".equalsIgnoreCase(message.getRoute())) {
                    CustomAttachment attachment = message.getAttachment();
                    LogUtil.d("RoomEvent.RECEIVE_MSG", "second = " + attachment.getSecond());
                    setupBottomViewSendMsgBtn(attachment);
                }
                break;
            }
            case 4:
                toast(mContext.getResources().getString(R.string.kick_mic));
                break;
            case 5:
                inviteMemberUpMicro(roomEvent.getMicPosition(), roomEvent.getAccount());
                break;
            case 6:
                // Mic-down event: redraws the bottom bar and all seats. When the current user left
                // the seat inside a LiveRoomFragment, the participate view is updated, the audio
                // runnable removed, and an owner also calls downMicro(-1).
                refreshBottomView();
                refreshMicroView(-2, event);
                dealUpAndDownMicEvent(roomEvent.getMicPosition(), roomEvent.getAccount());
                if (roomEvent.getAccount().equals("" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid())
                        && this instanceof LiveRoomFragment) {
                    checkWhether();
                    setApplyVisiable(false);
                    RtcEngineManager.get().removeAudioRunnable();
                    if (RoomDataManager.get().isRoomOwner(roomEvent.getAccount())) {
                        String myUid = "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
                        getMvpPresenter().downMicro(-1);
                    }
                }
                break;
            case 7:
                LogUtil.d("MIC_QUEUE_STATE_CHANGE 是否在主线程：" + IMRoomMessageManager.isMainThread());
                // Queue state change: redraws all seats and the mic button.
                refreshMicroView(-2, event);
                refreshMicBtnStatus();
                break;
            case 34:
            case 35: {
                // Member count updates are applied only when their timestamp is newer than the
                // stored one, so late events cannot roll the count back. For example, with a
                // stored 500, an event stamped 480 is ignored and one stamped 520 is applied and
                // stored. Room type 5 posts the ride animation key instead of playing entry
                // animations here.
                if (roomEvent.getIMRoomMessage() != null && roomEvent.getIMRoomMessage().getImRoomMember() != null
                        && roomEvent.getIMRoomMessage().getImRoomMember().getTimestamp() > getMvpPresenter().getRoomTimestamp()) {
                    int onlineNum = roomEvent.getIMRoomMessage().getImRoomMember().getOnlineNum();
                    getMvpPresenter().updateOnlineNum(onlineNum);
                    getMvpPresenter().setRoomTimestamp(roomEvent.getIMRoomMessage().getImRoomMember().getTimestamp());
                    refreshOnlineCount(onlineNum);//更新在线人数

                    LiveEventBus.get("KEY_UPDATE_ROOM_ONLINE_INFO")
                            .post(onlineNum);

                    if (RoomDataManager.get().getRoomType() == 5) {
                        LiveEventBus.get("ACTION_ENTER_ROOM_RIDE_ANIM").post("");
                    } else {
                        // 进入房间动画
                        dealUserComingMsg();
                    }
                }
                // Code 35 also updates the participate count from the member's pair number. Code
                // 34 also adds the member message to the list.
                if (roomEvent.getEvent() == 35) {
                    dealMemberInAndOutEvent(roomEvent.getIMRoomMessage().getImRoomMember().getPair_num());
                }

                if (null != getMessageView() && roomEvent.getIMRoomMessage() != null && roomEvent.getEvent() == 34) {
                    LogUtil.d("收到新消息，成员进房");
                    getMessageView().addMessage(roomEvent.getIMRoomMessage());
                }

                // A cached PK countdown is shown once and then cleared from RoomDataManager.
                PKInfoAttachment.Info pkInfoCache = RoomDataManager.get().getPkInfo();
                if (pkInfoCache != null && pkInfoCache.getCountdown() > 0) {
                    PKHelper.getInstance().show(pkInfoCache);
                    RoomDataManager.get().setPkInfo(null);
                }
                break;
            }
            case 38:
                toast(getString(R.string.str_network_not_capable));
                break;
            case 9:
                // Mic-up event: for the current user in a LiveRoomFragment, the audio runnable is
                // posted, the participate view updated and an up-mic token requested.
                refreshBottomView();
                refreshMicroView(-2, event);
                dealUpAndDownMicEvent(roomEvent.getMicPosition(), roomEvent.getAccount());
                if (roomEvent.getAccount().equals("" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid())
                        && this instanceof LiveRoomFragment) {
                    LogUtil.d("postAudioRunnable开启：IMRoomEvent.UP_MIC");
                    RtcEngineManager.get().postAudioRunnable();
                    setApplyVisiable(true);
                    getMvpPresenter().getUpMicToken();
                }
                break;
            case 10:
                initRoomViewFromRoomInfo(getMvpPresenter().getCurrentRoomInfo2(), true, false, true);
                break;
            case 11:
            case 12:
                // Role change for the current user only: 11 shows the set-manager toast and may
                // show the singer modify view, 12 shows the removal toast and hides it. Both
                // redraw the bottom bar.
                if (null != getMvpPresenter() && getMvpPresenter().isMyself(roomEvent.getAccount())) {
                    if (roomEvent.getEvent() == 11) {
                        toast(R.string.set_room_manager);
                        if (getSingerRoomModify() != null && getSingerRoomGiftSend().getVisibility() == View.VISIBLE) {
                            getSingerRoomModify().setVisibility(View.VISIBLE);
                        }
                    } else if (roomEvent.getEvent() == 12) {
                        toast(R.string.remove_room_manager);
                        if (getSingerRoomModify() != null && getSingerRoomModify().getVisibility() == View.VISIBLE) {
                            getSingerRoomModify().setVisibility(View.GONE);
                        }
                    }
                    refreshBottomView();
                }
                break;
            case 13:
                onSpeakQueueUpdate(roomEvent.getMicPositionList());
                break;
            // 福袋
            case 99:
                // One ValnoTo event sets up both the float view and the banner from the same info.
                getValnoToFloatView().setupValnoToFloatView(roomEvent.getValnoToInfo());
                getValnoToBannerView().setupValnoToBannerView(roomEvent.getValnoToInfo());
                break;

            case 100:
                getValnoToFloatView().setupValnoToResultFloatView(roomEvent.getValnoToInfo());
                break;

            // 送福袋横幅
            case 101:
                getValnoToBannerView().setupValnoToBannerView(roomEvent.getValnoToInfo());
                break;

            // 幸运礼物中奖广播
            case 102:
                // Lucky gift for this room. The message is also stored in RoomDataManager.
                showLuckyGift(roomEvent.getIMRoomMessage());
                RoomDataManager.get().setLuckMsg(roomEvent.getIMRoomMessage());
                break;
            case 103:
                // Room-wide lucky notices show only while the gift effect view is animating.
                if (getGiftView() != null && getGiftView().giftEffectView != null && getGiftView().giftEffectView.isAnim()) {
                    showLuckyGiftAll(roomEvent.getIMRoomMessage());
                }
                break;
            case 112:
                if (roomEvent.getIMRoomMessage() != null) {
                    parseHousePk(roomEvent.getIMRoomMessage());
                } else if (roomEvent.getPKInfoAttachment() != null) {
                    // A PK event without a message wraps the bare PK info in a new attachment with
                    // codes 100050 and 4 before showing it.
                    PKInfoAttachment pkInfoAttachment = new PKInfoAttachment(100050, 4);
                    pkInfoAttachment.setInfo(roomEvent.getPKInfoAttachment());
                    PKHelper.getInstance().show(pkInfoAttachment);
                }
                break;
            case 113: {
                // Codes 113 and 114 both cast to NewComerAttachment. One opens the out-room dialog
                // and the other the guide dialog.
                NewComerAttachment newComerAttachment = (NewComerAttachment) roomEvent.getIMRoomMessage().getAttachment();
                NewComerOutRoomDialog.show(requireContext(), newComerAttachment.getNewComerGuideInfo());
                break;
            }
            case 114: {
                NewComerAttachment newComerAttachment = (NewComerAttachment) roomEvent.getIMRoomMessage().getAttachment();
                NewComerGuideDialog.show(requireContext(), newComerAttachment.getNewComerGuideInfo());
                break;
            }
            case 115:
                if (RoomEventHelper.getInstance().getTaskTip() != null) {
                    RoomEventHelper.getInstance().getTaskTip().show();
                }
                break;
            case 116: {
                MusicAttachment musicAttachment = (MusicAttachment) roomEvent.getIMRoomMessage().getAttachment();
                RoomEventHelper.getInstance().playMusic(musicAttachment.getMusicId());
                break;
            }
            case 117: // 房间等级或房间星光等级升级
                handleRoomLvOrStarUpgrade((RoomLvOrRoomStarLvUpGradeAttachment) roomEvent.getIMRoomMessage().getAttachment());
                break;
            case 118:
                LogUtil.d("视频流状态发生变化 " + getClass().getName());
                // Video availability for a uid: an available stream closes the hangup dialog, and
                // a lost stream posts the audio runnable when no video is live.
                setRemoteView(roomEvent.getUid(), roomEvent.isAvailable());
                if (roomEvent.isAvailable()) {
                    HangupDialog.dismissCurrent();
                } else {
                    if (!RoomDataManager.get().isVideoLiveing()) {
                        LogUtil.d("postAudioRunnable开启：UserVideoAvailable");
                        RtcEngineManager.get().postAudioRunnable();
                    }
                }
                break;
            case 119:
                // 用户霸主位置领取红包礼物
                if (roomEvent.getIMRoomMessage() != null) {
                    CustomAttachment attachment1 = roomEvent.getIMRoomMessage().getAttachment();
                    // King seat reward: shown only for a KingSeatAttachment, and an analytics
                    // event is logged.
                    if (attachment1 instanceof KingSeatAttachment) {
                        KingSeatAttachment kingReceiveRedPacket = (KingSeatAttachment) attachment1;
                        if (kingReceiveRedPacket != null) {
                            RoomDialogs.Companion.getInstance().showKingSeatGift(requireActivity(), kingReceiveRedPacket);
                            AppsFlyerLogger.logEvent2("open_kingseat_reward_page");
                        }
                    }
                }
                break;
            case 120:
                LogUtil.d("ROOM_WHEEL_WIN");
                playWheelWin(roomEvent);
                break;
            case 121: {
                HangupDialog.dismissCurrent();
                InviteVideoAttachment attachment = (InviteVideoAttachment) roomEvent.getIMRoomMessage().getAttachment();
                // A video invite switches on the camera view only when the target is the current
                // user and that user is not already video-live.
                if (!RoomDataManager.get().isMeisVideoLiveing() && RoomDataManager.get().isUserSelf(attachment.getTargetUid())) {
                    showSwitchCamer(true);
                }
                break;
            }
            case 128: {
                InviteVideoAttachment attachment = (InviteVideoAttachment) roomEvent.getIMRoomMessage().getAttachment();
                break;
            }
            case 129: {
                InviteVideoAttachment attachment = (InviteVideoAttachment) roomEvent.getIMRoomMessage().getAttachment();
                LogUtil.d("ROOM_CLOSE_VIDEO==" + attachment.getTargetUid());
                // Close-video stops the local preview only for the current user in a
                // LiveRoomFragment.
                if (RoomDataManager.get().isUserSelf(attachment.getTargetUid()) && this instanceof LiveRoomFragment) {
                    stopLocalPreview(true);
                    LogUtil.w("changeMiclayoutManager true======> stopLocalPreview ROOM_CLOSE_VIDEO");
                }
                break;
            }
            case 130: {
                InviteVideoAttachment attachment = (InviteVideoAttachment) roomEvent.getIMRoomMessage().getAttachment();
                LogUtil.d("ROOM_LEAVE_VIDEO leave==" + attachment.getUid());
                // A leaving uid that is among the joined lives is stored in shared preferences
                // under "IosLeaveID".
                if (attachment.getUid() > 0 && RoomDataManager.get().joinLives.contains(String.valueOf(attachment.getUid()))) {
                    SpUtils.putSharedValue(getActivity(), "IosLeaveID", String.valueOf(attachment.getUid()));
                }
                break;
            }
            case 131: {
                InviteVideoAttachment attachment = (InviteVideoAttachment) roomEvent.getIMRoomMessage().getAttachment();
                LogUtil.d("ROOM_FINISH_VIDEO");
                break;
            }
            case 132:
                showLive(true, roomEvent);
                break;
            // 自动接受视频连接
            case 133:
                // Only LiveRoomFragment shows the invite dialog. The callback drops uids of 0 or
                // below, refuses an occupied seat with a toast, and otherwise invites the uid to
                // the event's position. It returns null as the Kotlin Unit result.
                if (this instanceof LiveRoomFragment) {
                    RoomDialogs.Companion.getInstance().showInvitationDialog(getActivity(), roomEvent.getMicPosition(),
                            uid -> {
                                if (uid <= 0) {
                                    return null;
                                }

                                int micPosition = roomEvent.getMicPosition();
                                SparseArray<IMRoomQueueInfo> mMicQueueMemberMap = RoomDataManager.get().mMicQueueMemberMap;
                                if (mMicQueueMemberMap != null && mMicQueueMemberMap.get(micPosition).mChatRoomMember != null) {
                                    toast(getString(R.string.seat_occupied));
                                    return null;
                                }
                                getMvpPresenter().inviteUpMic(micPosition, uid);
                                return null;
                            });
                }
                break;
            case 134:
                LogUtil.d("ROOM_START_VIDEO");
                break;
            case 135:
                // Only LiveRoomFragment shows the hangup dialog, passing itself.
                if (this instanceof LiveRoomFragment) {
                    RoomDialogs.Companion.getInstance().showHangupDialog(getActivity(), false,
                            (LiveRoomFragment) this,null);
                }
                break;
            default:
                break;
        }
    }

    private void onSpeakQueueUpdate(List<Integer> micPositionList) {
        // Empty or null speaker lists leave the speaking marks as they are.
        if (!CollectionUtils2.isEmpty(micPositionList)) {
            getMicroView().showSpeaking(micPositionList);
        }
    }

    public void checkWhether() {
        RoomViewHelper.dispatchHideRoomAttention(this);
    }

    /**
     * 发送者 举报弹框
     */
    @Override
    public void showReportRoomDialog(int reportType, long reportedUid, long currentRoomUid) {
        // Same four reasons and codes 1 to 4 as showReportDialog, with the current room uid also
        // sent to the presenter.
        List<DialogButton> dialogList = new ArrayList<>();
        DialogButton policyContent = new DialogButton(getString(R.string.political_content), () ->
                getMvpPresenter().reportRoomAndTop(reportType, reportedUid, 1, currentRoomUid)
        );
        DialogButton porn = new DialogButton(getString(R.string.erotic_content), () ->
                getMvpPresenter().reportRoomAndTop(reportType, reportedUid, 2, currentRoomUid)
        );
        DialogButton advert = new DialogButton(getString(R.string.advertising_content), () ->
                getMvpPresenter().reportRoomAndTop(reportType, reportedUid, 3, currentRoomUid)
        );
        DialogButton terrible = new DialogButton(getString(R.string.attack_content), () ->
                getMvpPresenter().reportRoomAndTop(reportType, reportedUid, 4, currentRoomUid)
        );
        dialogList.add(policyContent);
        dialogList.add(porn);
        dialogList.add(advert);
        dialogList.add(terrible);

        String title = getString(R.string.cancel);
        getDialogManager().showListWithTitle(dialogList, title);
    }

    //操作音麦
    public void dealUpAndDownMicEvent(int position, String account) {
    }

    /**
     * 转盘中奖相应信息
     */
    public void playWheelWin(IMRoomEvent roomEvent) {
        LogUtil.d("转盘全服消息:开始播放飘萍");
        // The attachment is cast to WheelWinAttachment and shown by AnimateHelper.
        WheelWinAttachment attachment = (WheelWinAttachment) roomEvent.getIMRoomMessage().getAttachment();
        AnimateHelper.getInstance().showWheelWin(attachment);
    }

    /**
     * 房间头部等级和星光等级升级提示气泡
     */
    public void handleRoomLvOrStarUpgrade(RoomLvOrRoomStarLvUpGradeAttachment attachment) {
        // The subclass may supply no notice view, in which case the upgrade is ignored.
        if (getRoomLvOrStarLvNoticeView() != null) {
            getRoomLvOrStarLvNoticeView().showUpgrade(attachment);
        }
    }


    /**
     * 贵族进出场动画
     *
     * @param avatar   头像
     * @param nickname 昵称
     */
    protected void playNobleEnterRoomAnimate(String avatar, String nickname) {
        // Called from realDealUserComingMsg for entries with vip id 7 or more.
        AnimateHelper.getInstance().showUserEnter(avatar, nickname);

    }

    public void subscribeChatRoomEventObservable() {
        // Observed with the activity as lifecycle owner. Every event is passed to
        // receiveRoomEvent.
        FlowBus.getInstance().<IMRoomEvent>with("RoomEvent").observe(requireActivity(), (Function1<IMRoomEvent, Unit>) roomEvent -> {
            LogUtil.d("FlowBus subscribeChatRoomEventObservable msg");
            receiveRoomEvent(roomEvent);
            return null;
        });
    }

    public void subscribeChatRoomMsgObservable() {
        // Only "sendMessageReport" messages with a non-empty route reach the input button toggle.
        FlowBus.getInstance().<IMRoomMessage>with("RoomMsg").observe(requireActivity(), (Function1<IMRoomMessage, Unit>) message -> {
            if (message != null && !TextUtils.isEmpty(message.getRoute())
                    && "sendMessageReport".equalsIgnoreCase(message.getRoute())) {
                CustomAttachment attachment = message.getAttachment();
                setupBottomViewSendMsgBtn(attachment);
            }
            return null;
        });
    }

    protected void registerUserEvent() {
        // The LiveEventBus keys are observed with this fragment as owner. The MICVIEWONCLICK and
        // ROOM_MODE_SELECT FlowBus keys cast getContext() to AppCompatActivity, so the host must
        // be one or a ClassCastException is thrown.
        LiveEventBus.get("ACTION_ROOM_REPORT_USER_EVENT", Long.class)
                .observe(this, uid -> showReportDialog(1, uid));
        LiveEventBus.get("ACTION_ROOM_SEND_MSG_TO_USER", RemindUserBean.class)
                .observe(this, target -> {
                    // The message listener may already be nulled by onDestroyView, so it is
                    // checked first.
                    if (onMsgContentClickListener != null) {
                        onMsgContentClickListener.onNickClick(target.getUid(), target.getNick());
                    }
                });
        LiveEventBus.get("ACTION_ROOM_SEND_GIFT_TO_USER", Long.class)
                .observe(this, uid -> showGiftDialog(uid, true));
        LiveEventBus.get("ACTION_OPEN_ROOM_SEND_GIFT_DIALOG")
                .observe(this, value -> showGiftDialog(0L, false));
        LiveEventBus.get("ACTION_ROOM_OPERATE_OF_USER", IMRoomMember.class)
                .observe(this, member -> getMvpPresenter()
                        .showMemberMenu(getContext(), RoomDataManager.get().getCurrentRoomInfo(), member));
        LiveEventBus.get("ACTION_COIN_NOT_ENOUGH", String.class)
                .observe(this, value -> VideoRoomChargeDialog.show(requireContext()));
        FlowBus.getInstance().with("TOPLAYGAME").observe(this, value -> {
            onRoomGameClick();
            return null;
        });
        FlowBus.getInstance().with("ROOM_ROOMINFO_FOLLOW").observe(this, value -> {
            if (getFollowRoomView() != null) {
                // The follow bus key replays a click on the follow button, which runs its
                // attention toggle.
                getFollowRoomView().callOnClick();
            }
            return null;
        });
        FlowBus.getInstance().<ActivitiesInfo>with("KEY_SUBSIC_MESSAGE_ACTIVITY").observe(this, (Function1<ActivitiesInfo, Unit>) info -> {
            getMvpPresenter().subscribeActivity(info.getId());
            return null;
        });
        FlowBus.getInstance().<RoomQueueItem>with("MICVIEWONCLICK").observe((AppCompatActivity) getContext(),
                (Function1<RoomQueueItem, Unit>) clickEvent -> {
                    // A seat of the room mode's mic view was tapped: handled as a tap on that seat.
                    if (clickEvent != null) {
                        getOnMicroItemClickListener().onQueueInfoChanged(clickEvent.getQueueInfo(), clickEvent.getPosition());
                    }
                    return null;
                });
        FlowBus.getInstance().<RoomModeBean>with("ROOM_MODE_SELECT").observe((AppCompatActivity) getContext(),
                (Function1<RoomModeBean, Unit>) bean -> {
                    if (bean != null) {
                        LogUtil.e("FlowKey.ROOMMODESELECT getState==" + CoreNotifier.getCore(IPlayerCore.class).getState());
                        // A playing player is stopped before the room mode changes. The
                        // presenter's response and errors are only logged.
                        if (CoreNotifier.getCore(IPlayerCore.class).getState() == IPlayerCore.STATE_PLAY) {
                            CoreNotifier.getCore(IPlayerCore.class).stop();
                        }
                        getMvpPresenter().updateRoomMode(bean.getMicCount(), bean.getModetype(),
                                new HttpManager.ResponseCallback<Object>() {
                                    @Override
                                    public void onError(Exception e) {
                                        LogUtil.e("handleSwitchRoomType ", e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(Object response) {
                                        LogUtil.e("handleSwitchRoomType ", response);
                                    }
                                });
                    }
                    return null;
                });
        // Returning from minimize runs the reset dispatch and the official-room sign-in check
        // again.
        LiveEventBus.get("ACTION_ENTER_LIVE_ROOM_FROM_MINIMIZE").observe(this, value -> {
            LogUtil.d("testLog", "点击最小化进入房间");
            enterRoomFromMinimize();
            refreshWhetherOfficialRoom();
        });
        LiveEventBus.get("ACTION_ENTER_ROOM_RIDE_ANIM").observe(this, value -> dealUserComingMsg());
        LiveEventBus.get("ACTION_ON_CLICK_ROOM_STAR_DAILY_TASK").observe(this, value -> onClickRoomStar());
    }

    private void setApplyVisiable(boolean toUp) {
        if (getParticipateView() != null) {
            // Mic up (toUp=true): an owner or admin sees the participate view when applyMic is 1,
            // and anyone else has it hidden. Mic down: it shows whenever applyMic is 1. Other
            // cases leave visibility unchanged.
            if (toUp) {
                if (RoomDataManager.get().isRoomAdmin() || RoomDataManager.get().isRoomOwner()) {
                    if (RoomDataManager.get().getCurrentRoomInfo().getApplyMic() == 1) {
                        getParticipateView().setVisibility(View.VISIBLE);
                    }
                } else {
                    getParticipateView().setVisibility(View.GONE);
                }
            } else {
                if (RoomDataManager.get().getCurrentRoomInfo().getApplyMic() == 1) {
                    getParticipateView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The receive dialog opened from the float view. The grab callbacks dismiss it and null it, or
     * reset it.
     */
    private ValnoToReceiveDialog bagReceiveDetailDialog;

    @Override
    public void onCloseRoomResult() {
        RoomViewHelper.dispatchRoomValnoToReset(this);
    }

    @Override
    public void onInitRoomValnoToResult(ValnoToInfo valnoToInfo) {
        // A null result leaves the float view as it is.
        if (valnoToInfo == null) {
            return;
        }
        getValnoToFloatView().setupValnoToFloatView(valnoToInfo);
    }

    @Override
    public void onGrabRoomValnoToResult(int resultCode) {
        // 关闭领取福袋对话框
        if (bagReceiveDetailDialog != null) {
            // The receive dialog is closed first. The detail dialog then shows the float view's
            // current info with the result code, and the item is marked grabbed so the next tap
            // opens the record screen.
            bagReceiveDetailDialog.dismiss();
            bagReceiveDetailDialog = null;
        }

        ValnoToInfo valnoToInfo = getValnoToFloatView().getValnoToInfo();
        if (valnoToInfo == null) {
            return;
        }
        showDialogFragment(ValnoToReceiveDetailDialog.newInstance(valnoToInfo, resultCode));
        getValnoToFloatView().markGrab();
    }

    @Override
    public void onGrabRoomValnoToAlreadyReceived() {
        // Already received: the dialog closes and the item is marked grabbed, with no detail
        // dialog.
        if (bagReceiveDetailDialog != null) {
            bagReceiveDetailDialog.dismiss();
            bagReceiveDetailDialog = null;
        }
        getValnoToFloatView().markGrab();
    }

    @Override
    public void onGrabRoomValnoToReset() {
        // Resets the open receive dialog so the user can try again. It stays open.
        if (bagReceiveDetailDialog != null) {
            bagReceiveDetailDialog.resetState();
        }
    }

    @NonNull
    protected abstract ValnoToFloatView getValnoToFloatView();

    @NonNull
    protected abstract ValnoToBannerView getValnoToBannerView();

    protected RoomAdmireView getRoomAdmireView() {
        return null;
    }

    protected PopularGiftView getRoomPopularGiftView() {
        return null;
    }

    /**
     * Package-visible so the PK flow can reach it. parseHousePk dismisses it on match success and
     * on end codes.
     */
    InviteDialog inviteDialog;


    private void parseHousePk(IMRoomMessage roomMessage) {
        // Second code: 1 sets matching status and shows the invite dialog to owners and admins. 2
        // closes the invite, sets starting status and shows the match dialog to them. 4 shows PK
        // info. 3 and 5 close the invite, set end status and reset PKHelper.
        switch (roomMessage.getSecond()) {
            case 1:
                RoomDataManager.get().setHousePkStatus(HousePKStatus.MATCHING);
                if (isRoomAdminOrRoomOwner()) {//管理员或者房主
                    inviteDialog = new InviteDialog(roomMessage);
                    inviteDialog.show(getChildFragmentManager(), "InviteDialog");
                }
                break;
            case 2:

                if (inviteDialog != null) {
                    inviteDialog.dismiss();
                }
                // 匹配成功
                RoomDataManager.get().setHousePkStatus(HousePKStatus.STARTING);
                if (isRoomAdminOrRoomOwner()) {
                    MatchingSuccessDialog dialog = new MatchingSuccessDialog((PKInfoAttachment) roomMessage.getAttachment());
                    dialog.show(getChildFragmentManager(), "MatchingSuccessDialog");
                }
                break;
            case 4:
                PKHelper.getInstance().show((PKInfoAttachment) roomMessage.getAttachment());
                break;
            case 3:
            case 5:
                if (inviteDialog != null)
                    inviteDialog.dismiss();

                RoomDataManager.get().setHousePkStatus(HousePKStatus.END);
                PKHelper.getInstance().reset();
                break;
        }
    }

    @Override
    public void onSendFeeRoomGiftSuccess() {
        RoomViewHelper.dispatchGiftDialogReset(this);
    }

    @Override
    public abstract void onAnchorAudioConnRecvClick();

    @Override
    public abstract void onFansReqAudioConnClick();

    public abstract boolean onBack();

    /**
     * Holds the fragment through a WeakReference, so a posted runnable does not keep a destroyed
     * fragment alive. run() does nothing once the fragment has been collected.
     */
    public static class DelayedInputSetup implements Runnable {
        WeakReference<BaseRoomDetailFragment<?, ?, ?>> fragWeakReference;
        long targetUid;
        boolean fullScreen;

        DelayedInputSetup(BaseRoomDetailFragment<?, ?, ?> frag, long targetUid, boolean fullScreen) {
            fragWeakReference = new WeakReference<>(frag);
            this.targetUid = targetUid;
            this.fullScreen = fullScreen;
        }

        @Override
        public void run() {
            if (fragWeakReference.get() == null) {
                return;
            }

            BaseRoomDetailFragment<?, ?, ?> frag = fragWeakReference.get();
            boolean isMicroOnline = false;
            int onlineCount = 0;
            RoomInfo currentRoomInfo = frag.getMvpPresenter().getCurrentRoomInfo2();
            if (currentRoomInfo != null) {
                onlineCount = currentRoomInfo.onlineNum;
            }
            // Same owner-seat rule for isMicroOnline as showGiftDialog. This dialog is built with
            // isGiftRequest=false, and the fragment's searchGiftType is consumed and cleared
            // afterwards.
            IMRoomQueueInfo myIMRoomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByAccount(RoomDataManager.get().getRoomUid());
            if (myIMRoomQueueInfo != null && myIMRoomQueueInfo.mChatRoomMember != null) {
                if (myIMRoomQueueInfo.mRoomMicInfo.getPosition() == RoomDataManager.MIC_POSITION_BY_OWNER) {
                    isMicroOnline = myIMRoomQueueInfo.mChatRoomMember.isIs_online();
                } else {
                    isMicroOnline = true;
                }
            }

            RoomGiftDialog giftDialog = RoomGiftDialog
                    .newInstanceForUser(targetUid, onlineCount,
                            isMicroOnline, fullScreen, frag.searchGiftType, false);
            giftDialog.show(frag.getChildFragmentManager(), "RoomGiftDialog");
            frag.isGiftRequest = true;
            frag.searchGiftType = null;
        }
    }

    public void hideComBoSenderViewAfterShowGiftDialog() {

        // The combo sender is hidden only when the subclass has one and the versions core reports
        // the gift combo switch open.
        if (getRoomGiftComboSenderView() != null&&CoreNotifier.getCore(VersionsCore.class).isGiftComboSwitchOpen()) {
            getRoomGiftComboSenderView().clearState();
            getRoomGiftComboSenderView().changeVisibilityStatus(View.GONE);
        }
    }

    public void showUserOperateDialog(long account) {
        showUserInfoDialog(account);
    }

    public void showUserOperateDialog(long account, String nick) {
        // The nick is ignored. The call goes through the message listener's onAvatarClick, which
        // drops uids of 0 or below.
        onMsgContentClickListener.onAvatarClick(account);
    }

    /**
     * 房间活动 展示房间uid产生的lucky礼物
     *
     * @param imRoomMessage
     */
    public void showLuckyGift(IMRoomMessage imRoomMessage) {
        // Only the current user's own hits count. A proportion of 100 or more plays the lucky
        // sound once at a time, for example 150 plays it and 80 does not. Every own hit adds the
        // output gold to the combo sender and shows the lucky gift view.
        LuckyGiftAttachment attachment = (LuckyGiftAttachment) imRoomMessage.getAttachment();
        if (attachment != null) {
            if (!getMvpPresenter().isMyself(attachment.getUid())) {
                return;
            }
            int proportion = (int) attachment.getProportion();
            // 如果幸运值超过100，就播放音效
            if (proportion >= 100) {
                if (mSuffixPlayer == null) {
                    LogUtil.d("showLuckyGift-->mSuffixPlayer == null");
                    mSuffixPlayer = MediaPlayer.create(getActivity(),
                            R.raw.lucky_sound);
                    mSuffixPlayer.setOnCompletionListener(player -> {
                        luckMediaPlaying = false;
                        LogUtil.d("showLuckyGift-->mSuffixPlayer onCompletion");
                    });
                }
                if (!luckMediaPlaying) {
                    mSuffixPlayer.start();
                    luckMediaPlaying = true;
                    LogUtil.d("showLuckyGift-->mSuffixPlayer start");

                } else {
                    LogUtil.d("showLuckyGift-->mSuffixPlayer.Playing");
                }
            }
            getRoomGiftComboSenderView().addGoldNum(attachment.getOutputGold());
            getLuckyGiftView().setVisibility(View.VISIBLE);
            getLuckyGiftView().setupView(attachment);
        }
    }

    /**
     * 房间活动 展示房间全部产生的lucky礼物
     *
     * @param imRoomMessage
     */
    private void showLuckyGiftAll(IMRoomMessage imRoomMessage) {
        LuckyGiftAttachment attachment = (LuckyGiftAttachment) imRoomMessage.getAttachment();
        // Notices need a non-negative proportion. The owner of the room named in the attachment
        // always sees them. Others see them only after ten seconds in the room, and only when the
        // room does not hide gift banners. The owner of the current room gets no click-through,
        // and others can tap to switch to the sending room when it differs from theirs.
        if (attachment != null && attachment.getProportion() >= 0) {
            if (RoomDataManager.get().isRoomOwner("" + attachment.getRoomUid())
                    || (RoomDataManager.get().isEnterRoomMoreThanTenSeconds &&
                    (RoomDataManager.get().getCurrentRoomInfo() == null ||
                    RoomDataManager.get().getCurrentRoomInfo().getHideGiftBannerOpen() != 1))) {
                getLuckyGiftNoticeTips().setX(0);
                getLuckyGiftNoticeTips().addNotice(mContext, attachment);

                if (RoomDataManager.get().isRoomOwner()) {
                    return;
                }
                getLuckyGiftNoticeTips().getClickView().setOnClickListener(v -> {
                    RoomInfo info = RoomDataManager.get().getCurrentRoomInfo();
                    if (info != null && info.getUid() != attachment.getRoomUid()) {
                        LogUtil.d("luckyGiftNoticeView.onClick->switchOtherRoom");
                        switchOtherRoom(attachment.getRoomUid(), attachment.getRoomType(), attachment.getRoomTitle());
                    }
                });
            }
        }
    }

    /**
     * 切换至不同房间类型
     *
     * @param roomUid   房主uid
     * @param roomType  房间类型
     * @param roomTitle 房间标题
     */
    @CoreEvent(coreClientClass = IAVRoomCoreClient.class)
    public void switchOtherRoom(long roomUid, int roomType, String roomTitle) {
        // Stays put when both the room uid and the type match the current room. A user who is
        // video-live cannot switch: only a LiveRoomFragment shows the toast, and either way it
        // returns.
        LogUtil.d("switchOtherRoom roomUid:" + roomUid + ",roomType:" + roomType + ",roomTitle:" + roomTitle);
        RoomInfo mCurrentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        //相同房间
        if (mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() == roomUid && roomType == mCurrentRoomInfo.getType()) {
            LogUtil.d("switchOtherRoom 相同房间相同房间类型,不做跳转");
            return;
        }

        //当前房间处于视频聊天
        if (RoomDataManager.get().isMeisVideoLiveing()) {
            if (this instanceof LiveRoomFragment) {
                ToastUtils2.showShortToast(getString(R.string.no_other_room));
            }
            return;
        }

        // Needs a non-zero uid and type, then asks for confirmation. The entry call runs only
        // while the fragment is still added, since the dialog may outlive it.
        if (roomUid != 0 && roomType != 0) {
            getDialogManager().showConfirmCharSequence(
                    Html.fromHtml(getResources().getString(R.string.switch_room_tips, roomTitle)),
                    true, new CommonDialog.DialogActionListener() {
                        @Override
                        public void onConfirm() {
                            if (isAdded()) {
                                RoomEntryService.getInstance()
                                        .enterOtherTypeRoom(requireActivity(), roomUid, roomType);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    protected BlindDateParticipateView getParticipateView() {
        return null;
    }

    private PopularGiftReceiveDialog roomPopularGiftDialog;

    @Override
    public void onGetDetonatingGiftResult(PopularGiftReceiveInfo info) {
        // One dialog is reused. New results rebind its info, and it is shown only if hidden.
        if (roomPopularGiftDialog == null) {
            roomPopularGiftDialog = new PopularGiftReceiveDialog(mContext);
        }
        roomPopularGiftDialog.bindReceiveInfo(info);
        if (!roomPopularGiftDialog.isShowing()) {
            roomPopularGiftDialog.show();
        }
    }

    @Override
    public void giftSendStatus(ActivityRoomSingerInfo singerInfo) {
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            long currentRoomId = RoomDataManager.get().getCurrentRoomInfo().getRoomId();
            ClientConfigure clientConfigure = DemoCache.readClientConfigure();
            if (clientConfigure != null) {
                String[] roomIds = clientConfigure.getOfficialRoomIds().split(",");
                for (String roomId : roomIds) {
                    if (roomId.equals("" + currentRoomId)) {
                        if (singerInfo != null && singerInfo.isGuideGiftStatus()) {
                            if (getSingerRoomGiftSend() != null) {
                                getSingerRoomGiftSend().setVisibility(View.VISIBLE);
                            }
                            if (isAdded()) {
                                new SingerGiftDialog(mContext).show(getChildFragmentManager(), "");
                            }
                        }
                        if (singerInfo != null && singerInfo.getActivityRoomSingers() != null && getSingerRoomModify() != null
                                && (RoomDataManager.get().isRoomOwner() || RoomDataManager.get().isRoomAdmin())) {
                            getSingerRoomModify().setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }
            if (singerInfo != null && singerInfo.getGroupName() != null && singerInfo.getGroupName().equals("group2")
                    && getMicroView() != null) {
                getMicroView().showSvgs(singerInfo.getHourRankList(), true);
            }
            if (singerInfo != null) {
                getMicroView().showSinger(singerInfo.getLastWeekSendTop1());
            }
        }
    }

    public void dealUserComingMsg() {
        // Public entry for entry animations. Bus keys and events call this.
        realDealUserComingMsg();
    }

    public void realDealUserComingMsg() {
        // Takes the first queued entry from the presenter. A car (image or mp4) plays when the
        // room hides other users' entries and the entry is the current user's own. When other
        // entries are allowed, it plays after ten seconds in the room, or for the current user's
        // own entry. Mp4 takes priority over image.
        if (isShowing) {
            return;
        }
        IMRoomMemberComeInfo comeInfo = getMvpPresenter().getFirstMemberComeInfo();
        if (comeInfo != null && (StringUtils3.isNotEmpty(comeInfo.getCarImgUrl()) ||
                (comeInfo.getMp4Url() != null && StringUtils3.isNotEmpty(comeInfo.getMp4Url())))) {
            LogUtil.d("dealUserComingMsg->comeInfo.expLevel:" + comeInfo.getExperLevel());
            LogUtil.d("dealUserComingMsg comeInfo.vipId:" + comeInfo.getVipId());
            LogUtil.d("dealUserComingMsg comeInfo.vipDate:" + comeInfo.getVipDate());
            if (BaseRoomServiceScheduler.getServerRoomInfo() != null && BaseRoomServiceScheduler.getServerRoomInfo().getShowOtherEnterAnimSwitch() == 1) {
                if (comeInfo.getAccount() == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) {
                    LogUtil.d("dealUserComingMsg 当前房间已关闭其他人的进房动效,展示自己的进房动效,nickName:" + comeInfo.getNickName());
                    if (comeInfo.getMp4Url() != null && StringUtils3.isNotEmpty(comeInfo.getMp4Url())) {
                        showMp4(comeInfo.getMp4Url(), comeInfo.getCarName());
                    } else {
                        onShow(comeInfo.getCarImgUrl(), comeInfo.isCustomCar(), comeInfo.getNickName(), comeInfo.getAvatar());
                    }
                } else {
                    LogUtil.d("dealUserComingMsg 当前房间已关闭其他人的进房动效,nickName:" + comeInfo.getNickName());
                }
            } else {
                if (RoomDataManager.get().isEnterRoomMoreThanTenSeconds ||
                        comeInfo.getAccount() == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) {
                    LogUtil.d("dealUserComingMsg 当前房间已打开其他人的进房动效,nickName:" + comeInfo.getNickName());
                    if (comeInfo.getMp4Url() != null && StringUtils3.isNotEmpty(comeInfo.getMp4Url())) {
                        showMp4(comeInfo.getMp4Url(), comeInfo.getCarName());
                    } else {
                        onShow(comeInfo.getCarImgUrl(), comeInfo.isCustomCar(), comeInfo.getNickName(), comeInfo.getAvatar());
                    }
                }
            }
        }

        // Vip id 7 or more also plays the noble entry animation.
        if (comeInfo != null && comeInfo.getVipId() >= 7) {
            playNobleEnterRoomAnimate(comeInfo.getAvatar(), comeInfo.getNickName());
        }

        // The coming banner needs experience level 10 or more, or a vip id and vip date both above
        // 0. For example, level 9 without vip gives no banner and isShowing stays false. The
        // banner's end callback replays this method while entries remain queued.
        if (comeInfo != null && (comeInfo.getExperLevel() >= 10 || (comeInfo.getVipId() > 0 && comeInfo.getVipDate() > 0))) {
            isShowing = true;
            if (getComingMsgView() != null) {
                getComingMsgView().playEnterAnimation(new AnimationListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        getComingMsgView().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (getComingMsgView().getVisibility() == View.VISIBLE) {
                            getComingMsgView().setVisibility(View.INVISIBLE);
                        }
                        isShowing = false;
                        if (getMvpPresenter().getMemberComeSize2() > 0) {
                            dealUserComingMsg();
                        }
                    }
                });
            }
            if (getComingMsgView() != null) {
                getComingMsgView().setupView(comeInfo);
            }
        } else {
            isShowing = false;
        }
    }

    public void updateDynamicInitView() {
        // Copies the five detonating fields from the current room info into the additional data,
        // posts the magic ball change key, and redraws the popular gift view. Nothing happens
        // without additional data or without a popular gift view.
        if (RoomDataManager.get().getAdditional() != null && getRoomPopularGiftView() != null) {
            RoomDataManager.get().getAdditional().setDetonatingState(RoomDataManager.get().getCurrentRoomInfo().getDetonatingState());
            RoomDataManager.get().getAdditional().setDetonatingLv(RoomDataManager.get().getCurrentRoomInfo().getDetonatingLv());
            RoomDataManager.get().getAdditional().setDetonatingAccelerate(RoomDataManager.get().getCurrentRoomInfo().getDetonatingAccelerate());
            RoomDataManager.get().getAdditional().setDetonating(RoomDataManager.get().getCurrentRoomInfo().getDetonating());
            RoomDataManager.get().getAdditional().setTotalDetonating(RoomDataManager.get().getCurrentRoomInfo().getTotalDetonating());
            LiveEventBus.get("KEY_MAGIC_BALL_STATE_CHANGE")
                    .post("");
            getRoomPopularGiftView().updatePopularGiftInfo(true,RoomDataManager.get().getCurrentRoomInfo().getDetonatingState(),RoomDataManager.get().getCurrentRoomInfo().getDetonatingLv());
        }
    }

    @Override
    public void onFindViews() {
        // Marks the view as live again when the views are found.
        isDestroyView = false;
    }

    public void setDestroyView(boolean isDestroyView) {
        this.isDestroyView = isDestroyView;
    }

    @Override
    public void onSendFaceBtnClick() {
    }

    @CoreEvent(coreClientClass = IFaceCoreClient.class)
    public void onReceiveFace(List<FaceReceiveInfo> faceReceiveInfos) {
        showFaceView(faceReceiveInfos);
    }


    /**
     * 展示表情
     */
    public void showFaceView(List<FaceReceiveInfo> faceReceiveInfos) {
        getMicroView().showFaces(faceReceiveInfos);
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraise(long likedUid) {
        getDialogManager().dismissIfActive();
        if (RoomDataManager.get().getCurrentRoomInfo() != null
                && likedUid == RoomDataManager.get().getCurrentRoomInfo().getUid()) {
            RoomDataManager.get().setHasLikeRoomOwner(true);
            if (RoomDataManager.get().getCurrentRoomInfo().getType() != 4) {
                getMessageView().refreshAdapters(true);
                IMRoomMessageManager.get().sendRoomOperaTipMsgBySdk(2);
            }
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraiseFaith(String error) {
        getDialogManager().dismissIfActive();
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long likedUid) {
        getDialogManager().dismissIfActive();
        if (RoomDataManager.get().getCurrentRoomInfo() != null
                && likedUid == RoomDataManager.get().getCurrentRoomInfo().getUid()) {
            RoomDataManager.get().setHasLikeRoomOwner(false);
            if (RoomDataManager.get().getCurrentRoomInfo().getType() != 4) {
                getMessageView().refreshAdapters(true);
            }
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onCanceledPraiseFaith(String error) {
        getDialogManager().dismissIfActive();
    }

    public void startP2PSession(long uid) {
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        // Starts a private session with the uid, passing the cached login user.
        NimSessionLauncher.startP2PSessionWithLimit(getContext(), String.valueOf(uid), userInfo);
    }

    private void refreshWhetherOfficialRoom() {
        // Sign-in rooms come from a comma-separated id list. A match shows the sign-in view, and
        // the sign-in float at most once per day per room and user. The last shown time is stored
        // under roomId + "_SignInTime_" + uid, for example "88_SignInTime_1001". checkSignIn runs
        // whenever room info exists, match or not.
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            long currentRoomId = RoomDataManager.get().getCurrentRoomInfo().getRoomId();
            ClientConfigure clientConfigure = DemoCache.readClientConfigure();
            if (clientConfigure != null) {
                String[] roomIds = clientConfigure.getRoomSignOfficialRoomIds().split(",");
                for (String roomId : roomIds) {
                    if (roomId.equals("" + currentRoomId)) {
                        if (getSignInView() != null) {
                            getSignInView().setVisibility(View.VISIBLE);
                        }
                        long signInTime = MMKVComponent.getLongValue(roomId + "_SignInTime_" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 0l);
                        //不是当天
                        if (!DateUtils.isSameDay(signInTime, System.currentTimeMillis()) && !isDestroyView()) {
                            SignInFloatView.show(mContext, () -> {showDialogFragment(WebViewStatusDialog.newInstance(UrlConstants.getEventRoomSignInPage(1)));
                                return null;
                            });
                            MMKVComponent.putLongValue(roomId + "_SignInTime_" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), System.currentTimeMillis());
                        }
                        break;
                    }
                }
            }
            getMvpPresenter().checkSignIn();
        }
    }

    protected ImageView getSignInView() {
        return null;
    }

    public boolean isDestroyView() {
        return isDestroyView;
    }

    protected ConstraintLayout getSingerRoomGiftSend() {
        return null;
    }

    protected ImageView getSingerRoomModify() {
        return null;
    }

    protected TurntableView getTurntableView() {
        return null;
    }

    public void dealMemberInAndOutEvent(int pairing) {
        if (getParticipateView() != null) {
            getParticipateView().setCount(pairing);
        }
    }

    public void onMsgSend(String msg) {
    }

    public void onPublicRoomMsgBtnClick() {
    }

    private void registerMicStatusChange() {
        // Mic status changes from anywhere redraw the mic button while this fragment is observed.
        LiveEventBus.get("KEY_MIC_STATUS_CHANGE")
                .observe(this, value -> refreshMicBtnStatus());
    }


    @Override
    public void renewRoomToken(String rtmToken, String rtcToken, String account) {
        RtcEngineManager.get().renewToken(rtmToken, rtcToken, account);
    }

    @Override
    public void makeBlackListSuccess(String account, boolean isAdd) {
        RoomViewHelper.dispatchMakeBlackList(this, account, isAdd);
    }

    public void onEnterSuccess() {
        RoomViewHelper.dispatchEnterSuccess(this);
    }

    public void open() {
        RoomViewHelper.dispatchOpen(this);
    }

    @Override
    public void queryFirst(boolean isFirst) {
        RoomViewHelper.dispatchQueryFirst(this, isFirst);
    }

    public void showSwitchCamer(boolean show) {
        RoomViewHelper.dispatchSwitchCamera(this, show);
    }

    @Override
    public void showExitGameRoomDialog() {
        // Confirming the exit leaves the room and finishes through the presenter. The lambda
        // returns null as the Kotlin Unit result.
        ExitGameDialog.show(requireContext(), () -> {
            getMvpPresenter().exitRoomAndFinish();
            return null;
        });
    }

    public void showResetRoomCoverDialog() {
        // Confirm only. The presenter resets the cover, and cancelling does nothing.
        new BaseConfirmDialog.Builder().setTitle(getString(R.string.confirm))
                .setContent(getString(R.string.sure_to_reset_covser)).showCancel().setListener(new BaseConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getMvpPresenter().resetRoomCover();
                    }
                }).build().show(getChildFragmentManager(), "confirmResetCoverDialog");
    }

    @Override
    public void showResetRoomTitleDialog() {
        // Confirm only. The presenter resets the title.
        new BaseConfirmDialog.Builder().setTitle(getString(R.string.confirm))
                .setContent(getString(R.string.sure_to_reset_title)).showCancel().setListener(new BaseConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getMvpPresenter().resetRoomTitle();
                    }
                }).build().show(getChildFragmentManager(), "confirmResetCoverDialog");
    }

    @Override
    public void showRoomActionBanner(List<ActionDialogInfo> actionList) {
        // A non-empty list shows the banner bound to this fragment's lifecycle, and taps open the
        // float web view at that position and then the onRoomBannerClick hook. An empty list hides
        // it.
        if (getActivityBanner() != null) {
            if (!CollectionUtils2.isEmpty(actionList)) {
                getActivityBanner().setVisibility(View.VISIBLE);
                getActivityBanner().setupBanner(getLifecycle(), actionList);
                getActivityBanner().setOnBannerClickListener(new RoomBannerViewPager.OnBannerClickListener() {
                    @Override
                    public void onBannerClick(ActionDialogInfo info, int position) {
                        if (getActivity() != null) {
                            showDialogFragment(FloatWebViewActivity.newInstance(info.getSkipUrl(), actionList, position));
                            onRoomBannerClick();
                        }
                    }
                });
            } else {
                getActivityBanner().setVisibility(View.GONE);
            }
        }
    }

    public void showRoomTopicView() {
        // Owners and admins edit the topic in RoomTopicActivity. Others get the topic dialog.
        if (!RoomDataManager.get().isRoomOwner() && !RoomDataManager.get().isRoomAdmin()) {
            new RoomTopicDIalog().showTopic(getChildFragmentManager());
        } else {
            RoomTopicActivity.start(getContext());
        }
    }

    /**
     * May return null. Callers check it, except showLuckyGift, which uses it directly.
     */
    protected abstract RoomComboGiftSender getRoomGiftComboSenderView();

    @NonNull
    protected abstract GiftV2View getGiftView();

    @NonNull
    protected abstract ComingMsgView getComingMsgView();

    /**
     * Optional follow button. Every use in this class checks it for null.
     */
    protected abstract TextView getFollowRoomView();

    @NonNull
    protected abstract AbstractBottomView getBottomView();

    @NonNull
    protected abstract View getMoreOperateBtn();

    @NonNull
    protected abstract MessageView getMessageView();

    @NonNull
    protected abstract T getMicroView();


    /**
     * Optional upgrade notice view. handleRoomLvOrStarUpgrade checks it for null.
     */
    protected abstract RoomLvOrStarLvNoticeView getRoomLvOrStarLvNoticeView();

    @NonNull
    protected abstract ScreenLuckyGiftNoticeView getLuckyGiftNoticeTips();

    @NonNull
    protected abstract LuckyGiftView getLuckyGiftView();

    @NonNull
    protected abstract AbstractInputMsgView getInputMsgView();

    /**
     * Optional action banner. showRoomActionBanner checks it for null.
     */
    protected abstract RoomBannerViewPager getActivityBanner();

    @Override
    public void showUserInfoDialogView(long targetUid) {
        showUserInfoDialog(targetUid);
    }

    /** Shows or hides the remote video of uid; rooms with video seats override it. */
    public void setRemoteView(long uid, boolean isShowView) {
    }

}
