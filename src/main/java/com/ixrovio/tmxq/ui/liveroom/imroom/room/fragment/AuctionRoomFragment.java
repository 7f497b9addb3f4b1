/*
 * Runs the auction room screen. onFindViews looks up the room's views, the getter overrides hand
 * them to the base room fragment, and initiate wires their click handlers. receiveRoomEvent
 * applies room events: it updates the self member's manager flag, the auction button, the
 * participant count and the auction list, and it opens start or end dialogs when the auction state
 * changes. Most user actions are forwarded to AuctionRoomPresenter, whose results come back
 * through callbacks such as onConsumeResult, showConsumeInfo and onQueueEmpty. The view fields are
 * assigned only in onFindViews and stay null until it has run, and the music player is inflated
 * lazily from its stub.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.ClickUtils;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DisplayUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.GiftType;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.auction.AuctionUserBean;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.audio.widget.MusicPlayerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.combogift.RoomComboGiftSender;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.RoomGiftDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftV2View;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftResultClickListener;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.AuctionInviteListActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.IMRoomInviteActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.BaseRoomDetailFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AuctionSettingDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AuctionSortListDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomPrivateMsgDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AuctionStartDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AuctionEndDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.AuctionRoomPresenter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.AuctionParticipateView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.AuctionRoomMicroView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToBannerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToFloatView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiBottomView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiInputMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;
import com.ixrovio.tmxq.ui.onetoone.widget.RoomBannerViewPager;
import com.ixrovio.tmxq.ui.room.dialog.RoomMoreOperatorDialog;

import app.face.FaceDialog;

import java.util.List;

import app.callback2.RoomEventListener;

import app.room.view.RoomQueueView;

import mvp.binding.CreatePresenter;

/**
 * <p> 房间主界面 </p>
 */
