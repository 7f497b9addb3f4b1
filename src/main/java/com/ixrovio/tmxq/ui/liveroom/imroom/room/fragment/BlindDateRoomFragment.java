package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.xchat_core.gift.GiftType;
import com.pelridor.xchat_core.im.message.IIMMessageCore;
import com.pelridor.xchat_core.im.message.IIMMessageCoreClient;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseAppDialogFragment;
import com.ixrovio.tmxq.ui.audio.widget.MusicPlayerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.combogift.RoomComboGiftSender;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.RoomGiftDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftV2View;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.RoomPKView;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftResultClickListener;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.IMRoomInviteActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.BaseRoomDetailFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.BlindDateSortListDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomPrivateMsgDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.BlindDateRoomPresenter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.BlindDateMicroView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.BlindDateParticipateView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.BlindDateStateView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToBannerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToFloatView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiBottomView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiInputMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomCallUpView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;
import com.ixrovio.tmxq.ui.onetoone.widget.RoomBannerViewPager;
import com.ixrovio.tmxq.ui.room.dialog.RoomMoreOperatorDialog;

import analytics.EventTracker;

import app.face.FaceDialog;

import java.util.List;

import app.callback2.RoomEventListener;

import app.room.view.RoomQueueSortView;

import mvp.binding.CreatePresenter;

import app.stats.UserStatsHelper;

