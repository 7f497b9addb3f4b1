/*
 * Abstract base for the video chat room screen: subclasses supply every widget through the
 * abstract getters, and this class wires their clicks, reacts to room events and takes presenter
 * results through the OneToOneRoomView methods. Most view callbacks are only forwarded to
 * RoomEventDispatch, while the turntable, lucky gift, ValnoTo, action banner and game panel
 * features keep their state here in fields. Room events arrive in onRoomEvent, which switches on
 * the event code, checks RoomDataManager flags such as auto-link and ownership, and then hands the
 * event to the superclass unless a branch returned early. Turntable state is shared with
 * TurntableListener through the static accessors at the end. Listeners are set in onSetListener,
 * and onDestroyView drops them and releases the sound player and timer before the superclass runs.
 */
package com.ixrovio.tmxq.ui.onetoone;

import app.micro.BannerAdapter2;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.analytics.FirebaseEventTracker;
import app.callback2.AnimationListenerAdapter;
import app.callback2.RoomEventListener;
import app.game.ExitListener;
import app.game.GameAnimator;
import app.stats.UserStatsHelper;
import analytics.EventTracker;
import app.url.WebUrls;
import app.ixritra.GuestMicroViewManager;
import com.pelridor.erban.libcommon.listener.DebouncedClickListener;
import room.ui.RoomEntryService;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.qualerix.library_utils.log.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.HomeRoom;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.im.custom.bean.LuckyGiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomLvOrRoomStarLvUpGradeAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomTurntableAttachment;
import com.pelridor.xchat_core.im.custom.bean.VideoCheckAttachment;
import com.pelridor.xchat_core.im.custom.bean.WheelWinAttachment;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.LianMicroStatusInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomTicketInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableCreateInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails;
import com.pelridor.xchat_core.lucky.ValnoToInfo;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo;
import com.pelridor.xchat_core.room.bean.PopularGiftReceiveInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.rollviewpager.hintview.ColorPointHintView;
import com.ixrovio.tmxq.ui.animate.AnimateHelper;
import com.ixrovio.tmxq.ui.home.match.dialog.FristCallMoneyChargeDialog;
import com.ixrovio.tmxq.ui.liveroom.dialog.FloatWebViewActivity;
import com.ixrovio.tmxq.ui.liveroom.dialog.MagicBallDetailDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftResultClickListener;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftResultDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.RoomValnoToRecordActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.ValnoToReceiveDetailDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.ValnoToReceiveDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.PopularGiftReceiveDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomDialogs;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomOnlineUserDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableInfoDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableOutDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableWinDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToBannerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomBannerShapeHintView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;
import com.ixrovio.tmxq.ui.onetoone.base.BaseRoomDetailFragment;
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager;
import com.ixrovio.tmxq.ui.onetoone.game.GameFragment;
import com.ixrovio.tmxq.ui.onetoone.game.GameIconView;
import com.ixrovio.tmxq.ui.onetoone.link.MicroUserInfoView;
import com.ixrovio.tmxq.ui.onetoone.micro.VideoMicroView;
import com.ixrovio.tmxq.ui.onetoone.pk.PkPageDetailView;
import com.ixrovio.tmxq.ui.onetoone.presenter.VideoRoomDetailPresenter;
import com.ixrovio.tmxq.ui.onetoone.dialog.RoomHourRankListDialog;
import com.ixrovio.tmxq.ui.onetoone.widget.HourRankView;
import com.ixrovio.tmxq.ui.onetoone.widget.OneToOneRoomView;
import com.ixrovio.tmxq.ui.onetoone.widget.RoomEventDispatch;
import com.ixrovio.tmxq.ui.onetoone.widget.VideoOnlineMembersView;
import com.ixrovio.tmxq.ui.room.dialog.RoomBigListRankDialog;
import com.ixrovio.tmxq.ui.webview.WebViewStatusDialog;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;
import com.ixrovio.tmxq.utils.AppsFlyerLogger;
import com.ixrovio.tmxq.widget.Banner;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * <p>视屏聊天房页面</p>
 */
