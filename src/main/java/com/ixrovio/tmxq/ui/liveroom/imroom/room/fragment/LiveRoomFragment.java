/*
 * Runs the multi-seat live room screen. It binds the room's widgets, hands them to the base room
 * fragment through getter overrides, and turns room events, bus messages and presenter callbacks
 * into seat, dialog and video changes. Seat video follows RoomDataManager's joinLives list and
 * fullPos: fullPos picks which joinLives entry fills the main container, and the other entry, if
 * present, fills the draggable small window. Every render call picks the Agora or Tencent path
 * from RtcEngineManager. Preview start and stop and remote view updates are posted to microView,
 * so they run on the main thread in the order posted. A mini game runs in a child GameFragment
 * inside gameFrame and collapses to, or expands from, the fish icon.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.SpUtils;
import com.pelridor.erban.libcommon.utils.ThreadManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.widget.drag.DragLinearLayout;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.ClientConfigure;
import com.pelridor.xchat_core.bean.RankTopperBean;
import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.common.ICommonClient;
import com.pelridor.xchat_core.faceu.surface.RtcDisplayView;
import com.pelridor.xchat_core.faceu.surface.SurfaceSource;
import com.pelridor.xchat_core.faceunity.data.FaceUnityDataFactory;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.gift.RoomComboGiftDataManager;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.KingSeatAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomLvOrRoomStarLvUpGradeAttachment;
import com.pelridor.xchat_core.im.message.IIMMessageCore;
import com.pelridor.xchat_core.im.message.IIMMessageCoreClient;
import com.pelridor.xchat_core.liveroom.im.model.GameState;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.MultiRoomInfo;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.manager.agora.AgoraEngineManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.permission.PermissionUtils;
import com.ixrovio.tmxq.ui.NicknameInfo;
import com.ixrovio.tmxq.ui.audio.widget.MusicPlayerView;
import com.ixrovio.tmxq.ui.firstcharge.FirstChargeDialog;
import com.ixrovio.tmxq.ui.liveroom.dialog.RoomOwerInfoDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.combogift.RoomComboGiftSender;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftV2View;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.RoomPKView;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftResultClickListener;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.FaceBookRoomActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.BaseRoomDetailFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomDialogs;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomPrivateMsgDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.MultiAudioRoomPresenter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.BlindDateParticipateView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToBannerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToFloatView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiAudioMicroView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiBottomView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiInputMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomCallUpView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomMemberActions;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;
import com.ixrovio.tmxq.ui.onetoone.dialog.LiveRoomFaceUnityDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.SingerMemberDialog;
import com.ixrovio.tmxq.ui.onetoone.game.GameFragment;
import com.ixrovio.tmxq.ui.onetoone.game.GameIconView;
import com.ixrovio.tmxq.ui.onetoone.widget.RoomBannerViewPager;
import com.ixrovio.tmxq.ui.room.dialog.RoomExitFuncDialog;
import com.ixrovio.tmxq.ui.room.dialog.RoomHourRankingDialog;
import com.ixrovio.tmxq.ui.room.dialog.RoomMoreOperatorDialog;
import com.ixrovio.tmxq.ui.room.dialog.SingerGiftDialog;
import com.ixrovio.tmxq.ui.webview.WebViewStatusDialog;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.utils.Sharedpfereutil;
import com.ixrovio.tmxq.widget.MaskPierceView;

import app.callback2.RoomEventListener;
import app.face.FaceDialog;
import app.game.ExitListener;
import app.game.GameAnimator;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mvp.binding.CreatePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import app.room.view.RoomEventHelper;
import app.room.view.RoomEventView;

import app.stats.UserStatsHelper;

import analytics.EventTracker;

/**
 * The presenter type MultiAudioRoomPresenter is named through CreatePresenter. The fragment is
 * both the RoomEventView the presenter calls back and the listener for popular gift result clicks,
 * and MultiAudioMicroView is the seat view type the base class works with.
 */
