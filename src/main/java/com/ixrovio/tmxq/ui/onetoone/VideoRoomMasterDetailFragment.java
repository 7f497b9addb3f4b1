/*
 * Drives the room owner's side of a live video room. It binds the layout's views for the shared
 * base fragment, reacts to numbered room events, and runs PK matching and invites, mic-link
 * applications, paid tickets, the turntable and the function menu. Most user actions show a
 * progress dialog and then call the presenter, whose results come back through the overridden view
 * methods. Auto-link rooms take a one-to-one video call path with a fee view, a face-check overlay
 * and an enter timeout, while other rooms show a living timer and a clock. Exits go through
 * showRoomMessageDialog and doExit, and releaseListeners detaches the PK listeners before the base
 * class releases its own.
 */
package com.ixrovio.tmxq.ui.onetoone;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.ThreadManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.HomeRoom;
import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.MicroApplyInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomTicketInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableCreateInfo;
import com.pelridor.xchat_core.manager.CheckFaceAble;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.model.RoomSettingModel;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.audio.widget.MusicPlayerView;
import com.ixrovio.tmxq.ui.liveroom.dialog.LittleMusicDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.combogift.RoomComboGiftSender;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftV2View;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.RoomSettingActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomValnoToDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomPrivateMsgDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.InputMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToBannerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToFloatView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;
import com.ixrovio.tmxq.ui.me.setting.other.FeedbackActivity;
import com.ixrovio.tmxq.ui.onetoone.bean.RoomFunctionEnum;
import com.ixrovio.tmxq.ui.onetoone.bottom.BaseBottomView;
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallBusinessHandler;
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager;
import com.ixrovio.tmxq.ui.onetoone.dialog.LiveRoomFaceUnityDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.MicroApplyListPresenter;
import com.ixrovio.tmxq.ui.onetoone.dialog.PaidLiveDetailDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PaidLiveListDetailDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PaidLivePrepareDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PkInviteRejectDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PkInviteWaitDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PkInvitedInfoDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PkMatchingDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PkPrepareConnectDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PkPrepareRuleDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PkPreparedStartDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PkPreparedStartFriendDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PkPreparedStartSearchDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.RoomFunctionDialog;
import com.ixrovio.tmxq.ui.onetoone.game.GameIconView;
import com.ixrovio.tmxq.ui.onetoone.link.MicroUserInfoView;
import com.ixrovio.tmxq.ui.onetoone.micro.BaseMicroView;
import com.ixrovio.tmxq.ui.onetoone.micro.VideoMasterBottomView;
import com.ixrovio.tmxq.ui.onetoone.micro.VideoMicroView;
import com.ixrovio.tmxq.ui.onetoone.other.ProgressDispatch;
import com.ixrovio.tmxq.ui.onetoone.other.ProgressListener;
import com.ixrovio.tmxq.ui.onetoone.other.RoomListener;
import com.ixrovio.tmxq.ui.onetoone.other.VideoCallEnterTimeOut;
import com.ixrovio.tmxq.ui.onetoone.pk.PkConnectWaitView;
import com.ixrovio.tmxq.ui.onetoone.pk.PkDetailInfoView;
import com.ixrovio.tmxq.ui.onetoone.pk.PkPageDetailView;
import com.ixrovio.tmxq.ui.onetoone.presenter.VideoRoomDetailPresenter;
import com.ixrovio.tmxq.ui.onetoone.widget.HourRankView;
import com.ixrovio.tmxq.ui.onetoone.widget.MicContainerView;
import com.ixrovio.tmxq.ui.onetoone.widget.RoomTicketsDetailView;
import com.ixrovio.tmxq.ui.onetoone.widget.VideoMessageView;
import com.ixrovio.tmxq.ui.onetoone.widget.VideoOnlineMembersView;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.webview.WebViewStatusDialog;
import com.ixrovio.tmxq.ui.widget.MicroApplyListDialog;
import com.ixrovio.tmxq.ui.widget.VideoCallFeeView;
import com.ixrovio.tmxq.utils.ext.res.DrawableExtKt;
import com.ixrovio.tmxq.widget.Banner;

import action.VideoMasterStartFeeRoomAction;
import action.VideoMasterResumeFeeRoomAction;
import action.VideoMasterExitRoomAction;
import app.room.info.RoomFunctionBean;
import app.game.GameAnimator;
import home.ConnectStateListener;
import mvp.binding.CreatePresenter;
import app.ui.popup.DialogButton;
import app.share.ShareBottomSheet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

@CreatePresenter(VideoRoomDetailPresenter.class)
public class VideoRoomMasterDetailFragment extends VideoRoomDetailFragment {
    private AppCompatImageView closeIcon;
    private FrameLayout gameFrame;
    private ComingMsgView comingMsgView;
    private DrawableTextView contributeNumText;
    private GameIconView fishIcon;
    private MusicPlayerView musicPlayerView;

    private Chronometer livingTimer;
    private MicContainerView micContainer;

    private RoomTicketsDetailView ticketsDetailView;
    private AppCompatImageView missionIcon;

    private HourRankView hourRankView;
    private ValnoToFloatView valnoToFloatView;

    private VideoOnlineMembersView onlineMembersView;
    private ConstraintLayout rootLayout;
    private Banner activityBanner;
    /**
     * Bound in onFindViews and nulled in releaseListeners, so PkConnectStateListener checks it for
     * null before use.
     */
    private PkConnectWaitView pkConnectWaitView;
    /**
     * Held so dismissLoading, resetPkState and releaseListeners can close it; each of them nulls
     * the field after dismissing.
     */
    private PkPrepareConnectDialog pkPrepareConnectDialog;
    /**
     * Cleared by pkInviteActionListener.onDismiss and by dismissPkPrepared, which also removes the
     * dialog's listener first.
     */
    private PkPreparedStartDialog pkPreparedStartDialog;

    /**
     * Set by showPkInviteWait and dropped by resetPkInvite or by the dialog's own dismiss
     * listener, so at most one wait dialog is tracked at a time.
     */
    private PkInviteWaitDialog pkInviteWaitDialog;

    private PkPageDetailView pkPageDetailView;
    private TextView svgaText;
    private ImageView liveTaskIcon;
    private ImageView musicIcon;
    private RoomLvOrStarLvNoticeView roomLevelNoticeView;
    private ScreenLuckyGiftNoticeView luckyGiftNoticeView;
    private LinearLayout livingDurationLayout;
    private VideoMicroView microContainerView;
    private VideoMessageView messageView;
    private VideoMasterBottomView bottomView;
    private GiftV2View giftView;
    private InputMsgView inputMsgView;
    private MicroUserInfoView microUserInfoView;
    private LuckyGiftView luckyGiftView;
    private ValnoToBannerView valnoToBannerView;
    private PopularGiftView popularGiftView;

    /**
     * Created only in initiate for rooms that are not auto-link; onDetach cancels it when present.
     */
    private Timer clockTimer;
    private TextView currentTimeText;
    private VideoCallFeeView videoCallFeeView;
    private ViewStub musicPlayerStub;
    private RoomComboGiftSender comboGiftSender;
    private TurntableView turntableView;
    private View faceCheckingView;
    /**
     * Guards the one-time call setup in handleVideoCall; onDetach also sets it, so a call event
     * after detach skips that setup.
     */
    private boolean videoCallInitialized;
    /** The bottom bar's mic-link marker opens the mic application list. */
    private final View.OnClickListener onMicLinkClickListener = this::onMicroApplyClick;
    private TurntableDialog turntableDialog2;

    // Turns on content inspection of the owner's stream
    private Runnable contentInspectTask = () -> RtcEngineManager.get().enableContentInspect(true);

    /**
     * False until the first onResume; every later resume pauses the micro views before the
     * presenter is told the video is in the foreground.
     */
    private boolean resumedOnce = false;

