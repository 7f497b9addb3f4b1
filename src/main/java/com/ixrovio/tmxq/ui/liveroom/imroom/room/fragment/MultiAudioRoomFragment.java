/*
 * Runs the multi-mic audio room screen: it binds the room's child views from
 * fragment_multi_audio_room, hands them to BaseRoomDetailFragment through the protected getters,
 * and reacts to room, mic and message events. onFindViews must finish binding every field before
 * it calls super.onFindViews, so the base class sees bound views. It also registers with EventBus
 * there, and onDestroyView unregisters it. Two delayed runnables are posted on views, and
 * removeAllRun is how callers cancel them. Most view callbacks from the presenter forward straight
 * to RoomViewHelper or RoomEventHelper with this fragment as the target.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.gift.RoomComboGiftDataManager;
import com.pelridor.xchat_core.im.custom.bean.RoomLvOrRoomStarLvUpGradeAttachment;
import com.pelridor.xchat_core.im.message.IIMMessageCore;
import com.pelridor.xchat_core.im.message.IIMMessageCoreClient;
import com.pelridor.xchat_core.liveroom.im.model.GameState;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMChatMembers;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.LuckyPoundGiftInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.MultiRoomInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.audio.widget.MusicPlayerView;
import com.ixrovio.tmxq.ui.NicknameInfo;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.combogift.RoomComboGiftSender;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftV2View;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.RoomPKView;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftResultClickListener;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.BaseRoomDetailFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomPrivateMsgDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.MultiAudioRoomPresenter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToBannerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToFloatView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiAudioMicroView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiBottomView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiInputMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomCallUpView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomMemberActions;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;
import com.ixrovio.tmxq.ui.onetoone.widget.RoomBannerViewPager;
import com.ixrovio.tmxq.ui.room.dialog.RoomMoreOperatorDialog;

import app.face.FaceDialog;
import app.callback2.RoomEventListener;
import app.room.view.RoomEventHelper;
import app.room.view.RoomEventView;
import app.room.view.RoomViewHelper;
import app.stats.UserStatsHelper;

import mvp.binding.CreatePresenter;

import analytics.EventTracker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@CreatePresenter(MultiAudioRoomPresenter.class)
public class MultiAudioRoomFragment extends BaseRoomDetailFragment<RoomEventView, MultiAudioRoomPresenter,
        MultiAudioMicroView> implements RoomEventView, PopularGiftResultClickListener {

    /**
     * The view fields are assigned in onFindViews. Several are null-checked later, so the code
     * allows for a layout that lacks some ids.
     */
    public MultiAudioMicroView multiAudioMicroView;
    public ComingMsgView comingMsgView;
    public MessageView messageView;
    public MultiBottomView bottomView;
    public MultiInputMsgView inputMsgView;
    public GiftV2View giftV2View;
    /**
     * Stays null until onShowMusicPlayView inflates mVsMusicPlayer while the user is on a mic, so
     * every use of it checks for null first.
     */
    private MusicPlayerView mMusicPlayerView;
    public ViewStub mVsMusicPlayer;
    public View llMultiRoomContainer;
    RoomPKView homePartyPKView;
    TurntableView turntableView;
    LuckyGiftView lgLuckyView;
    ScreenLuckyGiftNoticeView svgaLuckyGiftNotice;
    RoomLvOrStarLvNoticeView svgaRoomLvOrStarNotice;
    PopularGiftView popularGiftView;

    @SuppressLint("NonConstantResourceId")
    RoomComboGiftSender rgcsComboView;

    LinearLayout gameRoomTypeList;
    View GameListEmptyClick;
    ValnoToFloatView valnoToFloatView;
    ValnoToBannerView valnoToBannerView;
    /**
     * Built on first use in onSendFaceBtnClick. Its dismiss listener sets it back to null, so the
     * next click builds a fresh dialog.
     */
    private FaceDialog dynamicFaceDialog;
    RoomCallUpView rcvCallUp;

    /**
     * updateRoomInfoAboutView posts this with a 2000 ms delay when the room has a game type above
     * 0. removeAllRun cancels it. The null check covers a run after the field was never bound.
     */
    private Runnable roomContainerRun = new Runnable() {
        @Override
        public void run() {
            if (llMultiRoomContainer != null) {
                llMultiRoomContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The view getters below only return fields bound in onFindViews. The base class reads views
     * through these hooks, so calling them before binding returns null.
     */
    @NonNull
    @Override
    protected GiftV2View getGiftView() {
        return giftV2View;
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_multi_audio_room;
    }

    @NonNull
    @Override
    protected ComingMsgView getComingMsgView() {
        return comingMsgView;
    }

    @Override
    protected RoomComboGiftSender getRoomGiftComboSenderView() {
        return rgcsComboView;
    }

    @Override
    protected PopularGiftView getRoomPopularGiftView() {
        return popularGiftView;
    }

    @Override
    protected RoomLvOrStarLvNoticeView getRoomLvOrStarLvNoticeView() {
        return svgaRoomLvOrStarNotice;
    }

    @NonNull
    @NotNull
    @Override
    protected ValnoToBannerView getValnoToBannerView() {
        return valnoToBannerView;
    }

    @NonNull
    @Override
    protected ValnoToFloatView getValnoToFloatView() {
        return valnoToFloatView;
    }

    /**
     * Reads the unread count from IIMMessageCore and shows the bottom bar's message mark only for
     * a positive count. For example, 0 hides the mark and 3 shows it. This runs at bind time and
     * again on each recent-contact or user-info core event, so bottomView must already be bound.
     */
    private void changeState() {
        int unreadCount = CoreNotifier.getCore(IIMMessageCore.class).queryUnreadMsg();
        LogUtil.d("changeState-unreadCount:" + unreadCount);
        bottomView.setMsgMarkVisible(unreadCount > 0);
    }

    @Override
    public void onFindViews() {
        // Every findViewById here uses requireView(), which throws if the fragment has no view
        // yet. Binding must therefore happen after the view is created.
        llMultiRoomContainer = requireView().findViewById(R.id.ll_multi_room_container);
        rgcsComboView = requireView().findViewById(R.id.rgcsComboView);
        multiAudioMicroView = requireView().findViewById(R.id.mamv_multi_room_micro_view);
        messageView = requireView().findViewById(R.id.mv_multi_room_msg_list);
        bottomView = requireView().findViewById(R.id.bv_mulit_room_bottom);
        inputMsgView = requireView().findViewById(R.id.imv_multi_input_msg);
        giftV2View = requireView().findViewById(R.id.gv_multi_gift_effect);
        mVsMusicPlayer = requireView().findViewById(R.id.vs_music_player);
        comingMsgView = requireView().findViewById(R.id.cmv_multi_msg);
        homePartyPKView = requireView().findViewById(R.id.room_pk_view);
        turntableView = requireView().findViewById(R.id.turntable_view);
        valnoToFloatView = requireView().findViewById(R.id.lucky_bag_float);
        valnoToBannerView = requireView().findViewById(R.id.lucky_bag_banner);
        lgLuckyView = requireView().findViewById(R.id.lgLuckyView);
        svgaLuckyGiftNotice = requireView().findViewById(R.id.svga_lucky_gift_notice);
        svgaRoomLvOrStarNotice = requireView().findViewById(R.id.svga_room_lv_or_star_notice);
        rcvCallUp = requireView().findViewById(R.id.rcvCallUp);
        popularGiftView = requireView().findViewById(R.id.pgv_gift);
        gameRoomTypeList = requireView().findViewById(R.id.game_room_type);
        giftV2View.setRoomType(5);
        // handleMsg needs messageView bound above. It fills the public screen from the message
        // manager before any listener is set.
        handleMsg();
        bottomView.onAttach();
        if (popularGiftView != null) {
            // Registers this fragment as the popular gift view's result-click listener
            // (PopularGiftResultClickListener).
            popularGiftView.setOnPopularGiftResultClick(this);
            popularGiftView.ensureContext();
        }
        changeState();
        // Lets the @Subscribe method onRecvOnMicroNickLongClickEvent receive events. It must be
        // paired with the unregister in onDestroyView, because greenrobot EventBus throws if the
        // same subscriber registers twice.
        EventBus.getDefault().register(this);

        if (multiAudioMicroView != null) {
            // Assignment replaces whatever top margin the layout set. The margin becomes the
            // status bar height minus 22 dp: a 72 px status bar at density 3 gives 72 − 66 = 6 px.
            // It can go negative when the status bar is shorter than 22 dp.
            ViewGroup.LayoutParams layoutParams = multiAudioMicroView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DensityUtils.getStatusBarHeight(getContext()) - DensityUtils.dip2px
                        (getContext(), 22.0F);
            }
        }
        // Unlike the mic view, this adds the status bar height to the layout margin. For example,
        // a 30 px margin with a 72 px status bar becomes 102 px.
        if (rcvCallUp != null) {
            ViewGroup.LayoutParams layoutParams = rcvCallUp.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin += DensityUtils.getStatusBarHeight(getContext());
            }
        }
        // Called last so that the base class's binding logic runs with every field above already
        // set.
        super.onFindViews();
    }

    @Override
    public void onSetListener() {
        super.onSetListener();
        // A long press on the container opens the footprint list, but only when the host activity
        // is a RoomFrameActivity. Returning true consumes the press either way, so no click
        // follows it.
        llMultiRoomContainer.setOnLongClickListener(v -> {
            LogUtil.d("onLongClick");
            if (getActivity() != null && getActivity() instanceof RoomFrameActivity) {
                RoomFrameActivity activity = (RoomFrameActivity) getActivity();
                LogUtil.d("onLongClick-->showMyFooprintRoomList");
                activity.showFootprintList();
            }
            return true;
        });
    }

    @Override
    public void initiate() {
        super.initiate();
        // -1 为房主麦位
        getMicroView().setOnOwnerMicroItemClickListener(v -> {
            // Tries the owner seat first. If that seat has no chat-room member, it looks the owner
            // up by room uid and uses that queue item's own mic position. If both fail, it still
            // calls the presenter, with the seat item (possibly null) and −1.
            IMRoomQueueInfo ownerMicroItem = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
            if (ownerMicroItem != null && ownerMicroItem.mChatRoomMember != null) {
                getMvpPresenter().showMemberPopup(getContext(), ownerMicroItem, -1);
            } else {
                IMRoomQueueInfo roomOwnerItem = RoomDataManager.get().getRoomQueueMemberInfoByAccount(RoomDataManager.get().getRoomUid
                        ());
                if (roomOwnerItem != null) {
                    getMvpPresenter().showMemberPopup(getContext(), roomOwnerItem, roomOwnerItem.mRoomMicInfo.getPosition());
                } else {
                    getMvpPresenter().showMemberPopup(getContext(), ownerMicroItem, -1);
                }
            }
        });
        getMicroView().setOnRankMoreClickListener(v -> {
            onShowRoomRankListDialog();
        });
        getMicroView().setOnlinePeopleClickListener(v -> {
            showOnlineMemberDialog(imChatRoomMember -> {
                // The member account is parsed as a long, so a non-numeric account throws
                // NumberFormatException here.
                showUserOperateDialog(Long.parseLong(imChatRoomMember.getAccount()));
            });
        });
        getMicroView().setOnRoomTopicClickListener(v -> {
            showRoomTopicView();
        });
        getMicroView().setOnRoomShareClickListener(v -> {
            showShareDialog();
        });
        getMicroView().setOnRoomStarsClickListener(v -> {
            onClickRoomStarLevel();
        });
        // Starts the presenter's room data load with false. The mic view listeners above are set
        // first, so taps during loading already reach a handler.
        getMvpPresenter().initRoomData(false);
        // A PK vote click opens the gift dialog aimed at the voted uid, with true as the second
        // argument.
        homePartyPKView.setOnPKVoteSendGiftClickListener(uid -> showGiftDialog(uid, true));
    }

    @Override
    public void initRoomViewFromRoomInfo(RoomInfo roomInfo, boolean isEnter, boolean isReconnect, boolean isFromMinimize) {
        super.initRoomViewFromRoomInfo(roomInfo, isEnter, isReconnect, isFromMinimize);
        // Runs after the base setup, and sendBroadcastChangeRoomType filters out game type 0 and
        // the game already running.
        sendBroadcastChangeRoomType(roomInfo.getGameType());
    }

    public void registerMicCountChange() {
        // The observer is bound to this fragment as its lifecycle owner. Every
        // "ACTION_ROOM_MAI_COUNT_CHANGE" post re-checks whether the current user must leave the
        // mic.
        LiveEventBus.get("ACTION_ROOM_MAI_COUNT_CHANGE").observe(this, object -> {
            handleDownMicBeyondPosition();
        });
    }

    @Override
    protected void registerUserEvent() {
        super.registerUserEvent();
        // Adds the mic-count observer on top of the user events that the base class registers.
        registerMicCountChange();
    }

    /**
     * 麦位数量变化后，若当前用户所在麦位超出范围则下麦
     */
    public void handleDownMicBeyondPosition() {
        // A user who is not on a mic is left alone. Otherwise the presenter maps the user to a
        // position and checks it against the current range. If it is out of range, the down-mic
        // action item's listener runs directly, and a toast explains why.
        long currentUserId = getMvpPresenter().getCurrentUserId();
        if (!getMvpPresenter().isOnMic(currentUserId)) {
            return;
        }
        int currMicPosition = getMvpPresenter().getMicPositionOf(currentUserId);
        if (getMvpPresenter().isMicPositionOutOfRange(currMicPosition)) {
            RoomMemberActions.createDownMicItem(mContext).listener.onClick();
            toast(getString(R.string.mic_num_reduce_you_had_down_mic));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters after the base teardown, matching the register in onFindViews.
        EventBus.getDefault().unregister(this);
    }

    public boolean canDealUserComingMsg() {
        return true;
    }

    /**
     * Runs the base class's coming-message handling only when the room is not in game mode. In
     * game mode the pending message is simply dropped.
     */
    private Runnable popularRunable = new Runnable() {
        @Override
        public void run() {
            if (!RoomDataManager.get().isInTheGameRoom()) {
                realDealUserComingMsg();
            }
        }
    };

    @Override
    public void dealUserComingMsg() {
        // Posts a new delayed run 500 ms out on each call, so rapid calls queue several runs. If
        // popularGiftView is absent, nothing is scheduled at all. removeAllRun clears the queue.
        if (popularGiftView != null) {
            popularGiftView.postDelayed(popularRunable, 500);
        }
    }

    @Override
    public void onRoomMoreOperaClick() {
        if (getActivity() == null) {
            return;
        }
        RoomMoreOperatorDialog roomMoreOperatorDialog = new RoomMoreOperatorDialog(getActivity());
        // Charm is enabled only when room info exists and its charm switch equals 1. Missing info
        // counts as off.
        roomMoreOperatorDialog.setCharmEnabled(null != RoomDataManager.get().getCurrentRoomInfo()
                && RoomDataManager.get().getCurrentRoomInfo().getCharmSwitch() == 1);
        // PK counts as open only when the PK view is bound and reports an active PK.
        roomMoreOperatorDialog.setPkOpen(homePartyPKView != null && homePartyPKView.hasActivePk());
        roomMoreOperatorDialog.setOperatorListener(funcMoreItemClickListener);
        roomMoreOperatorDialog.show();
        // Hides the combo sender view after the dialog is shown.
        hideComBoSenderViewAfterShowGiftDialog();
    }

    @Override
    protected void onRoomDynamicInitView() {
        super.onRoomDynamicInitView();
        if (homePartyPKView != null) {
            // Asks the PK view to fetch PK info, passing false.
            homePartyPKView.requestPkInfo(false);
        }
        if (RoomDataManager.get().getAdditional() != null) {
            if (popularGiftView != null) {
                // Runs only when the room's additional data exists. It first posts an empty-string
                // magic-ball state change, then feeds the detonating state and level from that
                // same additional data to the popular gift view.
                LiveEventBus.get("KEY_MAGIC_BALL_STATE_CHANGE").post("");
                popularGiftView.updatePopularGiftInfo(true, RoomDataManager.get().getAdditional().getDetonatingState(), RoomDataManager.get().getAdditional().getDetonatingLv());
            }
        }
    }

    @Override
    protected void onRoomBannerClick() {
        if (getActivity() == null) {
            return;
        }
        // Only records an analytics event with the user's stat parameters. It skips when detached,
        // because both calls need the activity.
        EventTracker.getInstance().onEvent(getActivity(), "multi_room_banner_click", UserStatsHelper.getInstance().getStatParams(getActivity()));
    }

    /**
     * Does nothing without current room info. The player is inflated lazily and only while the
     * user is on a mic. The null check on mMusicPlayerView also keeps the ViewStub from being
     * inflated a second time, which Android does not allow once the stub is replaced.
     */
    private void onShowMusicPlayView() {
        boolean isJoinMic = getMvpPresenter().isMyselfOnMic();
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        if (mMusicPlayerView == null && isJoinMic) {
            if (mVsMusicPlayer != null) {
                mMusicPlayerView = (MusicPlayerView) mVsMusicPlayer.inflate();
            }
        }

        if (mMusicPlayerView != null) {
            // Once inflated, the player is kept. Later calls only toggle its visibility and the
            // mic view's music entry to follow the current on-mic state.
            getMicroView().setMusicVisible(isJoinMic);
            getMicroView().setOnRoomMusicClickListener(v->{mMusicPlayerView.showFlagIn();});
            mMusicPlayerView.setLibraryVisible(false);
            mMusicPlayerView.setVisibility(isJoinMic ? View.VISIBLE : View.GONE);
            mMusicPlayerView.setImageBg(roomInfo.getBackPic());
            mMusicPlayerView.setRoomType(roomInfo.getType());
            // Anchors the player's flag to the room announcement view in this fragment's layout.
            mMusicPlayerView.showFlagAt(requireView().findViewById(R.id.rl_room_announcement));
        }
    }

    @Override
    public void onSendFaceBtnClick() {
        // Faces are allowed when the user is on a mic or owns the room, as in LiveRoomFragment.
        // Otherwise only a toast appears.
        if (!(getMvpPresenter().isMyselfOnMic() || getMvpPresenter().isCurrentRoomOwner())) {
            toast(getString(R.string.upmic_before_send_emoji_tips));
        } else {
            // Reuses the open dialog instance, and the isShowing check keeps a second tap from
            // calling show again.
            if (dynamicFaceDialog == null) {
                dynamicFaceDialog = new FaceDialog(getContext());
                dynamicFaceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dynamicFaceDialog = null;
                    }
                });
            }
            if (!dynamicFaceDialog.isShowing()) {
                dynamicFaceDialog.show();
            }
        }
    }

    @Override
    public void onPublicRoomMsgBtnClick() {
        // Opens a new private message dialog on the child fragment manager with no tag, one per
        // tap.
        new RoomPrivateMsgDialog().show(getChildFragmentManager(), null);
    }

    @Override
    public void onAnchorAudioConnRecvClick() {

    }

    @Override
    public void onFansReqAudioConnClick() {

    }

    @Override
    public void openRoomLiveInfoH5View() {

    }

    /**
     * From here, most view callbacks only forward to RoomViewHelper or RoomEventHelper, passing
     * this fragment. What each one does is set by the dispatch method it calls, so read that
     * method rather than the override's name.
     */
    @Override
    public void checkWhether() {
        RoomViewHelper.dispatchHideRoomAttention(this);
    }

    @Override
    public void exitFish() {
        RoomViewHelper.dispatchGrabValnoToAlreadyReceived(this);
    }

    @Override
    public void startFish(boolean show) {
        RoomViewHelper.dispatchRechargeTip(this, show);
    }

    @Override
    public void startLocalPreview() {
        RoomViewHelper.dispatchOpenRoomSetting(this);
    }

    @Override
    public void stopFish() {
        RoomViewHelper.dispatchOpenRoomLiveInfo(this);
    }

    @Override
    public void changeMicCount8Success(boolean isCloseGiftPannel, IMRoomEvent event) {
        // Passes the gift-panel flag and the triggering room event through unchanged.
        RoomEventHelper.dispatchMicCountChange(this, isCloseGiftPannel, event);
    }

    @Override
    public void queryFirst(boolean exitRoom) {
        RoomViewHelper.dispatchRoomAttentionStatus(this, exitRoom);
    }

    @Override
    public void open() {
        RoomViewHelper.dispatchRoomAttentionRefresh(this);
    }

    @Override
    public void makeBlackListSuccess(String roomUid, boolean isExitRoom) {
        RoomViewHelper.dispatchMakeBlackList(this, roomUid, isExitRoom);
    }

    @Override
    public void onBarrageCallback(int type, String errorMsg, int consumedCount) {
        RoomViewHelper.dispatchRoomGiftResult(this, type, errorMsg, consumedCount);
    }

    @Override
    public void onSendFeeRoomGiftSuccess() {
        RoomViewHelper.dispatchGiftDialogReset(this);
    }

    @Override
    public void onEnterSuccess() {
        RoomViewHelper.dispatchToggleRoomSettings(this);
    }

    @Override
    public void onCloseRoomResult() {
        RoomViewHelper.dispatchRoomValnoToReset(this);
    }

    @Override
    public void refreshMultiRoomPemit(MultiRoomInfo data) {
        RoomEventHelper.dispatchMultiRoomPermit(this, data);
    }

    @Override
    public void queryFirst(QueryFirstBean data) {
        RoomEventHelper.dispatchQueryFirstResult(this, data);
    }

    @Override
    public void showAuctionSettingDialog(long roomId, boolean isAdmin) {
        RoomViewHelper.dispatchAuctionSetting(this, roomId, isAdmin);
    }

    @Override
    public void showAudioUserMenuDialogItems(long account, boolean isOnline, UserInfo userInfo) {
        RoomViewHelper.dispatchAudioUserMenu(this, account, isOnline, userInfo);
    }

    @Override
    public void showGiftDialogPackage() {
        LogUtil.d("showGiftDialogPackage");
        // Shows a progress dialog, then starts the presenter's detonating-gift query. The progress
        // dialog is not closed in this method.
        getDialogManager().showProgressDialog(mContext);
        getMvpPresenter().queryDetonatingGift();
    }

    @Override
    public void showRoomMoreOperateDialog() {
        // Opens the room menu through the presenter, passing false.
        getMvpPresenter().showRoomMenu(false);
    }

    @Override
    public void showGiftDialogView(long roomId, boolean isAdmin) {
        showGiftDialog(roomId, isAdmin);
    }

    @Override
    public void showVideoUserMenuDialogItems(long account, boolean isOnline) {
        RoomViewHelper.dispatchRoomAttentionToggle(this, account, isOnline);
    }

    @Override
    public void toFaceBookActivity() {
        RoomViewHelper.dispatchGameDialog(this);
    }

    @Override
    public void refreshRoomAttentionStatus(@NonNull Boolean isExist) {
        RoomViewHelper.dispatchRefreshAttention(this, isExist);
    }

    @Override
    public void onGetActionDialog(List list) {
        RoomViewHelper.dispatchRoomValnoToList(this, list);
    }

    @Override
    public void showRechargeDialog() {
        RoomViewHelper.dispatchCloseRoomResult(this);
    }

    public void handleMsg() {
        // Pulls the current message list from the message manager into the public screen view.
        messageView.refreshMessagesFromManager();
    }


    @Override
    protected void releaseView() {
        // Releases the music player if it was ever inflated, and clears the PK and long-press
        // listeners so the views no longer reference this fragment's lambdas.
        super.releaseView();
        if (mMusicPlayerView != null) {
            mMusicPlayerView.release();
        }
        if (homePartyPKView != null) {
            homePartyPKView.setOnPKVoteSendGiftClickListener(null);
        }
        if (llMultiRoomContainer != null) {
            llMultiRoomContainer.setOnLongClickListener(null);
        }
    }

    @Override
    protected void onRoomInSucShowMicroAndMessageView() {
        // Only views that are INVISIBLE are shown again. A view set to GONE elsewhere stays GONE.
        if (getMicroView() != null && getMicroView().getVisibility() == View.INVISIBLE) {
            getMicroView().setVisibility(View.VISIBLE);
        }
        if (getMessageView() != null && getMessageView().getVisibility() == View.INVISIBLE) {
            getMessageView().setVisibility(View.VISIBLE);
        }
        if (RoomDataManager.get().getAdditional() != null) {
            if (rcvCallUp != null) {
                // The call-up view shows only when the additional data's convene flag equals 1.
                // Any other value hides it. It is left unchanged when there is no additional data.
                rcvCallUp.setVisibility(RoomDataManager.get().getAdditional().getIsConvene() == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public RoomEventListener getOnMicroItemClickListener() {
        // Each call builds a new listener. A tap while the fragment is detached is ignored,
        // because the member popup needs a context.
        return new RoomEventListener() {
            @Override
            public void onQueueInfoChanged(IMRoomQueueInfo roomQueueInfo, int position) {
                if (getContext() != null) {
                    getMvpPresenter().showMemberPopup(getContext(), roomQueueInfo, position);
                }
            }
        };
    }


    @Override
    protected void refreshOnlineCount(int count) {
        if (getMicroView() != null) {
            // The online count is not updated while in a game room, so the mic view keeps its last
            // value there.
            if (!RoomDataManager.get().isInTheGameRoom()) {
                getMicroView().setOnlineCount(count);
            }
        }
    }

    @Override
    public void setRemoteView(long account, boolean isVideo) {
        RoomViewHelper.dispatchGiftDialog(this, account, isVideo);
    }

    @Override
    public void minimizeLiveExit() {
        RoomViewHelper.dispatchShowBlindDateSortDialog(this);
    }

    @Override
    public void enterRoomFromMinimize() {
        // Refreshes the mic view with the current room info after returning from the minimized
        // state.
        if (getMicroView() != null) {
            getMicroView().updateRoomInfo(RoomDataManager.get().getCurrentRoomInfo());
        }
    }

    @Override
    protected void updateRoomInfoAboutView(RoomInfo roomInfo) {
        if (getMicroView() == null) {
            return;
        }

        // For a room with a game type above 0, the container appears 2000 ms later unless
        // removeAllRun cancels it. A non-game room shows the container at once. For example, game
        // type 3 delays the container and game type 0 shows it immediately.
        if (roomInfo.getGameType() > 0) {
            llMultiRoomContainer.postDelayed(roomContainerRun, 2000);
        } else {
            llMultiRoomContainer.setVisibility(View.VISIBLE);
        }

        getMicroView().refreshRoomOwner();
        getMicroView().updateRoomInfo(roomInfo);
        // The call-up tips are refreshed only when that view is visible, as set in
        // onRoomInSucShowMicroAndMessageView.
        if (rcvCallUp != null && rcvCallUp.getVisibility() == View.VISIBLE) {
            rcvCallUp.refreshCallUpTips();
        }
    }

    @Override
    protected TextView getFollowRoomView() {
        // Returns null when the mic view is not bound. Otherwise it returns the mic view's
        // attention text view, which the base class uses as the follow button.
        if (multiAudioMicroView == null) return null;
        return multiAudioMicroView.getBltAttention();
    }

    public void handleSwitchRoomType(long gameId, int roomType) {
        // The switch is refused with a toast while a game is playing, or once any user has joined
        // the game (count above 0). Only the game id is sent, as a string. The callback only logs,
        // so this method changes no UI.
        if (RoomDataManager.get().getGameState() == GameState.PLAYING) {
            toast(getString(R.string.game_is_start));
            return;
        }

        if (RoomDataManager.get().getGameUserNum() > 0) {
            toast(getString(R.string.user_had_join_game));
            return;
        }

        getMvpPresenter().updateRoomGameType(String.valueOf(gameId), new HttpManager.HttpCallback<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("handleSwitchRoomType ", response);
            }

            @Override
            public void onError(java.lang.Exception e) {
                LogUtil.e("handleSwitchRoomType ", e.getMessage());
            }
        });
    }

    @Override
    public void handleRoomLvOrStarUpgrade(RoomLvOrRoomStarLvUpGradeAttachment attachment) {
        // Level and star upgrade notices are skipped entirely in a game room. Otherwise the base
        // class handles them.
        if (RoomDataManager.get().isInTheGameRoom()) {
            return;
        }

        super.handleRoomLvOrStarUpgrade(attachment);
    }

    public void reCalculateMicCenterPoint() {
        if (getMicroView() != null) {
            // Re-points the combo gift data manager at this fragment's combo sender before the mic
            // centers are recalculated.
            RoomComboGiftDataManager.get().setComboGiftEventListener(getRoomGiftComboSenderView());
            getMicroView().calculateMicCenterPoint();
        }
    }

    /**
     * Cancels both pending runnables, the delayed container reveal and the delayed coming-message
     * run. Each is guarded against an unbound view.
     */
    public void removeAllRun() {
        if (popularGiftView != null) {
            popularGiftView.removeCallbacks(popularRunable);
        }
        if (llMultiRoomContainer != null) {
            llMultiRoomContainer.removeCallbacks(roomContainerRun);
        }
    }

    @Override
    public void receiveRoomEvent(IMRoomEvent roomEvent) {
        // A null event, an event code of 0, or a missing presenter skips the local switch.
        // super.receiveRoomEvent is still called in every case.
        if (roomEvent != null && roomEvent.getEvent() != 0 && getMvpPresenter() != null) {
            int event = roomEvent.getEvent();
            switch (event) {
                case 10:
                    getMicroView().updateRoomInfo(RoomDataManager.get().getCurrentRoomInfo());
                    break;
                case 97:
                    if (multiAudioMicroView != null) {
                        multiAudioMicroView.refreshRoomOwner();
                    }
                    break;
                case 98:
                    if (multiAudioMicroView != null) {
                        multiAudioMicroView.updateRoomInfo(RoomDataManager.get().getCurrentRoomInfo());
                    }
                    break;
                case 69:
                    // The owner with a pending temporary game id above 0 runs the switch, then
                    // sets that id to −1 so it is used only once. Everyone else re-broadcasts the
                    // room's game type when it is above 0.
                    if (RoomDataManager.get().getTempGameId() > 0 && RoomDataManager.get().isRoomOwner()) {
                        handleSwitchRoomType(RoomDataManager.get().getTempGameId(), RoomDataManager.get().getRoomType());
                        RoomDataManager.get().setTempGameId(-1);
                    } else {
                        if (getMvpPresenter().getCurrentRoomInfo2().getGameType() > 0) {
                            sendBroadcastChangeRoomType(getMvpPresenter().getCurrentRoomInfo2().getGameType());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // The base class always receives the event after the local handling.
        super.receiveRoomEvent(roomEvent);
    }

    /**
     * 通知切换房间类型
     *
     * @param gameId 为0或与当前游戏相同时不发送
     */
    private void sendBroadcastChangeRoomType(long gameId) {
        // For example, a gameId of 0 sends nothing. A gameId of 4 while game 4 is current sends
        // nothing. A gameId of 7 while game 4 is current broadcasts.
        if (gameId == 0 || gameId == RoomDataManager.get().getGameId()) return;

        Intent intent = new Intent("change_room_type");
        intent.putExtra("ROOM_TYPE", RoomDataManager.get().getRoomType());
        intent.putExtra("game_id", gameId);
        // The broadcast is local to the app, so only receivers registered with
        // LocalBroadcastManager get it.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores the visibility flag, which is only logged in this class.
        this.isVisiableToyUser = isVisibleToUser;
        LogUtil.d("setUserVisibleHint isVisiableToyUser:" + isVisiableToyUser);
    }

    private boolean isVisiableToyUser = false;

    /**
     * Each recent-contact change refreshes the unread mark on the bottom bar.
     */
    @CoreEvent(coreClientClass = IIMMessageCoreClient.class)
    public void onReceiveRecentContactChanged(List<RecentContact> recentContacts) {
        changeState();
    }

    /**
     * A user info update also refreshes the unread mark.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        changeState();
    }

    /**
     * Delivered on the main thread. A long press on a mic nickname opens the message input
     * addressed to that user's uid and nickname, with true as the last argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvOnMicroNickLongClickEvent(NicknameInfo nicknameInfo) {
        LogUtil.d("onRecvOnMicroNickLongClickEvent position:" + nicknameInfo.getIndex());
        LogUtil.d("onRecvOnMicroNickLongClickEvent uid:" + nicknameInfo.getUid());
        LogUtil.d("onRecvOnMicroNickLongClickEvent nickname:" + nicknameInfo.getNickname());
        onSendMsgBtnClick(nicknameInfo.getUid(), nicknameInfo.getNickname(), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The volume is refreshed only if the music player was inflated.
        if (mMusicPlayerView!=null) {
            mMusicPlayerView.refreshVolume();
        }
        LogUtil.d("onResume");
    }

    @Override
    public void refreshBottomView() {
        super.refreshBottomView();
        // Re-running onShowMusicPlayView here lets the player appear, or hide, as the user joins
        // or leaves a mic.
        onShowMusicPlayView();
    }

    @Override
    public boolean onBack() {
        // Always returns false, so this fragment never handles back presses itself.
        return false;
    }

    @Override
    public void stopLocalPreview(boolean exitRoom) {
        RoomViewHelper.dispatchRoomAttentionFlag(this, exitRoom);
    }

    @Override
    public void dutyRocketBlastSuccess(LuckyPoundGiftInfo giftInfo) {
        RoomViewHelper.dispatchLuckyPoundGift(this, giftInfo);
    }

    @Override
    public void onGetRoomLuckyDetailListResult(List list) {
        RoomEventHelper.dispatchValnoToDetailList(this, list);
    }

    @Override
    public void showLackOfCandyDialog() {
        RoomViewHelper.dispatchRechargeDialog(this);
    }

    // micPosition 为 -2 时刷新全部麦位，-1 为房主麦位
    @Override
    public void refreshMicroView(int micPosition, int roomEvent) {
        LogUtil.d("refreshMicroView-micPosition:" + micPosition + " roomEvent:" + roomEvent);
        if (getMicroView() == null) {
            return;
        }

        // Both branches set the seat mic state from roomEvent. The owner seat is also refreshed
        // for −2, or when the position equals RoomDataManager.MIC_POSITION_BY_OWNER.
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

    @NonNull
    @Override
    protected MultiAudioMicroView getMicroView() {
        return multiAudioMicroView;
    }

    @NonNull
    @Override
    protected MessageView getMessageView() {
        return messageView;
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

    @Override
    protected RoomBannerViewPager getActivityBanner() {
        // Always returns null, so this screen supplies no activity banner.
        return null;
    }

    @NonNull
    @Override
    protected LuckyGiftView getLuckyGiftView() {
        return lgLuckyView;
    }

    @NonNull
    @Override
    protected ScreenLuckyGiftNoticeView getLuckyGiftNoticeTips() {
        return svgaLuckyGiftNotice;
    }

    @NonNull
    @Override
    protected View getMoreOperateBtn() {
        // The more-operations button lives inside the mic view, so this needs the mic view bound.
        return getMicroView().getIvMoreFunction();
    }

    @Override
    public TurntableView getTurntableView() {
        return turntableView;
    }

    @Override
    public void changeMicCountBack(boolean isMulMicroValid,boolean isRoomOwner) {
        // Forwards the mic-count validity and owner flags to RoomEventHelper unchanged.
        RoomEventHelper.dispatchMicCountBack(this, isMulMicroValid, isRoomOwner);
    }

    @Override
    public void showSwitchCamer(boolean isOpen) {
        RoomViewHelper.dispatchSwitchCamera(this, isOpen);
    }

    @Override
    public void showLive(boolean isOpen, IMRoomEvent roomEvent) {
        RoomViewHelper.dispatchRoomEvent(this, isOpen, roomEvent);
    }

    @Override
    public void refreshOnlineView(IMChatMembers onlineEntries) {
        // Passes the online member entries through to RoomViewHelper as received.
        RoomViewHelper.dispatchChatMembers(this, onlineEntries);
    }
}