@CreatePresenter(AuctionRoomPresenter.class)
public class AuctionRoomFragment extends BaseRoomDetailFragment<RoomQueueView, AuctionRoomPresenter, AuctionRoomMicroView>
        implements RoomQueueView, PopularGiftResultClickListener {

    //麦位视图
    private AuctionRoomMicroView microView;
    //公频消息
    private MessageView messageView;
    //底部工具操作
    private MultiBottomView bottomView;
    /**
     * Input box for room messages; handed to the base class through getInputMsgView.
     */
    private MultiInputMsgView inputMsgView;
    private GiftV2View giftView;
    /**
     * Inflated at most once, in onShowMusicPlayView; after that the inflated view is kept in
     * musicPlayerView.
     */
    private ViewStub musicPlayerStub;
    private ComingMsgView comingMsgView;
    //红包炸弹
    private PopularGiftView popularGiftView;
    // 竞拍活动视图
    private AuctionParticipateView participateView;
    //福袋 start
    private ValnoToFloatView valnoToFloatView;
    private ValnoToBannerView valnoToBannerView;
    private LuckyGiftView luckyGiftView;
    //福袋 end
    //礼物通知
    private ScreenLuckyGiftNoticeView luckyGiftNoticeView;
    //房间等级
    private RoomLvOrStarLvNoticeView roomLvOrStarLvNoticeView;
    //转盘
    private TurntableView turntableView;
    //表情。不缓存
    private FaceDialog emojiDialog;
    //音乐播放器视图
    private MusicPlayerView musicPlayerView;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_auction_room;
    }

    @NonNull
    @Override
    protected MultiInputMsgView getInputMsgView() {
        return inputMsgView;
    }

    @NonNull
    @Override
    protected MessageView getMessageView() {
        return messageView;
    }

    @NonNull
    @Override
    protected MultiBottomView getBottomView() {
        return bottomView;
    }

    @NonNull
    @Override
    protected AuctionRoomMicroView getMicroView() {
        return microView;
    }

    @NonNull
    @Override
    protected View getMoreOperateBtn() {
        // The more-operations button belongs to the micro view, so it exists only once microView
        // has been found.
        return getMicroView().getIvMoreFunction();
    }

    @Override
    protected TextView getFollowRoomView() {
        return microView.getBltAttention();
    }

    @NonNull
    @Override
    protected GiftV2View getGiftView() {
        return giftView;
    }

    @Override
    protected RoomComboGiftSender getRoomGiftComboSenderView() {
        // This room has no combo gift sender, so callers always receive null.
        return null;
    }

    @NonNull
    @Override
    protected ComingMsgView getComingMsgView() {
        return comingMsgView;
    }

    @Override
    protected PopularGiftView getRoomPopularGiftView() {
        return popularGiftView;
    }

    @NonNull
    @Override
    protected ValnoToFloatView getValnoToFloatView() {
        return valnoToFloatView;
    }

    @NonNull
    @Override
    protected ValnoToBannerView getValnoToBannerView() {
        return valnoToBannerView;
    }

    @NonNull
    @Override
    protected LuckyGiftView getLuckyGiftView() {
        return luckyGiftView;
    }

    @Override
    protected RoomBannerViewPager getActivityBanner() {
        // This room has no activity banner, so callers always receive null.
        return null;
    }

    @NonNull
    @Override
    protected ScreenLuckyGiftNoticeView getLuckyGiftNoticeTips() {
        return luckyGiftNoticeView;
    }

    @Override
    protected RoomLvOrStarLvNoticeView getRoomLvOrStarLvNoticeView() {
        return roomLvOrStarLvNoticeView;
    }

    @Override
    public TurntableView getTurntableView() {
        return turntableView;
    }

    @Override
    public RoomEventListener getOnMicroItemClickListener() {
        // Each call creates a new listener. A mic-seat change opens the presenter's mic menu for
        // that seat, but the menu is skipped when the fragment has no context.
        return new RoomEventListener() {
            @Override
            public void onQueueInfoChanged(IMRoomQueueInfo queueInfo, int micPosition) {
                if (getContext() != null) {
                    getMvpPresenter().showMicPopupMenu(getContext(), queueInfo, micPosition);
                }
            }
        };
    }

    @Override
    public void onFindViews() {
        // Every lookup goes through requireView, so this must run after the fragment's view
        // exists; otherwise requireView throws IllegalStateException.
        microView = requireView().findViewById(R.id.aurmv_auction_micro_view);
        messageView = requireView().findViewById(R.id.mv_auction_room_msg_list);
        bottomView = requireView().findViewById(R.id.bv_auction_room_bottom);
        inputMsgView = requireView().findViewById(R.id.imv_auction_input_msg);
        giftView = requireView().findViewById(R.id.gv_gift_effect);
        musicPlayerStub = requireView().findViewById(R.id.vs_music_player);
        comingMsgView = requireView().findViewById(R.id.cmv_auction_msg);
        popularGiftView = requireView().findViewById(R.id.pgv_gift);
        participateView = requireView().findViewById(R.id.apv_auction_participate);

        // 福袋 start
        valnoToFloatView = requireView().findViewById(R.id.lucky_bag_float);
        valnoToBannerView = requireView().findViewById(R.id.lucky_bag_banner);
        luckyGiftView = requireView().findViewById(R.id.lgLuckyView);
        // 福袋 end

        luckyGiftNoticeView = requireView().findViewById(R.id.svga_lucky_gift_notice);
        roomLvOrStarLvNoticeView = requireView().findViewById(R.id.svga_room_lv_or_star_notice);

        turntableView = requireView().findViewById(R.id.turntable_view);
        giftView.setRoomType(6);
        //加载公屏历史消息
        messageView.refreshMessagesFromManager();
        //显示底部功能按钮
        bottomView.onAttach();
        //炸弹点击事件
        popularGiftView.setOnPopularGiftResultClick(this);
        // 麦位视图上边距按状态栏高度调整
        ViewGroup.LayoutParams layoutParams = microView.getLayoutParams();
        // Only margin-aware params get the offset. The top margin becomes the status bar height
        // minus 22dp in pixels; for example, a 72px status bar on a density-3 screen (22dp is
        // about 66px) gives roughly 6px.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin =
                    DisplayUtils.getStatusBarHeight(getContext()) - DisplayUtils.dp2px(getContext(), 22.0F);
        }
    }

    @Override
    public void initiate() {
        // The base setup runs first, and then the micro view's callbacks are attached; each lambda
        // routes to a handler in this class or to the presenter.
        super.initiate();
        getMicroView().setOnOwnerMicroItemClickListener(view -> onOwnerMicroClick(view));
        getMicroView().setOnRankMoreClickListener(view -> onRankMoreClick(view));
        // The online list dialog receives a callback, so choosing a member opens that member's
        // menu through onMemberClick.
        getMicroView().setOnlinePeopleClickListener(view -> showOnlineMemberDialog(member -> onMemberClick(member)));
        getMicroView().setOnRoomTopicClickListener(view -> onRoomTopicClick(view));
        getMicroView().setOnRoomShareClickListener(view -> showShareDialog());
        getMicroView().setOnRoomAuctionBtnClickListener(view -> getMvpPresenter().onAuctionButtonClick());
        getMicroView().getRoomAuctionAdapter().setClickListener(bean -> onAuctionUserClick(bean));
        getMicroView().setOnRoomStarsClickListener(view -> onClickRoomStarLevel());
        // Taps on the participate view go through the fast-click filter in onParticipateClick.
        participateView.setOnClickListener(view -> onParticipateClick(view));
    }

    private void onOwnerMicroClick(View view) {
        // The seat is addressed as -1 for both the queue lookup and the menu call, so both refer
        // to the same seat.
        getMvpPresenter().showMicPopupMenu(getContext(), RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1), -1);
    }

    private void onRankMoreClick(View view) {
        //点击更多
        onShowRoomRankListDialog();
    }

    private void onMemberClick(IMRoomMember member) {
        getMvpPresenter().showMemberMenu(
                getContext(),
                getMvpPresenter().getCurrentRoomInfo2(),
                member
        );
    }

    /**
     * 设置话题
     */
    private void onRoomTopicClick(View view) {
        showRoomTopicView();
    }

    private void onAuctionUserClick(AuctionUserBean auctionUserBean) {
        getMvpPresenter().showAuctionUserPopupMenu(auctionUserBean);
    }

    private void onParticipateClick(View view) {
        // 500ms 内重复点击不处理
        if (!ClickUtils.isFastClick(view.getId(), 500L)) {
            // The click is keyed by the view's id. A tap that passes the filter opens the same
            // sort list that an empty queue opens.
            onQueueEmpty();
        }
    }

    protected void onRoomDynamicInitView() {
        super.onRoomDynamicInitView();
        // The participant count comes from the cached auction; without one, the view keeps its
        // previous count.
        if (RoomDataManager.get().getAuction() != null) {
            participateView.setParticipateCount(RoomDataManager.get().getAuction().getCount());
        }
        // The magic ball event is posted with an empty payload, and then the popular gift view is
        // refreshed with the current detonating state and level. Both steps are skipped when there
        // is no additional data or the view is not found yet.
        if (RoomDataManager.get().getAdditional() != null && popularGiftView != null) {
            LiveEventBus.get("KEY_MAGIC_BALL_STATE_CHANGE").post("");
            popularGiftView.updatePopularGiftInfo(true, RoomDataManager.get().getAdditional().getDetonatingState(), RoomDataManager.get().getAdditional().getDetonatingLv());
        }
    }

    protected void onRoomInSucShowMicroAndMessageView() {
        // Only INVISIBLE views are made visible here, so GONE views stay hidden; the participate
        // view is shown without that check.
        if (getMicroView().getVisibility() == View.INVISIBLE) {
            getMicroView().setVisibility(View.VISIBLE);
        }
        if (getMessageView().getVisibility() == View.INVISIBLE) {
            getMessageView().setVisibility(View.VISIBLE);
        }
        participateView.setVisibility(View.VISIBLE);
    }

    public void openRoomLiveInfoH5View() {
    }

    public void onPublicRoomMsgBtnClick() {
        //点击公屏消息
        RoomPrivateMsgDialog roomPrivateMsgDialog = new RoomPrivateMsgDialog();
        roomPrivateMsgDialog.show(getChildFragmentManager(), null);
    }

    public void onRoomMoreOperaClick() {
        if (this.getActivity() == null) {
            return;
        }
        RoomMoreOperatorDialog moreOperatorDialog = new RoomMoreOperatorDialog(this.getActivity());
        // Charm counts as off unless room info exists and its charm switch equals 1.
        boolean isCharming = false;
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            isCharming = (RoomDataManager.get().getCurrentRoomInfo().getCharmSwitch() == 1);
        }
        moreOperatorDialog.setCharmEnabled(isCharming);
        moreOperatorDialog.setOperatorListener(funcMoreItemClickListener);
        moreOperatorDialog.show();
    }

    public void onSendFaceBtnClick() {
        // Only users on a mic or room admins may send emoji; anyone else gets a toast and no
        // dialog.
        if (!(getMvpPresenter().isMyselfOnMic() || getMvpPresenter().isRoomAdminOfCurrent())) {
            toast(getString(R.string.upmic_before_send_emoji_tips));
            return;
        }
        // The dialog is built on demand, and its dismiss listener clears the field, so every
        // opening after a dismissal builds a new dialog instead of reusing the old one.
        if (null == emojiDialog) {
            emojiDialog = new FaceDialog(getContext());
            emojiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    emojiDialog = null;
                }
            });
        }
        // Prevents showing the same dialog again when the button is tapped while it is already
        // open.
        if (!emojiDialog.isShowing()) emojiDialog.show();
    }

    public void onFansReqAudioConnClick() {

    }

    public void onAnchorAudioConnRecvClick() {

    }

    @Override
    public boolean onBack() {
        return false;
    }

    public void openRoomInviteActivity(int micPosition) {
        if (null != getActivity()) {
            // Position 0 opens the admin invite screen and position 1 opens the auction invite
            // list. Any other position does nothing, and nothing happens when there is no
            // activity.
            if (micPosition == 0) {
                IMRoomInviteActivity.startWithAdmin(getActivity(), micPosition, true);
            } else if (micPosition == 1) {
                AuctionInviteListActivity.start(getActivity());
            }
        }
    }

    private void showAuctionSettings() {
        // A fresh dialog with no arguments each time, unlike the admin variant built in
        // onConsumeResult.
        new AuctionSettingDialog().show(getChildFragmentManager(), null);
    }

    @Override
    public void onConsumeResult(boolean isConsumeOK, long uid, boolean isAdmin) {
        // On success the user is invited to mic 1 with the isAdmin flag as received. Otherwise the
        // settings dialog opens with isAdmin set to true and the uid as adminUid, whatever the
        // isAdmin parameter was.
        if (isConsumeOK) {
            getMvpPresenter().inviteToMic(1, uid, isAdmin);
        } else {
            AuctionSettingDialog dialog = new AuctionSettingDialog();
            Bundle args = new Bundle();
            args.putBoolean("isAdmin", true);
            args.putLong("adminUid", uid);
            dialog.setArguments(args);
            dialog.show(getChildFragmentManager(), null);
        }
    }

    public void receiveRoomEvent(IMRoomEvent event) {
        // The base class handles the event first; the cases below add auction-specific updates,
        // and any other event code gets no extra work here.
        super.receiveRoomEvent(event);
        switch (event.getEvent()) {
            case 11:
                //任命管理员
                if (RoomDataManager.get().isUserSelf(event.getAccount())) {
                    if (RoomDataManager.get().mSelfRoomMember != null) {
                        RoomDataManager.get().mSelfRoomMember.setIsManager(true);
                    }
                    microView.updateAuctionButton();
                }
                break;
            case 12:
                //免职
                if (RoomDataManager.get().isUserSelf(event.getAccount())) {
                    if (RoomDataManager.get().mSelfRoomMember != null) {
                        RoomDataManager.get().mSelfRoomMember.setIsManager(false);
                    }
                    // A removed manager who currently sits on mic 0 is taken down from it.
                    if (RoomDataManager.get().getMicPosition(CoreManager.getCore(IAuthCore.class).getCurrentUid()) == 0) {
                        getMvpPresenter().downMicro(0);
                    }
                    microView.updateAuctionButton();
                }
                break;
            case 86:
                // Every auction state event refreshes the auction button before branching on the
                // state.
                microView.updateAuctionButton();
                if (event.getAuctionState() == 1) {
                    //拍卖开始
                    if (RoomDataManager.get().getAuction() != null) {
                        participateView.setParticipateCount(RoomDataManager.get().getAuction().getCount());
                    }
                    // A new start dialog is created for each start event.
                    new AuctionStartDialog(getContext()).show();
                } else if (event.getAuctionState() == 3) {
                    //刷新拍卖状态
                    microView.refreshAuctionAdapter();
                } else if (event.getAuctionState() == 2) {
                    microView.refreshAuctionAdapter();
                    //拍卖结束
                    if (event.getRoomAuctionBean() != null) {
                        // An end event without a bean shows nothing. With a bean, a non-empty list
                        // shows the result dialog, and an empty list shows the start dialog built
                        // with the bean and true.
                        if (!CollectionUtils2.isEmpty(event.getRoomAuctionBean().getList())) {
                            // 列表不为空，说明有拍卖成功的用户
                            AuctionEndDialog auctionEndDialog = new AuctionEndDialog(getContext(), event.getRoomAuctionBean());
                            auctionEndDialog.show();
                        } else {
                            AuctionStartDialog auctionStartDialog = new AuctionStartDialog(getContext(), event.getRoomAuctionBean(), true);
                            auctionStartDialog.show();
                        }
                    }
                } else if (event.getAuctionState() == 4) {
                    //当前拍卖人数
                    if (RoomDataManager.get().getAuction() != null) {
                        participateView.setParticipateCount(RoomDataManager.get().getAuction().getCount());
                    }
                }
                break;
        }
    }

    @Override
    public void refreshBottomView() {
        super.refreshBottomView();
        onShowMusicPlayView();
    }

    @Override
    public void showConsumeInfo(boolean success, String errorMsg, List<RoomConsumeInfo> roomConsumeInfoList) {
        // Shows the first two consumers' avatars and uses an empty string for a missing entry, so
        // a one-item list gives (avatar0, "") and an empty list gives two empty strings. A failure
        // or a null list leaves the avatars unchanged.
        if (success && roomConsumeInfoList != null) {
            String firstRoomConsumeInfo = roomConsumeInfoList.size() >= 1 ? roomConsumeInfoList.get(0).getAvatar() : "";
            String secondRoomConsumeInfo = roomConsumeInfoList.size() >= 2 ? roomConsumeInfoList.get(1).getAvatar() : "";
            microView.loadOwnerAvatars(firstRoomConsumeInfo, secondRoomConsumeInfo);
        }
    }

    @Override
    public void dealMemberInAndOutEvent(int eventType) {
        super.dealMemberInAndOutEvent(eventType);
        //当前拍卖人数
        if (eventType == 35) {
            if (participateView != null && RoomDataManager.get().getAuction() != null) {
                participateView.setParticipateCount(RoomDataManager.get().getAuction().getCount());
            }
        }
    }

    @Override
    public void showRoomActionBanner(List<ActionDialogInfo> actionDialogInfos) {

    }

    @Override
    public void onQueueRefresh() {
        // A queue refresh only updates the auction button.
        microView.updateAuctionButton();
    }

    @Override
    public void onQueueEmpty() {
        // The sort list's callback opens the auction settings dialog, so a participate tap also
        // leads there.
        AuctionSortListDialog dialog = new AuctionSortListDialog();
        dialog.setSortListCallback(this::showAuctionSettings);
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showGiftDialogPackage() {
        if (getFragmentManager() == null) {
            return;
        }
        // The "giftDialog" tag keeps a single gift dialog. A new one is shown when none is found,
        // or when the found fragment is neither added nor visible to the user; otherwise the
        // existing one is left alone.
        Fragment giftDialog = getFragmentManager().findFragmentByTag("giftDialog");
        if (giftDialog == null) {
            RoomGiftDialog roomGiftDialog = RoomGiftDialog.newInstanceWithGiftType(0L, GiftType.Exclusive, false);
            roomGiftDialog.show(getFragmentManager(), "giftDialog");
        } else {
            if (!giftDialog.isAdded() && !giftDialog.getUserVisibleHint()) {
                RoomGiftDialog roomGiftDialog = RoomGiftDialog.newInstanceWithGiftType(0L, GiftType.Exclusive, false);
                roomGiftDialog.show(getFragmentManager(), "giftDialog");
            }
        }
    }

    @Override
    protected void refreshOnlineCount(int onlineCount) {
        microView.setOnlineCount(onlineCount);
    }

    /**
     * 更新房间信息
     *
     * @param roomInfo 房间信息
     */
    protected void updateRoomInfoAboutView(RoomInfo roomInfo) {
        // The owner, auction list and room info are refreshed first. Then the consume list is
        // requested with the room's uid and type, and the result arrives through showConsumeInfo.
        microView.updateRoomOwner();
        microView.refreshAuctionAdapter();
        microView.updateRoomInfo(roomInfo);
        if (getMvpPresenter().getCurrentRoomInfo2() != null) {
            getMvpPresenter().loadConsumeList(getMvpPresenter().getCurrentRoomInfo2().getUid(), getMvpPresenter().getCurrentRoomInfo2().getType());
        }
    }

    @Override
    protected void releaseView() {
        super.releaseView();
        // The player exists only if it was inflated, so it is released only in that case.
        if (musicPlayerView != null) {
            musicPlayerView.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (musicPlayerView != null) {
            musicPlayerView.refreshVolume();
        }
    }

    @Override
    public void refreshMicroView(int micPositionChange, int position) {
        // A value of -2 switches on the mic at the given position and refreshes the owner. Any
        // other value updates charm for that position, and it also refreshes the owner when the
        // change came from the owner's mic position.
        if (micPositionChange == -2) {
            //麦全开，闭麦操作
            microView.setSeatMicOn(position);
            microView.updateRoomOwner();
        } else {
            microView.updateCharm(micPositionChange, position);
            if (micPositionChange == RoomDataManager.MIC_POSITION_BY_OWNER)
                microView.updateRoomOwner();
        }
    }

    private void onShowMusicPlayView() {
        // Runs after every bottom view refresh, and does nothing without room info.
        boolean isOnMic = getMvpPresenter().isMyselfOnMic();
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        // The player is inflated the first time the user is on a mic. After that it is kept and
        // toggled between VISIBLE and GONE, so leaving the mic hides it rather than destroying it.
        if (musicPlayerView == null && isOnMic) {
            musicPlayerView = (MusicPlayerView) musicPlayerStub.inflate();
        }
        if (musicPlayerView != null) {
            musicPlayerView.setVisibility(isOnMic ? View.VISIBLE : View.GONE);
            // The background, room type and anchor are reapplied on every call, so changed room
            // info reaches a player that is already inflated.
            musicPlayerView.setImageBg(roomInfo.getBackPic());
            musicPlayerView.setRoomType(roomInfo.getType());
            musicPlayerView.showFlagAt(requireView().findViewById(R.id.bltv_room_announcement));
        }
    }

    public void showRoomMoreOperateDialog() {
        getMvpPresenter().showRoomMenu(false);
    }

    /**
     * 显示竞拍设置页面
     */
    public void showAuctionSettingDialog(long micPosition, boolean targetMicPosition) {
        // Without current room info the check is skipped; otherwise the presenter checks
        // participation with the room id and both arguments.
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            getMvpPresenter().checkParticipation(RoomDataManager.get().getCurrentRoomInfo().getRoomId(), micPosition, targetMicPosition);
        }
    }

    public void showGiftDialogView(long targetUid, boolean isGiftWall) {
        showGiftDialog(targetUid, isGiftWall);
    }

}