    /**
     * Render-mode switch listener for the micro views: a failure toasts and stops the current PK
     * with false, while completion reports a start to ProgressDispatch. releaseListeners detaches
     * and nulls it.
     */
    private ProgressListener videoSwitchListener = new ProgressListener() {
        @Override
        public void onProgress(int type) {
            toast("Loading failed, please try again later\u2026");
            getMvpPresenter().stopCurrentPk(false);

        }

        @Override
        public void onComplete() {
            ProgressDispatch.notifyStart(this);
        }
    };

    /**
     * Shows the received sum carried by the event together with the presenter's current fee-room
     * flag.
     */
    private void updateFeeRoomReceive(RoomEvent roomEvent) {
        ticketsDetailView.setTicketsInfo(roomEvent.getFeeRoomReceiveSum(), getMvpPresenter().isFeeRoom());
    }

    /**
     * Applies a fee-room status change only when the event's gift id resolves to a known gift and
     * a current room exists. The gift and the status are written into the room info, and then the
     * tickets counter is reset to 0 with the room's open flag.
     */
    private void onFeeRoomStatusChanged(RoomEvent roomEvent) {
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        GiftInfo enterRoomInfo = CoreNotifier.getCore(IGiftCore.class).findGiftInfoById(roomEvent.getGiftId());
        if (enterRoomInfo != null && roomInfo != null) {
            roomInfo.setEnterRoomGift(enterRoomInfo);
            roomInfo.setFeeRoomStatus(roomEvent.getStatus());
            ticketsDetailView.setTicketsInfo(0, roomInfo.isOpenFeeRoom());
        }
    }

    /**
     * Packs the room uid and type under ROOM_UID and ROOM_TYPE; onInitArguments in this class only
     * logs and reads neither.
     */
    public static VideoRoomMasterDetailFragment newInstance(long roomUid, int roomType) {
        VideoRoomMasterDetailFragment videoRoomDetailFragment = new VideoRoomMasterDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ROOM_UID", roomUid);
        bundle.putInt("ROOM_TYPE", roomType);
        videoRoomDetailFragment.setArguments(bundle);

        return videoRoomDetailFragment;
    }

    /**
     * Static entry points that forward to the private fee-room methods, so code outside the class
     * can carry out a confirmed resume or start.
     */
    public static void resumeFeeRoom(VideoRoomMasterDetailFragment fragment, RoomInfo roomInfo) {
        fragment.resumeFeeRoomWithGift(roomInfo);
    }

    public static void onStartFeeRoomConfirmed(VideoRoomMasterDetailFragment fragment, GiftInfo giftInfo,
                                               RoomInfo roomInfo) {
        fragment.startFeeRoomWithGift(giftInfo, roomInfo);
    }

    /**
     * Package-private so PkConnectStateListener can reach the wait view; it returns null after
     * releaseListeners.
     */
    PkConnectWaitView getPkConnectWaitView() {
        return pkConnectWaitView;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_video_master_room_detail;
    }

    @Override
    protected FrameLayout getGameContainer() {
        return gameFrame;
    }

    @Override
    @NonNull
    protected HourRankView getHourRankView() {
        return hourRankView;
    }

    @Override
    @NonNull
    protected MicroUserInfoView getMicroUserInfoView() {
        return microUserInfoView;
    }

    @Override
    protected RoomComboGiftSender getRoomGiftComboSenderView() {
        return null;
    }

    @Override
    protected GameIconView getGameIconView() {
        return fishIcon;
    }

    @Override
    @NonNull
    protected VideoOnlineMembersView getOnlineMembersView() {
        return onlineMembersView;
    }

    @Override
    protected PkPageDetailView getPkPageDetailView() {
        return pkPageDetailView;
    }


    @Override
    @NonNull
    protected DrawableTextView getReceiveSumView() {
        return contributeNumText;
    }

    @Override
    @NonNull
    protected AppCompatImageView getLeftButton() {
        return closeIcon;
    }

    @Override
    @NonNull
    protected AppCompatImageView getRightButton() {
        return missionIcon;
    }

    @Override
    public void showTicketInfo(RoomTicketInfo info) {
        if (info == null) {
            return;
        }

        // A null info is ignored; otherwise its total count is shown with the presenter's fee-room
        // flag.
        ticketsDetailView.setTicketsInfo(info.getTotalCount(), getMvpPresenter().isFeeRoom());
    }

    @Override
    public void onMicroApplyChanged(RoomMicroApplyInfo applyInfo) {
        if (applyInfo == null) {
            return;
        }
        // Passes true when at least one application is pending (total > 0) and false for a total
        // of 0, always with the listener that opens the application list.
        bottomView.setMicLinkState(applyInfo.getTotal() > 0, onMicLinkClickListener);

    }

    @NonNull
    @Override
    protected BaseBottomView getBottomView() {
        return bottomView;
    }

    @NonNull
    @Override
    protected InputMsgView getInputMsgView() {
        return inputMsgView;
    }

    @NonNull
    @Override
    protected VideoMessageView getVideoMessageView() {
        return messageView;
    }

    @NonNull
    @Override
    protected BaseMicroView getMicroView() {
        return microContainerView;
    }

    @Override
    protected Banner getBanner() {

        return activityBanner;
    }

    /**
     * Looks up every view from mView by id.
     */
    @Override
    public void onFindViews() {
        LogUtil.d("VideoRoomMasterDetailFragment onFindViews");
        rootLayout = (ConstraintLayout) mView.findViewById(R.id.cl_master_root);

        gameFrame = (FrameLayout) mView.findViewById(R.id.game_frame);
        currentTimeText = (TextView) mView.findViewById(R.id.tv_current_time);
        fishIcon = (GameIconView) mView.findViewById(R.id.fish_min);
        activityBanner = (Banner) mView.findViewById(R.id.banner_activity);
        roomLevelNoticeView = (RoomLvOrStarLvNoticeView) mView.findViewById(R.id.svga_room_lv_or_star_notice);
        luckyGiftNoticeView = (ScreenLuckyGiftNoticeView) mView.findViewById(R.id.svga_lucky_gift_notice);
        microContainerView = (VideoMicroView) mView.findViewById(R.id.micro_container);
        messageView = (VideoMessageView) mView.findViewById(R.id.message_view);
        musicPlayerStub = (ViewStub) mView.findViewById(R.id.vs_music_player);
        turntableView = (TurntableView) mView.findViewById(R.id.turntable_view);
        valnoToBannerView = (ValnoToBannerView) mView.findViewById(R.id.lucky_bag_banner);
        popularGiftView = (PopularGiftView) mView.findViewById(R.id.pgv_gift);
        luckyGiftView = (LuckyGiftView) mView.findViewById(R.id.lgLuckyView);
        giftView = (GiftV2View) mView.findViewById(R.id.gift_view);
        bottomView = (VideoMasterBottomView) mView.findViewById(R.id.bottom_view);
        closeIcon = (AppCompatImageView) mView.findViewById(R.id.iv_close);
        inputMsgView = (InputMsgView) mView.findViewById(R.id.input_layout);
        contributeNumText = (DrawableTextView) mView.findViewById(R.id.tv_contribute_num);
        microUserInfoView = (MicroUserInfoView) mView.findViewById(R.id.miv_info);
        comingMsgView = (ComingMsgView) mView.findViewById(R.id.cmv_msg);
        comboGiftSender = (RoomComboGiftSender) mView.findViewById(R.id.gift_selector);
        livingTimer = (Chronometer) mView.findViewById(R.id.chronometer);
        micContainer = (MicContainerView) mView.findViewById(R.id.mic_container_view);
        ticketsDetailView = mView.findViewById(R.id.rtd_view);
        missionIcon = mView.findViewById(R.id.iv_mission);
        onlineMembersView = mView.findViewById(R.id.online_view);
        pkConnectWaitView = mView.findViewById(R.id.pk_connect_wait);
        pkPageDetailView = mView.findViewById(R.id.pk_page_info);
        liveTaskIcon = mView.findViewById(R.id.iv_live_task);
        musicIcon = mView.findViewById(R.id.iv_music);
        svgaText = mView.findViewById(R.id.sc_svg);
        hourRankView = mView.findViewById(R.id.tv_hour);
        valnoToFloatView = mView.findViewById(R.id.lucky_bag);
        livingDurationLayout = mView.findViewById(R.id.ll_living_duration);
        videoCallFeeView = mView.findViewById(R.id.video_call_layout);
        // The fields are assigned before super.onFindViews runs, so any getter the base step calls
        // returns a bound view instead of null.
        super.onFindViews();

    }

