/*
 * Drives the screen of an audio room with one owner and a co-host (linked mic) strip, built on
 * BaseRoomDetailFragment with a SingleAudioRoomPresenter created through @CreatePresenter.
 * onFindViews binds the layout's widgets, onSetListener wires taps to presenter calls, and
 * initiate resets the in-room timer and loads room data. Shared room state is read from the
 * RoomDataManager singleton: owner status, play state, heat rank and score, and pending connection
 * requests. IM room events arriving in receiveRoomEvent update the live button, heat view, music
 * player and bottom badge. The message list is re-anchored whenever the co-host strip or the tips
 * row changes visibility.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.AudioConnTimeOutTipsQueueScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomOwnerLiveTimeCounter;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.audio.widget.MusicPlayerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.combogift.RoomComboGiftSender;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftV2View;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftResultClickListener;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.BaseRoomDetailFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AudioConnectListDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.SingleAudioRoomPresenter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.InputMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToBannerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToFloatView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RecommRoomListView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomHeatView;
import com.ixrovio.tmxq.ui.onetoone.dialog.RoomHourRankListDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomMsgTipsView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.SingleAudioConnMicroView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.SingleAudioOwneMicrorView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.SingleBottomView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;
import com.ixrovio.tmxq.ui.onetoone.widget.RoomBannerViewPager;
import com.ixrovio.tmxq.ui.room.dialog.RoomMoreOperatorDialog;
import com.ixrovio.tmxq.ui.webview.SingleAudioRoomLiveInfoWebViewActivity;

import app.face.FaceDialog;

import app.callback2.RoomEventListener;

import app.stats.UserStatsHelper;

import java.util.List;

import app.room.view.RoomView;

import mvp.binding.CreatePresenter;

import analytics.EventTracker;

/**
 * 单人连麦房间。
 */