@CreatePresenter(MultiAudioRoomPresenter.class)
public class LiveRoomFragment extends BaseRoomDetailFragment<RoomEventView, MultiAudioRoomPresenter, MultiAudioMicroView>
        implements RoomEventView, PopularGiftResultClickListener {
    /**
     * Stays true until the end of the first onResume, so that pass skips setClear(false). Only
     * onPause clears the micro view, and it has not run yet at that point.
     */
    private boolean firstResume = true;
    /**
     * Seat count passed back to the presenter by owner and admin exits from video live. It starts
     * at 10, and showLive overwrites it from the adapter only while no video live runs, so the
     * count from before the switch to live mode is kept.
     */
    private int micCount = 10;
    private ImageView signInView;
    /**
     * Host of the child GameFragment. onBack treats the game as open while this frame is VISIBLE.
     */
    FrameLayout gameFrame;
    GameFragment gameFragment;
    public RelativeLayout multiRoomContainer;
    private ConstraintLayout giftSendLayout;
    private ImageView singerModifyIcon;
    RoomPKView pkView;
    /**
     * Point the game panel shrinks toward on a back press, derived in startFish from the fish icon
     * position. Both values stay 0 until the panel has been expanded once.
     */
    private float gameTargetY;
    private float gameTargetX;
    public MultiAudioMicroView microView;
    public MessageView messageView;
    public MultiBottomView bottomView;
    /**
     * 输入框
     */
    public MultiInputMsgView inputMsgView;
    public GiftV2View giftView;
    /**
     * 音乐播放区域
     */
    public ViewStub musicPlayerStub;
    public ComingMsgView comingMsgView;
    PopularGiftView popularGiftView;
    RoomCallUpView callUpView;
    RoomBannerViewPager bannerViewPager;
    TurntableView turntableView;
    ValnoToFloatView valnoToFloatView;
    ValnoToBannerView valnoToBannerView;
    LuckyGiftView luckyGiftView;

    BlindDateParticipateView blindDateView;
    SVGAImageView svgaView;
    ScreenLuckyGiftNoticeView screenNoticeView;
    RoomLvOrStarLvNoticeView roomLvNoticeView;

    /**
     * 连击礼物动效
     */
    @SuppressLint("NonConstantResourceId")
    RoomComboGiftSender comboGiftSender;

    /**
     * Main video target for Tencent calls. Agora output goes into SurfaceViews added to
     * mainVideoContainer instead.
     */
    TXCloudVideoView localVideoView;
    FrameLayout mainVideoContainer;
    /**
     * Draggable small window for the second stream. switchVideoLayout swaps streams only while it
     * is VISIBLE, and showRemoteLayout and hideRemoteLayout set that.
     */
    DragLinearLayout dragLayout;
    /**
     * Collapsed form of the mini game. Its position also sets the shrink target used by onBack.
     */
    GameIconView fishIcon;
    ImageView remoteAvatar;
    TXCloudVideoView remoteVideoView;
    FrameLayout remoteVideoContainer;
    private SingerMemberDialog singerMemberDialog;
    private FaceUnityDataFactory faceUnityDataFactory;
    private FaceDialog faceDialog;
    //for music
    private MusicPlayerView musicPlayerView;

    //for rtc;
    private boolean frontCamera = true;
    /**
     * Uid whose Agora stream currently fills mainVideoContainer, or 0 after the container was
     * cleared. applyRemoteViewOnUi compares a leaving uid with it to decide whether the own
     * preview must take over the main view.
     */
    private long mainRenderUid = 0;
    /**
     * Times in milliseconds of the two latest taps on localVideoView. A gap under 500 ms between
     * them counts as a double tap.
     */
    private long previousClickTime = 0;
    private long lastClickTime = 0;
    /**
     * Set once the seat count has been handled for video, either by updateRoomInfoAboutView or
     * when an own preview starts with no one else live. The shown code never resets it, so
     * updateRoomInfoAboutView calls updateMicCount at most once per fragment.
     */
    private boolean micCountInitialized = false;

    /**
     * Latest value passed to setUserVisibleHint.
     */
    private boolean visibleToUser;
    /**
     * needAccept flag saved while camera and audio permission is requested; retrySwitchCamera
     * replays it.
     */
    private boolean cameraSwitchPending;

    /**
     * The field getters below return views bound in onFindViews, so they give null if called
     * before that ran.
     */
    @Override
    protected RoomComboGiftSender getRoomGiftComboSenderView() {
        return this.comboGiftSender;
    }

    @NonNull
    @Override
    protected ValnoToFloatView getValnoToFloatView() {
        return this.valnoToFloatView;
    }

    @NonNull
    @NotNull
    @Override
    protected ValnoToBannerView getValnoToBannerView() {
        return this.valnoToBannerView;
    }

    @NonNull
    @Override
    protected LuckyGiftView getLuckyGiftView() {
        return this.luckyGiftView;
    }

    @Override
    protected ConstraintLayout getSingerRoomGiftSend() {
        return giftSendLayout;
    }

    @Override
    protected ImageView getSingerRoomModify() {
        return singerModifyIcon;
    }

    @Override
    public ImageView getSignInView() {
        return signInView;
    }

    @Override
    public TurntableView getTurntableView() {
        return turntableView;
    }

    @NonNull
    @Override
    protected MessageView getMessageView() {
        return messageView;
    }

    @NonNull
    @Override
    protected GiftV2View getGiftView() {
        return giftView;
    }

    @NonNull
    @Override
    protected MultiAudioMicroView getMicroView() {
        return microView;
    }

    @NonNull
    @Override
    protected MultiInputMsgView getInputMsgView() {
        return inputMsgView;
    }

    @NonNull
    @Override
    protected MultiBottomView getBottomView() {
        return bottomView;
    }

    @NonNull
    @Override
    protected ComingMsgView getComingMsgView() {
        return comingMsgView;
    }

    /**
     * The more-function button sits inside the micro view, so microView must already be bound.
     */
    @NonNull
    @Override
    protected View getMoreOperateBtn() {
        return getMicroView().getIvMoreFunction();
    }

    @Override
    protected BlindDateParticipateView getParticipateView() {
        return blindDateView;
    }

    @Override
    protected RoomLvOrStarLvNoticeView getRoomLvOrStarLvNoticeView() {
        return roomLvNoticeView;
    }

    @NonNull
    @Override
    public ScreenLuckyGiftNoticeView getLuckyGiftNoticeTips() {
        return screenNoticeView;
    }

    /**
     * Only a true flag acts; false leaves svgaView as it was. The asset is chosen by whether the
     * activity locale is Arabic, and the animation starts only after decoding completes.
     */
    @Override
    public void queryFirst(boolean isGirlFirst) {
        if (isGirlFirst) {
            if (svgaView != null) {
                svgaView.setVisibility(View.VISIBLE);
                SVGAParser parser = SVGAParser.shareParser();

                if (parser != null) {
                    parser.decodeFromAssets(LanguageUtils2.isArabic(getActivity()) ? "ic-ay.svga" : "ic-en.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            svgaView.setImageDrawable(drawable);
                            svgaView.startAnimation();
                        }
                    }, null);
                }
            }
        }
    }

    /**
     * Handling of the bean form is delegated to RoomEventHelper together with this fragment.
     */
    @Override
    public void queryFirst(QueryFirstBean bean) {
        RoomEventHelper.dispatchQueryFirstResult(this, bean);
    }

    @Override
    protected PopularGiftView getRoomPopularGiftView() {
        return this.popularGiftView;
    }

    /**
     * Returns null rather than throwing when the micro view is not bound yet.
     */
    @Override
    protected TextView getFollowRoomView() {
        return microView == null ? null : microView.getBltAttention();
    }

    /**
     * Logs the banner click as analytics event multi_room_banner_click, with the parameters
     * UserStatsHelper builds for this activity.
     */
    @Override
    protected void onRoomBannerClick() {
        if (this.requireActivity() == null) return;
        //房间页面banner点击
        EventTracker.getInstance().onEvent(this.requireActivity(), "multi_room_banner_click", UserStatsHelper.getInstance().getEventParams(this.requireActivity()));
    }

    @Override
    protected RoomBannerViewPager getActivityBanner() {
        return this.bannerViewPager;
    }

    /**
     * Makes the room container visible, guarded for the case where the container was never bound.
     */
    private Runnable showContainerRunnable = () -> {
        if (multiRoomContainer != null) {
            multiRoomContainer.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Posted by dealUserComingMsg with a 500 ms delay on popularGiftView, and removed from that
     * same view in removeAllRun. The game room check runs when the runnable fires, not when it is
     * posted.
     */
    private Runnable dealComingMsgRunnable = () -> dealComingMsgIfNotInGame();

    /**
     * A user joining while the room is a game room produces no coming message at all; the message
     * is not queued for later.
     */
    private void dealComingMsgIfNotInGame() {
        //只在非游戏房间处理信息
        if (!RoomDataManager.get().isInTheGameRoom()) {
            realDealUserComingMsg();
        }
    }

    /**
     * Both flags start false. visibleToUser changes only in setUserVisibleHint, and
     * cameraSwitchPending only in showSwitchCamer.
     */
    public LiveRoomFragment() {
        this.visibleToUser = false;
        this.cameraSwitchPending = false;
    }

    /**
     * Three outcomes. An open game panel shrinks toward the fish icon and the press is consumed.
     * Failing that, a user who is video live gets the exit-live dialog and the press is consumed.
     * Otherwise the exit options dialog opens.
     */
    @Override
    public boolean onBack() {
        if (gameFrame != null && gameFrame.getVisibility() == View.VISIBLE) {
            GameAnimator.playShrinkToPosition(gameFrame, fishIcon, gameTargetX, gameTargetY);
            return true;
        } else {
            if (RoomDataManager.get().isMeisVideoLiveing()) {
                showExitLive();
                return true;
            }
            // The exit dialog is shown here, yet the method still returns false, so this path does
            // not report the press as consumed.
            showRoomMoreOperateDialog();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d("生命周期：onCreate()");
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_live_room;
    }

    /**
     * All views are looked up before the calls that follow, because those use giftView,
     * messageView, bottomView and popularGiftView directly. super.onFindViews runs last so the
     * base class finds every field already set when it reads them through the getters.
     */
    @Override
    public void onFindViews() {
        LogUtil.d("生命周期：onFindViews()");
        popularGiftView = requireView().findViewById(R.id.pgv_gift);
        multiRoomContainer = requireView().findViewById(R.id.ll_multi_room_container);
        comboGiftSender = requireView().findViewById(R.id.rgcsComboView);
        gameFrame = requireView().findViewById(R.id.game_frame);
        microView = requireView().findViewById(R.id.mamv_multi_room_micro_view);
        messageView = requireView().findViewById(R.id.mv_multi_room_msg_list);
        bottomView = requireView().findViewById(R.id.bv_mulit_room_bottom);
        inputMsgView = requireView().findViewById(R.id.imv_multi_input_msg);
        giftView = requireView().findViewById(R.id.gv_multi_gift_effect);
        musicPlayerStub = requireView().findViewById(R.id.vs_music_player);
        comingMsgView = requireView().findViewById(R.id.cmv_multi_msg);
        pkView = requireView().findViewById(R.id.room_pk_view);
        callUpView = requireView().findViewById(R.id.rcvCallUp);
        turntableView = requireView().findViewById(R.id.turntable_view);
        valnoToFloatView = requireView().findViewById(R.id.lucky_bag_float);
        valnoToBannerView = requireView().findViewById(R.id.lucky_bag_banner);
        luckyGiftView = requireView().findViewById(R.id.lgLuckyView);
        blindDateView = requireView().findViewById(R.id.bdpv_participate_blind_date);
        svgaView = requireView().findViewById(R.id.sc_svg);
        screenNoticeView = requireView().findViewById(R.id.svga_lucky_gift_notice);
        roomLvNoticeView = requireView().findViewById(R.id.svga_room_lv_or_star_notice);
        localVideoView = requireView().findViewById(R.id.live_main_view);
        mainVideoContainer = requireView().findViewById(R.id.frame_live_main_view);
        dragLayout = requireView().findViewById(R.id.cl_visiable);
        fishIcon = requireView().findViewById(R.id.fish_min);
        remoteAvatar = requireView().findViewById(R.id.remote_avatar);
        remoteVideoView = requireView().findViewById(R.id.live_remote_view);
        remoteVideoContainer = requireView().findViewById(R.id.frame_live_remote_view);
        bannerViewPager = requireView().findViewById(R.id.ic_room_banner);
        signInView = requireView().findViewById(R.id.sign_in_view);
        giftSendLayout = requireView().findViewById(R.id.cl_send_gift);
        singerModifyIcon = requireView().findViewById(R.id.iv_singer_room_modify);
        giftView.setRoomType(5);
        // Fills the message list from the messages the manager already holds, so entries that
        // arrived before the view existed are shown.
        handleMsg();
        bottomView.onAttach();
        if (popularGiftView != null) {
            popularGiftView.setOnPopularGiftResultClick(this);
            popularGiftView.ensureContext();
        }
        // Starts the off-main-thread unread count query that sets the bottom bar's message mark.
        changeState();
        // Registered here and unregistered in onDestroyView, so nickname long-press events arrive
        // only while the view exists.
        EventBus.getDefault().register(this);
        // 麦位区域下移到状态栏之下
        if (microView != null) {
            // The top margin is replaced, not added to. It becomes the status bar height minus 22
            // dp; for example, a 72 px status bar at density 3 gives 72 − 66 = 6 px.
            ViewGroup.LayoutParams layoutParams = microView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DensityUtils.getStatusBarHeight(getContext())
                        - DensityUtils.dip2px(getContext(), 22f);
            }
        }
        if (callUpView != null) {
            // For the call-up view, the status bar height is added to the margin from the layout
            // instead; for example, 20 px plus a 72 px status bar gives 92 px.
            ViewGroup.LayoutParams layoutParams = callUpView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin += DensityUtils.getStatusBarHeight(getContext());
            }
        }
        // Posted so initFaceUnity runs on a later main-thread pass, after this method and
        // super.onFindViews have returned.
        microView.post(() -> initFaceUnity());
        super.onFindViews();
    }

    /**
     * Wires the micro view callbacks after the base initialization. faceUnityDataFactory is
     * created here, so onResume and startLocalPreviewView depend on initiate having run.
     */
    @Override
    public void initiate() {
        super.initiate();
        getMicroView().setOnOwnerMicroItemClickListener(view -> onOwnerMicroClick(view));
        getMicroView().setOnRankMoreClickListener(view -> onRankMoreClick(view));
        getMicroView().setOnlinePeopleClickListener(view -> onOnlinePeopleClick(view));
        getMicroView().setOnRoomTopicClickListener(view -> onRoomTopicClick(view));
        getMicroView().setOnRoomShareClickListener(view -> onRoomShareClick(view));
        getMicroView().setOnRoomStarsClickListener(view -> onRoomStarsClick(view));
        getMicroView().setOnHourBannerClickListener(view -> onHourBannerClick(view));
        pkView.setOnPKVoteSendGiftClickListener(l -> onPkVoteGiftClick(l));
        faceUnityDataFactory = new FaceUnityDataFactory(0);
    }

    private void onRankMoreClick(View view) {
        onShowRoomRankListDialog();
    }

    private void onOnlinePeopleClick(View view) {
        showOnlineMemberDialog(member -> onOnlineMemberSelected(member));
    }

    /**
     * The member account is parsed as a long; an account that is not numeric makes Long.parseLong
     * throw NumberFormatException.
     */
    private void onOnlineMemberSelected(IMRoomMember member) {
        showUserOperateDialog(Long.parseLong(member.getAccount()));
    }

    private void onRoomTopicClick(View view) {
        showRoomTopicView();
    }

    private void onRoomShareClick(View view) {
        showShareDialog();
    }

    private void onRoomStarsClick(View view) {
        onClickRoomStarLevel();
    }

    /**
     * Opens the hourly ranking dialog as a child fragment tagged RoomHourRankingDialog.
     */
    private void onHourBannerClick(View view) {
        new RoomHourRankingDialog(getContext()).show(getChildFragmentManager(), "RoomHourRankingDialog");
    }

    /**
     * After the base teardown, the saved history room and recommended room are cleared by writing
     * null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DemoCache.saveHistoryRoom(null);
        DemoCache.saveRecommendRoom(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (musicPlayerView != null) {
            musicPlayerView.refreshVolume();
        }
        // Skipped on the first resume, because only onPause sets the clear flag that this undoes.
        if (!firstResume && getMicroView() != null) {
            getMicroView().setClear(false);
        }

        if (giftView != null) {
            giftView.setisForeground(true);
        }
        firstResume = false;
        // Audio organization 3 is the value whose preview uses Tencent calls in
        // startLocalPreviewView. For it, the face unity renderer is bound again on every resume.
        if (RtcEngineManager.get().getAudioOrganization() == 3) {
            faceUnityDataFactory.bindCurrentRenderer();
        }

        // Status 2 is reported when the user is video live, owns the room or sits on a mic.
        // onPause reports status 1 under the same three conditions.
        if (null != RoomDataManager.get() && RoomDataManager.get().isMeisVideoLiveing() || getMvpPresenter().isCurrentRoomOwner() || getMvpPresenter().isMyselfOnMic()) {
            getMvpPresenter().updatePlayTimeStatus(2);
        }
        LogUtil.d("onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("LiveRoomFragment onStop");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        LogUtil.d("setUserVisibleHint isVisiableToyUser:" + visibleToUser);
    }

    /**
     * Each bottom bar refresh also rechecks the music player, since mic state can change along
     * with it.
     */
    @Override
    public void refreshBottomView() {
        super.refreshBottomView();
        onShowMusicPlayView();
    }

    /**
     * Does nothing without room info. A ViewStub can inflate only once, so the player is inflated
     * the first time the user is on a mic and then kept in musicPlayerView. After that, only its
     * visibility and settings follow the mic state.
     */
    private void onShowMusicPlayView() {
        boolean isOnMic = getMvpPresenter().isMyselfOnMic();
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        if (musicPlayerView == null && isOnMic) {
            if (musicPlayerStub != null) {
                musicPlayerView = (MusicPlayerView) musicPlayerStub.inflate();
            }
        }
        if (musicPlayerView != null) {
            getMicroView().setMusicVisible(isOnMic);
            // The music click listener is set again on each refresh; it opens the player's flag
            // view through onRoomMusicClick.
            getMicroView().setOnRoomMusicClickListener(view -> onRoomMusicClick(view));
            musicPlayerView.setLibraryVisible(false);
            musicPlayerView.setVisibility(isOnMic ? View.VISIBLE : View.GONE);
            musicPlayerView.setImageBg(roomInfo.getBackPic());
            musicPlayerView.setRoomType(roomInfo.getType());
            // The flag is anchored to the room announcement view, looked up from the fragment root
            // on each call.
            musicPlayerView.showFlagAt(requireView().findViewById(R.id.rl_room_announcement));
        }
    }

    private void onRoomMusicClick(View view) {
        musicPlayerView.showFlagIn();
    }

    /**
     * On every pause the mini game is closed without animation, the micro view is cleared and gift
     * effects are dropped. onResume undoes only the clear.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("onPause");
        stopFish();
        // Status 1 mirrors the status 2 sent in onResume, under the same three conditions.
        if (RoomDataManager.get().isMeisVideoLiveing() || getMvpPresenter().isCurrentRoomOwner() || getMvpPresenter().isMyselfOnMic()) {
            getMvpPresenter().updatePlayTimeStatus(1);
        }
        if (getMicroView() != null) {
            getMicroView().setClear(true);
        }
        if (giftView != null) {
            giftView.clearGifts();
        }
    }

    /**
     * Coming back from minimized mode reapplies seat mic state with event 0.
     */
    @Override
    public void enterRoomFromMinimize() {
        if (null != getMicroView()) {
            getMicroView().setSeatMicOn(0);
        }
    }

    /**
     * This fragment's bus observers are added after the base ones.
     */
    @Override
    protected void registerUserEvent() {
        super.registerUserEvent();
        registerMicCountChange();
    }

    /**
     * Pairs with the EventBus registration in onFindViews.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After the base release, the music player is released and the PK vote listener is detached.
     * removeAllRun calls this as well.
     */
    @Override
    protected void releaseView() {
        super.releaseView();
        if (null != musicPlayerView) {
            musicPlayerView.release();
        }

        if (pkView != null) {
            pkView.setOnPKVoteSendGiftClickListener(null);
        }
    }

    /**
     * The delayed coming-message runnable is removed from popularGiftView, because that is the
     * view it was posted on. Micro view runnables are stopped, views are released, and the SVGA
     * animation is cleared and stopped.
     */
    public void removeAllRun() {
        if (popularGiftView != null) {
            popularGiftView.removeCallbacks(dealComingMsgRunnable);
        }
        if (microView != null) {
            microView.stopRunnables();
        }
        releaseView();
        if (svgaView != null) {
            svgaView.clearAnimation();
            svgaView.stopAnimation();
        }
    }

    /**
     * The private message dialog is shown as a child fragment without a tag.
     */
    @Override
    public void onPublicRoomMsgBtnClick() {
        RoomPrivateMsgDialog roomPrivateMsgDialog = new RoomPrivateMsgDialog();
        roomPrivateMsgDialog.show(getChildFragmentManager(), null);
    }

    /**
     * 房间信息获取完成后初始化对应的view
     *
     * @param roomInfo
     */
    @Override
    public void initRoomViewFromRoomInfo(RoomInfo roomInfo, boolean isOwner, boolean isManager, boolean isNormal) {
        super.initRoomViewFromRoomInfo(roomInfo, isOwner, isManager, isNormal);
        // After the base setup, a room whose game type differs from the current game id triggers
        // the change_room_type broadcast.
        sendBroadcastChangeRoomType(roomInfo.getGameType());
    }

    /**
     * Nothing is sent for game type 0 or for the game id already set. For example, type 5 against
     * current id 3 broadcasts change_room_type through LocalBroadcastManager with the current room
     * type, not the game type, under ROOM_TYPE.
     */
    private void sendBroadcastChangeRoomType(long gameType) {
        if (gameType != 0 && gameType != RoomDataManager.get().getGameId()) {
            Intent intent = new Intent("change_room_type");
            intent.putExtra("ROOM_TYPE", RoomDataManager.get().getRoomType());
            LocalBroadcastManager.getInstance(XChatApplication.Companion.getContext()).sendBroadcast(intent);
        }

    }

    //刷新在线人数
    @Override
    protected void refreshOnlineCount(int onLineCount) {
        // The online count is shown only outside game rooms; inside a game room the value is
        // dropped.
        if (getMicroView() != null) {
            if (!RoomDataManager.get().isInTheGameRoom()) {
                getMicroView().setOnlineCount(onLineCount);
            }
        }
    }

    @Override
    public void refreshMultiRoomPemit(MultiRoomInfo multiRoomInfo) {
        // Only the room level icon is taken from the permit info.
        microView.setRoomLevel(multiRoomInfo.getRoomLevelIcon());
    }

    /**
     * 更新房间信息
     *
     * @param roomInfo 房间信息
     */
    @Override
    protected void updateRoomInfoAboutView(RoomInfo roomInfo) {
        LogUtil.w("isOpenVideoRoom==" + roomInfo.isOpenVideoRoom());

        // The speaking level is stored as a string under SPEAKLEVEL before the micro view check,
        // so it is saved even when the view is gone.
        KvStore.putString("SPEAKLEVEL", "" + roomInfo.getSpeakingLevel());

        if (getMicroView() == null) return;
        getMicroView().setModeView(roomInfo);

        getMicroView().updateTopLvAvatars();
        // The audio seat layout is used only when the video room is off and nobody is live. A room
        // with video off but one live user still keeps the video layout.
        if (!roomInfo.isOpenVideoRoom() && RoomDataManager.get().getLiveCount() <= 0) {
            microView.switchMicLayout(true, messageView, true);
            // On Agora the main container is emptied and mainRenderUid reset to 0, so a later
            // leave cannot match the stale uid.
            if (RtcEngineManager.get().isAgora()) {
                mainVideoContainer.removeAllViews();
                mainRenderUid = 0;
            }
            LogUtil.w("changeMiclayoutManager true======> updateRoomInfoAboutView");
        } else {
            // Agora is switched to video mode only when the current user is not the one live.
            if (RtcEngineManager.get().isAgora() && !RoomDataManager.get().isMeisVideoLiveing()) {
                AgoraEngineManager.get().setVideoMode();
            }
            microView.switchMicLayout(false, messageView, true);
            // The seat count update runs only the first time this branch is reached, or never if
            // an own preview started first.
            if (!micCountInitialized) {
                microView.updateMicCount();
                LogUtil.d("changeMicCount======> updateRoomInfoAboutView");
                micCountInitialized = true;
            }
        }
        // The owner seat and room info are refreshed on both layout paths.
        getMicroView().refreshRoomOwner();
        LogUtil.d("updateRoomOwnerMicroInfo  updateRoomInfoAboutView");
        getMicroView().updateRoomInfo(roomInfo);

        // Call-up tips are refreshed only while that view is shown.
        if (callUpView != null && callUpView.getVisibility() == View.VISIBLE) {
            callUpView.refreshCallUpTips();
        }

        // With blind date data present, the join count is shown. The view is visible only when
        // applyMic is 1 and it is not the case that the owner sits on a mic while the user is
        // neither owner nor admin.
        if (RoomDataManager.get().getBlindDate() != null && blindDateView != null) {
            blindDateView.setCount(RoomDataManager.get().getBlindDate().getJoinCount());
            if (blindDateView != null && RoomDataManager.get().getCurrentRoomInfo() != null) {
                if (RoomDataManager.get().getCurrentRoomInfo().getApplyMic() == 1) {
                    if (RoomDataManager.get().isOwnerOnMic() && !RoomDataManager.get().isRoomOwner() && !RoomDataManager.get().isRoomAdmin()) { // 房主在麦上
                        blindDateView.setVisibility(View.GONE);
                    } else {
                        blindDateView.setVisibility(View.VISIBLE);
                    }
                } else {
                    blindDateView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onRoomDynamicInitView() {
        super.onRoomDynamicInitView();
        // PK info is requested again on every dynamic init. The magic ball event is posted before
        // the popular gift view is updated.
        if (pkView != null) {
            pkView.requestPkInfo(false);
        }
        LogUtil.d("onRoomDynamicInitView getAdditional:" + RoomDataManager.get().getAdditional());
        // The magic ball event and the popular gift update both require the room's additional
        // data; without it neither happens.
        if (RoomDataManager.get().getAdditional() != null && popularGiftView != null) {
            LiveEventBus.get("KEY_MAGIC_BALL_STATE_CHANGE").post("");
            popularGiftView.updatePopularGiftInfo(true, RoomDataManager.get().getAdditional().getDetonatingState(), RoomDataManager.get().getAdditional().getDetonatingLv());
        }
    }

    private void onOwnerMicroClick(View view) {
        // The owner info dialog receives this fragment through newInstance.
        RoomOwerInfoDialog.newInstance(LiveRoomFragment.this);
    }

    /**
     * Each call builds a new listener. A seat tap opens the member popup for that queue item and
     * position, and is ignored when the fragment has no context.
     */
    @Override
    public RoomEventListener getOnMicroItemClickListener() {
        return new RoomEventListener() {
            @Override
            public void onQueueInfoChanged(IMRoomQueueInfo item, int position) {
                if (getContext() != null) {
                    getMvpPresenter().showMemberPopup(getContext(), item, position);
                }
            }
        };
    }

    /**
     * Position -2 refreshes the seats and the owner seat. Any other position refreshes the seats,
     * and the owner seat only when the position equals MIC_POSITION_BY_OWNER.
     */
    @Override
    public void refreshMicroView(int micPosition, int roomEvent) {
        LogUtil.d("refreshMicroView-micPosition:" + micPosition + " roomEvent:" + roomEvent);
        if (getMicroView() == null) return;
        if (micPosition == -2) {
            getMicroView().setSeatMicOn(roomEvent);
            getMicroView().refreshRoomOwner();
        } else {
            getMicroView().setSeatMicOn(roomEvent);
            if (micPosition == RoomDataManager.MIC_POSITION_BY_OWNER) {
                getMicroView().refreshRoomOwner();
            }
        }
    }

    /**
     * The combo gift sender is registered again as the combo listener before seat centers are
     * recomputed, so combo effects use the fresh points.
     */
    public void reCalculateMicCenterPoint() {
        if (getMicroView() != null) {
            RoomComboGiftDataManager.get().setComboGiftEventListener(getRoomGiftComboSenderView());
            LogUtil.d("calculateMicCenterPoint======> reCalculateMicCenterPoint");
            getMicroView().calculateMicCenterPoint();
        }
    }

    /**
     * A few event codes are handled here first. Every event, handled or not, is then passed to the
     * base class, and null or zero-coded events skip the local switch.
     */
    @Override
    public void receiveRoomEvent(IMRoomEvent roomEvent) {
        if (roomEvent != null && roomEvent.getEvent() != 0 && getMvpPresenter() != null) {
            switch (roomEvent.getEvent()) {
                case 69:
                    // An owner holding a pending game id above 0 switches the room to it and
                    // resets the pending id to -1. Any other room with a game type above 0 only
                    // sends the type broadcast. Both paths then re-query the first-charge state.
                    if (RoomDataManager.get().getTempGameId() > 0 && RoomDataManager.get().isRoomOwner()) {
                        handleSwitchRoomType(RoomDataManager.get().getTempGameId(), RoomDataManager.get().getRoomType());
                        RoomDataManager.get().setTempGameId(-1);
                    } else if (getMvpPresenter().getCurrentRoomInfo2().getGameType() > 0) {
                        sendBroadcastChangeRoomType(getMvpPresenter().getCurrentRoomInfo2().getGameType());
                    }
                    getMvpPresenter().queryFirst2();
                    break;
                case 118:
                    // Event 118 posts a tip line built from the member's nick and number. If the
                    // attachment is a KingSeatAttachment, the celebration SVGA plays with the new
                    // holder's name and avatar.
                    if (roomEvent.getIMRoomMessage() != null) {
                        IMRoomMessage message = new IMRoomMessage();
                        message.setRoute("ChatRoomTip");
                        message.setContent(String.format(getString(R.string.king_mic_seat),
                                roomEvent.getIMRoomMessage().getImRoomMember().getNick(),
                                roomEvent.getIMRoomMessage().getImRoomMember().getErbanNo()));
                        IMRoomMessageManager.get().addMessagesImmediately(message);
                        CustomAttachment attachment = roomEvent.getIMRoomMessage().getAttachment();
                        if (attachment instanceof KingSeatAttachment) {
                            KingSeatAttachment kingSeatAttachment = (KingSeatAttachment) attachment;
                            getGiftView().playRoomCarSvga(kingSeatAttachment.getCelebrationUrl(), true,
                                    kingSeatAttachment.getUserName(), kingSeatAttachment.getAvatar());
                            // 自己被挤下王座时提示
                            if (kingSeatAttachment.getOldKing() == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()
                                    && kingSeatAttachment.getErbanNo() != 0) {
                                toast(String.format(getString(R.string.king_seat_replace_hint),
                                        "" + kingSeatAttachment.getErbanNo()));
                            }
                        }
                    }
                    break;
                case 120:
                    // The configured official room ids are a comma list; for example, "101,202"
                    // splits into two ids compared as text with the current room id.
                    if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                        ClientConfigure clientConfigure = DemoCache.readClientConfigure();
                        if (clientConfigure != null) {
                            String[] officialRoomIds = clientConfigure.getOfficialRoomIds().split(",");
                            for (String officialRoomId : officialRoomIds) {
                                // On a match, the gift button is shown, the singer gift dialog
                                // opens, and owners or admins see the modify icon.
                                if (officialRoomId.equals("" + RoomDataManager.get().getCurrentRoomInfo().getRoomId())) {
                                    if (giftSendLayout != null) {
                                        giftSendLayout.setVisibility(View.VISIBLE);
                                    }
                                    new SingerGiftDialog(mContext).show(getChildFragmentManager(), "");
                                    if (singerModifyIcon != null && (RoomDataManager.get().isRoomOwner()
                                            || RoomDataManager.get().isRoomAdmin())) {
                                        singerModifyIcon.setVisibility(View.VISIBLE);
                                    }
                                    // This break leaves only the id loop; the break after the loop
                                    // then leaves the switch.
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case 97:
                    // Events 97 and 98 only refresh the owner seat or the seat mic state, and only
                    // when the micro view exists.
                    if (microView != null) {
                        microView.refreshRoomOwner();
                    }
                    break;
                case 98:
                    if (microView != null) {
                        microView.setSeatMicOn(0);
                    }
                    break;
                default:
                    break;
            }
        }
        super.receiveRoomEvent(roomEvent);
    }

    /**
     * If video live is already running when the views are built, the video layout is applied,
     * fullPos reset to 0, Agora video mode set, and the first one or two joined streams rendered.
     * The audio runnable is posted in every case.
     */
    private void initFaceUnity() {
        if (RoomDataManager.get().isVideoLiveing()) {
            microView.switchMicLayout(false, messageView, true);
            RoomDataManager.get().setFullPos(0);
            if (RtcEngineManager.get().isAgora()) {
                AgoraEngineManager.get().setVideoMode();
            }
            // Only live counts 1 and 2 render streams. Entries are parsed as long uids, and
            // setRemoteView posts each render to microView.
            switch (RoomDataManager.get().getLiveCount()) {
                case 1:
                    setRemoteView(Long.parseLong(RoomDataManager.get().joinLives.get(0)), true);
                    break;
                case 2:
                    setRemoteView(Long.parseLong(RoomDataManager.get().joinLives.get(0)), true);
                    setRemoteView(Long.parseLong(RoomDataManager.get().joinLives.get(1)), true);
                    break;
                default:
                    break;

            }

        }

        LogUtil.d("postAudioRunnable开启：onFindViews");
        RtcEngineManager.get().postAudioRunnable();
    }

    /**
     * 打开钱包界面
     */
    public void openWallet() {
        MyWalletActivity.start(mContext);
    }

    /**
     * Static entry point that opens the wallet through the given fragment.
     */
    public static void showWallet(LiveRoomFragment fragment) {
        fragment.openWallet();
    }

    /**
     * The LiveEventBus observers are tied to this fragment's lifecycle, while the FlowBus
     * observers are tied to the activity. The FlowBus ones can therefore fire after this
     * fragment's view is gone, as long as the activity lives.
     */
    public void registerMicCountChange() {
        LiveEventBus.get("ACTION_ROOM_MAI_COUNT_CHANGE").observe(this, o -> onMicCountChanged(o));

        LiveEventBus.get("SHOWGIFT_STOPFISH", String.class).observe(this, s -> onShowGiftStopFish(s));

        FlowBus.getInstance().<Integer>with("KEY_CLOSE_VIDEO_CHAT").observe(requireActivity(), new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer o) {
                // Only owners and admins send the saved seat count when a video chat is closed;
                // for other users the event does nothing.
                if (RoomDataManager.get().isRoomOwner() || RoomDataManager.get().isRoomAdmin()) {
                    getMvpPresenter().updateRoomMicCount(micCount, false, false, false);
                }
                return null;
            }
        });
        FlowBus.getInstance().<RankTopperBean>with("KEY_LAST_TOP_LOCATION").observe(requireActivity(), (Function1<RankTopperBean, Unit>) bean -> {

            if (bean != null) {
                // A bean with left and right both 0 is ignored.
                if (bean.getLeft() == 0 && bean.getRight() == 0) {
                    return null;
                }
                try {
                    // A mask view with a cut-out over the ranking slot is added, along with a
                    // guide bubble below it. Tapping the mask removes both views.
                    MaskPierceView pierceView = new MaskPierceView(requireContext());
                    TextView textView = new TextView(requireContext());

                    multiRoomContainer.addView(pierceView);
                    pierceView.setPierceRect(bean.getLeft(), bean.getTop(), (int) bean.getRight(), (int) bean.getBottom());

                    pierceView.setOnClickListener(v -> {
                        pierceView.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                        multiRoomContainer.removeView(pierceView);
                        multiRoomContainer.removeView(textView);
                    });

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(mContext, 263f), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The bubble's top margin is the slot's top plus bottom; for example, top 200
                    // and bottom 320 place it 520 px down. It is 263 dp wide and horizontally
                    // centred.
                    layoutParams.topMargin = (int) (bean.getTop() + bean.getBottom());
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    textView.setLayoutParams(layoutParams);
                    multiRoomContainer.addView(textView);

                    textView.setText(getString(R.string.last_week_top_guide));
                    textView.setTextColor(Color.parseColor("#FFFFECB0"));
                    textView.setTextSize(16);
                    textView.setBackgroundResource(R.drawable.bg_last_top_bubble);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTypeface(ResourcesCompat.getFont(mContext, R.font.barlow_semibolditalic));
                    textView.setPadding(15, 15, 15, 5);
                } catch (Exception e) {
                    // Any exception while building the guide is logged, and the guide is dropped.
                    LogUtil.e("lastTopGuide->error: ", e.getMessage());
                }
            }

            return null;
        });
        FlowBus.getInstance().<Object>with("KEY_VIDEO_CHAT_LAUNCH_FAIL").observe(requireActivity(), new Function1<Object, Unit>() {
            @Override
            public Unit invoke(Object o) {
                // When the current user was live, their uid is removed from the join list before
                // the preview is stopped, so the teardown no longer counts them as live.
                if (RoomDataManager.get().isMeisVideoLiveing()) {
                    RoomDataManager.get().removeJoinUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
                    stopLocalPreview(true);
                }
                return null;
            }
        });
        FlowBus.getInstance().<Integer>with("LESS_FACE").observe(requireActivity(), new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer o) {
                LogUtil.d("FlowKey.LESS_FACE");
                // The emoji dialog is opened only for users on a mic or the room owner; others get
                // a toast. It shares the faceDialog field with onSendFaceBtnClick, and the field
                // is cleared on dismiss so the next request builds a new dialog.
                if (getMvpPresenter().isMyselfOnMic() || getMvpPresenter().isCurrentRoomOwner()) {
                    if (faceDialog == null) {
                        faceDialog = new FaceDialog(getContext(), 5);
                        faceDialog.setOnDismissListener(dialog -> {
                            faceDialog = null;
                        });
                    }
                    if (!faceDialog.isShowing()) {
                        faceDialog.show();
                        LogUtil.d("FlowKey.LESS_FACE show");
                    }
                } else {
                    toast(getString(R.string.upmic_before_send_emoji_tips));
                }
                return null;
            }
        });

        FlowBus.getInstance().<Object>with("KEY_KING_POSITION_CLICK").observe(requireActivity(), new Function1<Object, Unit>() {
            @Override
            public Unit invoke(Object o) {
                // A king position click opens the king position dialog on the host activity.
                RoomDialogs.Companion.getInstance().showKingPositionDialog(requireActivity());
                return null;
            }
        });
    }

    private void onMicCountChanged(Object o) {
        handleDownMicBeyondPosition();
    }

    private void onShowGiftStopFish(String s) {
        stopFish();
    }

    /**
     * Does nothing if the user is not on a mic. Otherwise it finds the user's own seat and, when
     * that seat lies beyond the configured seat count, runs the same down-mic action a user would
     * pick, followed by a toast.
     */
    public void handleDownMicBeyondPosition() {
        long currentUserId = getMvpPresenter().getCurrentUserId();
        if (!getMvpPresenter().isOnMic(currentUserId)) {
            //当前是否已在麦上，否：不进行以下操作
            return;
        }

        //获取当前坑位上的用户，坑位=自己
        int pos = getMvpPresenter().getMicPositionOf(currentUserId);
        //获取当前坑位是否超过设置的（麦位数量）
        boolean isBeyond = getMvpPresenter().isMicPositionOutOfRange(pos);
        //是：执行下麦
        if (isBeyond) {
            RoomMemberActions.createDownMicItem(mContext).listener.onClick();
            toast(getString(R.string.mic_num_reduce_you_had_down_mic));
        }
    }

    public void handleMsg() {
        // Refreshes the list from the message manager's store.
        messageView.refreshMessagesFromManager();
    }

    @Override
    public void handleRoomLvOrStarUpgrade(RoomLvOrRoomStarLvUpGradeAttachment attachment) {
        // Upgrade notices are dropped inside game rooms.
        if (!RoomDataManager.get().isInTheGameRoom()) {
            super.handleRoomLvOrStarUpgrade(attachment);
        }
    }

    /**
     * The switch is refused with a toast while a game is playing or any user has joined it.
     * Otherwise the new game id is sent as a string, and both the response and any error are only
     * logged.
     */
    public void handleSwitchRoomType(long gameId, int type) {
        if (RoomDataManager.get().getGameState() == GameState.PLAYING) {
            toast(getString(R.string.game_is_start));
            return;
        }

        if (RoomDataManager.get().getGameUserNum() > 0) {
            toast(getString(R.string.user_had_join_game));
            return;
        }

        getMvpPresenter().updateRoomGameType(gameId + "", new HttpManager.HttpCallback<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("handleSwitchRoomType ", response);

            }

            @Override
            public void onError(Exception e) {
                LogUtil.e("handleSwitchRoomType ", e.getMessage());
            }
        });
    }

    /**
     * Builds the more-operations dialog with the charm flag, true only when the room's charm
     * switch is 1, and the PK state from pkView. After showing it, the combo sender view is
     * hidden.
     */
    @Override
    public void onRoomMoreOperaClick() {
        if (getActivity() == null) return;
        RoomMoreOperatorDialog moreOperatorDialog = new RoomMoreOperatorDialog(getActivity());
        boolean isCharmEnabled = RoomDataManager.get().getCurrentRoomInfo() != null && RoomDataManager.get().getCurrentRoomInfo().getCharmSwitch() == 1; // 是否展示房间魅力值 0关1开
        moreOperatorDialog.setCharmEnabled(isCharmEnabled);
        moreOperatorDialog.setPkOpen(pkView != null && pkView.hasActivePk());
        moreOperatorDialog.setOperatorListener(funcMoreItemClickListener);
        moreOperatorDialog.show();
        hideComBoSenderViewAfterShowGiftDialog();
    }

    /**
     * The unread count query runs on a worker thread through ThreadManager.execute. The result is
     * posted back to set the bottom bar mark, which shows for any count above 0, and the bottom
     * view is checked again because the view may be gone by then.
     */
    private void changeState() {
        if (CoreNotifier.getCore(IIMMessageCore.class) != null) {
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    final int unreadCount = CoreNotifier.getCore(IIMMessageCore.class).queryUnreadMsg();
                    LogUtil.d("changeState-unreadCount:" + unreadCount);
                    ThreadManager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bottomView != null)
                                bottomView.setMsgMarkVisible(unreadCount > 0);
                        }
                    });
                }
            });
        }
    }

    /**
     * A change in recent contacts or in the current user's info re-runs the unread count.
     */
    @CoreEvent(coreClientClass = IIMMessageCoreClient.class)
    public void onReceiveRecentContactChanged(List<RecentContact> recentContacts) {
        changeState();
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        changeState();
    }

    /**
     * A need-recharge notice opens a confirm dialog whose callback is a LiveRoomDialogCallback
     * holding this fragment.
     */
    @CoreEvent(coreClientClass = ICommonClient.class)
    public void onReceiveNeedRecharge() {
        getDialogManager().showConfirmDialog(getString(R.string.to_recharge), getString(R.string.recharge),
                getString(R.string.cancel), true, new LiveRoomDialogCallback(this));
    }

    /**
     * Delivered on the main thread. A long press on a seat nickname opens the send-message input
     * with that user's uid and nickname.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvOnMicroNickLongClickEvent(NicknameInfo nicknameInfo) {
        LogUtil.d("onRecvOnMicroNickLongClickEvent position:" + nicknameInfo.getIndex());
        LogUtil.d("onRecvOnMicroNickLongClickEvent uid:" + nicknameInfo.getUid());
        LogUtil.d("onRecvOnMicroNickLongClickEvent nickname:" + nicknameInfo.getNickname());
        onSendMsgBtnClick(nicknameInfo.getUid(), nicknameInfo.getNickname(), true);
    }

    /**
     * A PK vote opens the gift dialog for that uid with sending enabled.
     */
    private void onPkVoteGiftClick(long uid) {
        showGiftDialog(uid, true);
    }

    @Override
    public void onFansReqAudioConnClick() {

    }

    @Override
    public void onAnchorAudioConnRecvClick() {
    }

    /**
     * The lucky detail list is delegated to RoomEventHelper unchanged.
     */
    @Override
    public void onGetRoomLuckyDetailListResult(List infos) {
        RoomEventHelper.dispatchValnoToDetailList(this, infos);
    }

    /**
     * The listeners below use the bound views without null checks, so onFindViews must have run
     * first.
     */
    @Override
    public void onSetListener() {
        super.onSetListener();
        LogUtil.d("生命周期：onSetListener()");
        fishIcon.setOnClickListener(view -> onFishIconClick(view));

        giftSendLayout.setOnClickListener(view -> onSingerGiftClick(view));
        signInView.setOnClickListener(view -> onSignInClick(view));
        singerModifyIcon.setOnClickListener(view -> onSingerModifyClick(view));
        //主播大图的点击事件，双击切换
        localVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous tap time shifts back before the new one is stored. For example,
                // taps at 1000 ms and 1300 ms give a 300 ms gap and toggle the message list, while
                // a third tap at 2000 ms gives 700 ms and does nothing.
                previousClickTime = lastClickTime;
                lastClickTime = System.currentTimeMillis();
                if (lastClickTime - previousClickTime < 500) switchVideoLayout(true);
            }
        });
        microView.setBeautyText.setOnClickListener(view -> onFaceUnityClick(view));
        dragLayout.setOnDragViewClickListener(new DragLinearLayout.DragViewClickListener() {
            @Override
            public void onDragViewClick() {
                // Tapping the small window swaps it with the main video.
                switchVideoLayout(false);
            }
        });
        svgaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirstChargeDialog.show(getActivity(), 1, svgaView);
            }
        });
    }

    private void onFishIconClick(View view) {
        // The icon pulses, and a GameStartCallback holding this fragment is handed to the
        // animation.
        GameAnimator.playPulse(fishIcon, new GameStartCallback(this));
    }

    private void onSignInClick(View view) {
        showDialogFragment(WebViewStatusDialog.newInstance(UrlConstants.getEventRoomSignInPage(2)));
    }

    private void onSingerGiftClick(View view) {
        new SingerGiftDialog(mContext).show(getChildFragmentManager(),"");
    }

    private void onFaceUnityClick(View view) {
        showDialogFragment(LiveRoomFaceUnityDialog.newInstance());
    }

    /**
     * Without room info nothing opens. The dialog is kept in singerMemberDialog, and its
     * edit-check callback carries the room id.
     */
    private void onSingerModifyClick(View view) {
        if (getMvpPresenter().getCurrentRoomInfo2() == null) {
            return;
        }

        long roomId = getMvpPresenter().getCurrentRoomInfo2().getRoomId();
        singerMemberDialog = new SingerMemberDialog(mContext, roomId, false, () -> onSingerMemberEditCheck(roomId));
        singerMemberDialog.show(getChildFragmentManager(),"");
    }

    /** The singer member dialog, for the edit-check confirm that closes it. */
    static SingerMemberDialog getDialog(LiveRoomFragment fragment) {
        return fragment.singerMemberDialog;
    }

    /**
     * Returns null because the callback is typed as a Kotlin function returning Unit.
     */
    private Unit onSingerMemberEditCheck(long roomId) {
        String checkHintMessage = getString(R.string.member_edit_check_hint);
        getDialogManager().showOkCancelDialog(checkHintMessage, getString(R.string.confirm),
                getString(R.string.check_again), true, new VideoRoomDetailDialogListener(
                        LiveRoomFragment.this, roomId));
        return null;
    }

    /**
     * Nothing is shown once the activity is finishing or destroyed. Without current room info, the
     * user leaves the room at once instead of seeing the dialog.
     */
    @Override
    public void showRoomMoreOperateDialog() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity()
                .isFinishing()) {
            return;
        }

        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            getMvpPresenter().exitRoomAndFinish();
            return;
        }
        RoomExitFuncDialog roomExitFuncDialog = new RoomExitFuncDialog(
                getActivity(), getMvpPresenter().getCurrentUserId(), roomInfo.getUid());
        roomExitFuncDialog.setOnItemClickListener(item -> onRoomMoreItemClick(roomInfo, item));
        roomExitFuncDialog.show();
    }

    /**
     * Items map by index: 0 leaves the room, 1 reports it, 2 opens settings, 3 minimizes unless
     * the user is live, and 4 exits with a game and live check. Any other index does nothing.
     */
    private Unit onRoomMoreItemClick(RoomInfo roomInfo, Integer item) {
        switch (item) {
            case 0:
                getMvpPresenter().exitRoomAndFinish();
                break;
            case 1:
                if (roomInfo != null) {
                    showReportRoomDialog(2, roomInfo.getUid(), roomInfo.getRoomId());
                }
                break;
            case 2:
                openRoomSettingActivity();
                break;
            case 3:
                if (RoomDataManager.get().isMeisVideoLiveing()) {
                    showExitLive();
                } else {
                    // The room is flagged as minimized before the activity finishes.
                    RoomDataManager.get().setMinimize(true);
                    onActivityFinish();
                }
                break;
            case 4:
                // Exiting mid-game asks first. A live owner or admin sends the saved seat count,
                // while a live member stops the preview and then leaves.
                if (RoomDataManager.get().isInTheGameRoom() && (RoomDataManager.get().isPlayingGame())) {//游戏房间点击退出房间提示
                    showExitGameRoomDialog();
                } else if (RoomDataManager.get().isMeisVideoLiveing()) {
                    if (RoomDataManager.get().isRoomOwner() || RoomDataManager.get().isRoomAdmin()) {
                        getMvpPresenter().updateRoomMicCount(micCount, false, true, true);
                    } else {
                        changeMicCountBack(false, true);
                    }
                } else {
                    getMvpPresenter().exitRoomAndFinish();
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public void openRoomLiveInfoH5View() {
    }

    /**
     * Members stop the preview and finish the activity. Owners and admins instead send the saved
     * seat count to the presenter.
     */
    @Override
    public void minimizeLiveExit() {
        if (!RoomDataManager.get().isRoomOwner() && !RoomDataManager.get().isRoomAdmin()) {
            changeMicCountBack(true, false);
        } else {
            getMvpPresenter().updateRoomMicCount(micCount, true, false, true);
        }
    }

    /**
     * The teardown and the follow-up are both posted to microView, and the follow-up is posted
     * after the teardown, so it runs once the preview has stopped.
     */
    @Override
    public void changeMicCountBack(boolean isOnlyLiveState, boolean exitRoom) {
        stopLocalPreview(true);
        microView.post(() -> onMicCountBack(isOnlyLiveState, exitRoom));
    }

    /**
     * Both flags may be false, as from onCameraSwitchCancel, in which case only the preview stop
     * happens.
     */
    private void onMicCountBack(boolean isOnlyLiveState, boolean exitRoom) {
        if (isOnlyLiveState) {
            onActivityFinish();
        }
        if (exitRoom) {
            getMvpPresenter().exitRoomAndFinish();
        }
    }

    @Override
    public void checkWhether() {
        // Leaving the mic while live stops the own preview.
        if (RoomDataManager.get().isMeisVideoLiveing()) {
            stopLocalPreview(true);
            LogUtil.d("自己下麦,关闭直播");
        }
    }

    /**
     * Before going live, the chosen camera is saved, the preview starts and the invite is accepted
     * when asked. While already live, only the camera is switched.
     */
    private Unit onCameraSwitchResult(boolean needAccept, Boolean isFront) {
        if (!RoomDataManager.get().isMeisVideoLiveing()) {
            frontCamera = isFront;
            startLocalPreview();
            if (needAccept) getMvpPresenter().acceptInvite();
        } else {
            RtcEngineManager.get().switchCamera(isFront);
        }
        return null;
    }

    /**
     * Cancelling the camera choice: owners and admins send the saved seat count, and others stop
     * the preview without leaving.
     */
    private Unit onCameraSwitchCancel() {
        if (RoomDataManager.get().isRoomOwner() || RoomDataManager.get().isRoomAdmin()) {
            getMvpPresenter().updateRoomMicCount(micCount, false, false, true);
        } else {
            changeMicCountBack(false, false);
        }
        return null;
    }

    /**
     * Without camera and audio permission, the permission request is made with request code 2202.
     * On Agora, audio is muted and the role set to 2 while waiting, and needAccept is saved for
     * retrySwitchCamera.
     */
    @Override
    public void showSwitchCamer(boolean needAccept) {
        if (getActivity() == null) return;
        if (!PermissionUtils.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            PermissionUtils.requestPermissions(mContext, getString(R.string.ask_again), 2202, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            // 等待授权期间先静音，授权后由 retrySwitchCamera 恢复
            if (RtcEngineManager.get().isAgora()) {
                RtcEngineManager.get().setMute(true);
                RtcEngineManager.get().setRole(2);
            }
            cameraSwitchPending = needAccept;
        } else {
            RoomDialogs.Companion.getInstance().showSwitchCameraDialog(getActivity(), needAccept,
                    isFront -> onCameraSwitchResult(needAccept, isFront), () -> onCameraSwitchCancel());
        }
    }

    /**
     * Undoes the mute and sets role 1 on Agora, then runs the camera choice again with the saved
     * flag. If permission is still missing, the request starts over.
     */
    public void retrySwitchCamera() {
        if (RtcEngineManager.get().isAgora()) {
            RtcEngineManager.get().setMute(false);
            RtcEngineManager.get().setRole(1);
        }
        showSwitchCamer(cameraSwitchPending);
    }

    /**
     * Only INVISIBLE views are made visible; views set to GONE are left hidden.
     */
    @Override
    protected void onRoomInSucShowMicroAndMessageView() {
        if (getMicroView() != null &&
                getMicroView().getVisibility() == View.INVISIBLE) {
            getMicroView().setVisibility(View.VISIBLE);
        }
        if (getMessageView() != null &&
                getMessageView().getVisibility() == View.INVISIBLE) {
            getMessageView().setVisibility(View.VISIBLE);
        }
        refreshCallUpVisibility();
    }

    /**
     * Only the room owner's call-up view is changed, and only when additional data exists; it is
     * shown when isConvene is 1.
     */
    private void refreshCallUpVisibility() {
        if (RoomDataManager.get().getAdditional() != null) {
            if (callUpView == null) return;
            if (getMvpPresenter().isCurrentRoomOwner()) {
                callUpView.setVisibility(
                        RoomDataManager.get().getAdditional().getIsConvene() == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Lets users on a mic and the room owner open the emoji dialog, and gives others a toast. The
     * dialog is created once and kept until it is dismissed.
     */
    @Override
    public void onSendFaceBtnClick() {
        if (getMvpPresenter().isMyselfOnMic() || getMvpPresenter().isCurrentRoomOwner()) {
            if (faceDialog == null) {
                faceDialog = new FaceDialog(getContext());
                faceDialog.setOnDismissListener(dialog -> onFaceDialogDismiss(dialog));
            }
            if (!faceDialog.isShowing()) {
                faceDialog.show();
            }
        } else {
            toast(getString(R.string.upmic_before_send_emoji_tips));
        }
    }

    private void onFaceDialogDismiss(DialogInterface dialog) {
        faceDialog = null;
    }

    /**
     * The 500 ms delay lets the join finish before the coming message is handled, and the game
     * room check happens when it fires.
     */
    @Override
    public void dealUserComingMsg() {
        if (popularGiftView != null) {
            popularGiftView.postDelayed(dealComingMsgRunnable, 500);
        }
    }

    /**
     * Posted to microView so the teardown runs on the main thread after pending view work.
     */
    @Override
    public void stopLocalPreview(boolean isLived) {
        microView.post(() -> stopLocalPreviewView(isLived));
    }

    private void stopLocalPreviewView(boolean isLived) {
        if (isLived) {
            // localPos is the join entry that filled the main view, or "0" when fullPos is out of
            // range. For example, joinLives ["101","202"] with fullPos 1 gives "202".
            String localPos = RoomDataManager.get().joinLives.size() > RoomDataManager.get().getFullPos() ?
                    RoomDataManager.get().joinLives.get(RoomDataManager.get().getFullPos()) : "0";
            RtcEngineManager.get().stopLocalPreview();
            if (getMvpPresenter().isCurrentRoomOwner())
                microView.hideLiveIcon();
            microView.setSeatMicOn(-2);
            // If nobody else is live, the seat layout, message list and call-up view come back,
            // own video is closed, and on Agora the main view is cleared, with video mode closed
            // once the live count is 0.
            if (!RoomDataManager.get().isVideoLiveing()) {

                messageView.setVisibility(View.VISIBLE);
                microView.switchMicLayout(true, messageView, false);
                LogUtil.w("changeMiclayoutManager true======> stopLocalPreview");
                getMvpPresenter().closeVideoSelf();
                refreshCallUpVisibility();
                if (RtcEngineManager.get().isAgora()) {
                    mainVideoContainer.removeAllViews();
                    mainRenderUid = 0;
                    if (RoomDataManager.get().getLiveCount() == 0) {
                        AgoraEngineManager.get().closeVideoMode();
                    }
                }
            } else {
                if (RoomDataManager.get().joinLives.size() > 0) {
                    // If someone else is still live and the first join entry was not in the main
                    // view, the other live user's stream is put there. fullPos then returns to 0.
                    if (!localPos.equals(RoomDataManager.get().joinLives.get(0))) {
                        if (RtcEngineManager.get().isAgora()) {
                            SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
                            mainVideoContainer.addView(surfaceView);
                            RtcEngineManager.get().setUpRemoteView(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(RoomDataManager.get().getOtherThreeId())));
                            mainRenderUid = Long.parseLong(RoomDataManager.get().getOtherThreeId());
                        } else {
                            RtcEngineManager.get().tencentUpdateRemoteView(RoomDataManager.get().getOtherThreeId(), localVideoView);
                        }
                    }
                }
                RoomDataManager.get().setFullPos(0);
            }
            // Runs on both paths, so the beauty setting shown with the local preview is always
            // hidden after a local teardown.
            microView.hideSetBeautyText();
            hideRemoteLayout();
        }
    }

    /**
     * Hides the small window and its avatar; showRemoteLayout is the inverse.
     */
    public void hideRemoteLayout() {
        dragLayout.setVisibility(View.GONE);
        remoteAvatar.setVisibility(View.GONE);
    }

    /**
     * With isOnly, the target user is invited; otherwise the current user is offered the camera
     * choice without accepting an invite.
     */
    @Override
    public void changeMicCount8Success(boolean isOnly, IMRoomEvent event) {
        if (isOnly) {
            getMvpPresenter().inviteUser(event);
        } else {
            showSwitchCamer(false);
        }
    }

    /**
     * Posted so RTC callbacks from any thread render on the main thread.
     */
    @Override
    public void setRemoteView(long uid, boolean isFirst) {
        microView.post(() -> applyRemoteView(isFirst, uid));
    }

    /**
     * A first call for a uid renders it: join index 0 goes to the main view, and index 1 to the
     * small window with its avatar. On Agora, the current user's own uid is skipped. A later call
     * for the uid posts the teardown in applyRemoteViewOnUi.
     */
    private void applyRemoteView(boolean isFirst, long uid) {
        if (isFirst) {
            LogUtil.d("setRemoteView" + getClass().getName());
            microView.switchMicLayout(false, messageView, true);
            callUpView.setVisibility(View.GONE);
            // If the uid is in neither of the first two join slots, nothing is rendered, but the
            // layout still switches and the live icon and seat refresh still run.
            if (RoomDataManager.get().getJoinIdsIndex(uid + "") == 0) {
                if (RtcEngineManager.get().isAgora()) {
                    if (uid != CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) {
                        SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
                        if (null != surfaceView) {
                            mainVideoContainer.addView(surfaceView);
                            RtcEngineManager.get().setUpRemoteView(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, (int) uid));
                            mainRenderUid = uid;
                        } else {
                            LogUtil.d("LiveRoomFragment", "setRemoteView surfaceView is null");
                        }
                    }
                } else {
                    RtcEngineManager.get().setTencentRemoteView(uid + "", localVideoView);
                }
            } else if (RoomDataManager.get().getJoinIdsIndex(uid + "") == 1) {
                showRemoteLayout();
                if (RtcEngineManager.get().isAgora()) {
                    if (uid != CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) {
                        remoteVideoContainer.removeAllViews();
                        SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
                        remoteVideoContainer.addView(surfaceView);
                        RtcEngineManager.get().setUpRemoteView(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, (int) uid));
                    }
                } else {
                    RtcEngineManager.get().setTencentRemoteView(uid + "", remoteVideoView);
                }
                refreshRemoteAvatar(false);
            }
            // The live icon appears when the rendered uid is the room owner.
            if (getMvpPresenter().isRoomOwnerUser(uid))
                microView.showLiveIcon();
            if (getActivity() != null) {
                Sharedpfereutil.Companion.getInstance().showLiveRoomGuide(getActivity());
            }

        } else {
            microView.post(() -> applyRemoteViewOnUi(uid));
        }
        // Seat mic state is refreshed with -2 on both the render and the teardown paths.
        microView.setSeatMicOn(-2);
    }


    /**
     * Fills the small window avatar with whoever is not in the main view. With anchor true the
     * main view holds the second join entry, so the avatar is the first entry, or the current user
     * when they hold index 0. With anchor false it is the second entry, or the current user when
     * they are live but not at index 0.
     */
    private void refreshRemoteAvatar(boolean anchor) {
        if (anchor) {
            if (RoomDataManager.get().isMeisVideoLiveing()) {
                if (RoomDataManager.get().getMeJoinIdsIndex() == 0) {
                    UserInfo currentUser = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
                    if (currentUser != null)
                        ImageLoadHelper.loadImage(BasicConfig.INSTANCE.getAppContext(), currentUser.getAvatar(),
                                remoteAvatar, R.drawable.ic_default_avatar);
                } else if (RoomDataManager.get().getLiveCount() > 0 &&
                        RoomDataManager.get().getMicUserInfo(RoomDataManager.get().joinLives.get(0)) != null) {
                    IMRoomQueueInfo info = RoomDataManager.get().getMicUserInfo(RoomDataManager.get().joinLives.get(0));
                    if (info != null && info.mChatRoomMember != null) {
                        ImageLoadHelper.loadImage(BasicConfig.INSTANCE.getAppContext(), info.mChatRoomMember.avatar,
                                remoteAvatar, R.drawable.ic_default_avatar);
                    }
                }
            } else {
                if (RoomDataManager.get().getLiveCount() > 0 &&
                        RoomDataManager.get().getMicUserInfo(RoomDataManager.get().joinLives.get(0)) != null) {
                    IMRoomQueueInfo info = RoomDataManager.get().getMicUserInfo(RoomDataManager.get().joinLives.get(0));
                    if (info != null && info.mChatRoomMember != null) {
                        ImageLoadHelper.loadImage(BasicConfig.INSTANCE.getAppContext(), info.mChatRoomMember.avatar,
                                remoteAvatar, R.drawable.ic_default_avatar);
                    }
                }
            }
        } else {
            if (RoomDataManager.get().isMeisVideoLiveing()) {
                if (RoomDataManager.get().getMeJoinIdsIndex() == 0) {
                    if (RoomDataManager.get().joinLives.size() > 1 &&
                            RoomDataManager.get().getMicUserInfo(RoomDataManager.get().joinLives.get(1)) != null) {
                        IMRoomQueueInfo info = RoomDataManager.get().getMicUserInfo(RoomDataManager.get().joinLives.get(1));
                        if (info != null && info.mChatRoomMember != null) {
                            ImageLoadHelper.loadImage(BasicConfig.INSTANCE.getAppContext(), info.mChatRoomMember.avatar,
                                    remoteAvatar, R.drawable.ic_default_avatar);
                        }
                    }
                } else {
                    UserInfo currentUser = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
                    if (currentUser != null)
                        ImageLoadHelper.loadImage(BasicConfig.INSTANCE.getAppContext(), currentUser.getAvatar(),
                                remoteAvatar, R.drawable.ic_default_avatar);
                }
            } else {
                if (RoomDataManager.get().getLiveCount() > 1 &&
                        RoomDataManager.get().getMicUserInfo(RoomDataManager.get().joinLives.get(1)) != null) {
                    IMRoomQueueInfo info = RoomDataManager.get().getMicUserInfo(RoomDataManager.get().joinLives.get(1));
                    if (info != null && info.mChatRoomMember != null) {
                        ImageLoadHelper.loadImage(BasicConfig.INSTANCE.getAppContext(), info.mChatRoomMember.avatar,
                                remoteAvatar, R.drawable.ic_default_avatar);
                    }
                }
            }
        }
    }

    /**
     * With true, a double tap toggles the message list between VISIBLE and INVISIBLE. With false,
     * the streams swap only while video live runs and the small window is VISIBLE.
     */
    private void switchVideoLayout(boolean isMessageView) {
        remoteVideoView.clearFocus();
        if (!RoomDataManager.get().isVideoLiveing()) return;
        if (!isMessageView) {
            if (dragLayout.getVisibility() == View.VISIBLE) {
                LogUtil.d("JoinIdsIndex==" + RoomDataManager.get().joinLives.toString());
                // From fullPos 0, the second join entry moves to the main view and the first to
                // the small window, with the current user's own preview used for their own slot.
                // fullPos then becomes 1.
                if (RoomDataManager.get().getFullPos() == 0) {
                    if (RoomDataManager.get().isMeisVideoLiveing()) {
                        if (RoomDataManager.get().getMeJoinIdsIndex() == 0) {
                            if (RtcEngineManager.get().isAgora()) {
                                if (RoomDataManager.get().getLiveCount() > 1) {
                                    SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
                                    mainVideoContainer.removeAllViews();
                                    mainVideoContainer.addView(surfaceView);
                                    RtcEngineManager.get().setUpRemoteView(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(RoomDataManager.get().joinLives.get(1))));
                                    mainRenderUid = Long.parseLong(RoomDataManager.get().joinLives.get(1));
                                }
                                RtcDisplayView displayView = SurfaceSource.renderOwnerSurfaceView(remoteVideoContainer, true, false);
                                RtcEngineManager.get().createVideoDisplayCanvas((int) CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), displayView);
                            } else {
                                if (RoomDataManager.get().getLiveCount() > 1) {
                                    RtcEngineManager.get().tencentUpdateRemoteView(RoomDataManager.get().joinLives.get(1), localVideoView);
                                }
                                RtcEngineManager.get().tencentUpdateLocalView(remoteVideoView);
                            }
                        } else {
                            if (RtcEngineManager.get().isAgora()) {
                                if (RoomDataManager.get().getLiveCount() > 0) {
                                    SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
                                    remoteVideoContainer.removeAllViews();
                                    remoteVideoContainer.addView(surfaceView);
                                    RtcEngineManager.get().setUpRemoteView(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(RoomDataManager.get().joinLives.get(0))));
                                }
                                RtcDisplayView displayView = SurfaceSource.renderOwnerSurfaceView(mainVideoContainer, true, false);
                                RtcEngineManager.get().createVideoDisplayCanvas((int) CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), displayView);
                                mainRenderUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
                            } else {
                                if (RoomDataManager.get().getLiveCount() > 0) {
                                    RtcEngineManager.get().tencentUpdateRemoteView(RoomDataManager.get().joinLives.get(0), remoteVideoView);
                                }
                                RtcEngineManager.get().tencentUpdateLocalView(localVideoView);
                            }
                        }
                    } else {
                        if (RtcEngineManager.get().isAgora()) {
                            if (RoomDataManager.get().getLiveCount() > 1) {
                                SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
                                mainVideoContainer.removeAllViews();
                                mainVideoContainer.addView(surfaceView);
                                RtcEngineManager.get().setUpRemoteView(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(RoomDataManager.get().joinLives.get(1))));
                                mainRenderUid = Long.parseLong(RoomDataManager.get().joinLives.get(1));
                            }
                            if (RoomDataManager.get().getLiveCount() > 0) {
                                SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
                                remoteVideoContainer.removeAllViews();
                                remoteVideoContainer.addView(surfaceView);
                                RtcEngineManager.get().setUpRemoteView(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(RoomDataManager.get().joinLives.get(0))));
                            }
                        } else {
                            if (RoomDataManager.get().getLiveCount() > 1) {
                                RtcEngineManager.get().tencentUpdateRemoteView(RoomDataManager.get().joinLives.get(1), localVideoView);
                            }
                            if (RoomDataManager.get().getLiveCount() > 0) {
                                RtcEngineManager.get().tencentUpdateRemoteView(RoomDataManager.get().joinLives.get(0), remoteVideoView);
                            }
                        }
                    }
                    RoomDataManager.get().setFullPos(1);
                    refreshRemoteAvatar(true);
                } else {
                    // From fullPos 1, the same steps run in reverse, putting the first join entry
                    // back in the main view and setting fullPos to 0.
                    if (RoomDataManager.get().isMeisVideoLiveing()) {
                        if (RoomDataManager.get().getMeJoinIdsIndex() == 0) {
                            if (RtcEngineManager.get().isAgora()) {
                                if (RoomDataManager.get().getLiveCount() > 1) {
                                    SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
                                    remoteVideoContainer.removeAllViews();
                                    remoteVideoContainer.addView(surfaceView);
                                    RtcEngineManager.get().setUpRemoteView(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(RoomDataManager.get().joinLives.get(1))));
                                }
                                RtcDisplayView displayView = SurfaceSource.renderOwnerSurfaceView(mainVideoContainer, true, false);
                                RtcEngineManager.get().createVideoDisplayCanvas((int) CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), displayView);
                                mainRenderUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
                            } else {
                                if (RoomDataManager.get().getLiveCount() > 1) {
                                    RtcEngineManager.get().tencentUpdateRemoteView(RoomDataManager.get().joinLives.get(1), remoteVideoView);
                                }
                                RtcEngineManager.get().tencentUpdateLocalView(localVideoView);
                            }
                        } else {
                            if (RtcEngineManager.get().isAgora()) {
                                if (RoomDataManager.get().getLiveCount() > 0) {
                                    SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
                                    mainVideoContainer.removeAllViews();
                                    mainVideoContainer.addView(surfaceView);
                                    RtcEngineManager.get().setUpRemoteView(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(RoomDataManager.get().joinLives.get(0))));
                                    mainRenderUid = Long.parseLong(RoomDataManager.get().joinLives.get(0));
                                }
                                RtcDisplayView displayView = SurfaceSource.renderOwnerSurfaceView(remoteVideoContainer, true, false);
                                RtcEngineManager.get().createVideoDisplayCanvas((int) CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), displayView);
                            } else {
                                if (RoomDataManager.get().getLiveCount() > 0) {
                                    RtcEngineManager.get().tencentUpdateRemoteView(RoomDataManager.get().joinLives.get(0), localVideoView);
                                }
                                RtcEngineManager.get().tencentUpdateLocalView(remoteVideoView);
                            }
                        }
                    } else {
                        if (RtcEngineManager.get().isAgora()) {
                            if (RoomDataManager.get().getLiveCount() > 0) {
                                SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
                                mainVideoContainer.removeAllViews();
                                mainVideoContainer.addView(surfaceView);
                                RtcEngineManager.get().setUpRemoteView(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(RoomDataManager.get().joinLives.get(0))));
                                mainRenderUid = Long.parseLong(RoomDataManager.get().joinLives.get(0));
                            }
                            if (RoomDataManager.get().getLiveCount() > 1) {
                                SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
                                remoteVideoContainer.removeAllViews();
                                remoteVideoContainer.addView(surfaceView);
                                RtcEngineManager.get().setUpRemoteView(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(RoomDataManager.get().joinLives.get(1))));
                            }
                        } else {
                            if (RoomDataManager.get().getLiveCount() > 0) {
                                RtcEngineManager.get().tencentUpdateRemoteView(RoomDataManager.get().joinLives.get(0), localVideoView);
                            }
                            if (RoomDataManager.get().getLiveCount() > 1) {
                                RtcEngineManager.get().tencentUpdateRemoteView(RoomDataManager.get().joinLives.get(1), remoteVideoView);
                            }
                        }
                    }
                    RoomDataManager.get().setFullPos(0);
                    refreshRemoteAvatar(false);
                }
            }
        } else {
            if (messageView.getVisibility() == View.VISIBLE) {
                messageView.setVisibility(View.INVISIBLE);
            } else {
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If video live has ended, the seat layout and message list return. Own video is closed unless
     * the value stored under IosLeaveID equals this uid, and Agora video mode closes once no one
     * is live. If video live continues, the main view is refilled.
     */
    private void applyRemoteViewOnUi(long uid) {
        if (!RoomDataManager.get().isVideoLiveing()) {
            messageView.setVisibility(View.VISIBLE);
            microView.switchMicLayout(true, messageView, false);
            LogUtil.w("changeMiclayoutManager true======> setRemoteView");
            if (RtcEngineManager.get().isAgora()) {
                mainVideoContainer.removeAllViews();
                mainRenderUid = 0;
            }
            refreshCallUpVisibility();
            if (getActivity() != null && !TextUtils.equals(String.valueOf(SpUtils.getSharedValue(getActivity(), "IosLeaveID", "")), uid + ""))
                getMvpPresenter().closeVideoSelf();
            if (RtcEngineManager.get().isAgora() && RoomDataManager.get().getLiveCount() == 0) {
                AgoraEngineManager.get().closeVideoMode();
            }
        } else {
            if (RoomDataManager.get().isMeisVideoLiveing()) {
                if (RtcEngineManager.get().isAgora()) {
                    // While live on Agora, the own preview takes the main view only if the leaving
                    // uid was the one rendered there.
                    if (mainRenderUid == uid) {
                        RtcDisplayView displayView = SurfaceSource.renderOwnerSurfaceView(mainVideoContainer, true, false);
                        RtcEngineManager.get().createVideoDisplayCanvas((int) CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), displayView);
                        mainRenderUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
                    }
                } else {
                    RtcEngineManager.get().tencentUpdateLocalView(localVideoView);
                }
            } else {
                //主要视角切换;
                if (RtcEngineManager.get().isAgora()) {
                    if (RoomDataManager.get().joinLives.size() > 0) {
                        String localPos = RoomDataManager.get().joinLives.get(0);
                        SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
                        mainVideoContainer.addView(surfaceView);
                        RtcEngineManager.get().setUpRemoteView(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(localPos)));
                        mainRenderUid = Long.parseLong(localPos);
                    }
                } else {
                    if (RoomDataManager.get().joinLives.size() > 0) {
                        RtcEngineManager.get().tencentUpdateRemoteView(RoomDataManager.get().joinLives.get(0), localVideoView);
                    }
                }
            }
            // fullPos is reset to 0 so the next swap starts from the first entry. The leaving
            // uid's remote view is then stopped and the small window hidden.
            RoomDataManager.get().setFullPos(0);
        }
        if (getMvpPresenter().isRoomOwnerUser(uid))
            microView.hideLiveIcon();
        RtcEngineManager.get().stopRemoteView(uid + "");
        hideRemoteLayout();
    }

    /**
     * Posted to microView so the preview starts on the main thread.
     */
    @Override
    public void startLocalPreview() {
        microView.post(() -> startLocalPreviewView());
    }

    /**
     * Organization 3 uses the Tencent preview and 1 the Agora preview; other values start nothing
     * but still run the icon and seat steps at the end. With no one live, the own camera fills the
     * main view and video live opens; otherwise it goes to the small window.
     */
    private void startLocalPreviewView() {
        if (RtcEngineManager.get().getAudioOrganization() == 3) {
            if (RoomDataManager.get().getLiveCount() == 0) {
                // Marked here so updateRoomInfoAboutView does not update the seat count again.
                micCountInitialized = true;
                faceUnityDataFactory.bindCurrentRenderer();
                RtcEngineManager.get().tencentStartLocalPreview(frontCamera, localVideoView);
                microView.switchMicLayout(false, messageView, true);
                Sharedpfereutil.Companion.getInstance().showLiveRoomGuide(getActivity());
                open();

            } else {
                showRemoteLayout();
                RtcEngineManager.get().tencentStartLocalPreview(frontCamera, remoteVideoView);
                refreshRemoteAvatar(false);
            }
            microView.showSetBeautyText();
        } else if (RtcEngineManager.get().getAudioOrganization() == 1) {
            if (RoomDataManager.get().getLiveCount() == 0) {
                micCountInitialized = true;
                mainVideoContainer.removeAllViews();
                RtcDisplayView displayView = SurfaceSource.renderOwnerSurfaceView(mainVideoContainer, true, false);
                VideoCanvas videoCanvas = RtcEngineManager.get().createVideoDisplayCanvas((int) CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), displayView).getAgoraVideoCanvas();
                RtcEngineManager.get().agoraStartLocalPreview(frontCamera, videoCanvas);
                // Recorded so a later leave can tell that the own preview holds the main view.
                mainRenderUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
                microView.switchMicLayout(false, messageView, true);
                Sharedpfereutil.Companion.getInstance().showLiveRoomGuide(getActivity());
                open();
            } else {
                showRemoteLayout();
                RtcDisplayView displayView = SurfaceSource.renderOwnerSurfaceView(remoteVideoContainer, true, false);
                VideoCanvas videoCanvas = RtcEngineManager.get().createVideoDisplayCanvas((int) CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), displayView).getAgoraVideoCanvas();
                RtcEngineManager.get().agoraStartLocalPreview(frontCamera, videoCanvas);
                refreshRemoteAvatar(false);
            }
            microView.showSetBeautyText();
        }
        if (getMvpPresenter().isCurrentRoomOwner())
            microView.showLiveIcon();
        // Call-up is hidden while the own preview runs.
        callUpView.setVisibility(View.GONE);
        microView.setSeatMicOn(-2);
    }

    @Override
    public void open() {
        getMvpPresenter().openVideoLive();
    }

    /**
     * With isChangeAble, stopFish first removes the fragment, so a new game panel always expands.
     * If a game fragment is still attached, the panel and the icon just flip.
     */
    @Override
    public void startFish(boolean isChangeAble) {
        if (isChangeAble) {
            stopFish();
        }
        if (gameFragment != null && gameFragment.isAdded()) {
            GameAnimator.playFlipSwap(gameFrame, fishIcon);
        } else {//展开
            stopTurntable();

            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_in_bottom);
            gameFrame.startAnimation(animation);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    gameFrame.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The shrink target is half the icon's position in x and the icon's y divided by 2.2;
            // for example, an icon at (600, 1100) gives (300, 500).
            gameTargetX = fishIcon.getX() / 2;
            layoutParams.height = DensityUtils.getScreenHeight(mContext);
            gameTargetY = (float) (fishIcon.getY() / 2.2);
            Bundle args = new Bundle();
            // gameUrl and gameIconUrl are passed in the arguments. GameFragment calls exitFish
            // through its ExitListener.
            args.putString("url", gameUrl);
            args.putString("gameIcon", gameIconUrl);
            gameFragment = new GameFragment();
            gameFragment.setArguments(args);
            gameFragment.setGameCallback(new ExitListener() {
                @Override
                public void exit() {
                    LogUtil.d("fish exitFish live");
                    exitFish();
                }
            });
            // The commit is allowed after state was saved, so opening the game never throws at
            // that point.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.game_frame, gameFragment).commitAllowingStateLoss();
            gameFrame.setBackgroundColor(Color.TRANSPARENT);
            gameFrame.setVisibility(View.VISIBLE);
            fishIcon.setVisibility(View.GONE);
            fishIcon.setIcon(gameIconUrl);
        }
    }


    /**
     * Animates the panel out and, only when the animation ends, hides it and removes the game
     * fragment. Without gameFrame the animation never starts, so nothing is removed.
     */
    @Override
    public void exitFish() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_out_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //播放完毕时，隐藏对应的页面
                if (gameFrame != null) {
                    gameFrame.setVisibility(View.GONE);
                }
                if (gameFragment != null) {
                    getChildFragmentManager().beginTransaction()
                            .remove(gameFragment).commitAllowingStateLoss();
                    gameFragment = null;
                }
                if (fishIcon != null) {
                    fishIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (gameFrame != null) {
            gameFrame.startAnimation(animation);
        }
    }

    /**
     * Same cleanup as exitFish but at once, with no animation; it is safe to call when no game is
     * open.
     */
    @Override
    public void stopFish() {
        if (gameFrame != null) {
            gameFrame.setVisibility(View.GONE);
        }
        if (fishIcon != null)
            fishIcon.setVisibility(View.GONE);
        if (gameFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .remove(gameFragment).commitAllowingStateLoss();
            gameFragment = null;
        }
    }

    public void showRemoteLayout() {
        dragLayout.setVisibility(View.VISIBLE);
        remoteAvatar.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the room activity for the FaceBookRoomActivity flow.
     */
    @Override
    public void toFaceBookActivity() {
        FaceBookRoomActivity.startForRoom(getActivity());
    }

    /**
     * The current seat count is saved into micCount only when no video live runs, so a later exit
     * can send it back. The live mode dialog is told whether there are more than 10 seat items.
     */
    @Override
    public void showLive(boolean mIsAllowInvite, IMRoomEvent mRoomQueueInfo) {
        if (!RoomDataManager.get().isVideoLiveing()) {
            if (getMicroView() != null && getMicroView().getAdapter() != null) {
                micCount = getMicroView().getAdapter().getMicCount();
            }
        }
        RoomDialogs.Companion.getInstance().showLiveModeDialog(getMicroView().getAdapter().getItemCount() > 10, getActivity(),
                () -> onLiveModeChangeMicCount(mIsAllowInvite, mRoomQueueInfo),
                () -> onLiveModeInvite(mIsAllowInvite, mRoomQueueInfo));
    }

    /**
     * Switching to live mode asks the presenter for 10 seats together with the pending invite
     * event.
     */
    private Unit onLiveModeChangeMicCount(boolean mIsAllowInvite, IMRoomEvent mRoomQueueInfo) {
        getMvpPresenter().updateMicCountWithEvent(mIsAllowInvite, mRoomQueueInfo, 10);
        return null;
    }

    /**
     * Without invite permission, the current user is offered the camera choice. On Agora, a muted
     * target mic gets a prompt first; if no member or mic info is found at that position, nothing
     * is sent.
     */
    private Unit onLiveModeInvite(boolean mIsAllowInvite, IMRoomEvent mRoomQueueInfo) {
        if (!mIsAllowInvite) {
            showSwitchCamer(false);
        } else if (RtcEngineManager.get().isAgora()) {
            IMRoomQueueInfo userInfo = RoomDataManager.get().mMicQueueMemberMap.get(mRoomQueueInfo.getMicPosition());
            if (userInfo != null) {
                RoomMicInfo roomMicInfo = userInfo.mRoomMicInfo;
                if (roomMicInfo != null) {
                    if (roomMicInfo.isMicMute()) {
                        String hint = getString(R.string.turn_on_mic_before_invite);
                        getDialogManager().showOkDialog(hint, true, new MicPositionDialogListener(LiveRoomFragment.this, userInfo, mRoomQueueInfo)::onConfirm);
                    } else {
                        getMvpPresenter().inviteUser(mRoomQueueInfo);
                    }
                }
            }
        } else {
            getMvpPresenter().inviteUser(mRoomQueueInfo);
        }
        return null;
    }

    /**
     * A progress dialog is shown first when a context exists, and then the detonating gift query
     * starts.
     */
    @Override
    public void showGiftDialogPackage() {

        LogUtil.d("showGiftDialogPackage");
        if (getContext() != null) {
            getDialogManager().showProgressDialog(getContext());
        }
        getMvpPresenter().queryDetonatingGift();
    }

    /**
     * Forwards to the base gift dialog with the given uid and send flag.
     */
    @Override
    public void showGiftDialogView(long uid, boolean sendGiftEnabled) {
        showGiftDialog(uid, sendGiftEnabled);
    }
}