@CreatePresenter(BlindDateRoomPresenter.class)
public class BlindDateRoomFragment extends BaseRoomDetailFragment<RoomQueueSortView, BlindDateRoomPresenter, BlindDateMicroView>
        implements RoomQueueSortView, PopularGiftResultClickListener {

    private BlindDateMicroView microView;//盲约房麦位布局
    private BlindDateStateView stateView;//盲约相关状态view
    private MessageView messageView;//公屏消息
    private MultiBottomView bottomView;//底部view
    private MultiInputMsgView inputMsgView;//聊天输入框
    private GiftV2View giftView;//礼物动画
    private ViewStub musicPlayerStub;//音乐播放器容器
    private MusicPlayerView musicPlayerView;//音乐播放器
    private ComingMsgView comingMsgView;//进场动画
    private RoomPKView pkView;//房间pk
    private PopularGiftView popularGiftView;//人气礼物
    private RoomCallUpView callUpView;//房间召集令
    private BlindDateParticipateView participateView;//参加盲约用的view
    private ValnoToFloatView valnoToFloatView;//福袋气泡view
    private ValnoToBannerView valnoToBannerView;//福袋横幅view
    private LuckyGiftView luckyGiftView;//幸运礼物动画
    private ScreenLuckyGiftNoticeView luckyGiftNoticeView;//幸运礼物滚动效果
    private RoomLvOrStarLvNoticeView lvOrStarLvNoticeView;//房间等级/星座等级提示view
    private TurntableView turntableView;//转盘
    private FaceDialog faceDialog;//表情dialog

    /**
     * The unread dot shows only for a count above 0. This must run after bottomView is found, so
     * it is called at the end of the view lookup and again on each callback.
     */
    private void changeState() {
        int unreadCount = CoreNotifier.getCore(IIMMessageCore.class).queryUnreadMsg();
        LogUtil.d("changeState-unreadCount:" + unreadCount);
        bottomView.setMsgMarkVisible(unreadCount > 0);
    }

    /**
     * The callback argument is not used. The unread count is queried again from the message core.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        changeState();
    }

    /**
     * The contact list is not used. The unread count is queried again instead.
     */
    @CoreEvent(coreClientClass = IIMMessageCoreClient.class)
    public void onReceiveRecentContactChanged(List<RecentContact> contacts) {
        changeState();
    }

    @Override
    public void onFindViews() {
        microView = requireView().findViewById(R.id.mamv_blind_date_room_micro_view);
        stateView = requireView().findViewById(R.id.bdsv_blind_date_state);
        messageView = requireView().findViewById(R.id.mv_multi_room_msg_list);
        bottomView = requireView().findViewById(R.id.bv_mulit_room_bottom);
        inputMsgView = requireView().findViewById(R.id.imv_multi_input_msg);
        giftView = requireView().findViewById(R.id.gv_multi_gift_effect);
        musicPlayerStub = requireView().findViewById(R.id.vs_music_player);
        comingMsgView = requireView().findViewById(R.id.cmv_multi_msg);
        pkView = requireView().findViewById(R.id.room_pk_view);
        popularGiftView = requireView().findViewById(R.id.pgv_gift);
        callUpView = requireView().findViewById(R.id.rcvCallUp);
        participateView = requireView().findViewById(R.id.bdpv_participate_blind_date);
        valnoToFloatView = requireView().findViewById(R.id.lucky_bag_float);
        valnoToBannerView = requireView().findViewById(R.id.lucky_bag_banner);
        luckyGiftView = requireView().findViewById(R.id.lgLuckyView);
        luckyGiftNoticeView = requireView().findViewById(R.id.svga_lucky_gift_notice);
        lvOrStarLvNoticeView = requireView().findViewById(R.id.svga_room_lv_or_star_notice);
        turntableView = requireView().findViewById(R.id.turntable_view);
        giftView.setRoomType(7);
        messageView.refreshMessagesFromManager();
        bottomView.onAttach();
        popularGiftView.setOnPopularGiftResultClick(this);
        popularGiftView.ensureContext();
        changeState();
        // This replaces the XML top margin with the status bar height minus 22dp. For example, a
        // 72px status bar at density 3 gives 72 - 66 = 6px. A status bar shorter than 22dp gives a
        // negative margin.
        ViewGroup.LayoutParams layoutParams = microView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DensityUtils.getStatusBarHeight(getContext()) - DensityUtils.dip2px(getContext(), 22.0F);
        }
        // This adds to the XML margin instead of replacing it, so it must run once per view. A
        // second pass would add the status bar height again.
        ViewGroup.LayoutParams layoutParams1 = callUpView.getLayoutParams();
        if (layoutParams1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams1).topMargin += DensityUtils.getStatusBarHeight(getContext());
        }
        // All fields are assigned before the super call, so the NonNull getters already return
        // views when the base method runs.
        super.onFindViews();
    }

    @Override
    public void initiate() {
        super.initiate();
        getMicroView().setOnOwnerMicroItemClickListener(v -> onOwnerMicroClick(v));
        getMicroView().setOnRoomHostMicroClickListener(v -> onRoomHostMicroClick(v));
        getMicroView().setOnRankMoreClickListener(v -> onShowRoomRankListDialog());
        getMicroView().setOnlinePeopleClickListener(v -> onOnlineMembersClick(v));
        getMicroView().setOnRoomTopicClickListener(v -> showRoomTopicView());
        getMicroView().setOnRoomShareClickListener(v -> showShareDialog());
        getMicroView().setOnRoomStarsClickListener(v -> onClickRoomStarLevel());
        // A tap that DoubleClickUtils flags as a fast repeat is ignored, so a double tap sends one
        // join request.
        participateView.setOnClickListener(v -> {
            if (!DoubleClickUtils.isFastDoubleClickById(200)) {
                getMvpPresenter().showBlindDateSort();
            }
        });
        getMvpPresenter().initBlindDate();

        // Gifts sent for a PK vote open the gift dialog with isTargetWaitMic true. The listener is
        // cleared in releaseView.
        pkView.setOnPKVoteSendGiftClickListener(uid -> {
            showGiftDialog(uid, true);
        });
    }

    @Override
    @NonNull
    protected BlindDateMicroView getMicroView() {
        return microView;
    }

    private void onOwnerMicroClick(View v) {
        // Mic position -1 is the owner mic.
        getMvpPresenter().showQueueMemberMenu(getContext(), RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1));
    }

    private void onRoomHostMicroClick(View v) {
        // Position 0 is passed as both the queue lookup and the mic position for the host seat.
        getMvpPresenter().showMicMenu(getContext(), RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(0), 0);
    }

    private void onOnlineMembersClick(View view) {
        showOnlineMemberDialog(chatMember -> {
            getMvpPresenter().showMemberMenu(getContext(), getMvpPresenter().getCurrentRoomInfo2(), chatMember);
        });
    }

    @Override
    public RoomEventListener getOnMicroItemClickListener() {
        // A new listener is built on each call. Clicks are dropped while the fragment has no
        // context.
        return new RoomEventListener() {
            @Override
            public void onQueueInfoChanged(IMRoomQueueInfo queueInfo, int micPosition) {
                if (getContext() != null) {
                    getMvpPresenter().showMicMenu(getContext(), queueInfo, micPosition);
                }
            }
        };
    }

    @Override
    protected void refreshOnlineCount(int count) {
        getMicroView().setOnlineCount(count);
    }

    /**
     * Each view is shown only from the hidden state listed here: INVISIBLE for mic, state and
     * message, GONE for participate. Any other state is left as it is.
     */
    @Override
    protected void onRoomInSucShowMicroAndMessageView() {
        int microVisibility = getMicroView().getVisibility();
        if (microVisibility == View.INVISIBLE) {
            getMicroView().setVisibility(View.VISIBLE);
        }
        int stateVisibility = stateView.getVisibility();
        if (stateVisibility == View.INVISIBLE) {
            stateView.setVisibility(View.VISIBLE);
        }
        int observeVisibility = participateView.getVisibility();
        if (observeVisibility == View.GONE) {
            participateView.setVisibility(View.VISIBLE);
        }
        int messageVisibility = getMessageView().getVisibility();
        if (messageVisibility == View.INVISIBLE) {
            getMessageView().setVisibility(View.VISIBLE);
        }
        if (null != RoomDataManager.get().getAdditional() && null != callUpView) {
            // The call-up view shows only when isConvene is 1 and is GONE otherwise. Without
            // additional room data its visibility is left untouched.
            callUpView.setVisibility(RoomDataManager.get().getAdditional().getIsConvene() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void dealMemberInAndOutEvent(int roomCount) {
        super.dealMemberInAndOutEvent(roomCount);
        // The join count is refreshed only when blind-date data exists. Otherwise the last shown
        // count stays.
        if (null != participateView && null != RoomDataManager.get().getBlindDate()) {
            participateView.setCount(RoomDataManager.get().getBlindDate().getJoinCount());
        }
    }

    /**
     * Mic state is refreshed only for positions above 0, so owner (-1) and host (0) changes skip
     * it. Self state is refreshed only when the account belongs to the current user and blind-date
     * data exists.
     */
    @Override
    public void dealUpAndDownMicEvent(int micPosition, String account) {
        if (stateView == null) {
            return;
        }
        if (micPosition > 0) {
            stateView.refreshMicState();
        }
        if (RoomDataManager.get().isUserSelf(account) && RoomDataManager.get().getBlindDate() != null) {
            stateView.refreshSelfState(RoomDataManager.get().getBlindDate().getPairOperate());
        }
    }

    @Override
    public void onRoomMoreOperaClick() {
        if (getActivity() == null) {
            return;
        }
        RoomMoreOperatorDialog moreOperatorDialog = new RoomMoreOperatorDialog(getActivity());
        // The charm switch counts as open only when the room info says 1, and stays closed when
        // there is no room info.
        boolean charmSwitchOpen = false;
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            charmSwitchOpen = (RoomDataManager.get().getCurrentRoomInfo().getCharmSwitch() == 1);
        }
        moreOperatorDialog.setCharmEnabled(charmSwitchOpen);
        moreOperatorDialog.setPkOpen(false);
        moreOperatorDialog.setOperatorListener(funcMoreItemClickListener);
        moreOperatorDialog.show();
    }

    @Override
    @NonNull
    protected View getMoreOperateBtn() {
        return getMicroView().getIvMoreFunction();
    }

    @Override
    public void refreshBottomView() {
        super.refreshBottomView();
        onShowMusicPlayView();
    }

    @Override
    @NonNull
    protected GiftV2View getGiftView() {
        return giftView;
    }

    @Override
    @NonNull
    protected ComingMsgView getComingMsgView() {
        return comingMsgView;
    }

    @Override
    protected TextView getFollowRoomView() {
        return microView.getBltAttention();
    }

    /**
     * The player is inflated from the stub only the first time the user is on mic, because a
     * ViewStub can be inflated just once. After that the view is kept and switched to GONE when
     * off mic. If there is no room info, nothing changes, not even visibility.
     */
    private void onShowMusicPlayView() {
        boolean showPlayView = getMvpPresenter().isMyselfOnMic();
        final RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        if (musicPlayerView == null && showPlayView) {
            musicPlayerView = (MusicPlayerView) musicPlayerStub.inflate();
        }
        if (musicPlayerView != null) {
            musicPlayerView.setVisibility(showPlayView ? View.VISIBLE : View.GONE);
            musicPlayerView.setImageBg(roomInfo.getBackPic());
            musicPlayerView.setRoomType(roomInfo.getType());
            musicPlayerView.showFlagAt(requireView().findViewById(R.id.bltv_room_announcement));
        }
    }

    @Override
    @NonNull
    protected ScreenLuckyGiftNoticeView getLuckyGiftNoticeTips() {
        return luckyGiftNoticeView;
    }

    @Override
    protected PopularGiftView getRoomPopularGiftView() {
        return popularGiftView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player exists only after the user has been on mic once, so the volume is refreshed
        // only in that case.
        if (musicPlayerView != null) {
            musicPlayerView.refreshVolume();
        }
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    protected void releaseView() {
        super.releaseView();
        // The player is released only if it was ever inflated.
        if (musicPlayerView != null) {
            musicPlayerView.release();
        }
        if (pkView != null) {
            pkView.setOnPKVoteSendGiftClickListener(null);
        }
    }

    @Override
    protected RoomBannerViewPager getActivityBanner() {
        // This room has no activity banner, so callers get null.
        return null;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_blind_date_room;
    }

    @Override
    @NonNull
    protected MultiBottomView getBottomView() {
        return bottomView;
    }

    @Override
    @NonNull
    protected MessageView getMessageView() {
        return messageView;
    }

    @Override
    @NonNull
    protected MultiInputMsgView getInputMsgView() {
        return inputMsgView;
    }

    /**
     * This is used by the face dialog dismiss listener to drop the cached dialog.
     */
    static void setFaceDialog(BlindDateRoomFragment fragment, FaceDialog faceDialog) {
        fragment.faceDialog = faceDialog;
    }

    @Override
    public void showGiftDialogView(long uid, boolean isTargetWaitMic) {
        showGiftDialog(uid, isTargetWaitMic);
    }

    @Override
    protected RoomComboGiftSender getRoomGiftComboSenderView() {
        // This room has no combo sender view, so callers get null.
        return null;
    }

    @Override
    public void refreshMicroView(int micPosition, int state) {
        // -2 refreshes every mic and the owner mic. -1 refreshes that position and then the owner
        // mic again. Any other position refreshes only itself.
        if (micPosition == -2) {
            getMicroView().setSeatMicOn(micPosition);
            getMicroView().refreshRoomOwner();
        } else {
            getMicroView().setSeatMicOn(micPosition);
            if (micPosition == RoomDataManager.MIC_POSITION_BY_OWNER) {
                getMicroView().refreshRoomOwner();
            }
        }
    }

    @Override
    public void openRoomInviteActivity(int onAudio) {
        // onAudio 0 opens the invite screen with the admin flag. Any other value opens the
        // blind-date sort list.
        if (onAudio == 0) {
            IMRoomInviteActivity.startWithAdmin(getActivity(), onAudio, true);
        } else {
            showBlindDateSortDialog();
        }
    }

    @Override
    public void onAnchorAudioConnRecvClick() {

    }

    @Override
    public void openRoomLiveInfoH5View() {

    }

    @Override
    public void onFansReqAudioConnClick() {

    }

    @Override
    public void onPublicRoomMsgBtnClick() {
        new RoomPrivateMsgDialog().show(getChildFragmentManager(), null);
    }

    /**
     * Emoji can be sent only by a user on mic or the room owner. The dialog is created once and
     * reused while it exists. Its dismiss listener clears the field, so the next tap builds a
     * fresh one.
     */
    @Override
    public void onSendFaceBtnClick() {
        if (!getMvpPresenter().isMyselfOnMic() && !getMvpPresenter().isCurrentRoomOwner()) {
            toast(getString(R.string.upmic_before_send_emoji_tips));
            return;
        }
        if (faceDialog == null) {
            faceDialog = new FaceDialog(getContext());
            faceDialog.setOnDismissListener(dialog -> {
                setFaceDialog(BlindDateRoomFragment.this, null);
            });
        }
        if (!faceDialog.isShowing()) {
            faceDialog.show();
        }
    }

    /**
     * The base class handles the event first, then the blind-date codes are handled here. Unlisted
     * codes fall through to the default and do nothing more in this class.
     */
    @Override
    public void receiveRoomEvent(IMRoomEvent event) {
        super.receiveRoomEvent(event);
        switch (event.getEvent()) {
            case 88://盲约匹配状态改变
                if (null != RoomDataManager.get().getBlindDate()) {
                    // With pair operate 0 the mic views are reset, 1 opens the pairing dialog, and
                    // 2 closes it. The pair state view is updated for every value, including
                    // values other than these.
                    if (RoomDataManager.get().getBlindDate().getPairOperate() == 0) {
                        getMicroView().resetMicStatus();//初始化麦位
                    } else if (RoomDataManager.get().getBlindDate().getPairOperate() == 1) {
                        int micPosition = RoomDataManager.get().getMicPositionByOwner();
                        // The pairing dialog opens only for a user sitting on mic positions 1 to
                        // 8. The owner (-1), the host (0) and listeners with no seat get only the
                        // state update.
                        if (micPosition >= 1 && micPosition <= 8) {
                            stateView.showPairingDialog();
                        }
                    } else if (RoomDataManager.get().getBlindDate().getPairOperate() == 2) {
                        stateView.dismissDialog();
                    }
                    stateView.updatePairState(RoomDataManager.get().getBlindDate().getPairOperate(), RoomDataManager.get().getBlindDate().getPairDuration());
                }
                break;
            case 89://麦位操作
                getMicroView().setSeatMicOn(event.getMicPosition());
                break;
            case 96://盲约匹配结果
                // Match results are queued and played only while the fragment is visible to the
                // user. Results that arrive while it is hidden are dropped, not replayed later.
                if (getUserVisibleHint()) {
                    getGiftView().giftEffectView.addBlindDateResult(event.getBlindDateResultBean());
                    getGiftView().playNextBlindDate();
                }
                break;
            case 87://参与盲约人数改变
                participateView.setCount(event.getBlindDateCount());
                break;
            default:
                break;
        }
    }

    @Override
    public void showRoomMoreOperateDialog() {
        getMvpPresenter().showRoomMenu(false);
    }

    @Override
    public void showBlindDateSortDialog() {
        BlindDateSortListDialog dialog = new BlindDateSortListDialog();
        if (dialog.isAdded()) {
            getFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
        }
        dialog.show(getFragmentManager(), null);
    }

    @Override
    protected void onRoomBannerClick() {
        if (getActivity() == null) {
            return;
        }
        EventTracker.getInstance().onEvent(getActivity(),
                "multi_room_banner_click", UserStatsHelper.getInstance().getStatParams(getActivity()));
    }

    @Override
    protected void updateRoomInfoAboutView(RoomInfo roomInfo) {
        // The owner mic and room info are refreshed before the blind-date mic layout. The consume
        // list is loaded only when room info is present.
        getMicroView().refreshRoomOwner();
        getMicroView().setRoomInfo(roomInfo);
        if (RoomDataManager.get().getBlindDate() != null) {
            getMicroView().updateMicStatus(RoomDataManager.get().getBlindDate().getPairOperate(), RoomDataManager.get().getBlindDate().getList());
            stateView.updatePairState(RoomDataManager.get().getBlindDate().getPairOperate(), RoomDataManager.get().getBlindDate().getPairDuration());
            participateView.setCount(RoomDataManager.get().getBlindDate().getJoinCount());
        }
        if (roomInfo != null) {
            getMvpPresenter().loadConsumeList(roomInfo.getUid(), roomInfo.getType());
        }
        // Call-up tips are refreshed only while that view is visible.
        if (null != callUpView && callUpView.getVisibility() == View.VISIBLE) {
            callUpView.refreshCallUpTips();
        }
    }

    @Override
    protected void onRoomDynamicInitView() {
        super.onRoomDynamicInitView();
        pkView.requestPkInfo(false);
        // The magic ball post and the popular gift update happen only when both the additional
        // room data and the view exist. The posted payload is an empty string.
        if (RoomDataManager.get().getAdditional() != null && popularGiftView != null) {
            LiveEventBus.get("KEY_MAGIC_BALL_STATE_CHANGE").post("");
            popularGiftView.updatePopularGiftInfo(true, RoomDataManager.get().getAdditional().getDetonatingState(), RoomDataManager.get().getAdditional().getDetonatingLv());
        }
    }

    /**
     * Only the first two consumers are used, and a missing slot gets "". For example, one consumer
     * gives (avatar0, "") and an empty list gives ("", ""). When show is false or the list is
     * null, the avatars are left unchanged.
     */
    @Override
    public void showQueueConsumeInfo(boolean show, String tips, List<RoomConsumeInfo> consumes) {
        if (show && consumes != null) {
            getMicroView().setCoupleAvatars(consumes.size() >= 1 ? consumes.get(0).getAvatar() : "", consumes.size() >= 2 ? consumes.get(1).getAvatar() : "");
        }
    }

    /**
     * A new gift dialog is shown under the tag "giftDialog" only when no fragment has that tag, or
     * the tagged one is neither added nor visible. Otherwise nothing is shown.
     */
    @Override
    public void showGiftDialogPackage() {
        if (getFragmentManager() == null) {
            return;
        }

        BaseAppDialogFragment dialog = null;
        Fragment giftFragment = getFragmentManager().findFragmentByTag("giftDialog");

        if (null == giftFragment) {
            //礼物面板
            dialog = RoomGiftDialog.newInstanceWithGiftType(0L, GiftType.Exclusive, false);
        } else {
            if (!giftFragment.isAdded() && !giftFragment.getUserVisibleHint()) {
                //礼物面板
                dialog = RoomGiftDialog.newInstanceWithGiftType(0L, GiftType.Exclusive, false);
            }
        }

        if (null != dialog) {
            dialog.show(getFragmentManager(), "giftDialog");
        }

    }

    @Override
    public TurntableView getTurntableView() {
        return turntableView;
    }

    @Override
    @NonNull
    protected LuckyGiftView getLuckyGiftView() {
        return luckyGiftView;
    }

    @Override
    @NonNull
    protected ValnoToFloatView getValnoToFloatView() {
        return valnoToFloatView;
    }

    @Override
    @NonNull
    protected ValnoToBannerView getValnoToBannerView() {
        return valnoToBannerView;
    }

    @Override
    protected RoomLvOrStarLvNoticeView getRoomLvOrStarLvNoticeView() {
        return lvOrStarLvNoticeView;
    }
}