@CreatePresenter(SingleAudioRoomPresenter.class)
public class SingleAudioRoomFragment extends BaseRoomDetailFragment<RoomView, SingleAudioRoomPresenter, SingleAudioOwneMicrorView>
        implements RoomView, SingleAudioOwneMicrorView.OwnerMicroListener, RoomHeatView.RoomHeatClickListener, PopularGiftResultClickListener {

    /**
     * Assigned in onFindViews ahead of its super call; the overridden getters below return these
     * fields, so they stay null until that method has run.
     */
    private SingleAudioOwneMicrorView ownerMicroView;
    private SingleAudioConnMicroView connMicroView;
    private InputMsgView inputMsgView;
    private GiftV2View giftView;
    /**
     * Inflated at most once, in onShowMusicPlayView, the first time the user is on mic.
     */
    private ViewStub musicPlayerStub;
    private TextView followRoomView;
    private MessageView messageView;
    private SingleBottomView bottomView;
    private ComingMsgView comingMsgView;
    private RoomNoticeView noticeView;

    //连麦列表框
    private AudioConnectListDialog connectListDialog;

    private RoomMsgTipsView msgTipsView;
    private BLTextView liveOperaView;
    private View moreOperateBtn;
    private RoomHeatView heatView;
    private RecommRoomListView recommRoomListView;
    private RoomComboGiftSender comboGiftSender;

    private ValnoToFloatView valnoToFloatView;
    private ValnoToBannerView valnoToBannerView;
    private LuckyGiftView luckyGiftView;
    private ScreenLuckyGiftNoticeView luckyGiftNoticeView;
    RoomLvOrStarLvNoticeView lvOrStarLvNoticeView;
    private PopularGiftView popularGiftView;
    TurntableView turntableView;
    /**
     * Null until the stub is inflated; every use in this class checks for null first.
     */
    private MusicPlayerView musicPlayerView;
    private ImageView shareView;

    /**
     * Created on the first face-button tap and set back to null when dismissed, so a later tap
     * builds a fresh dialog.
     */
    private FaceDialog faceEmojiDialog;

    @Override
    public void onFindViews() {

        ownerMicroView = mView.findViewById(R.id.saomvOwnerMicInfo);
        connMicroView = mView.findViewById(R.id.sacmvConnMicroView);
        valnoToFloatView = mView.findViewById(R.id.lucky_bag_float);
        valnoToBannerView = mView.findViewById(R.id.lucky_bag_banner);
        messageView = mView.findViewById(R.id.message_view);
        messageView.refreshMessagesFromManager();
        messageView.setAutoUpWhenSoftKeyShow(true);
        giftView = mView.findViewById(R.id.gift_view);
        // Room type 4 is the same value updateRoomInfoAboutView tests against roomInfo.getType()
        // before showing the owner and share controls.
        giftView.setRoomType(4);
        bottomView = mView.findViewById(R.id.bvOperaMenu);
        bottomView.onAttach();
        inputMsgView = mView.findViewById(R.id.input_layout);
        moreOperateBtn = mView.findViewById(R.id.iv_room_operate);
        musicPlayerStub = mView.findViewById(R.id.vs_music_player);
        comingMsgView = mView.findViewById(R.id.cmv_msg);
        followRoomView = mView.findViewById(R.id.tvFollowRoom);
        noticeView = mView.findViewById(R.id.rnvNotice);
        heatView = mView.findViewById(R.id.rhvVaule);
        liveOperaView = mView.findViewById(R.id.tvLiveOpera);
        msgTipsView = mView.findViewById(R.id.rmtvMsgTipsList);
        recommRoomListView = mView.findViewById(R.id.rrlvRecommRoomList);
        comboGiftSender = mView.findViewById(R.id.rgcsComboView);
        luckyGiftView = mView.findViewById(R.id.lgLuckyView);
        luckyGiftNoticeView = mView.findViewById(R.id.svga_lucky_gift_notice);
        lvOrStarLvNoticeView = mView.findViewById(R.id.svga_room_lv_or_star_notice);
        turntableView = mView.findViewById(R.id.turntable_view);
        shareView = mView.findViewById(R.id.iv_room_share);
        popularGiftView = mView.findViewById(R.id.pgvGift);
        popularGiftView.setOnPopularGiftResultClick(this);
        popularGiftView.ensureContext();

        // 状态栏高度调整
        RelativeLayout.LayoutParams statlp = (RelativeLayout.LayoutParams) ownerMicroView.getLayoutParams();
        statlp.topMargin = DensityUtils.getStatusBarHeight(getContext());
        // Called only after every field above is assigned, so if the base class reads widgets
        // through the overridden getters it gets bound views.
        super.onFindViews();
        // getMicroView() returns ownerMicroView, so a tap on its stars ends up in
        // onClickRoomStarLevel.
        getMicroView().setOnRoomStarsClickListener(this::onStarsClick);

    }

    private void onStarsClick(View v) {
        onClickRoomStarLevel();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_single_audio_room;
    }

    /**
     * Overridden with an empty body, so nothing is done at this step for this room type.
     */
    @Override
    protected void onRoomInSucShowMicroAndMessageView() {
    }

    @Override
    public void initiate() {
        // Order: base setup, then the music player check, then the presenter resets its in-room
        // timer and loads room data with false.
        super.initiate();
        onShowMusicPlayView();
        getMvpPresenter().resetTimeInRoom();
        getMvpPresenter().initRoomData(false);

    }

    /**
     * Static accessor the anonymous tips-visibility listener uses to read messageView; it returns
     * null while the view is not yet bound.
     */
    static MessageView messageViewOf(SingleAudioRoomFragment singleAudioRoomFragment) {
        return singleAudioRoomFragment.messageView;
    }

    @Override
    public void onSetListener() {
        super.onSetListener();
        ownerMicroView.setOnSingleOwnerMicroViewClickListener(this);
        // Visibility changes of the co-host strip move the message list through
        // onConnVisibilityChange.
        connMicroView.setOnVisibilityChangeListener(this::onConnVisibilityChange);
        connMicroView.setOnMicroItemClickListener(getOnMicroItemClickListener());
        heatView.setRoomHeatClickListener(this);
        liveOperaView.setOnClickListener(this::onLiveOperaClick);
        msgTipsView.setOnRoomMsgTipsClickListener(this::onRoomMsgTipClick);
        msgTipsView.setOnRoomMsgTipsViewVisibilityChangeListener(new RoomMsgTipsView.VisibilityChangeListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                // Each early return here makes a callback that arrives before binding or after the
                // fragment is detached do nothing.
                if (messageViewOf(SingleAudioRoomFragment.this) == null) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) messageViewOf(SingleAudioRoomFragment.this).getLayoutParams();
                if (lp == null)
                    return;

                // A VISIBLE tips row anchors the message list above it and GONE anchors it above
                // the bottom menu; INVISIBLE leaves the rule as it was but still reapplies the
                // params.
                if (visibility == View.VISIBLE) {
                    // addRule overwrites the previous ABOVE anchor, so toggling back and forth
                    // leaves only one anchor in place.
                    lp.addRule(RelativeLayout.ABOVE, R.id.rmtvMsgTipsList);
                } else if (visibility == View.GONE) {
                    lp.addRule(RelativeLayout.ABOVE, R.id.bvOperaMenu);

                }
                messageViewOf(SingleAudioRoomFragment.this).setLayoutParams(lp);
            }
        });
        // The scheduler is a singleton, so this listener stays registered past this method;
        // onDestroyView calls clear() on the same instance. On a timeout it toasts, and reloads
        // the connect list only while that dialog is visible.
        AudioConnTimeOutTipsQueueScheduler.getInstance().setOnConnTimeOutListener(() -> {
            toast(R.string.audio_connect_status_conn_timeout);
            if (connectListDialog != null && connectListDialog.isVisible()) {
                connectListDialog.loadList(true);
            }
        });
        shareView.setOnClickListener(this::onShareClick);
    }

    @Override
    @NonNull
    protected ComingMsgView getComingMsgView() {
        return comingMsgView;
    }

    @Override
    protected TextView getFollowRoomView() {
        return followRoomView;
    }

    /**
     * This layout binds no banner pager, so null is returned.
     */
    @Override
    protected RoomBannerViewPager getActivityBanner() {
        return null;
    }

    @Override
    @NonNull
    protected GiftV2View getGiftView() {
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
    protected ScreenLuckyGiftNoticeView getLuckyGiftNoticeTips() {
        return luckyGiftNoticeView;
    }

    @Override
    @NonNull
    protected LuckyGiftView getLuckyGiftView() {
        return luckyGiftView;
    }

    @Override
    @NonNull
    protected MessageView getMessageView() {
        return messageView;
    }

    @Override
    @NonNull
    protected View getMoreOperateBtn() {
        return moreOperateBtn;
    }

    @Override
    protected RoomComboGiftSender getRoomGiftComboSenderView() {
        return comboGiftSender;
    }

    @Override
    protected PopularGiftView getRoomPopularGiftView() {
        return popularGiftView;
    }

    @Override
    protected RoomLvOrStarLvNoticeView getRoomLvOrStarLvNoticeView() {
        return lvOrStarLvNoticeView;
    }

    @Override
    @NonNull
    protected SingleBottomView getBottomView() {
        return bottomView;
    }

    @Override
    @NonNull
    protected InputMsgView getInputMsgView() {
        return inputMsgView;
    }

    @Override
    @NonNull
    protected SingleAudioOwneMicrorView getMicroView() {
        return ownerMicroView;
    }

    /** A tap on the room heat opens the hourly room ranking. */
    @Override
    public void onHeatClick() {
        RoomHourRankListDialog.newInstance().show(getChildFragmentManager(), "");
    }

    public void showContributionList() {
        showContributionMemberListDialog();
    }

    /**
     * Guards against a visibility callback arriving before onFindViews has bound messageView.
     */
    private void onConnVisibilityChange(int visibility) {
        if (messageView == null) {
            return;
        }

        // 更新公平框的布局位置
        updateMsgViewLayout(visibility);
    }

    /**
     * Sends the tapped tip text straight to the room as a chat message, with 0L and null as the
     * remaining presenter arguments.
     */
    private void onRoomMsgTipClick(String msg) {
        getMvpPresenter().sendTextMessage(msg, 0L, null);
    }

    private void onShareClick(View v) {
        showShareDialog();
    }

    private void onLiveOperaClick(View v) {
        switchLiveState();
    }

    public void switchLiveState() {
        getMvpPresenter().openLiveInfo();
    }

    /**
     * Anchors the message list below the co-host strip when it is VISIBLE, and below the heat view
     * for both INVISIBLE and GONE. messageView is dereferenced without a check, so each caller
     * tests it first.
     */
    private void updateMsgViewLayout(int visibility) {
        // 更新公平框的布局位置
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
        if (lp == null)
            return;

        if (visibility == View.VISIBLE) {
            lp.addRule(RelativeLayout.BELOW, R.id.sacmvConnMicroView);
        } else {
            lp.addRule(RelativeLayout.BELOW, R.id.rhvVaule);
        }

        messageView.setLayoutParams(lp);
    }

    @Override
    public void onOnlineNumClick() {
        // A member picked in the online list opens the presenter's member menu against the current
        // room info.
        showOnlineMemberDialog(mMember -> onMemberClick(mMember));
    }

    private void onMemberClick(IMRoomMember mem) {
        getMvpPresenter().showMemberMenu(getContext(), getMvpPresenter().getCurrentRoomInfo2(), mem);
    }

    /**
     * A new listener is built on every call; a tapped seat opens the presenter's member popup for
     * that queue entry and position.
     */
    @Override
    public RoomEventListener getOnMicroItemClickListener() {
        return new RoomEventListener() {
            @Override
            public void onQueueInfoChanged(IMRoomQueueInfo info, int position) {
                getMvpPresenter().showMemberPopup(getContext(), info, position);
            }
        };
    }

    @Override
    public void openRoomLiveInfoH5View() {
        // Does nothing once the fragment has no activity.
        if (getActivity() != null){
            SingleAudioRoomLiveInfoWebViewActivity.startLiveInfo(getActivity(), false);
        }

    }

    @Override
    public void receiveRoomEvent(IMRoomEvent event) {
        // The base class handles the event first; this override then reacts to a set of numeric
        // event codes and ignores all others.
        super.receiveRoomEvent(event);
        if (event == null || getMvpPresenter() == null) {
            return;
        }
        switch (event.getEvent()) {
            case 70:
                LogUtil.d("receiveRoomEvent-房主开播通知");
                // Codes 70 and 71 swap the live button's label; updateRoomInfoAboutView shows that
                // button only to the owner, so other users skip the change.
                if (RoomDataManager.get().isRoomOwner() && getActivity() != null) {
                    liveOperaView.setText(getActivity().getResources().getString(R.string.room_live_opera_stop));
                }
                break;
            case 71:
                LogUtil.d("receiveRoomEvent-房主停播通知");
                if (RoomDataManager.get().isRoomOwner() && getActivity() != null) {
                    liveOperaView.setText(getActivity().getResources().getString(R.string.room_live_opera_start));
                }
                break;
            case 67://房间热度值、排行信息更新
                LogUtil.d("receiveRoomEvent-房间热度值、排行信息更新");
                // Besides redrawing the heat view, rank and score are copied into
                // RoomDataManager's additional info, which onRoomDynamicInitView reads when it
                // next redraws the heat view.
                if (heatView != null)
                    heatView.refreshRoomHeatData(event.getHotRank(), event.getHotScore());
                if (RoomDataManager.get().getAdditional() != null) {
                    RoomDataManager.get().getAdditional().setHotRank(event.getHotRank());
                    RoomDataManager.get().getAdditional().setHotScore(event.getHotScore());
                }
                break;
            // Each of these codes re-runs the music player check, which inflates, shows or hides
            // the player according to whether the user is on mic.
            case 1:
            case 6:
            case 9:
            case 10:
            case 34:
            case 35:
                onShowMusicPlayView();
                break;
            case 81:
                // The badge shows the pending request count kept in RoomDataManager, not a value
                // carried by the event.
                bottomView.updateAnchorRecvCount(RoomDataManager.get().singleAudioConnReqNum);
                break;
            case 82:
            case 83:
                // Codes 82 to 84 toast the event's tip text; TextUtils.isEmpty skips both null and
                // empty text.
                if (!TextUtils.isEmpty(event.getAudioConnOperaTips()))
                    toast(event.getAudioConnOperaTips());
                break;
            case 84:
                if (!TextUtils.isEmpty(event.getAudioConnOperaTips()))
                    toast(event.getAudioConnOperaTips());
                break;
        }

    }

    @Override
    protected void refreshOnlineCount(int onlineCount) {
        if (ownerMicroView != null) {
            ownerMicroView.setOnlineNum(onlineCount);
        }
    }

    @Override
    protected void updateRoomInfoAboutView(RoomInfo roomInfo) {
        // Only rooms of type 4 get this setup: the owner sees the live button and no share button,
        // and every other user sees the reverse.
        if (roomInfo != null && roomInfo.getType() == 4) {
            if (liveOperaView != null)
                liveOperaView.setVisibility(RoomDataManager.get().isRoomOwner() ? View.VISIBLE : View.GONE);
            if (shareView != null)
                shareView.setVisibility(!RoomDataManager.get().isRoomOwner() ? View.VISIBLE : View.GONE);
            // Returning here also skips the tips reload and the message re-anchoring further down.
            if (RoomDataManager.get().getAdditional() == null)
                return;
            if (getActivity() != null) {
                if (liveOperaView != null)
                    liveOperaView.setText(getActivity().getResources().getString(RoomDataManager.get().getAdditional().getPlayState() == 1 ? R.string.room_live_opera_stop :
                            R.string.room_live_opera_start));
            }
            // Play state 1 gives the stop label and starts the owner live-time counter; any other
            // value gives the start label and stops it.
            if (RoomDataManager.get().getAdditional().getPlayState() == 1) {
                RoomOwnerLiveTimeCounter.getInstance().startCount();
            } else {
                RoomOwnerLiveTimeCounter.getInstance().stopCount();
            }

        }
        if (msgTipsView != null) {
            msgTipsView.getRoomMsgTipsList();
        }
        if (messageView != null) {
            // Reapplies the message list anchor from the co-host strip's current visibility.
            updateMsgViewLayout(connMicroView.getVisibility());
        }
    }

    @Override
    protected void onRoomDynamicInitView() {
        super.onRoomDynamicInitView();
        // Additional info, the heat view and the popular-gift view must all be present, otherwise
        // the heat refresh, the empty-string post on KEY_MAGIC_BALL_STATE_CHANGE and the
        // popular-gift update are skipped together.
        if (RoomDataManager.get().getAdditional() != null && heatView != null && popularGiftView != null) {
            heatView.refreshRoomHeatData(RoomDataManager.get().getAdditional().getHotRank(), RoomDataManager.get().getAdditional().getHotScore());
            LiveEventBus.get("KEY_MAGIC_BALL_STATE_CHANGE").post("");
            popularGiftView.updatePopularGiftInfo(
                    true,
                    RoomDataManager.get().getAdditional().getDetonatingState(),
                    RoomDataManager.get().getAdditional().getDetonatingLv());
        }
        if (followRoomView != null){
            // Owners never see the follow-room button; everyone else does.
            followRoomView.setVisibility(RoomDataManager.get().isRoomOwner() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showRoomMoreOperateDialog() {
        getMvpPresenter().showRoomMenu(false);
    }

    @Override
    public TurntableView getTurntableView() {
        return turntableView;
    }

    @Override
    public void showGiftDialogView(long uid, boolean containMe) {
        showGiftDialog(uid, containMe);
    }

    @Override
    public void showGiftDialog(long uid, boolean containMe) {
        // containMe is dropped and the base always receives true; showGiftDialogView also routes
        // through here, so it behaves the same way.
        super.showGiftDialog(uid, true);
    }

    @Override
    public void showGiftDialogPackage() {
        // The wait dialog is shown here, and no code in this method dismisses it.
        getDialogManager().showWaitDialog(mContext);
        getMvpPresenter().queryDetonatingGift();
    }

    @Override
    public void showRoomAttentionStatus(boolean zt) {
        super.showRoomAttentionStatus(zt);
        if (messageView != null) {
            messageView.refreshAdaptersForAttention(zt);
        }
    }

    @Override
    public void onRoomTipsClick() {
        // Toggles the notice view: if it is visible it is hidden, otherwise it is shown.
        if (noticeView.getVisibility() == View.VISIBLE) {
            noticeView.hide();
        } else {
            noticeView.show();
        }
    }

    @Override
    public void onSendFaceBtnClick() {
        // Face emoji require the user to be on mic or an admin of the current room; anyone else
        // only gets a toast.
        if (!getMvpPresenter().isMyselfOnMic() && !getMvpPresenter().isRoomAdminOfCurrent()) {
            toast(getString(R.string.upmic_before_send_emoji_tips));
        } else {
            if (faceEmojiDialog == null) {
                faceEmojiDialog = new FaceDialog(getContext());
                faceEmojiDialog.setOnDismissListener(di -> {
                    onFaceDialogDismiss(di);
                });
            }
            // The isShowing check stops show from being called again on a dialog that is already
            // open.
            if (!faceEmojiDialog.isShowing()) {
                faceEmojiDialog.show();
            }
        }
    }

    @Override
    public void showFaceView(List<FaceReceiveInfo> faceReceiveInfos) {
        super.showFaceView(faceReceiveInfos);
        // After the base class handles the faces, they are drawn on both the co-host strip and the
        // owner strip.
        connMicroView.showFaces(faceReceiveInfos);
        ownerMicroView.showFaces(faceReceiveInfos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results reach the connect list dialog only while it is visible.
        if (connectListDialog != null && connectListDialog.isVisible()) {
            connectListDialog.onActivityResult(requestCode, resultCode, data);
        }
    }



    @Override
    public boolean onBack() {
        // Returns true, meaning back is consumed, only while the recommended-room list is visible;
        // the do/while(false) is a block that runs once and exists only so break can leave it.
        boolean isIntercept = false;
        do {
            if (recommRoomListView != null && recommRoomListView.getVisibility() == View.VISIBLE) {
                isIntercept = true;
                break;
            }
        } while (false);
        LogUtil.d("onBackPressed-isIntercept:" + isIntercept);
        return isIntercept;
    }

    @Override
    protected void releaseView() {
        // Releases the music player, the notice view animation, the heat view and the co-host
        // strip's listeners after the base release, skipping any that were never bound.
        super.releaseView();
        if (musicPlayerView != null) {
            musicPlayerView.release();
        }
        if (noticeView != null) {
            noticeView.clearAnimation();
        }
        if (heatView != null) {
            heatView.release();
        }
        if (null != connMicroView) {
            connMicroView.clearListener();
        }
    }

    @Override
    public void onAnchorAudioConnRecvClick() {
        showConnectListDialog();
    }

    /**
     * Each call builds a new dialog and overwrites the field, so the timeout listener and
     * onActivityResult act only on the most recent one; both the owner and fan paths open this
     * same list.
     */
    private void showConnectListDialog() {
        connectListDialog = new AudioConnectListDialog();
        connectListDialog.show(getChildFragmentManager(), "audioConnectListDialog");
    }

    @Override
    public void onFansReqAudioConnClick() {
        showConnectListDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the base banner adapter's listener and clears the singleton timeout scheduler
        // whose listener onSetListener registered.
        if (roomBannerAdapter != null) {
            roomBannerAdapter.setListener(null);
        }
        AudioConnTimeOutTipsQueueScheduler.getInstance().clear();
    }

    private void onFaceDialogDismiss(DialogInterface dialog) {
        // Dropping the reference lets the next face-button tap create a fresh dialog.
        faceEmojiDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player's volume is refreshed on every resume, but only if the player was ever
        // inflated.
        if (musicPlayerView != null)
            musicPlayerView.refreshVolume();
    }

    @Override
    protected void onRoomBannerClick() {
        // Records a room_banner_click event with the user stats parameters; nothing is recorded
        // once the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        EventTracker.getInstance().track(getActivity(), "room_banner_click", UserStatsHelper.getInstance()
                .getStatParams(getActivity()));
    }

    @Override
    public void onRoomMoreOperaClick() {
        // A new dialog is built on every tap and wired to the base class's
        // funcMoreItemClickListener; the combo-gift sender is hidden once the dialog is shown.
        RoomMoreOperatorDialog d = new RoomMoreOperatorDialog(mContext);
        d.setOperatorListener(funcMoreItemClickListener);
        d.show();
        hideComBoSenderViewAfterShowGiftDialog();
    }

    /**
     * Keeps the music player in step with the user's mic state. Example: a first call while off
     * mic leaves the player null, a later call while on mic inflates and shows it, and a call
     * after leaving the mic sets it GONE.
     */
    private void onShowMusicPlayView() {
        boolean isOnMic = getMvpPresenter().isMyselfOnMic();
        RoomInfo info = getMvpPresenter().getCurrentRoomInfo2();
        // Without room info nothing changes, even when the mic state has.
        if (info == null) {
            return;
        }

        // The null check matters because a ViewStub can be inflated only once; after that the kept
        // view is just shown or hidden.
        if (musicPlayerView == null && isOnMic) {
            musicPlayerView = (MusicPlayerView) musicPlayerStub.inflate();
        }

        if (musicPlayerView != null) {
            musicPlayerView.setVisibility(isOnMic ? View.VISIBLE : View.GONE);
            // Every call also passes the room's background picture and type to the player, so a
            // changed room refreshes them.
            musicPlayerView.setImageBg(info.getBackPic());
            musicPlayerView.setRoomType(info.getType());
        }
    }
}