public abstract class VideoRoomDetailFragment extends BaseRoomDetailFragment<OneToOneRoomView, VideoRoomDetailPresenter> implements
        OneToOneRoomView, PopularGiftResultClickListener {
    /**
     * Created anew each time showRoomActionBanner gets a non-empty list; its click listener opens
     * the banner's web dialog at the tapped position.
     */
    protected BannerAdapter2 bannerAdapter;
    /**
     * Receive dialog currently open for a ValnoTo, kept so the grab result callbacks can dismiss
     * or reset it; null when none is open.
     */
    private ValnoToReceiveDialog valnoToReceiveDialog2;
    /**
     * Set by queryFirst only when the result reports a first charge; the first-charge view's click
     * does nothing while it is null.
     */
    private QueryFirstBean firstChargeInfo;
    /**
     * Current turntable, or null when there is none; set by addTurntableSuccess and one
     * turntableUpdate branch, cleared by closeTurntableSuccess, and read by TurntableListener
     * through getTurntableDetails.
     */
    private TurntableDetails turntableDetails;
    /**
     * Winner dialog, created on the first win in winUser and reused afterwards.
     */
    private TurntableWinDialog winUserDialog;
    /**
     * Turntable creation dialog, created on the first onGetTurntableInitResult and reused.
     */
    private TurntableDialog turntableInitDialog;
    /**
     * Info dialog of the current turntable; closeTurntableSuccess dismisses it and sets it to
     * null, so the next addTurntableSuccess builds a fresh one with turntableListener.
     */
    private TurntableInfoDialog turntableDialog;
    /**
     * Dialog for confirmed winners, created lazily by TurntableListener through the static
     * accessors.
     */
    private TurntableOutDialog turntableResultDialog;
    /** The game page the game panel opens (startFish), and its icon. */
    protected String gameUrl;
    /**
     * Passed to the game fragment and set on the game icon view when the panel opens.
     */
    protected String gameIcon;
    /**
     * Half the game icon's x and the icon's y divided by 2.2, both captured in startFish as the
     * panel opens.
     */
    public float gameIconX;
    public float gameIconY;
    /**
     * Game panel fragment; non-null only while the panel is open, cleared by stopFish and by
     * exitFish after its animation.
     */
    private GameFragment gameFragment;
    /**
     * Reused by every detonating gift result once created.
     */
    private PopularGiftReceiveDialog popularGiftDialog;
    private Long firstChargeTime;
    /**
     * Cancelled and set to null in onDestroyView.
     */
    private CountDownTimer countDownTimer;

    /**
     * Shared listener for the turntable info dialog; it calls back into this fragment's presenter
     * and dialog manager.
     */
    private TurntableInfoDialog.TurntableInfoListener turntableListener = new TurntableListener(this);

    @Override
    public void showGiftDialogPackage() {
        // The wait dialog is shown only when a dialog manager exists; the presenter query runs
        // either way, and the popular gift result dialog triggers the same query.
        if (null != getDialogManager()) {
            getDialogManager().showWaitDialog(mContext);
        }
        getMvpPresenter().queryDetonatingGift();
    }

    @Override
    public void showGiftSent(long uid, final GiftInfo giftInfo) {
        // Like most view callbacks in this class, the call is only forwarded to RoomEventDispatch
        // together with this fragment.
        RoomEventDispatch.notifyGiftReceived(this, uid, giftInfo);
    }

    /**
     * Lucky-gift sound player, created on the first large win and reused; onDestroyView stops and
     * releases it.
     */
    private MediaPlayer mediaPlayer = null;

    public void showLuckyGift(IMRoomMessage roomMessage) {
        // Lucky gifts are ignored while auto-link is on.
        if (RoomDataManager.get().isAutoLink()) {
            return;
        }
        LuckyGiftAttachment attachment = (LuckyGiftAttachment) roomMessage.getAttachment();
        if (attachment == null)
            return;

        // Only the current user's own lucky gift result is shown here; room-wide notices go
        // through showLuckyGiftAll.
        if (getMvpPresenter().isMyself(attachment.getUid()) && getLuckyGiftView() != null) {
            // The proportion is truncated before comparing: 99.9 becomes 99 and plays no sound,
            // while 100.0 plays it.
            if ((int) attachment.getProportion() >= 100) {
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.lucky_sound);
                }
                mediaPlayer.start();
            }
            // The output gold is added to the combo sender's count before the lucky gift view is
            // shown and filled.
            getRoomGiftComboSenderView().addGoldNum(attachment.getOutputGold());
            getLuckyGiftView().setVisibility(View.VISIBLE);
            getLuckyGiftView().setupView(attachment);
        }
    }

    @NonNull
    public abstract ScreenLuckyGiftNoticeView getLuckyGiftNoticeTips();

    @NonNull
    protected abstract LuckyGiftView getLuckyGiftView();

    private MicroUserInfoView.OnMicroUserClickListener microUserInfoListener = new MicroUserInfoView.OnMicroUserClickListener() {

        @Override
        public void onRoomClosed() {
            // Toggles attention on the room using the micro user view's current state: liked
            // cancels by room id, otherwise attentionRoom(true) is called. Without current room
            // info nothing happens.
            RoomInfo info = getMvpPresenter().getCurrentRoomInfo2();
            if (info == null) {
                LogUtil.d("onAttentionClick000000000");
                return;
            }
            LogUtil.d("onAttentionClick111111111");
            boolean isLiked = getMicroUserInfoView().getAttentionState();
            if (isLiked) {
                LogUtil.d("onAttentionClick2222222222");
                getMvpPresenter().cancelAttentionUser(info.getRoomId());
            } else {
                LogUtil.d("onAttentionClick3333333333");
                getMvpPresenter().attentionRoom(true);
            }
        }

        @Override
        public void onMicroUserClick() {
            // Opens the card of the room's uid; without room info nothing happens.
            RoomInfo info = getMvpPresenter().getCurrentRoomInfo2();
            if (info == null) {
                return;
            }
            showUserInfoDialog(info.getUid());
        }
    };

    /**
     * A queue change opens the card of the member on that position. The account must be a numeric
     * string, or parseLong throws.
     */
    private RoomEventListener microItemClickListener = new RoomEventListener() {
        @Override
        public void onMemberChanged(int micPosition, @NonNull IMRoomMember member) {
            getMvpPresenter().showMemberPopup(getContext(), getMvpPresenter().getQueueInfoByMicPosition(micPosition), micPosition);
        }

        @Override
        public void onQueueChanged(int micPosition) {
            IMRoomQueueInfo queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
            // Both the queue entry and its mic info must exist, and a position without a member
            // opens nothing.
            if (queueInfo != null && queueInfo.mRoomMicInfo != null) {
                IMRoomMember member = queueInfo.mChatRoomMember;
                if (member != null) {
                    showUserInfoDialog(Long.parseLong(member.getAccount()));
                }
            }
        }
    };

    /**
     * Plain listeners for subclasses to attach; onDestroyView sets them to null.
     */
    protected View.OnClickListener onFragmentClickListener = v -> onCallClick(v);
    protected View.OnClickListener linkClickListener = v -> onLinkClick(v);

    private static void onCallClick(View v) {
        // Without a current room the click does nothing. The nick falls back to the detonating
        // nick when the title is empty, e.g. title "" and detonating nick "A" gives "A"; the user
        // goes to VideoCallManager and the click is logged to analytics.
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if(roomInfo != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setNick(TextUtils.isEmpty(roomInfo.getTitle()) ? roomInfo.getDetonatingNick() : roomInfo.getTitle());
            userInfo.setUid(roomInfo.getUid());
            userInfo.setAvatar(roomInfo.getAvatar());
            VideoCallManager.Companion.getInstance().updateUserInfo(userInfo);

            new FirebaseEventTracker().setUserProperty2("call_click_room", "call_click_room");
            AppsFlyerLogger.logEvent2("call_click_room");
        }
    }

    private void onLinkClick(View v) {
        // Opening link is refused with a toast during a started PK in a video live room and while
        // auto-link is on; only otherwise does the subclass hook onLinkClick2 run.
        boolean is = RoomDataManager.get().isVideoLiveRoom() && RoomDataManager.get().isStaredPkState();
        if (is) {
            toast(getString(R.string.current_in_pk_during_can_not_open_link));
        } else if (RoomDataManager.get().isAutoLink()) {
            toast(getString(R.string.live_connecting_warn));
        } else {
            onLinkClick2(v);
        }
    }

    private void onFishClick(View view) {
        // The panel opens only after the pulse animation reaches GameStartListener, which also
        // requires gameUrl to be set.
        GameAnimator.playPulse(getGameIconView(), new GameStartListener(this));
    }

    private Unit onSwitchLiveClose(Object o) {
        // With a member in PK the fragment's onResume is called directly; otherwise only a room
        // owner outside auto-link gets the empty-message exit and a toast. Returns null because
        // the FlowBus observer expects a Kotlin Unit result.
        if (RoomDataManager.get().hasMemberInPk()) {
            onResume();
        } else {
            if (RoomDataManager.get().isAutoLink() || !RoomDataManager.get().isRoomOwner()) {
                return null;
            }
            showRoomMessageDialog("");
            toast(R.string.switch_live_close);
        }
        return null;
    }

    private void onTurntableDragClick() {
        // Needs stored details: it shows them at once in the info dialog while asking the
        // presenter to reload turntable info.
        if (turntableDetails == null) {
            return;
        }
        getMvpPresenter().loadTurntableInfo();
        turntableDetail(turntableDetails);
    }

    protected void onRankButtonClick() {
        onShowRoomRankListDialog();
    }

    private void onMembersClick(String uid) {
        RoomOnlineUserDialog.show(requireActivity());
    }

    private void onRankClick(View view) {
        onRankButtonClick();
    }

    /**
     * Empty hook; subclasses override it to open link once onLinkClick's checks pass.
     */
    protected void onLinkClick2(View v) {
    }

    private void onValnoToReceive(ValnoToInfo currentValnoToInfo) {
        getMvpPresenter().grabRoomValnoTo(currentValnoToInfo);
    }

    private void onLuckyBannerClick(View view) {
        ValnoToInfo currentValnoToInfo = getValnoToBannerView().getValnoToInfo();
        // Switches only when the banner's ValnoTo has a positive room uid and room type;
        // switchOtherRoom still asks for confirmation and skips the current room.
        if (currentValnoToInfo != null && currentValnoToInfo.getRoomUid() > 0 && currentValnoToInfo.getRoomType() > 0) {
            LogUtil.d("valnoToBannerView.onClick->switchOtherRoom");
            switchOtherRoom(currentValnoToInfo.getRoomUid(), currentValnoToInfo.getRoomType(), currentValnoToInfo.getRoomTitle());
        }
    }

    /**
     * Confirm action of the warning dialog in onRoomEvent; acknowledging needs no further step.
     */
    private static void onWarnConfirm() {

    }

    private void onOnlineMemberChanged(IMRoomMember imRoomMember) {
        LogUtil.d("OnlineMembersChange KEY_UPDATE_ROOM_ONLINE_INFO");
        getOnlineMembersView().updateOnlineNum(imRoomMember);
    }


    @Override
    public void showLianMicroStatus(LianMicroStatusInfo statusInfo) {
        RoomEventDispatch.notifyLianStatus(this, statusInfo);
    }

    @Override
    public void showMicroApply(RoomMicroApplyInfo roomMicroApplyInfo) {
        RoomEventDispatch.notifyApplyAdded(this, roomMicroApplyInfo);
    }

    @Override
    public void setMicroEnabled(Boolean aBoolean) {
        RoomEventDispatch.notifyFollowState(this, aBoolean);
    }

    @Override
    public void showRecords(List beanList) {
        RoomEventDispatch.notifyRankList(this, beanList);
    }

    @Override
    public void showPrepareList(List list) {
        RoomEventDispatch.notifyUsersUpdated(this, list);
    }

    @Override
    public void showTicketInfo(RoomTicketInfo roomTicketInfo) {
        RoomEventDispatch.notifyTicketInfo(this, roomTicketInfo);
    }

    /**
     * Subclasses with a PK view override this; with null, onSetListener skips the PK click wiring.
     */
    protected PkPageDetailView getPkPageDetailView() {
        return null;
    }

    @Override
    public void onMicroApplyChanged(RoomMicroApplyInfo applyInfo) {
        RoomEventDispatch.notifyApplyRemoved(this, applyInfo);
    }


    @Override
    public void showMessage(String message) {
        RoomEventDispatch.notifyMessage(this, message);
    }

    @Override
    public void showBalance(Long uid) {
        RoomEventDispatch.notifyUserIdChanged(this, uid);
    }

    @Override
    public RoomEventListener getOnMicroItemClickListener() {
        return microItemClickListener;
    }

    @Override
    public void onLiveEnded() {
        RoomEventDispatch.notifyMicClosed(this);
    }

    @Override
    public void refreshView() {
        RoomEventDispatch.notifyMicUp(this);
    }

    @Override
    public void showRoomInfo(HomeRoom mHomeRoom) {
        RoomEventDispatch.notifyRoomChanged(this, mHomeRoom);
    }

    public void exitFish() {
        // Slides the game container out; the container, the game fragment and the icon are removed
        // only in onAnimationEnd, after the animation finishes.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_out_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getGameContainer() != null)
                    getGameContainer().setVisibility(View.GONE);
                if (gameFragment != null) {
                    // commitAllowingStateLoss lets the removal go through even when the animation
                    // ends after the fragment's state was saved.
                    getChildFragmentManager().beginTransaction().remove(gameFragment).commitAllowingStateLoss();
                    gameFragment = null;
                }
                if (getGameIconView() != null)
                    getGameIconView().setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The cleanup in onAnimationEnd depends on this animation being started.
        if (getGameContainer() != null)
            getGameContainer().startAnimation(animation);
    }

    @Override
    public void showSingerInfo(ActivityRoomSingerInfo singerInfo) {
        RoomEventDispatch.notifySingerInfo(this, singerInfo);
    }

    public void onShowRoomRankListDialog() {
        // Not shown during auto-link or when detached from an activity; opening the rank dialog is
        // also reported as a room_contribution_list event.
        if (RoomDataManager.get().isAutoLink()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (null == activity) return;
        RoomBigListRankDialog.Companion.newInstance(1).showIn(getChildFragmentManager());
        EventTracker.getInstance().onEvent(getActivity(), "room_contribution_list", UserStatsHelper.getInstance().getStatParams(getActivity()));
    }


    public void handleRoomLvOrStarUpgrade(RoomLvOrRoomStarLvUpGradeAttachment attachment) {
        if (RoomDataManager.get().isAutoLink()) {
            return;
        }
        if (getRoomLvOrStarLvNoticeView() != null) {
            getRoomLvOrStarLvNoticeView().showUpgrade(attachment);
        }
    }

    protected abstract RoomLvOrStarLvNoticeView getRoomLvOrStarLvNoticeView();

    private void onRoomInfoEvent(@NonNull RoomInfo roomInfo) {
    }


    private void onLuckyGiftNoticeClick(LuckyGiftAttachment attachment, View view) {
        RoomInfo currentRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // Switches only when a current room exists and the notice belongs to a different room.
        if (currentRoomInfo != null && currentRoomInfo.getUid() != attachment.getRoomUid()) {
            switchOtherRoom(attachment.getRoomUid(), attachment.getRoomType(), attachment.getRoomTitle());
        }
    }

    @NonNull
    protected abstract DrawableTextView getReceiveSumView();

    @NonNull
    protected abstract VideoOnlineMembersView getOnlineMembersView();

    @NonNull
    protected abstract HourRankView getHourRankView();

    @Override
    public void initiate() {
        // The superclass sets up first, then observers are registered and turntable info is
        // requested; onRoomEnter requests turntable info again.
        super.initiate();
        registerUserEvent();
        getTurntableInfo();
    }

    /**
     * Both the report and the online-info observers follow this fragment's lifecycle.
     */
    protected void registerUserEvent() {
        // A posted uid opens the report dialog for that user.
        LiveEventBus.get("ACTION_ROOM_REPORT_USER_EVENT", Long.class).observe(this, uid -> showReportDialog(1, uid));
        LiveEventBus.get("KEY_UPDATE_ROOM_ONLINE_INFO", IMRoomMember.class)
                .observe(this, imRoomMember -> {
                    onOnlineMemberChanged(imRoomMember);
                });
    }

    /**
     * The dialog is created on the first result; every result is bound to it before it is shown.
     */
    @Override
    public void onGetDetonatingGiftResult(PopularGiftReceiveInfo receiveInfo) {
        if (popularGiftDialog == null) {
            popularGiftDialog = new PopularGiftReceiveDialog(mContext);
        }
        popularGiftDialog.bindReceiveInfo(receiveInfo);
        if (!popularGiftDialog.isShowing()) {
            popularGiftDialog.show();
        }
    }

    protected abstract TextView getFirstChargeView();

    private void onRoomEnterView(@NonNull RoomInfo roomInfo) {
        // A failed refresh of the micro user view is logged and does not stop the remaining setup.
        try {
            getMicroUserInfoView().refreshRoomInfo();
        } catch (Exception e) {
            LogUtil.i("onRoomEnter microUserInfoView refresh failure");
        }
        getHourRankView().setupHourRankView(roomInfo);
        updateRoomInfo(getMvpPresenter().getCurrentRoomInfo2());
        LogUtil.d("refreshMicroView MicPositio== enterRoom MIC_POSITION_ALL");
        updateMicroIndex(-2);
        onRoomDynamicInitView();
        // In auto-link a local tip with the waiting-for-connect text is added to the room messages
        // at once.
        if (RoomDataManager.get().isAutoLink()) {
            IMRoomMessage message = new IMRoomMessage();
            message.setRoute("ChatRoomTip");
            message.setContent(getString(R.string.waiting_for_connect));
            IMRoomMessageManager.get().addMessagesImmediately(message);
        }
    }

    @NonNull
    protected abstract MicroUserInfoView getMicroUserInfoView();

    @Override
    protected void onRoomEnterReady() {
        // Only a non-owner with room info asks the praise core whether the current user has
        // praised the room's uid; owners skip the query.
        if (RoomDataManager.get().isRoomOwner()) {
            return;
        }
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        IPraiseCore core = CoreNotifier.getCore(IPraiseCore.class);
        core.isPraised(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), roomInfo.getUid());
    }

    protected abstract FrameLayout getGameContainer();

    protected abstract GameIconView getGameIconView();

    @NonNull
    protected abstract AppCompatImageView getLeftButton();

    @NonNull
    protected abstract AppCompatImageView getRightButton();

    protected abstract void onLeftButtonClick();

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onIsLiked(boolean isLiked, long givenAmount) {
        // Owners ignore the result; for others it sets the attention state on the micro user view,
        // which the attention toggle later reads.
        if (RoomDataManager.get().isRoomOwner()) {
            return;
        }
        if (getMicroUserInfoView() != null) {
            getMicroUserInfoView().setAttention(isLiked);
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onIsLikedFail(String message) {
        toast(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground closes the game panel without animation.
        stopFish();
    }

    protected void onRoomDynamicInitView() {
        // Needs both the additional data and the popular gift view; an empty event is posted on
        // KEY_MAGIC_BALL_STATE_CHANGE before the view gets the detonating state and level.
        if (RoomDataManager.get().getAdditional() != null && getRoomPopularGiftView() != null) {
            LiveEventBus.get("KEY_MAGIC_BALL_STATE_CHANGE").post("");
            getRoomPopularGiftView().updatePopularGiftInfo(true, RoomDataManager.get().getAdditional().getDetonatingState(), RoomDataManager.get().getAdditional().getDetonatingLv());
        }
    }

    @NonNull
    protected abstract ValnoToBannerView getValnoToBannerView();

    /**
     * Outside auto-link the receive sum is set only once the additional data has loaded.
     */
    private void updateRoomInfo(RoomInfo roomInfo) {
        if ((!RoomDataManager.get().isAutoLink() || !RoomDataManager.get().isRoomOwner()) && roomInfo != null) {
            roomInfo.getReceiveSum();
        }
        if (roomInfo != null){
            roomInfo.getReceiveSum();
        }
        if (!RoomDataManager.get().isAutoLink() && RoomDataManager.get().getAdditional() != null) {
            getReceiveSumView().setText(StringUtils3.formatCountCompact(RoomDataManager.get().getAdditional().getDayDiamond()));  //获取当天获得的钻石数
        }
    }

    @Override
    public void onSetListener() {
        super.onSetListener();
        // The game icon view may be absent, so its click is wired only when it exists.
        if (getGameIconView() != null)
            getGameIconView().setOnClickListener(view -> onFishClick(view));

        getMicroUserInfoView().setOnMicroUserClickListener(microUserInfoListener);
        getLeftButton().setOnClickListener(view -> onLeftButtonClick());
        // Debounced against repeated taps; the host task page URL uses the room's uid and whether
        // the current user owns the room.
        getRightButton().setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
                if (roomInfo == null) {
                    return;
                }
                showDialogFragment(WebViewStatusDialog.newInstance(WebUrls.buildHostTaskUrl(roomInfo.getUid(), getMvpPresenter().isCurrentRoomOwner())));
            }
        });

        if (getPkPageDetailView() != null) {
            getPkPageDetailView().setOnSimpleInfoClickListener(new PkPageDetailView.SimpleInfoClickListener() {
                @Override
                public void onInfoClick(@NotNull IMRoomMember member) {
                    // Owners see the member's user card; others confirm switching into that
                    // member's room. The member account must be a numeric string for parseLong.
                    if (RoomDataManager.get().isRoomOwner()) {
                        new UserInfoDialog(getActivity(), Long.parseLong(member.getAccount())).show();
                    } else {
                        LogUtil.d("onSimpleInfoClick getRoomId:" + member.getRoomId());
                        LogUtil.d("onSimpleInfoClick getAccount:" + member.getAccount());
                        getDialogManager().showConfirmDialog(
                                Html.fromHtml(getResources().getString(R.string.switch_room_tips, "")),
                                true, new CommonDialog.DialogActionListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The confirmation can outlive the fragment, so an
                                        // unattached fragment does nothing; the room type comes
                                        // from the current room, which must exist here.
                                        if (!isAdded()) return;
                                        RoomEntryService.getInstance().enterOtherTypeRoom(requireActivity(), Long.parseLong(member.getAccount()), RoomDataManager.get().getCurrentRoomInfo().getType());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                }
            });
        }

        if (getTurntableView() != null) {
            getTurntableView().setOnDragViewClickListener(() -> onTurntableDragClick());
        }

        getHourRankView().setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                RoomHourRankListDialog.newInstance().show(getChildFragmentManager(), "RoomHourRankListDialog");
            }
        });
        getOnlineMembersView().setOnMembersClickListener(uid -> onMembersClick(uid));
        getReceiveSumView().setOnClickListener(v -> onRankClick(v));
        //添加爆分礼物转盘点击监听以及逻辑处理
        if (getRoomPopularGiftView() != null) {
            // This fragment itself receives popular gift result clicks as the
            // PopularGiftResultClickListener.
            getRoomPopularGiftView().setOnPopularGiftResultClick(this);
            getRoomPopularGiftView().ensureContext();
        }

        if (getRoomPopularGiftView() != null) {
            getRoomPopularGiftView().setOnDragViewClickListener(() -> {
                // A detonating state of 100 or more opens the result dialog, e.g. 100 shows the
                // result and 99 opens the magic ball details; the result dialog's click shows the
                // wait dialog and re-queries the detonating gift, as showGiftDialogPackage does.
                if (RoomDataManager.get().getAdditional() != null && RoomDataManager.get().getAdditional().getDetonatingState() >= 100) {
                    PopularGiftResultDialog resultDialog = new PopularGiftResultDialog(getContext(), RoomDataManager.get().getAdditional());
                    resultDialog.setResultClickListener(() -> {
                        getDialogManager().showWaitDialog(mContext);
                        getMvpPresenter().queryDetonatingGift();
                    });
                    resultDialog.show();
                } else {
                    MagicBallDetailDialog.showDialog(requireContext());
                }

            });
        }


        // 福袋
        getValnoToFloatView().setOnValnoToClickListener(currentValnoToInfo -> {
            // A click without data is ignored. While counting down, a toast gives the remaining
            // seconds; once grabbed, the record page opens; otherwise the receive dialog opens and
            // its open action grabs through the presenter.
            if (currentValnoToInfo == null) {
                return;
            }
            if (getValnoToFloatView().isCountdown()) {
                toast(getString(R.string.after_second_receive, getValnoToFloatView().getRemainSecond()));
            } else if (currentValnoToInfo.isHadGrab()) {
                // 点击弹出福袋领取记录页面
                RoomValnoToRecordActivity.ValnoToLauncher.invoke(
                        mContext,
                        currentValnoToInfo);
            } else {
                valnoToReceiveDialog2 = ValnoToReceiveDialog.Companion.newInstance(currentValnoToInfo);
                valnoToReceiveDialog2.setOpenListener(valnoToInfo -> onValnoToReceive(valnoToInfo));
                showDialogFragment(valnoToReceiveDialog2);
            }
        });

        // The banner is visible while its animation runs and hidden when it ends.
        getValnoToBannerView().setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (getValnoToBannerView() != null) {
                    getValnoToBannerView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (getValnoToBannerView() != null) {
                    getValnoToBannerView().setVisibility(View.VISIBLE);
                }
            }
        });
        //福袋跳转其他房间
        getValnoToBannerView().setOnClickListener(v -> onLuckyBannerClick(v));

        if (getFirstChargeView() != null) {
            getFirstChargeView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (firstChargeInfo != null) {
                        FristCallMoneyChargeDialog.Companion.show(getActivity(), getFirstChargeView(), firstChargeInfo);
                    }
                }
            });
        }

        // Observed with the view lifecycle owner, so the observer stops with the view. Only Bundle
        // payloads are used, forwarded only when the micro view is a VideoMicroView; null is the
        // Kotlin Unit result.
        FlowBus
                .getInstance()
                .with("MSG_ON_FIRST_FRAME")
                .observe(
                        getViewLifecycleOwner(),
                        (Function1<Object, Unit>) o -> {
                            if (!(o instanceof Bundle)) {
                                return null;
                            }
                            LogUtil.i("FlowBus MSG_ON_FIRST_FRAME");

                            if (getMicroView() instanceof VideoMicroView) {
                                ((VideoMicroView) getMicroView())
                                        .onVideoRenderUpdate(
                                                (Bundle) o
                                        );
                            }
                            return null;
                        }
                );

        FlowBus
                .getInstance()
                .with("KEY_SWITCH_LIVE_CLOSE")
                .observe(getViewLifecycleOwner(), this::onSwitchLiveClose);


    }

    @Override
    public void queryFirst(QueryFirstBean queryFirst) {
        // Only a result flagged as first charge is stored and shows the first-charge view;
        // otherwise nothing changes, so a view shown earlier stays visible.
        if (queryFirst.isFirstCharge()) {
            LogUtil.d("getFirstReChargeEndTime:" + DateUtils.formatDate(queryFirst.getFirstReChargeEndTime(), "yyyy-MM-dd HH:mm:ss"));
            firstChargeInfo = queryFirst;
            getFirstChargeView().setVisibility(View.VISIBLE);
            firstChargeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached here and detached in onStop, so the guest micro view follows the started state
        // of the fragment.
        GuestMicroViewManager.getInstance().attachToActivity(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GuestMicroViewManager.getInstance().detachMainViewFromActivity(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Listeners are dropped and the sound player stopped and released before the superclass
        // tears down the view.
        onFragmentClickListener = null;
        linkClickListener = null;
        microItemClickListener = null;
        microUserInfoListener = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        GuestMicroViewManager.getInstance().detachAllFromActivity(getActivity());
        // Banner play is stopped and the timer cancelled before the view goes away.
        if (null != getBanner()) {
            getBanner().stopPlay();
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onDestroyView();

    }

    @Override
    public void refreshMicro() {
        RoomEventDispatch.notifyEnd(this);
    }


    @Override
    public void showEmptyState() {
        RoomEventDispatch.notifyLoadFailed(this);
    }

    @Override
    public void showLoading3() {
        RoomEventDispatch.notifyHideGuide(this);
    }

    @Override
    public void dismissLoading() {
        RoomEventDispatch.notifyMicOpen(this);
    }

    @Override
    public void onMicroClosed() {
        RoomEventDispatch.notifyShowGuide(this);

    }

    @Override
    public void showGiftList(List beanList) {
        RoomEventDispatch.notifyMicListChanged(this, beanList);
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        LogUtil.d("VideoRoomDetailFragment onFindViews");
    }


    @Override
    public void onRoomEnter(@NonNull RoomInfo roomInfo) {
        // Runs the superclass entry first, then refreshes views and requests turntable info, the
        // action banner and first-charge info.
        super.onRoomEnter(roomInfo);
        LogUtil.i("VideoRoomDetailFragment", "onRoomEnter");
        onRoomEnterView(roomInfo);
        getTurntableInfo();
        getMvpPresenter().loadRoomActionBanner();
        getMvpPresenter().loadQueryFirst();
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        LogUtil.d("VideoRoomDetailFragment onInitArguments");
    }

    @Override
    public void showRoomActionBanner(List<ActionDialogInfo> dialogInfoList) {
        // Skipped without a banner view or during auto-link.
        if (null != getBanner() && !RoomDataManager.get().isAutoLink()) {
            // A non-empty list shows the banner with a new adapter starting at the first page; an
            // empty list hides it.
            if (!CollectionUtils2.isEmpty(dialogInfoList)) {
                getBanner().setVisibility(View.VISIBLE);
                bannerAdapter = new BannerAdapter2(dialogInfoList, getActivity());
                bannerAdapter.setListener((actionDialogInfo, position) -> onGameBannerClick(dialogInfoList, actionDialogInfo, position));
                getBanner().setAdapter(bannerAdapter);
                getBanner().getViewPager().setCurrentItem(0);
                // With more than one item the banner auto-plays every 3000 ms with 500 ms
                // transitions and a shape hint, so three items rotate every three seconds; a
                // single item gets a ColorPointHintView built with zeros.
                if (dialogInfoList.size() > 1) {
                    if (null != getActivity()) {
                        getBanner().setHintView(new RoomBannerShapeHintView(getActivity()));
                    }
                    getBanner().setPlayDelay(3000);
                    getBanner().setAnimationDurtion(500);
                } else {
                    if (null != getActivity()) {
                        getBanner().setHintView(new ColorPointHintView(getActivity(), 0, 0));
                    }
                }
            } else {
                getBanner().setVisibility(View.GONE);
            }
        }
    }

    protected abstract Banner getBanner();

    private void onGameBannerClick(List<ActionDialogInfo> dialogInfoList, ActionDialogInfo actionDialogInfo, int position) {
        LogUtil.d("onGameBannerClicked-actionDialogInfo:" + actionDialogInfo);
        if (null == getActivity()) return;
        // The web dialog receives the tapped item's URL, the whole list and the position.
        showDialogFragment(FloatWebViewActivity.newInstance(actionDialogInfo.getSkipUrl(), dialogInfoList, position));
    }

    private void getTurntableInfo() {
        //判断有无转盘的显示，有先获取转盘数据
        if (getTurntableView() != null) {
            getMvpPresenter().loadTurntableInfo();
        }

    }

    @NonNull
    protected abstract TurntableView getTurntableView();

    public void startFish(boolean fromSDK) {
        // From the SDK the running game is closed first; stopFish nulls gameFragment, so the check
        // below fails and a fresh panel is built.
        if (fromSDK) {
            stopFish();
        }
        // When the panel is already attached, only the flip swap animation between container and
        // icon plays and nothing is rebuilt.
        if (gameFragment != null && gameFragment.isAdded()) {
            GameAnimator.playFlipSwap(getGameContainer(), getGameIconView());
            return;
        }
        // Opening the game hides the turntable view and closes a turntable that has participants.
        stopTurntable();
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_in_bottom);
        getGameContainer().startAnimation(animation);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getGameContainer().getLayoutParams();
        // The container fills the width and the full screen height.
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        // The icon position is taken before the icon is hidden below, e.g. x 300 and y 660 give
        // gameIconX 150 and gameIconY 300.
        gameIconX = getGameIconView().getX() / 2;
        layoutParams.height = DensityUtils.getScreenHeight(mContext);
        gameIconY = (float) (getGameIconView().getY() / 2.2);
        // The game fragment gets the URL and icon as arguments; its exit callback runs the
        // animated exitFish.
        Bundle bundle = new Bundle();
        bundle.putString("url", gameUrl);
        bundle.putString("gameIcon", gameIcon);
        gameFragment = new GameFragment();
        gameFragment.setArguments(bundle);
        gameFragment.setGameCallback(new ExitListener() {
            @Override
            public void exit() {
                LogUtil.d("fish exitFish live");
                exitFish();
            }
        });
        // The game fragment replaces whatever is in R.id.game_frame, committed even after state
        // save.
        getChildFragmentManager().beginTransaction().replace(R.id.game_frame, gameFragment).commitAllowingStateLoss();
        // The container gets a fully transparent background and shows, while the icon hides and
        // takes the game icon for later.
        getGameContainer().setBackgroundColor(Color.argb(0, 0, 0, 0));
        getGameContainer().setVisibility(View.VISIBLE);
        getGameIconView().setVisibility(View.GONE);
        getGameIconView().setIcon(gameIcon);
    }

    public void stopFish() {
        // Immediate close without animation; each view is null-checked because the getters may
        // return null.
        if (getGameContainer() != null) {
            getGameContainer().setVisibility(View.GONE);
        }
        if (getGameIconView() != null) {
            getGameIconView().setVisibility(View.GONE);
        }
        if (gameFragment != null) {
            getChildFragmentManager().beginTransaction().remove(gameFragment).commitAllowingStateLoss();
            gameFragment = null;
        }
    }


    private void onTurntableClosed() {
        // Reached from the win dialog's again action: clears the finished turntable, then shows
        // the wait dialog while the presenter loads turntable init data.
        closeTurntableSuccess();
        getDialogManager().showWaitDialog(mContext);
        getMvpPresenter().loadTurntableInit();
    }

    private void onRoomEventIgnored(RoomEvent roomEvent) {

    }

    @Override
    public void onRoomEvent(RoomEvent roomEvent) {
        // Without an event or a presenter the switch is skipped, but the superclass still receives
        // the event.
        if (roomEvent != null && getMvpPresenter() != null) {
            switch (roomEvent.getEvent()) {
                case 2: {
                    // Codes 2 and 148 do the same: refresh the current user's info and pass the
                    // event's reason to showRoomMessageDialog.
                    CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                    showRoomMessageDialog(roomEvent.getReasonMsg());
                }
                break;
                case 4:
                case 6:
                    // Only when the event's account is the current user: the presenter leaves the
                    // mic, the audience views reset and the mic area refreshes.
                    if (RoomDataManager.get().isUserSelf(roomEvent.getAccount())) {
                        getMvpPresenter().setInMicro(false);
                        onAudienceRoomExit();
                        refreshMicro();
                    }
                    break;
                case 71:
                    // The attachment must be a RoomTurntableAttachment; turntableUpdate branches
                    // on its code.
                    if (roomEvent.getIMRoomMessage() != null)
                        turntableUpdate((RoomTurntableAttachment) roomEvent.getIMRoomMessage().getAttachment());
                    break;
                case 117:
                    LogUtil.d("房间等级变化 ROOM_LV_OR_STAR_UPGRADE");
                    // The message's attachment is cast to the upgrade attachment; the auto-link
                    // check happens in handleRoomLvOrStarUpgrade.
                    handleRoomLvOrStarUpgrade((RoomLvOrRoomStarLvUpGradeAttachment) roomEvent.getIMRoomMessage().getAttachment());
                    break;
                case 120:
                    onTurntableBroadcast(roomEvent);
                    break;
                case 136:
                    // Only the VideoRoomMasterDetailFragment subclass reacts, and only to a
                    // VideoCheckAttachment with state 2: the pending video runnable is removed and
                    // the video check dialog shown.
                    if (this instanceof VideoRoomMasterDetailFragment && roomEvent.getIMRoomMessage() != null
                            && roomEvent.getIMRoomMessage().getAttachment() instanceof VideoCheckAttachment
                            && ((VideoCheckAttachment) roomEvent.getIMRoomMessage().getAttachment()).getState() == 2) {
                        RtcEngineManager.get().removeVideoRunnable();
                        RoomDialogs.Companion.getInstance().showVideoCheckDialog(getActivity(), true, null, this);
                    }
                    break;
                case 288:
                    showRoomMessageDialog("");
                    break;
                case 290:
                    // The event's reason is appended to the warning text; confirming does nothing
                    // more.
                    getDialogManager().showOkDialog(getString(R.string.warn_reason) + roomEvent.getReason_msg(), true,
                            () -> onWarnConfirm());
                    break;
                case 34:
                case 35:
                    // Both codes reach the empty onRoomEventIgnored; only 34 adds the message to
                    // the video message view.
                    onRoomEventIgnored(roomEvent);
                    if (getVideoMessageView() != null && roomEvent.getIMRoomMessage() != null && roomEvent.getEvent() == 34) {
                        LogUtil.d("收到新消息，成员进房");
                        getVideoMessageView().addMessage(roomEvent.getIMRoomMessage());
                    }
                    break;

                case 98:
                    LogUtil.d("OnlineMembersChange ROOM_TOP_THREE_UPDATE_NOTIFY");
                    getOnlineMembersView().refreshTopAvatars();
                    break;

                case 99: {
                    LogUtil.d("CREATE_ROOM_LUCKY_BAG_EVENT==" + roomEvent.getValnoToInfo());
                    // In auto-link, cases 99, 100 and 101 return from the whole method, so
                    // super.onRoomEvent is not called for them.
                    if (RoomDataManager.get().isAutoLink()) {
                        return;
                    }

                    getValnoToFloatView().setupValnoToFloatView(roomEvent.getValnoToInfo());
                }
                break;

                case 100: {
                    if (RoomDataManager.get().isAutoLink()) {
                        return;
                    }
                    getValnoToFloatView().setupValnoToResultFloatView(roomEvent.getValnoToInfo());
                }
                break;

                case 101: {
                    if (RoomDataManager.get().isAutoLink()) {
                        return;
                    }
                    // If reading the current room throws, the error is logged and the banner is
                    // still shown. When the room hides gift banners, owners and events for the
                    // current room skip the banner.
                    try {
                        if (RoomDataManager.get().getCurrentRoomInfo().getHideGiftBannerOpen() == 1) {
                            if (RoomDataManager.get().isRoomOwner() || RoomDataManager.get().isCurrentRoom(roomEvent.getRoomInfo().getRoomId() + "")) {
                                return;
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e("VideoRoom lucky bag failure" + e.getMessage());
                    }
                    getValnoToBannerView().setupValnoToBannerView(roomEvent.getValnoToInfo());
                }
                break;

                case 102:
                    // The message is shown first and then stored in RoomDataManager as the latest
                    // lucky message.
                    showLuckyGift(roomEvent.getIMRoomMessage());
                    RoomDataManager.get().setLuckMsg(roomEvent.getIMRoomMessage());
                    break;

                case 103:
                    showLuckyGiftAll(roomEvent.getIMRoomMessage());
                    break;

                case 146:
                    if (getMicroView() instanceof VideoMicroView) {
                        ((VideoMicroView) getMicroView()).onVideoRenderUpdate(roomEvent.getRenderBundle());
                    }
                    break;

                case 147:
                    onRoomInfoEvent(roomEvent.getRoomInfo());
                    break;

                case 148: {
                    CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                    showRoomMessageDialog(roomEvent.getReasonMsg());
                }
                break;

                case 149: {
                    if (RoomDataManager.get().isAutoLink() && RoomDataManager.get().isRoomOwner()) {
                        // Owners in auto-link see the receive gold, everyone else the receive sum;
                        // both strings must be numeric, since parseDouble throws otherwise and
                        // nothing here catches it.
                        getReceiveSumView().setText(StringUtils3.formatCountCompact(Double.parseDouble(roomEvent.getReceiveGold())));
                    } else {
                        getReceiveSumView().setText(StringUtils3.formatCountCompact(Double.parseDouble(roomEvent.getReceiveSum())));
                    }
                }
                break;

                case 150: {
                    getHourRankView().setupHourRankView(roomEvent.getRoomInfo());
                }
                break;

                default:
                    break;
            }
        }
        // Reached for every event except the early returns above.
        super.onRoomEvent(roomEvent);
    }

    public void onAudienceRoomExit() {
        RoomEventDispatch.notifyReset(this);
    }

    public void onTurntableBroadcast(RoomEvent roomEvent) {
        LogUtil.d("转盘全服消息:开始播放飘萍");
        // Skipped in auto-link; the message's attachment must be a WheelWinAttachment for the
        // cast.
        if (RoomDataManager.get().isAutoLink()) {
            return;
        }
        WheelWinAttachment attachment = (WheelWinAttachment) roomEvent.getIMRoomMessage().getAttachment();
        AnimateHelper.getInstance().showWheelWin(attachment);
    }

    @Override
    public void addTurntableSuccess(@NonNull TurntableDetails details) {
        // Stores the details, builds the info dialog on first use with turntableListener, fills
        // and shows it, then hides the floating view and passes it the new details.
        this.turntableDetails = details;
        if (turntableDialog == null) {
            turntableDialog = new TurntableInfoDialog(mContext);
            turntableDialog.setListener(turntableListener);
        }
        turntableDialog.setDetails(details);
        if (!turntableDialog.isShowing()) {
            turntableDialog.show();
        }
        if (getTurntableView() != null) {
            getTurntableView().setupTurntableView(View.GONE);
            getTurntableView().setupTurntableView(details);
        }
    }

    @Override
    public void turntableDetail(@NonNull TurntableDetails details) {
        // Shows received details the same way as a successful add.
        addTurntableSuccess(details);
    }

    @Override
    public void hideProgress() {
        RoomEventDispatch.notifyRefresh(this);
    }

    @Override
    public void closeTurntableSuccess() {
        // Each step is null-checked, so it also runs when no turntable exists and then only clears
        // the field.
        if (getTurntableView() != null) {
            getTurntableView().setupTurntableView(View.GONE);
        }
        if (turntableDialog != null) {
            turntableDialog.dismiss();
            turntableDialog = null;
        }
        turntableDetails = null;
    }

    /**
     * Created only once; every result gives its data to the same dialog.
     */
    @Override
    public void onGetTurntableInitResult(@NonNull TurntableCreateInfo resultInfo) {
        if (turntableInitDialog == null) {
            turntableInitDialog = new TurntableDialog(mContext);
            // The listener is set only when the dialog is first built; confirming shows the wait
            // dialog and asks the presenter to add a turntable with the chosen gold, limit and
            // flag.
            turntableInitDialog.setListener(new TurntableDialog.TurntableListener() {
                @Override
                public void onRankClick() {
                    showDialogFragment(WebViewStatusDialog.newInstance(UrlConstants.getLuckDrawRank()));
                }

                @Override
                public void onConfirm(int gold, int limit, boolean sign) {
                    getDialogManager().showWaitDialog(mContext);
                    getMvpPresenter().addTurntable(gold, limit, sign);
                }
            });
        }
        turntableInitDialog.setData(resultInfo);
        if (!turntableInitDialog.isShowing()) {
            turntableInitDialog.show();
        }
    }

    @Override
    public void onInitRoomValnoToResult(ValnoToInfo valnoToInfo) {
        // A null result leaves the float view unchanged.
        if (valnoToInfo == null) {
            return;
        }
        getValnoToFloatView().setupValnoToFloatView(valnoToInfo);
    }

    @Override
    public void onGrabRoomValnoToResult(int code) {
        // The receive dialog closes first; the detail dialog then uses the float view's info and
        // the result code, and the float view hides. Without float view info nothing more happens
        // and the float view stays.
        if (valnoToReceiveDialog2 != null) {
            valnoToReceiveDialog2.dismiss();
            valnoToReceiveDialog2 = null;
        }
        ValnoToInfo info = getValnoToFloatView().getValnoToInfo();
        if (info == null) {
            return;
        }
        showDialogFragment(ValnoToReceiveDetailDialog.newInstance(info, code));
        getValnoToFloatView().setVisibility(View.GONE);
    }

    @Override
    public void onGrabRoomValnoToAlreadyReceived() {
        // Closes the receive dialog and hides the float view, without a detail dialog.
        if (valnoToReceiveDialog2 != null) {
            valnoToReceiveDialog2.dismiss();
            valnoToReceiveDialog2 = null;
        }
        getValnoToFloatView().setVisibility(View.GONE);
    }


    @Override
    public void onGrabRoomValnoToReset() {
        // An open receive dialog is reset instead of closed.
        if (valnoToReceiveDialog2 != null) {
            valnoToReceiveDialog2.resetState();
        }
    }

    /**
     * Ends the running call the way the room's end events do: the host leaves through
     * showRoomMessageDialog with no message.
     */
    public void endCall() {
        showRoomMessageDialog("");
    }

    public void showRoomMessageDialog(String reason) {
        RoomEventDispatch.notifyTitleChanged(this, reason);
    }

    /**
     * 房间内离开,当前房间收益的处理
     */
    protected void exitRoomWithIncome(long uid, long showIncome, String showGold) {
        // Inside RoomFrameActivity the owner finish screen gets the uid, income, gold text and
        // VideoCallManager's call time; any other host activity is just finished.
        if (getActivity() instanceof RoomFrameActivity) {
            ((RoomFrameActivity) getActivity()).showRoomOwnerFinish(
                    uid,
                    showIncome,
                    showGold,
                    VideoCallManager.Companion.getInstance().getCallTime()
            );
        } else {
            finish();
            LogUtil.i("RoomFrameActivityfinish exitRoomWithIncome");
        }

    }

    /**
     * 房间内离开,当前房间收益的处理
     */
    protected void exitRoomWithIncomeAndTitle(long uid, long showIncome, String showGold, String title) {
        // Same as exitRoomWithIncome, with a title passed on as well.
        if (getActivity() instanceof RoomFrameActivity) {
            ((RoomFrameActivity) getActivity()).exitWithIncomeAndTitle(
                    uid,
                    showIncome,
                    showGold,
                    VideoCallManager.Companion.getInstance().getCallTime(),
                    title
            );
        } else {
            finish();
            LogUtil.i("RoomFrameActivity finish exitRoomWithIncome");
        }

    }


    private void stopTurntable() {
        // A turntable with participants is closed through the presenter; the view is hidden either
        // way, while turntableDetails stays set.
        if (turntableDetails != null && CollectionUtils2.isNotEmpty(turntableDetails.getParticipate())) {
            getMvpPresenter().closeTurntable(false);
        }
        if (getTurntableView() != null) {
            getTurntableView().setupTurntableView(View.GONE);
        }
    }

    private void showLuckyGiftAll(IMRoomMessage roomMessage) {
        if (RoomDataManager.get().isAutoLink()) {
            return;
        }
        LuckyGiftAttachment attachment = (LuckyGiftAttachment) roomMessage.getAttachment();
        // Attachments with a negative proportion are ignored.
        if (attachment != null && attachment.getProportion() >= 0.0) {
            // Before isEnterRoomMoreThanTenSeconds is set, only gifts whose room uid passes
            // isRoomOwner are shown.
            if (!RoomDataManager.get().isEnterRoomMoreThanTenSeconds
                    && !RoomDataManager.get().isRoomOwner("" + attachment.getRoomUid())) {
                return;
            }
            // With gift banners hidden in the current room, the notice appears only when
            // isRoomOwner() is false and isRoomOwner is true for the gift's room uid.
            if (RoomDataManager.get().getCurrentRoomInfo() != null
                    && RoomDataManager.get().getCurrentRoomInfo().getHideGiftBannerOpen() == 1
                    && (RoomDataManager.get().isRoomOwner() || !RoomDataManager.get().isRoomOwner("" + attachment.getRoomUid()))) {
                return;
            }
            getLuckyGiftNoticeTips().addNotice(mContext, attachment);
            // Owners get the notice without a click handler; for others a click may switch to the
            // gift's room.
            if (RoomDataManager.get().isRoomOwner()) {
                return;
            }
            getLuckyGiftNoticeTips().getClickView().setOnClickListener(view -> onLuckyGiftNoticeClick(attachment, view));
        }
    }

    private void startTurntableOut() {
        if (turntableDialog != null && turntableDialog.isShowing()) {
            turntableDialog.resetState();
        }
    }

    private void turntableUpdate(RoomTurntableAttachment attachment) {
        if (RoomDataManager.get().isAutoLink()) {
            // Ignored in auto-link. Any exception from the branches is reported to the crash
            // report service instead of propagating.
            return;
        }
        TurntableDetails details = attachment.getTurntableDetails();
        try {
            switch (attachment.getFirst()) {
                case 100022:
                    // Opens or refreshes the info dialog with the details.
                    turntableDetail(details);
                    break;
                case 100023:
                    // With the info dialog showing it is refreshed; otherwise only the stored
                    // details and the floating view are updated, without opening the dialog.
                    if (turntableDialog != null && turntableDialog.isShowing()) {
                        turntableDetail(details);
                        break;
                    }
                    turntableDetails = details;
                    if (getTurntableView() != null) {
                        getTurntableView().setupTurntableView(details);
                    }
                    break;
                case 100024:
                    // Resets a showing info dialog, then updates the floating view.
                    startTurntableOut();
                    if (getTurntableView() != null) {
                        getTurntableView().setupTurntableView(details);
                    }
                    break;
                case 100025:
                    closeTurntableSuccess();
                    break;
                case 100026:
                    // The winner is shown only in an info dialog that is showing.
                    if (turntableDialog != null && turntableDialog.isShowing()) {
                        turntableDialog.showWinner(details.getAvatar(), details.getNick(), details.getUid());
                    }
                    break;
                case 100027:
                    // A showing info dialog leads to the win dialog with the pond cast to int; the
                    // turntable is closed in any case.
                    if (turntableDialog != null && turntableDialog.isShowing()) {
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

    private void winUser(String avatar, String nick, int pond, long initiatorUid) {
        // Built once with an again action that clears the turntable and loads init data; the
        // dialog is shown before its win info is filled.
        if (winUserDialog == null) {
            winUserDialog = new TurntableWinDialog(mContext);
            winUserDialog.setAgainListener(() -> onTurntableClosed());
        }
        if (!winUserDialog.isShowing()) {
            winUserDialog.show();
        }
        winUserDialog.showWinInfo(avatar, nick, pond, initiatorUid);
    }

    @CoreEvent(coreClientClass = IAVRoomCoreClient.class)
    public void switchOtherRoom(long roomUid, int roomType, String roomTitle) {
        LogUtil.d("switchOtherRoom roomUid:" + roomUid + ",roomType:" + roomType + ",roomTitle:" + roomTitle);
        // The same room uid with the same room type is not switched to; otherwise the user
        // confirms a dialog naming the room title.
        if (BaseRoomServiceScheduler.getCurrentRoomInfo() != null
                && BaseRoomServiceScheduler.getCurrentRoomInfo().getUid() == roomUid
                && roomType == BaseRoomServiceScheduler.getCurrentRoomInfo().getType()) {
            LogUtil.d("switchOtherRoom 相同房间相同房间类型,不做跳转");
            return;
        }
        getDialogManager().showConfirmDialog(
                Html.fromHtml(getResources().getString(R.string.switch_room_tips, roomTitle)),
                true, new CommonDialog.DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        RoomEntryService.getInstance().enterOtherTypeRoom(requireActivity(), roomUid, roomType);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Package-level accessors that let TurntableListener read and set the turntable state kept in
     * private fields.
     */
    static TurntableDetails getTurntableDetails(VideoRoomDetailFragment fragment) {
        return fragment.turntableDetails;
    }

    static TurntableInfoDialog getTurntableDialog(VideoRoomDetailFragment fragment) {
        return fragment.turntableDialog;
    }

    static TurntableOutDialog getTurntableResultDialog(VideoRoomDetailFragment fragment) {
        return fragment.turntableResultDialog;
    }

    static void setTurntableResultDialog(VideoRoomDetailFragment fragment, TurntableOutDialog dialog) {
        fragment.turntableResultDialog = dialog;
    }

}