    @Override
    public void onSetListener() {
        super.onSetListener();
        LogUtil.d("VideoRoomMasterDetailFragment onSetListener");

        // Tapping the tickets view opens the paid-live detail dialog.
        ticketsDetailView.setOnClickListener(v -> {
            showPaidLiveDetail();
        });

        // pkConnectListener, videoSwitchListener and microStateListener are fields so that
        // releaseListeners can detach and clear them later.
        pkConnectWaitView.setOnConnectStateChangedListener(pkConnectListener);
        microContainerView.setOnVideoSwitchRenderModeListener(videoSwitchListener);
        pkPageDetailView.setOnMicroStateChangedListener(microStateListener);
        liveTaskIcon.setOnClickListener(v -> CommonWebViewActivity.start(mContext, UrlConstants.soloLiveTask()));
        musicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicPlayerView.showFlagIn();

            }
        });

        // Observed with this fragment as lifecycle owner, and handled only for the room owner.
        // Outside auto-link it schedules contentInspectTask on valnoToFloatView 55 s later (55 *
        // 1000 = 55000 ms); in both modes it posts the face-check runnable.
        FlowBus.getInstance().with("LOCAL_FIRST_FRAME").observe(this, o -> {
            if (RoomDataManager.get().isRoomOwner()) {
                if (valnoToFloatView != null && !RoomDataManager.get().isAutoLink()) {
                    valnoToFloatView.postDelayed(contentInspectTask, 55 * 1000);
                }
                CheckFaceAble.Companion.getInstance().postVideoRunable();

            }
            // The observer is a Kotlin function, so it returns null as its Unit result.
            return null;
        });


    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        LogUtil.d("VideoRoomMasterDetailFragment onInitArguments");

    }

    @Override
    protected void initRoomViews() {
        // Keep the top space below the status bar
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the layout's current constraints, so only the top link of space_top
        // changes when the set is applied; the margin is the status bar height in pixels.
        constraintSet.clone(rootLayout);
        constraintSet.connect(R.id.space_top, ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP, DensityUtils.getStatusBarHeight(mContext));
        constraintSet.applyTo(rootLayout);
    }

    @Override
    public void refreshView() {
        // Each call builds a fresh prepare-connect dialog wired to pkConnectListener and keeps it
        // in the field, so dismissLoading, resetPkState or releaseListeners can close it.
        pkPrepareConnectDialog = PkPrepareConnectDialog.newInstance();
        pkPrepareConnectDialog.setListener(pkConnectListener);
        showDialogFragment(pkPrepareConnectDialog);
    }

    @Override
    public void showMicroApply(RoomMicroApplyInfo roomMicroApplyInfo) {
        if (roomMicroApplyInfo == null) {
            return;
        }
        // Turns the link button on when applications are pending, using the base class's
        // onFragmentClickListener; onMicroApplyChanged drives the separate mic-link marker.
        bottomView.setLinkButton(roomMicroApplyInfo.getTotal() > 0, onFragmentClickListener);
    }

    @Override
    @NonNull
    protected ComingMsgView getComingMsgView() {
        return comingMsgView;
    }

    @Override
    @NonNull
    public GiftV2View getGiftView() {
        return giftView;
    }

    @Override
    @NonNull
    protected ValnoToBannerView getValnoToBannerView() {
        return valnoToBannerView;
    }

    @Override
    @NonNull
    protected ValnoToFloatView getValnoToFloatView() {
        return valnoToFloatView;
    }

    @Override
    @NonNull
    public ScreenLuckyGiftNoticeView getLuckyGiftNoticeTips() {
        return luckyGiftNoticeView;
    }

    @Override
    @NonNull
    public LuckyGiftView getLuckyGiftView() {
        LogUtil.d("getLuckyGiftView lgLuckyView==" + luckyGiftView);
        return luckyGiftView;

    }

    @Override
    protected RoomLvOrStarLvNoticeView getRoomLvOrStarLvNoticeView() {

        return roomLevelNoticeView;
    }

    @Override
    protected PopularGiftView getRoomPopularGiftView() {


        return popularGiftView;
    }

    @Override
    @NonNull
    protected TurntableView getTurntableView() {


        return turntableView;
    }

    @Override
    protected TextView getFirstChargeView() {

        return svgaText;
    }

    /**
     * The dialog is built once and reused; every result gives it its data, and it is shown again if
     * it is hidden.
     */
    @Override
    public void onGetTurntableInitResult(@NonNull TurntableCreateInfo info) {
        if (turntableDialog2 == null) {
            turntableDialog2 = new TurntableDialog(mContext);
            turntableDialog2.setListener(new TurntableDialog.TurntableListener() {
                @Override
                public void onRankClick() {
                    // The fish game is stopped before the ranking web dialog opens over the room.
                    stopFish();
                    showDialogFragment(WebViewStatusDialog.newInstance(UrlConstants.getLuckDrawRank()));
                }

                @Override
                public void onConfirm(int gold, int people, boolean signed) {
                    // Shows progress and sends the chosen gold, people count and signed flag to
                    // the presenter.
                    getDialogManager().showProgressDialog(mContext);
                    getMvpPresenter().addTurntable(gold, people, signed);
                }
            });
        }
        turntableDialog2.setData(info);
        if (!turntableDialog2.isShowing()) {
            turntableDialog2.show();
        }
    }

    @Override
    public void onActivityFinish() {
        // Cancels a pending content-inspection post, so it cannot run after the activity has
        // finished.
        if (valnoToFloatView != null) {
            valnoToFloatView.removeCallbacks(contentInspectTask);
        }
    }

    @Override
    public boolean onBack() {
        // While resumed, back first shrinks an open game to its icon at gameIconX and gameIconY,
        // and otherwise opens the exit dialog through onLeftButtonClick. Both cases consume the
        // press; when the fragment is not resumed it returns false, so the host handles back.
        if (isResumed()) {
            if (getGameContainer() != null && getGameContainer().getVisibility() == View.VISIBLE) {
                GameAnimator.playShrinkToPosition(getGameContainer(), getGameIconView(), gameIconX, gameIconY);
                return true;
            }
            onLeftButtonClick();
            return true;
        }
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Marking the call as set up here makes any later call event skip the one-time setup; the
        // clock timer is cancelled when it was started.
        videoCallInitialized = true;
        if (clockTimer != null) {
            clockTimer.cancel();
        }
    }

    @Override
    public void onRoomEnter(@NonNull RoomInfo roomInfo) {
        LogUtil.i("VideoRoomMasterDetailFragment onRoomEnter");
        LogUtil.i("onRoomEnter VideoRoomMasterDetailFragment11111");
        // After the base entry the steps run in order: ticket detail is loaded for an open fee
        // room, the bottom bar is reset, onAudienceRoomExit runs, the bottom bar is refreshed, the
        // living timer starts, and the mic application list is loaded.
        super.onRoomEnter(roomInfo);
        LogUtil.i("onRoomEnter VideoRoomMasterDetailFragment2222222");
        enableFeeRoomIfOpen(roomInfo);
        bottomView.reset();
        onAudienceRoomExit();
        refreshBottomView();
        startLivingTimer();
        getMvpPresenter().loadMicApplyList();
    }

    @Override
    public void onRoomEvent(RoomEvent roomEvent) {
        // Codes are handled here only when both the event and the presenter exist, but super
        // receives every event afterwards, including null events and unlisted codes.
        if (roomEvent != null && getMvpPresenter() != null) {
            switch (roomEvent.getEvent()) {
                // Codes 6 and 41 reload the mic applications and drop any pending PK invite.
                case 6:
                case 41:
                    getMvpPresenter().loadMicApplyList();
                    resetPkInvite();
                    break;
                // Code 146 carries a render bundle: it sets up the video-call UI, checks whether
                // this first frame makes the PK match ready, and checks whether the enter timeout
                // can be cancelled.
                case 146:
                    handleVideoCall();
                    parseFirstFrameBundle(roomEvent.getRenderBundle());
                    checkEnterTimeout(roomEvent.getRenderBundle());
                    break;
                // Codes 9 and 151 clear the invite and, if a PK has started, close the prepare
                // dialog and stop the wait view's countdown.
                case 9:
                case 151:
                    resetPkInvite();
                    resetPkState();
                    break;
                // Code 257 also updates the mic container from the applicant, or agrees at once in
                // auto-link rooms; codes 258 and 260 only refresh the two pending markers.
                case 257:
                    updateMicroApply(roomEvent.getRoomMicroApplyInfo());
                    showMicroApply(roomEvent.getRoomMicroApplyInfo());
                    onMicroApplyChanged(roomEvent.getRoomMicroApplyInfo());
                    break;
                case 258:
                case 260:
                    showMicroApply(roomEvent.getRoomMicroApplyInfo());
                    onMicroApplyChanged(roomEvent.getRoomMicroApplyInfo());
                    break;
                // Code 261, logged as CODE_DISCONNECT_TIME_OUT: the room info is read before
                // releaseAndExitRoom runs, so the income exit gets its room id, uid and avatar;
                // with no room the activity finishes.
                case 261:
                    toast("connect_error_quit");
                    LogUtil.i("room_log ---> IM", "exit room -- exitRoomWithIncome : CODE_DISCONNECT_TIME_OUT");
                    RoomInfo roomInfo2 = getMvpPresenter().getCurrentRoomInfo2();
                    getMvpPresenter().releaseAndExitRoom(null);
                    if (roomInfo2 != null) {
                        LogUtil.i("room_log ---> IM", "exitRoomWithIncome : CODE_DISCONNECT_TIME_OUT");
                        exitRoomWithIncome(roomInfo2.getRoomId(), roomInfo2.getUid(), roomInfo2.getAvatar());
                    } else {
                        finish();
                        LogUtil.d("RoomFrameActivityfinish CODE_DISCONNECT_TIME_OUT");
                    }
                    break;
                // Code 259, logged as CODE_FORCE_ON_LIVE, exits only when the event's room id
                // equals the current room's and the client type parses to 1; both values go
                // through Long.parseLong.
                case 259:
                    long roomId = Long.parseLong(roomEvent.getRoomInfo().getRoomId() + "");
                    String clientType = roomEvent.getClientType();
                    RoomInfo currentRoomInfo = getMvpPresenter().getCurrentRoomInfo2();
                    if (currentRoomInfo != null && roomId == currentRoomInfo.getRoomId()
                            && Long.parseLong(clientType) == 1) {
                        LogUtil.i("room_log ---> IM", "exit room -- CODE_FORCE_ON_LIVE clientType : " + clientType);
                        getMvpPresenter().releaseAndExitRoom(null);
                        finish();
                        LogUtil.d("RoomFrameActivityfinish CODE_FORCE_ON_LIVE");
                    }
                    break;
                // Codes 272 and 273 leave through showRoomMessageDialog with an empty reason.
                case 272:
                case 273:
                    LogUtil.i("room_log ---> IM", "exit room --SOLO_ROOM_SWITCH_BACKGROUND_TIMEOUT -- \u7528\u6237\u5207\u6362\u5230\u540e\u53f0\u8d85\u8fc7\u4e24\u5206\u949f\u5bfc\u81f4\u7684\u9000\u623f\u5904\u7406\u3002");
                    showRoomMessageDialog("");
                    break;
                case 121:
                    LogUtil.d("\u6536\u5230\u89c6\u9891PK\u9080\u8bf7");
                    break;
                // Code 264 shows the received invite, and code 265 shows the rejection for the
                // event's room.
                case 264:
                    showPkInvitedInfo(roomEvent);
                    break;
                case 265:
                    showPkInviteReject(roomEvent.getHomeRoom());
                    break;
                case 262:
                    onFeeRoomStatusChanged(roomEvent);
                    break;
                case 263:
                    updateFeeRoomReceive(roomEvent);
                    break;
                // Code 274 removes the face-check overlay added by showFaceChecking.
                case 274:
                    removeFaceChecking();
                    break;
                default:
                    break;
            }
        }
        super.onRoomEvent(roomEvent);

    }

    /**
     * Does nothing unless both the apply info and its user info are present.
     */
    private void updateMicroApply(RoomMicroApplyInfo roomMicroApplyInfo) {
        if (roomMicroApplyInfo == null || roomMicroApplyInfo.getUserInfo() == null) {
            return;
        }
        if (!RoomDataManager.get().isAutoLink()) {
            // Outside auto-link the applicant's avatar is shown in the mic container and a tap
            // opens the application list; in auto-link rooms the apply uid is agreed at once
            // through a new MicroApplyListPresenter.
            micContainer.setOnClickListener(this::onMicroApplyClick);
            micContainer.setupMicContainerView(roomMicroApplyInfo.getUserInfo().getAvatar());
        } else {
            MicroApplyInfo applyInfo = new MicroApplyInfo();
            applyInfo.setUid(roomMicroApplyInfo.getApplyUid());
            MicroApplyListPresenter microApplyListPresenter = new MicroApplyListPresenter();
            microApplyListPresenter.agreeMicroApply(applyInfo);
        }
    }

    private void onMicroApplyClick(View view) {
        showMicroApplyList();
    }

    @Override
    public void showRoomMessageDialog(String message) {

        // Marks the room as exiting before the PK is stopped and the exit begins; both branches
        // end in doExit with the same reason.
        getMvpPresenter().setRoomExiting(true);
        getMvpPresenter().stopCurrentPk(true);
        getMvpPresenter().stopCurrentPk(true);
        if (RoomDataManager.get().isAutoLink()) {
            RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
            // The room ID stays 0 when there is no current room, and runWithCallUid then receives
            // 0 with a body that does nothing.
            long roomID = 0;
            if (roomInfo != null) {
                roomID = roomInfo.getRoomId();
            }
            VideoCallManager.Companion.getInstance().setPreviewing(false);
            toast(R.string.video_chat_end);
            VideoCallManager.Companion.getInstance().runWithCallUid(roomID, () -> null);
            doExit(message);
        } else {
            doExit(message);
        }
    }

    private void doExit(String reason) {
        LogUtil.i("master doExit:" + reason);
        // Cancels the auto-link enter timeout first, so it cannot fire while the exit runs.
        VideoCallEnterTimeOut.INSTANCE.cancelTimeOutTask();
        RoomInfo currentRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
        String ownerAccount = currentRoomInfo != null ? String.valueOf(currentRoomInfo.getUid()) : "";
        // The owner's queue entry is read before releaseRoomData. The exit avatar prefers the
        // owner's member avatar from that entry and falls back to the room's avatar; with no
        // current room the activity simply finishes.
        IMRoomQueueInfo ownerQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByAccount(ownerAccount);
        getMvpPresenter().releaseRoomData();
        if (currentRoomInfo != null) {
            IMRoomMember ownerMember;
            String avatar;
            if (ownerQueueInfo != null && (ownerMember = ownerQueueInfo.mChatRoomMember) != null) {
                avatar = ownerMember.getAvatar();
            } else {
                avatar = currentRoomInfo.getAvatar();
            }
            exitRoomWithIncomeAndTitle(currentRoomInfo.getRoomId(), currentRoomInfo.getUid(), avatar, reason);
        } else {
            LogUtil.i("currRoomInfo is null");
            finish();
        }
    }


    @Override
    protected void onMoreOperate() {
        // Each showWarningIf toasts and returns true when its condition holds, and && stops at the
        // first true one, so only one warning shows. For example, an active mic link shows
        // live_connecting_warn and skips the ticket and PK checks.
        if (!showWarningIf(RoomDataManager.get().isInLianMicro(), R.string.live_connecting_warn)
                && !showWarningIf(RoomDataManager.get().isRoomMicLink(), R.string.live_connecting_warn)
                && !showWarningIf(RoomDataManager.get().isRoomTicketMode(), R.string.pk_create_fail)
                && !showWarningIf(pkConnectWaitView.isConnecting(), R.string.pk_wait)) {
            // A started PK opens the matching dialog, a stored invite reopens its wait dialog, and
            // otherwise the prepared-start dialog begins a new PK.
            if (RoomDataManager.get().isStaredPkState()) {
                LogUtil.d("roomPkBtnClick isStaredPkState");
                PkMatchingDialog pkMatchingDialog = PkMatchingDialog.newInstance();
                pkMatchingDialog.setListener(pkConnectListener);
                pkMatchingDialog.show(getChildFragmentManager(), "");
            } else {
                HomeRoom invitePkInfo = RoomDataManager.get().getStaredPkInviteInfo();
                if (invitePkInfo != null) {
                    showPkInviteWait(invitePkInfo);
                    LogUtil.d("roomPkBtnClick showPkInviteWaitDialog");
                } else {
                    showPkPreparedStart();
                    LogUtil.d("roomPkBtnClick pkPreparedStart");

                }
            }
        }
    }

    @Override
    protected void onLeftButtonClick() {
        // Offers a single Exit button plus Cancel; choosing Exit runs onExitClick.
        List<DialogButton> buttons = new ArrayList<>();
        buttons.add(new DialogButton(getString(R.string.exit), () -> {
            onExitClick();
        }));
        getDialogManager().showButtonListDialog(buttons, getString(R.string.cancel), true);

    }

    @Override
    public void showRoomMoreOperateDialog() {
        RoomFunctionDialog functionDialog = new RoomFunctionDialog(mContext);
        functionDialog.setFunctionType(4);
        // The select listener is attached before show, and the function list is loaded after the
        // dialog is on screen.
        functionDialog.setFunctionSelectListener(data -> onRoomFunctionSelected(data));
        functionDialog.show();
        functionDialog.loadFunctions();
    }

    /**
     * Dispatches on the picked function type; a type with no branch here does nothing.
     */
    private void onRoomFunctionSelected(RoomFunctionBean data) {
        if (data.getFunctionType() == RoomFunctionEnum.ROOM_FEEDBACK) {
            startActivity(new Intent(mContext, FeedbackActivity.class));
        } else if (data.getFunctionType() == RoomFunctionEnum.ROOM_QUIT) {
            LogUtil.i("room_log ---> IM", "exit room -- \u7528\u6237\u4e3b\u52a8\u9000\u51fa\u623f\u95f4\u3002");
            getMvpPresenter().releaseAndExitRoom(null);
            finish();
            LogUtil.d("RoomFrameActivityfinish ROOM_QUIT");
        } else if (data.getFunctionType() == RoomFunctionEnum.ROOM_REVERSAL) {
            if (microContainerView != null) {
                microContainerView.switchCamera2();
            }
        } else if (data.getFunctionType() == RoomFunctionEnum.ROOM_SOUND) {
            getMvpPresenter().toggleSound();
        } else if (RoomFunctionEnum.ROOM_PRIVATE_CHAT == data.getFunctionType()) {
            if (isAdded()) {
                new RoomPrivateMsgDialog().show(getChildFragmentManager(), null);
            }

        } else if (RoomFunctionEnum.ROOM_TICKET == data.getFunctionType()) {
            onTicketClicked();

        } else if (RoomFunctionEnum.ROOM_BEAUTY == data.getFunctionType()) {
            showFaceUnityDialog();

        } else if (RoomFunctionEnum.ROOM_FIRSTWHEEL == data.getFunctionType()) {
            // Features that open over the room stop the fish game first, then show progress while
            // the presenter loads the turntable's initial data.
            stopFish();
            getDialogManager().showProgressDialog(mContext);
            getMvpPresenter().loadTurntableInit();
        } else if (RoomFunctionEnum.ROOM_PLAY_MUSIC == data.getFunctionType()) {
            LittleMusicDialog.show(getActivity());
        } else if (RoomFunctionEnum.ROOM_SHARE == data.getFunctionType()) {
            showShareDialog();
        } else if (RoomFunctionEnum.ROOM_REDBAG == data.getFunctionType()) {
            stopFish();
            RoomValnoToDialog roomValnoToDialog = RoomValnoToDialog.Companion.createInstance();
            roomValnoToDialog.setSelectedListener(new ValnoToDialogHandler(this));
            showDialogFragment(roomValnoToDialog);
        } else if (RoomFunctionEnum.ROOM_FISH == data.getFunctionType()) {
            // The game URL carries the current uid, the room id and the language as query
            // parameters before startFish opens it.
            gameUrl = UrlConstants.getFish() + "?uid=" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "&roomId=" + RoomDataManager.get().getCurrentRoomInfo().getRoomId() + "&lang=" + LanguageUtils2.getLanguage2(requireActivity());
            startFish(true);
        } else if (RoomFunctionEnum.ROOM_SETTING == data.getFunctionType()) {
            RoomSettingActivity.start(mContext);
        } else if (RoomFunctionEnum.ROOM_SPEAK == data.getFunctionType()) {
            final RoomInfo roomInfo = BaseRoomServiceScheduler.getServerRoomInfo();
            if (roomInfo != null) {
                // A current value of 1 requests 0, and any other value requests 1;
                // PublicChatSwitchCallback stores the new value only after the server accepts it.
                int setPublicChatSwitch = roomInfo.getPublicChatSwitch() == 1 ? 0 : 1;
                new RoomSettingModel().changeRoomPublicScreenState(setPublicChatSwitch, CoreNotifier.getCore(IAuthCore.class).getTicket(), CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), new PublicChatSwitchCallback(this, setPublicChatSwitch));
            }
        }
    }

    @Override
    protected void onLinkClick2(View view) {
        // The mic application list stays closed while the PK wait view is connecting.
        if (pkConnectWaitView.isConnecting()) {
            toast(getString(R.string.current_in_pk_during_can_not_open_link));
        } else {
            showMicroApplyList();
        }
    }

    private void startLivingTimer() {
        String startTime = DateUtils.formatTimeOfDayMillis(SystemClock.elapsedRealtime());
        livingTimer.setText(startTime);
        // The base is the current elapsed realtime, so each tick's updateLivingTime shows the time
        // since start; for example, after 90 s the difference is 90000 ms.
        livingTimer.setBase(SystemClock.elapsedRealtime());
        livingTimer.setOnChronometerTickListener(VideoRoomMasterDetailFragment::updateLivingTime);
        livingTimer.start();

    }

    private void onExitClick() {
        if (RoomDataManager.get().isAutoLink()) {
            // In auto-link rooms the call state is set to 4004 before either exit path.
            VideoCallManager.Companion.getInstance().updateCallState(4004);
        }
        // A started PK needs confirmation first; the confirm dialog receives
        // VideoMasterExitRoomAction, and this method returns without exiting.
        if (RoomDataManager.get().isStaredPkState()) {
            getDialogManager().showConfirmDialog(getString(R.string.confirm_stop_pk), true,
                    new VideoMasterExitRoomAction(this));
            return;
        }
        LogUtil.i("room_log ---> IM", "exit room -- \u7528\u6237\u4e3b\u52a8\u9000\u51fa\u623f\u95f4\u3002");
        showRoomMessageDialog("");
    }

    /**
     * Static entry that lets code outside the class start the user exit through the private
     * logExitRoomByUser.
     */
    public static void onExitRoomRequested(VideoRoomMasterDetailFragment fragment) {
        fragment.logExitRoomByUser();

    }

    @Override
    public void dismissLoading() {
        // Closes the prepare-connect dialog and sets up the wait view without a countdown.
        if (pkPrepareConnectDialog != null) {
            pkPrepareConnectDialog.dismiss();
            pkPrepareConnectDialog = null;
        }
        if (pkConnectWaitView != null) {
            pkConnectWaitView.setupWithoutCountdown();
        }

    }

    @Override
    public void showRoomInfo(@NonNull HomeRoom homeRoom) {
        // Records the invite as the pending one and schedules inviteTimeoutTask on micContainer 20
        // s later (20000 ms); resetPkInvite removes that post if the invite ends first.
        RoomDataManager.get().setStaredPkInviteInfo(homeRoom);
        if (micContainer != null) {

            micContainer.postDelayed(inviteTimeoutTask, 20000L);
        }
        showPkInviteWait(homeRoom);
    }

    @Override
    public void showShareDialog() {
        // Any earlier share sheet is dismissed before a new one with sharing enabled replaces it.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        shareDialog = new ShareBottomSheet(getActivity());
        shareDialog.setSharingEnabled(true);
        shareDialog.show();

    }

    public ShareBottomSheet shareDialog = null;


    @Override
    public void initiate() {
        super.initiate();
        LogUtil.d("VideoRoomMasterDetailFragment initiate");
        // The living timer shows the startup text until onRoomEnter starts it.
        livingTimer.setText(getString(R.string.video_master_startup_live_time));
        if (RoomDataManager.get().isAutoLink()) {
            Drawable drawable = DrawableExtKt.getDrawable(R.drawable.icon_diamond_small);
            if (drawable != null) {
                // setCompoundDrawables uses a drawable's bounds as given, so the diamond is sized
                // here to 14 by 10 dp converted to pixels.
                drawable.setBounds(0, 0, DensityUtils.dpToPx(requireContext(), 14.0F), DensityUtils.dpToPx(requireContext(), 10.0F));
            }
            contributeNumText.setCompoundDrawables(drawable, null, null, null);

            if (getMicroView() != null) {
                getMicroView().refreshMicro(0);
                if (getMicroView() instanceof VideoMicroView) {
                    ((VideoMicroView) getMicroView()).resetRemoteViewSetUp();
                }
                // If the guest's video has not rendered within 12 s (12000 ms), onGuestRenderFail
                // ends the call; checkEnterTimeout and doExit can cancel this task first.
                VideoCallEnterTimeOut.INSTANCE.postTimeOutTask(12000L, this::onGuestRenderFail);
            }
            musicIcon.setVisibility(View.GONE);
            liveTaskIcon.setVisibility(View.GONE);

        } else {

            final String timeZoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            clockTimer = new Timer();
            // A Timer runs on its own thread, so each tick, first at 0 ms and then every 6000 ms,
            // hands the text update to ThreadManager.post; the text is timeFormat's month, day and
            // 24-hour time followed by the short zone name.
            clockTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        ThreadManager.post(() -> updateCurrentTime(timeZoneName));
                                    }

                                    private void updateCurrentTime(String timeZoneName) {
                                        if (currentTimeText != null) {
                                            lastTimeUpdate = new Date();
                                            currentTimeText.setText(timeFormat.format(lastTimeUpdate) + " " + timeZoneName);
                                        }
                                    }
                                }
                    , 0L, 6000L);
            musicIcon.setVisibility(View.VISIBLE);
            liveTaskIcon.setVisibility(View.VISIBLE);

        }

        // A ViewStub can be inflated only once, so it is inflated only while musicPlayerView is
        // still null and later calls reuse the player.
        if (musicPlayerView == null && musicPlayerStub != null) {
            musicPlayerView = (MusicPlayerView) musicPlayerStub.inflate();
        }
        if (musicPlayerView != null) {
            musicPlayerView.setLibraryVisible(false);
            musicPlayerView.setVisibility(View.VISIBLE);
            musicPlayerView.showFlagAt(requireView().findViewById(R.id.iv_close));
        }
    }

    @Override
    public void releaseListeners() {
        // The PK views and dialogs lose their listeners and are dropped first, then pending
        // invites and prepared dialogs are cleared, and the listener fields are nulled before the
        // base class releases its own.
        if (pkConnectWaitView != null) {
            pkConnectWaitView.setOnConnectStateChangedListener(null);
            pkConnectWaitView = null;
        }
        if (pkPrepareConnectDialog != null) {
            pkPrepareConnectDialog.setListener(null);
            pkPrepareConnectDialog.dismiss();
            pkPrepareConnectDialog = null;
        }
        microStateListener = null;
        dismissPkPrepared();
        resetPkInvite();
        if (microContainerView != null) {
            microContainerView.setOnVideoSwitchRenderModeListener(null);
        }
        pkConnectListener = null;
        videoSwitchListener = null;
        pkInviteActionListener = null;
        // Nulling the field does not remove a pending post; resetPkInvite, called above, has
        // already removed it from micContainer.
        if (inviteTimeoutTask != null) {
            inviteTimeoutTask = null;
        }
        pkInviteWaitListener = null;
        super.releaseListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the presenter the video is in the background; onResume sets it back to foreground.
        getMvpPresenter().setVideoForeground(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("VideoRoomMasterDetailFragment onResume");
        // The first resume only sets the flag; every resume after that pauses the micro views
        // before the foreground flag is set.
        if (resumedOnce && microContainerView != null) {
            microContainerView.pauseViews();
        } else {
            resumedOnce = true;
        }
        getMvpPresenter().setVideoForeground(true);


    }

    private void resetPkState() {
        // Acts only when a PK has started: the prepare dialog is closed and the wait view is set
        // up without a countdown.
        if (RoomDataManager.get().isStaredPkState()) {
            if (pkPrepareConnectDialog != null) {
                pkPrepareConnectDialog.dismiss();
                pkPrepareConnectDialog = null;
            }
            pkConnectWaitView.setupWithoutCountdown();

        }
    }


    /**
     * One listener object shared by the wait view, the prepare-connect dialog and the matching
     * dialog; releaseListeners nulls it.
     */
    private ConnectStateListener pkConnectListener = new PkConnectStateListener(this);


    private void resetPkInvite() {
        // Clears the stored invite, removes the pending invite timeout and closes the wait dialog.
        RoomDataManager.get().setStaredPkInviteInfo(null);
        if (inviteTimeoutTask != null && micContainer != null) {
            micContainer.removeCallbacks(inviteTimeoutTask);
        }
        if (pkInviteWaitDialog != null) {
            // The dismiss listener is removed before dismiss, so onPkInviteWaitDismiss does not
            // run for a dialog that this method already drops.
            pkInviteWaitDialog.setDismissListener(null);
            pkInviteWaitDialog.dismiss();
            pkInviteWaitDialog = null;
        }
    }

    private PkInviteWaitDialog.DismissListener pkInviteWaitListener = dialogInterface -> onPkInviteWaitDismiss(dialogInterface);

    /**
     * When the wait dialog closes on its own, the field is cleared, so resetPkInvite does not act
     * on a dialog that is already closed.
     */
    private void onPkInviteWaitDismiss(DialogInterface dialogInterface) {
        if (pkInviteWaitDialog != null) {
            pkInviteWaitDialog.setDismissListener(null);
            pkInviteWaitDialog = null;
        }
    }

    private Runnable inviteTimeoutTask = () -> onPkInviteTimeout();

    /**
     * Takes the stored invite and clears it, then shows the rejection dialog for that room;
     * showPkInviteReject shows nothing when no invite was stored.
     */
    private void onPkInviteTimeout() {
        HomeRoom homeRoom = RoomDataManager.get().getStaredPkInviteInfo();
        RoomDataManager.get().setStaredPkInviteInfo(null);
        showPkInviteReject(homeRoom);
    }

    /**
     * Updates the call state with 3001 and exits; it returns null because it is passed as a Kotlin
     * function with a Unit result.
     */
    private Unit onGuestRenderFail() {
        LogUtil.i("room_log ---> IM", " guest render video fail");
        VideoCallManager.Companion.getInstance().updateCallState(3001);
        showRoomMessageDialog("");
        return null;
    }

    private void onMicroStateChanged(int microPosition) {

        // When the queue entry or its mic info is missing, the change is only logged; otherwise
        // the presenter applies the mic's current mute flag for that position.
        IMRoomQueueInfo roomQueueInfo = getMvpPresenter().getQueueInfoByMicPosition(microPosition);
        if (roomQueueInfo == null || roomQueueInfo.mRoomMicInfo == null
                || getMvpPresenter() == null) {
            LogUtil.d(TAG, "OnMicroStateChangedListener : microPosition : " + microPosition
                    + " ; roomQueueInfo == null");
            return;
        }
        RoomMicInfo roomMicInfo = roomQueueInfo.mRoomMicInfo;
        getMvpPresenter().switchMicMute(microPosition, roomMicInfo.isMicMute());

    }

    private static void updateLivingTime(Chronometer chronometer) {
        // Elapsed time is now minus the base set in startLivingTimer; a base 65000 ms in the past
        // gives 65000 ms to format.
        String time = DateUtils.formatTimeOfDayMillis(SystemClock.elapsedRealtime() - chronometer.getBase());
        chronometer.setText(time);
    }

    private PkDetailInfoView.MicroStateListener microStateListener =
            microPosition -> onMicroStateChanged(microPosition);

    /**
     * Shared listener for the PK invite dialogs, which maps their callbacks to the next step.
     * onEmpty starts preparation, onShown, onError, onLoadStart and onLoadEnd open the next
     * dialog, and onDismiss clears the prepared-start field. onRoomSelected, onRoomUpdated and
     * onRoomOpened invite, agree or reject for the given room after showing progress.
     */
    private RoomListener pkInviteActionListener = new RoomListener() {
        @Override
        public void onEmpty() {
            getDialogManager().showProgressDialog(getActivity());
            getMvpPresenter().startPkPrepare();
        }

        @Override
        public void onShown() {
            showPkPreparedStart();
        }

        @Override
        public void onDismiss() {
            pkPreparedStartDialog = null;
        }

        @Override
        public void onError() {
            showPkPreparedStartSearch();
        }

        @Override
        public void onLoadStart() {
            /* show rule */
            showPkPrepareRule();
        }

        @Override
        public void onLoadEnd() {
            showPkStartFriend();
        }

        @Override
        public void onRoomSelected(@NonNull HomeRoom data) {
            if (getDialogManager() != null) {
                getDialogManager().showProgressDialog(getActivity());
            }
            getMvpPresenter().invitePk(data);
        }

        @Override
        public void onRoomUpdated(@NonNull HomeRoom data) {
            getDialogManager().showProgressDialog(getActivity());
            getMvpPresenter().agreePk(data);
        }

        @Override
        public void onRoomOpened(@NonNull HomeRoom data) {
            getDialogManager().showProgressDialog(getActivity());
            getMvpPresenter().rejectPk(data);
        }
    };

    private void showPkPrepareRule() {
        /* show rule */
        PkPrepareRuleDialog pkPreparedStartDialog = PkPrepareRuleDialog.newInstance();
        pkPreparedStartDialog.setListener(pkInviteActionListener);
        showDialogFragment(pkPreparedStartDialog);
    }

    private void showPkStartFriend() {
        PkPreparedStartFriendDialog pkPreparedStartFriendDialog = PkPreparedStartFriendDialog.newInstance();
        pkPreparedStartFriendDialog.setListener(pkInviteActionListener);
        showDialogFragment(pkPreparedStartFriendDialog);
    }

    private void showPkPreparedStartSearch() {
        PkPreparedStartSearchDialog.show(getActivity(), pkInviteActionListener);
    }

    /**
     * Set by the first onStartConfuse that arrives while the fragment is added, so the fee view
     * start and the counting tip happen only once.
     */
    private boolean isCallStartNotified = false;

    private void handleVideoCall() {
        try {
            // Auto-link rooms swap the living-duration row for the call fee view; other rooms show
            // the row and hide the fee view.
            if (RoomDataManager.get().isAutoLink()) {
                if (livingDurationLayout != null) {
                    livingDurationLayout.setVisibility(View.INVISIBLE);
                }
                videoCallFeeView.setVisibility(View.VISIBLE);
                // One-time call setup: a face-check overlay when noFaceReport is true, the confuse
                // time and type from the current room, and a listener that starts the fee count.
                if (!videoCallInitialized) {
                    if (CheckFaceAble.Companion.getInstance().noFaceReport()) {
                        showFaceChecking();
                    }

                    VideoCallManager.Companion.getInstance().setConfuseTime(RoomDataManager.get().getCurrentRoomInfo().getRoomId());
                    VideoCallManager.Companion.getInstance().updateConfuseType();
                    VideoCallManager.Companion.getInstance().setStartConfuseListener(new VideoCallBusinessHandler.StartConfuseListener() {
                        @Override
                        public void onStartConfuse() {
                            if (VideoRoomMasterDetailFragment.this.isAdded() && !isCallStartNotified) {
                                isCallStartNotified = true;
                                if (videoCallFeeView != null) {
                                    videoCallFeeView.handleVideoCall();
                                }
                                IMRoomMessage imMessage = new IMRoomMessage();
                                imMessage.setRoute("ChatRoomTip");
                                imMessage.setContent(getString(R.string.start_counting));
                                // Adds a ChatRoomTip message with the start_counting text to the
                                // room's messages.
                                IMRoomMessageManager.get().addMessagesImmediately(imMessage);
                            }
                        }
                    });
                    videoCallInitialized = true;

                }

            } else {
                if (livingDurationLayout != null) {
                    livingDurationLayout.setVisibility(View.VISIBLE);
                }
                videoCallFeeView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "->handleVideoCall->" + e.getMessage());
        }

    }

    private void showPkPreparedStart() {
        // Kept in the field so dismissPkPrepared and onDismiss can clear it; it is shown through
        // the parent fragment manager.
        pkPreparedStartDialog = PkPreparedStartDialog.newInstance();
        pkPreparedStartDialog.setListener(pkInviteActionListener);
        pkPreparedStartDialog.show(getParentFragmentManager(), "");
    }

    private void startFeeRoomWithGift(GiftInfo giftInfo, RoomInfo roomInfo) {
        getDialogManager().showProgressDialog(getActivity());
        // Starting passes true with the chosen gift's id; resuming below passes false with the
        // room's current entry-gift id.
        getMvpPresenter().changePaidTicketsState(true, giftInfo.getGiftId(), roomInfo);

    }

    private void resumeFeeRoomWithGift(RoomInfo roomInfo) {
        getDialogManager().showProgressDialog(getActivity());
        getMvpPresenter().changePaidTicketsState(false, roomInfo.getEnterRoomGift().getGiftId(), roomInfo);

    }

    private void enableFeeRoomIfOpen(@NonNull RoomInfo roomInfo) {
        // Ticket details are loaded only when the room's fee mode is open.
        if (roomInfo.isOpenFeeRoom()) {
            getMvpPresenter().loadTicketDetail(roomInfo);
        }
    }

    /**
     * Returns the condition unchanged and toasts the string resource only when it is true, so
     * callers can chain checks with &&.
     */
    private boolean showWarningIf(boolean top, int res) {
        if (top) {
            toast(getString(res));
        }
        return top;
    }

    private void showPkInvitedInfo(RoomEvent roomEvent) {
        PkInvitedInfoDialog pkInvitedInfoDialog = PkInvitedInfoDialog.newInstance(roomEvent.getHomeRoom());
        pkInvitedInfoDialog.setListener(pkInviteActionListener);
        showDialogFragment(pkInvitedInfoDialog);
        // The invited-info dialog is shown first, and then any prepared-start dialog of this side
        // is closed.
        dismissPkPrepared();
    }

    private void dismissPkPrepared() {
        if (pkPreparedStartDialog != null) {
            pkPreparedStartDialog.setListener(null);
            pkPreparedStartDialog.dismiss();
            pkPreparedStartDialog = null;
        }
    }

    private void stopFeeRoom() {
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        // Asks for confirmation only when a current room has fee mode open and an entry gift; the
        // confirm dialog receives VideoMasterResumeFeeRoomAction with that room.
        if (roomInfo == null || !roomInfo.isOpenFeeRoom() || roomInfo.getEnterRoomGift() == null) {
            return;
        }
        getDialogManager().showConfirmDialog("please_confirm_stop_fee_room", true,
                new VideoMasterResumeFeeRoomAction(this, roomInfo));
    }

    /**
     * Receives the gift chosen in PaidLivePrepareDialog and asks for confirmation with
     * VideoMasterStartFeeRoomAction, built with the gift and the current room.
     */
    private void confirmStartFeeRoom(GiftInfo enterRoomInfo) {
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        getDialogManager().showConfirmDialog("please_confirm_start_fee_room", true,
                new VideoMasterStartFeeRoomAction(this, enterRoomInfo, roomInfo));

    }


    private void showPkInviteReject(HomeRoom homeRoom) {
        // The pending invite is always reset, even when there is no room to show a rejection for.
        resetPkInvite();
        if (homeRoom == null) {
            return;
        }
        PkInviteRejectDialog pkInviteRejectDialog = PkInviteRejectDialog.newInstance(homeRoom);
        showDialogFragment(pkInviteRejectDialog);
    }

    private void showPkInviteWait(@NonNull HomeRoom homeRoom) {
        // The wait dialog is tracked in a field and gets pkInviteWaitListener, so a dialog closed
        // by the user clears that field.
        pkInviteWaitDialog = PkInviteWaitDialog.newInstance(homeRoom);
        pkInviteWaitDialog.setDismissListener(pkInviteWaitListener);
        showDialogFragment(pkInviteWaitDialog);
    }

    private void showMicroApplyList() {
        MicroApplyListDialog microApplyListDialog = MicroApplyListDialog.newInstance();
        microApplyListDialog.show(getChildFragmentManager(), "MicroApplyListDialog");
    }

    private void removeFaceChecking() {
        if (faceCheckingView != null) {
            // Removed from rootLayout and nulled, so a second call does nothing.
            rootLayout.removeView(faceCheckingView);
            faceCheckingView = null;
        }
    }

    private void checkEnterTimeout(Bundle bundle) {
        if (RoomDataManager.get().isAutoLink()) {
            // The uid defaults to 0 when the bundle lacks KEY_UID; in auto-link rooms a mic
            // position of 0 or Integer.MIN_VALUE cancels the enter timeout.
            long uid = bundle.getLong("KEY_UID", 0);
            int micPosition = RoomDataManager.get().getMicPosition(uid);
            if (micPosition == 0 || micPosition == Integer.MIN_VALUE) {
                VideoCallEnterTimeOut.INSTANCE.cancelTimeOutTask();
            }
        }
    }

    private void showFaceChecking() {
        // The overlay is inflated with rootLayout for its layout params but not attached, then
        // added explicitly; removeFaceChecking takes it out again.
        faceCheckingView = requireActivity().getLayoutInflater().inflate(
                R.layout.video_call_face_checking, rootLayout, false);
        rootLayout.addView(faceCheckingView);
    }

    private void parseFirstFrameBundle(@NonNull Bundle bundle) {
        LogUtil.i("room_log ---> IM", "parseFirstFrameEvent --> START");
        // Both values default to 1 when missing.
        int frameType = bundle.getInt("KEY_FRAME_TYPE", 1);
        int renderResource = bundle.getInt("KEY_RENDER_RESOURCE", 1);
        LogUtil.i("room_log ---> IM", "parseFirstFrameEvent --> frameType : " + frameType + " ; renderResource : " + renderResource);

        // Only a frame with type 2 and render resource 2 counts. Its uid must match the account of
        // the member on mic position 1; for example, uid 42 and account "42" make the presenter
        // ready the PK match.
        if (frameType == 2 && renderResource == 2) {
            long uid = bundle.getLong("KEY_UID", 0L);
            LogUtil.i("room_log ---> IM", "parseFirstFrameEvent --> uid : " + uid);
            IMRoomQueueInfo imRoomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1);
            if (imRoomQueueInfo == null || imRoomQueueInfo.mChatRoomMember == null) {
                return;
            }
            String account = imRoomQueueInfo.mChatRoomMember.getAccount();
            if (account.equals(String.valueOf(uid))) {
                LogUtil.i("room_log ---> IM", "parseFirstFrameEvent --> roomPkMatchReady : roomPkMatchReady");
                getMvpPresenter().readyPkMatch();
            }
        }
    }


    protected void showFaceUnityDialog() {
        // Shown only while the fragment is added, since showing a dialog fragment needs an
        // attached fragment manager.
        if (isAdded()) {
            showDialogFragment(LiveRoomFaceUnityDialog.newInstance());
        }
    }

    private void onTicketClicked() {
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        // Paid tickets cannot be opened while the PK wait view is connecting or a PK has started.
        if (pkConnectWaitView.isConnecting() || RoomDataManager.get().isStaredPkState()) {
            toast("current_in_pk_during_can_not_open_ticket");
            return;
        }
        // An open fee room shows its details; otherwise the prepare dialog lets the owner pick a
        // gift, which goes to confirmStartFeeRoom.
        if (roomInfo.isOpenFeeRoom()) {
            showPaidLiveDetail();
        } else {
            PaidLivePrepareDialog paidLivePrepareDialog = PaidLivePrepareDialog.newInstance();
            paidLivePrepareDialog.setGiftSelectListener(this::confirmStartFeeRoom);
            paidLivePrepareDialog.show(getParentFragmentManager(), "");
        }

    }

    private Date lastTimeUpdate = new Date();
    /**
     * Created without a time zone, so it formats in the default zone, the same one whose short
     * name the clock appends.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd HH:mm");

    private void showPaidLiveDetail() {
        PaidLiveDetailDialog paidLiveDetailDialog = PaidLiveDetailDialog.newInstance();
        // Count changes refresh the tickets view, view-all opens the full list, and confirm leads
        // to stopFeeRoom.
        paidLiveDetailDialog.setListener(new PaidLiveDetailDialog.DialogListener() {

            @Override
            public void onTotalCountChanged(int total) {
                ticketsDetailView.setTicketsInfo(total, getMvpPresenter().isFeeRoom());
            }

            @Override
            public void onViewAllRequested() {
                PaidLiveListDetailDialog paidLiveListDetailDialog = PaidLiveListDetailDialog.newInstance();
                paidLiveListDetailDialog.show(getParentFragmentManager(), "");
            }

            @Override
            public void onConfirmRequested() {
                stopFeeRoom();
            }
        });
        paidLiveDetailDialog.show(getParentFragmentManager(), "");
    }

    /**
     * Logs a user-initiated exit and leaves through showRoomMessageDialog with an empty reason.
     */
    private void logExitRoomByUser() {
        LogUtil.i("room_log ---> IM", "exit room -- \u7528\u6237\u4e3b \u52a8\u9000\u51fa\u623f\u95f4\u3002");
        showRoomMessageDialog("");
    }
}
