/*
 * Runs the viewer side of a one-to-one video room on top of VideoRoomDetailFragment. onFindViews
 * binds layout views into fields, and the protected getters hand those views to the base class,
 * which works with them alongside VideoRoomDetailPresenter. Room flow arrives through onRoomEnter
 * and onRoomEvent, which branch on RoomDataManager.isAutoLink(): call mode gets the fee view,
 * contribution loading and an automatic mic apply after the owner's first frame, while ordinary
 * viewing gets a clock, the report icon and the anchor's daily diamonds. Paid rooms cover and mute
 * the video behind SendFeeRoomGiftDialog until a gift goes through, and outer-tube users get warn,
 * snapshot, reset-cover, block and kick dialogs that show progress and call the presenter. Most
 * ways out of the room end in exitRoom().
 */
package com.ixrovio.tmxq.ui.onetoone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintSet;

import app.game.GameAnimator;
import com.pelridor.erban.libcommon.listener.DebouncedClickListener;
import mvp.binding.CreatePresenter;
import app.ui.popup.DialogButton;
import app.room.info.RoomFunctionBean;
import app.share.ShareBottomSheet;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.qualerix.library_utils.log.LogUtil;
import com.qualerix.screen.ClearCellHelper;
import com.qualerix.screen.ClearEvent;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.ThreadManager;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.liveroom.im.model.bean.LianMicroStatusInfo;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.manager.agora.AgoraEngineManager;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialogFragment;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.permission.PermissionHelper;
import com.ixrovio.tmxq.ui.liveroom.dialog.LittleMusicDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.combogift.RoomComboGiftSender;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftV2View;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.RoomSettingActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AlertDialogManger;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomValnoToDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomPrivateMsgDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.BaseValnoToFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.InputMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToBannerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToFloatView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MyConstraintRootView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomMemberMenus;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;
import com.ixrovio.tmxq.ui.me.setting.other.FeedbackActivity;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.onetoone.bean.RoomFunctionEnum;
import com.ixrovio.tmxq.ui.onetoone.bottom.BaseBottomView;
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager;
import com.ixrovio.tmxq.ui.onetoone.dialog.LianMicroDialogFactory;
import com.ixrovio.tmxq.ui.onetoone.dialog.LiveRoomFaceUnityDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.OutertubeBottomDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.RoomFunctionDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.SendFeeRoomGiftDialog;
import com.ixrovio.tmxq.ui.onetoone.enter.EnterTransitionView;
import com.ixrovio.tmxq.ui.onetoone.game.GameIconView;
import com.ixrovio.tmxq.ui.onetoone.link.MicroUserInfoView;
import com.ixrovio.tmxq.ui.onetoone.micro.BaseMicroView;
import com.ixrovio.tmxq.ui.onetoone.micro.VideoMicroView;
import com.ixrovio.tmxq.ui.onetoone.model.RoomEventViewModel;
import com.ixrovio.tmxq.ui.onetoone.model.RoomOperateViewModel;
import com.ixrovio.tmxq.ui.onetoone.other.ProgressListener;
import com.ixrovio.tmxq.ui.onetoone.other.RoomHelper;
import com.ixrovio.tmxq.ui.onetoone.pk.PkPageDetailView;
import com.ixrovio.tmxq.ui.onetoone.presenter.VideoRoomDetailPresenter;
import com.ixrovio.tmxq.ui.onetoone.widget.HourRankView;
import com.ixrovio.tmxq.ui.onetoone.widget.LoadTransitionView;
import com.ixrovio.tmxq.ui.onetoone.widget.VideoMessageView;
import com.ixrovio.tmxq.ui.onetoone.widget.VideoOnlineMembersView;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.widget.VideoCallFeeView;
import com.ixrovio.tmxq.ui.widget.VideoSlaveBottomView;
import com.ixrovio.tmxq.utils.ext.ViewExtKt;
import com.ixrovio.tmxq.utils.ext.res.DrawableExtKt;
import com.ixrovio.tmxq.widget.Banner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

/**
 * 一对一房间详情页面
 */
@CreatePresenter(VideoRoomDetailPresenter.class)
public class VideoRoomSlaveDetailFragment extends VideoRoomDetailFragment {

    /**
     * Handed to the base class as the right button and listed among the overlay views that screen
     * clearing hides.
     */
    private AppCompatImageView missionIconView;

    /**
     * Handed to the base class as the left button; the back key reaches the same menu through
     * onLeftButtonClick.
     */
    private AppCompatImageView closeIconView;

    /**
     * Written by the clock timer, which runs only outside auto-link calls, so in a call this text
     * is never updated here.
     */
    private TextView currentTimeView;

    /**
     * Created only when the room is not auto-link, so it can stay null; onDestroyView checks for
     * that before cancelling it.
     */
    private Timer clockTimer;

    /**
     * Set up as visible in onFindViews and switched off once the owner's video frame renders or
     * when the owner is marked as in the background.
     */
    private EnterTransitionView enterTransitionView;

    private VideoOnlineMembersView onlineMembersView;

    /**
     * Shows the caller's contribution (via showContribution) during an auto-link call, or the
     * anchor's daily diamonds otherwise; onRoomEnter swaps its left icon in calls.
     */
    private DrawableTextView contributeNumView;

    private Banner bannerView;

    /**
     * Game host; when it is visible, onBack plays a shrink animation toward the game icon instead
     * of opening the exit menu.
     */
    private FrameLayout gameFrameView;
    private GameIconView fishIconView;
    private LuckyGiftView luckyGiftView;
    private RoomLvOrStarLvNoticeView lvNoticeView;
    private ScreenLuckyGiftNoticeView luckyGiftNoticeView;
    private TurntableView turntableView;
    private TextView svgTextView;

    private ValnoToBannerView valnoToBannerView;
    private ValnoToFloatView valnoToFloatView;
    private ComingMsgView comingMsgView;

    /**
     * Root that ClearCellHelper works on; initRoomViews also offsets its top spacer by the status
     * bar height, and resetScreenView toggles it.
     */
    private MyConstraintRootView screenClearView;

    /**
     * Receives enterRoomEventHandle(2) after a render error has already made the viewer leave the
     * room.
     */
    private RoomEventViewModel roomEventViewModel = new RoomEventViewModel();

    private VideoMicroView microContainerView;
    private VideoMessageView messageView;
    private GiftV2View giftView;
    private VideoSlaveBottomView bottomView;
    private InputMsgView inputMsgView;
    private MicroUserInfoView microUserInfoView;

    private LoadTransitionView loadTransitionView;
    private PkPageDetailView pkPageView;
    private HourRankView hourRankView;
    private TextView matchNextView;
    private View giftSelectorView;
    private PopularGiftView popularGiftView;
    @SuppressLint("NonConstantResourceId")
    private RoomComboGiftSender comboGiftSender;
    private ImageView reportIconView;
    private VideoCallFeeView videoCallFeeView;

    /**
     * Built in initiate over the overlay views; released and nulled in onDestroyView so it holds
     * no views after teardown.
     */
    private ClearCellHelper screenManager;

    /**
     * Taken from the ROOM_COVER argument; stays null when the arguments bundle is missing and is
     * then passed as-is to the transition view.
     */
    private String roomCover;
    /**
     * Created lazily by ensureOperateViewModel; kickUserFromRoom dereferences it, and is only
     * reached after showResetCoverDialog has ensured it exists.
     */
    private RoomOperateViewModel operateViewModel;
    /**
     * Holds the most recent mic status dialog so hideProgress can dismiss it; showLianMicroStatus
     * calls hideProgress first, so at most one is held.
     */
    private BaseDialogFragment lianMicroDialog;
    /**
     * One-shot guard for handleVideoCall, so the fee view start and the connected tip happen once
     * per fragment even if the event repeats.
     */
    private boolean autoLinkStarted;
    /**
     * Separate one-shot guard for the hour rank view's call handling on event type 275.
     */
    private boolean hourRankCallStarted;
    private int screenWidth;
    private int dpMargin;

    private OutertubeBottomDialog outerTubeDialog;
    /**
     * Registered on microContainerView in onSetListener. Every call that gets past the background
     * check shows the loading-failed toast. In PK only progress -1 makes the viewer leave; any
     * other value keeps them in the room after the toast. Outside PK the viewer leaves on any
     * progress value.
     */
    private ProgressListener renderErrorListener = new ProgressListener() {
        @Override
        public void onProgress(int progress) {
            // Render errors are ignored while the room owner is marked as in the background.
            if (RoomDataManager.get().isRoomOwnerBackground()) {
                return;
            }
            LogUtil.i("room_log ---> IM", "exit room -- onRtcRenderError。");

            boolean isPk = RoomDataManager.get().hasMemberInPk();
            toast(getString(R.string.loading_failed));
            if (isPk) {
                if (progress == -1) {
                    exitRoom();
                }
            } else {
                // In an auto-link call the call state and a render error report are sent before
                // exitRoom runs, so exitRoom's own call handling comes after them.
                if (RoomDataManager.get().isAutoLink()) {
                    VideoCallManager.Companion.getInstance().updateCallState(3002);
                    getMvpPresenter().reportRenderError(false);
                }

                exitRoom();
                // The view model is notified only after the room has been left and the fragment
                // finished.
                roomEventViewModel.enterRoomEventHandle(2);
            }
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * Replaced with the current time on each clock tick before formatting.
     */
    private Date clockDate = new Date();
    /**
     * Formats month/day hour:minute in the device's default zone; the tick appends the zone's
     * short display name after a space.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm");

    /**
     * Needs a valid activity and hides the shared progress dialog first, so the moderation sheet
     * does not open underneath it. The sheet's confirm bundle carries a reason code, a free-text
     * reason and a penalty type.
     */
    private void showOuterTubeDialog() {
        if (!checkActivityValid()) {
            LogUtil.d(TAG, "showProgressDialog ActivityInvalid");
            return;
        }
        if (getDialogManager().getDialog().isShowing()) {
            getDialogManager().getDialog().hide();
        }

        outerTubeDialog = new OutertubeBottomDialog(mContext, new OutertubeBottomDialog.ConfirmListener() {
            @Override
            public void onConfirm(Bundle data) {
                // Starts from the free text; codes 1 to 8 replace it with a preset constant, and
                // any other code keeps the text the user typed.
                String reasonTxt = data.getString(OutertubeBottomDialog.REASON_OTHER_KEY);
                switch (data.getInt(OutertubeBottomDialog.REASON_KEY)) {
                    case 1:
                        reasonTxt = OutertubeBottomDialog.PORNOGRAPHY;
                        break;
                    case 2:
                        reasonTxt = OutertubeBottomDialog.VIOLENCE;
                        break;
                    case 3:
                        reasonTxt = OutertubeBottomDialog.PROHIBITED_ITEMS;
                        break;
                    case 4:
                        reasonTxt = OutertubeBottomDialog.VERBAL_ATTACK;
                        break;
                    case 5:
                        reasonTxt = OutertubeBottomDialog.UNDERAGE;
                        break;
                    case 6:
                        reasonTxt = OutertubeBottomDialog.UNATTENDED;
                        break;
                    case 7:
                        reasonTxt = OutertubeBottomDialog.OPEN_MULTIPLE_ACCOUNTS;
                        break;
                    case 8:
                        reasonTxt = OutertubeBottomDialog.PULL_PEOPLE_ILLEGALLY;
                        break;
                }

                // Penalty 1 opens the warn dialog, 3 the reset-cover dialog for the room owner's
                // uid and 4 the kick-out dialog, each closing the sheet. Penalty 2 only takes a
                // snapshot and leaves the sheet open. Other values do nothing.
                switch (data.getInt(OutertubeBottomDialog.PENALTY_TYPE_KEY)) {
                    case 1:
                        showWarnAnchorDialog(reasonTxt);
                        outerTubeDialog.dismiss();
                        break;
                    case 2:
                        RtcEngineManager.get().takeSnapshot();
                        break;
                    case 3:
                        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
                        if (roomInfo != null) {
                            showResetCoverDialog(roomInfo.getUid());
                        }
                        outerTubeDialog.dismiss();
                        break;
                    case 4:
                        showKickOutDialog();
                        outerTubeDialog.dismiss();
                        break;
                }
            }
        });
        outerTubeDialog.setCancelable(true);
        outerTubeDialog.setCanceledOnTouchOutside(true);
        // An exception from show is printed and swallowed, so the user just sees no sheet.
        try {
            outerTubeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gives the load transition view the cover passed in the arguments, so it has an image before
     * the video arrives.
     */
    private void setupOwnerTransition() {
        LogUtil.d("setupOwnerTransition setupOwnerTransition:" + roomCover);
        loadTransitionView.applyRoomCover(mContext, true, roomCover);
    }


    /**
     * On confirm, updateRoomCover shows progress and calls presenter.warnAnchor with the current
     * room id and the chosen reason text.
     */
    private void showWarnAnchorDialog(final String reason) {
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        getDialogManager().showConfirmDialog(getString(R.string.outer_warn_anchor), true,
                () -> updateRoomCover(roomInfo, reason));
    }

    /**
     * Room info is only checked for presence; the confirm action blocks the uid passed in, through
     * requestUserAction and presenter.blockAnchor.
     */
    private void showBlockAnchorDialog(final long roomUid) {
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        getDialogManager().showConfirmDialog(getString(R.string.outer_block_anchor), true,
                () -> requestUserAction(roomUid));
    }

    /**
     * On confirm, requestRoomDetail shows progress and asks the presenter to kick out by the
     * current room id.
     */
    private void showKickOutDialog() {
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        getDialogManager().showConfirmDialog(getString(R.string.outer_kick_out_anchor), true,
                () -> requestRoomDetail(roomInfo));
    }

    /**
     * ensureOperateViewModel runs first because the confirm action, kickUserFromRoom, calls
     * resetAvatar on operateViewModel without a null check.
     */
    private void showResetCoverDialog(final long roomUid) {
        ensureOperateViewModel();
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        getDialogManager().showConfirmDialog(getString(R.string.sure_to_reset_covser), true,
                () -> kickUserFromRoom(roomUid));
    }

    @Override
    protected FrameLayout getGameContainer() {
        return gameFrameView;
    }

    @Override
    protected GameIconView getGameIconView() {
        return fishIconView;
    }

    /**
     * Asks the presenter for the current mic status with its flag set to true.
     */
    @Override
    protected void onLinkClick2(View view) {
        getMvpPresenter().fetchMicroStatus(true);
    }

    /**
     * Without room info or owner info it only finishes, skipping leaveRoom and releaseRoomData.
     * Otherwise, in an auto-link call it toasts that the chat ended and runs the call manager's
     * callback for this room id with a no-op. It then clears the apply and in-mic flags, leaves
     * with true, releases room data and finishes. Many paths call this: back menu, render errors,
     * declined gifts or recharge, match next, and room events 2 and 278.
     */
    public void exitRoom() {
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();

        UserInfo anchor = RoomDataManager.get().getRoomOwnerUserInfo(false);
        if ((roomInfo == null || anchor == null)) {
            finish();
            return;
        }
        if (RoomDataManager.get().isAutoLink()){
            toast(getString(R.string.video_chat_end));
            VideoCallManager manager = VideoCallManager.Companion.getInstance();
            manager.runWithCallUid(roomInfo.getRoomId(), () -> emptyUnitCallback());
        }
        RoomDataManager.get().setApplyLianMicro(false);
        RoomDataManager.get().setInLianMicro(false);
        getMvpPresenter().leaveRoom(true);
        getMvpPresenter().releaseRoomData();
        finish();

    }

    @Override
    protected RoomLvOrStarLvNoticeView getRoomLvOrStarLvNoticeView() {
        return lvNoticeView;
    }

    /**
     * Adds entries only for an outer-tube user acting on someone other than the room owner: block
     * when their external admin ban value is 1, and reset cover in every such case. currUserInfo
     * is non-null inside because isOuterTube can only be true when it was found.
     */
    public void onBuildMenuItems(long itemId, List<DialogButton> items) {
        UserInfo currUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        boolean isOuterTube = false;
        if (currUserInfo != null) {
            isOuterTube = currUserInfo.isOuterTube();
        }
        if (isOuterTube && !RoomDataManager.get().isRoomOwner(itemId)) {
            if (currUserInfo.getExternalAdminBan() == 1) {
                items.add(new DialogButton(getString(R.string.user_block), () -> blockAnchor(itemId)));
            }
            items.add(new DialogButton(getString(R.string.reset_cover), () -> resetCover(itemId)));
        }
    }

    private void resetCover(long roomUid) {
        showResetCoverDialog(roomUid);
    }

    private void blockAnchor(long roomUid) {
        showBlockAnchorDialog(roomUid);
    }

    /**
     * Shows progress, then resetAvatar dismisses the dialog through dismissDialogAction when it
     * completes.
     */
    private void kickUserFromRoom(long uid) {

        getDialogManager().showProgressDialog(getActivity());

        operateViewModel.resetAvatar(uid, () -> dismissDialogAction());
    }

    /**
     * Creates the view model once and keeps it for later reset-cover actions.
     */
    private void ensureOperateViewModel() {

        if (operateViewModel == null) {
            operateViewModel = new RoomOperateViewModel();
        }
    }

    /**
     * Progress stays up until something later dismisses the dialog manager's progress dialog.
     */
    private void requestUserAction(long uid) {

        getDialogManager().showProgressDialog(getActivity());
        getMvpPresenter().blockAnchor(uid);
    }

    private void requestRoomDetail(RoomInfo info) {

        getDialogManager().showProgressDialog(getActivity());
        getMvpPresenter().kickOutUser(info.getRoomId());
    }

    /**
     * This sends presenter.warnAnchor with the reason text; no cover is changed here.
     */
    private void updateRoomCover(RoomInfo info, String reason) {

        getDialogManager().showProgressDialog(getActivity());
        getMvpPresenter().warnAnchor(info.getRoomId(), reason);
    }

    @Override
    protected TextView getFirstChargeView() {
        return svgTextView;
    }

    @NonNull
    @Override
    protected HourRankView getHourRankView() {
        return hourRankView;
    }

    /**
     * Opens the beauty dialog for the ROOM_BEAUTY function.
     */
    protected void showFaceUnityDialog() {
        showDialogFragment(LiveRoomFaceUnityDialog.newInstance());
    }

    /**
     * Each report helper sends type 2 with a fixed category (this one 4, then 3, 2 and 1 below)
     * for the inherited roomUid.
     */
    private void reportAttack() {
        RoomMemberMenus.submitReport(mContext, 2, 4, roomUid);
    }

    private void reportAdvertising() {
        RoomMemberMenus.submitReport(mContext, 2, 3, roomUid);
    }

    private void reportErotic() {
        RoomMemberMenus.submitReport(mContext, 2, 2, roomUid);
    }

    private void reportPolitical() {
        RoomMemberMenus.submitReport(mContext, 2, 1, roomUid);
    }

    /**
     * In an auto-link call it records call state 4003 before the common exit, which is how a
     * deliberate guest exit differs from the render-error path that records 3002.
     */
    private void exitRoomAsGuest() {
        if (RoomDataManager.get().isAutoLink()) {
            VideoCallManager.Companion.getInstance().updateCallState(4003);
        }
        LogUtil.i("room_log ---> IM", "Room guest exit room.");
        exitRoom();
    }

    /**
     * Opens the moderation sheet only when there is current room info to act on.
     */
    private void showUserBlockMenu() {
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        if (null == roomInfo) {
            return;
        }
        showOuterTubeDialog();
    }

    /**
     * Dispatches a RoomFunctionDialog choice by function type. Game entries set the inherited
     * gameUrl and then call startFish(true), so the URL has to be assigned first. The turntable
     * entry shows progress and loads its initial data through the presenter.
     */
    private void handleRoomFunction(RoomFunctionBean bean) {
        // Builds a four-option report menu, each option calling submitReport with its own
        // category.
        if ((bean.getFunctionType() == RoomFunctionEnum.ROOM_REPORT)) {
            List<DialogButton> dialogButtons = new ArrayList<DialogButton>();
            dialogButtons.add(new DialogButton(getString(R.string.political_content), () -> reportPolitical()));
            dialogButtons.add(new DialogButton(getString(R.string.erotic_content), () -> reportErotic()));
            dialogButtons.add(new DialogButton(getString(R.string.advertising_content), () -> reportAdvertising()));
            dialogButtons.add(new DialogButton(getString(R.string.attack_content), () -> reportAttack()));
            getDialogManager().showOptionsDialog(dialogButtons, getString(R.string.cancel));
        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_FEEDBACK) {
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_QUIT) {
            LogUtil.i("room_log ---> IM", "exit room -- VideoRoomSlaveDetailFragment ROOM_QUIT");
            // A quit chosen from the function menu takes the same exitRoom path as the back menu.
            exitRoom();
        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_FEEDBACK) {
            startActivity(new Intent(mContext, FeedbackActivity.class));
        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_QUIT) {
            LogUtil.i("room_log ---> IM", "exit room -- 用户主动退出房间。");
            getMvpPresenter().releaseAndExitRoom(null);
            finish();
        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_REVERSAL) {
                // The camera switch is skipped when the micro container was never bound.
                if (microContainerView != null) {
                    microContainerView.switchCamera2();
                }
        } else if (bean.getFunctionType() == RoomFunctionEnum.ROOM_SOUND) {
            getMvpPresenter().toggleSound();
        } else if (RoomFunctionEnum.ROOM_PRIVATE_CHAT == bean.getFunctionType()) {
            new RoomPrivateMsgDialog().show(getChildFragmentManager(), null);
        }else if (RoomFunctionEnum.ROOM_BEAUTY == bean.getFunctionType()) {
            showFaceUnityDialog();
        }else if (RoomFunctionEnum.ROOM_POKER == bean.getFunctionType()) {
            gameUrl = UrlConstants.getPokerWebUrl();
            startFish(true);
        }else if (RoomFunctionEnum.ROOM_FRUIT == bean.getFunctionType()) {
            gameUrl = UrlConstants.getRoulete();
            startFish(true);
        }else if (RoomFunctionEnum.ROOM_777 == bean.getFunctionType()) {
            gameUrl = UrlConstants.get777();
            startFish(true);
        }else if (RoomFunctionEnum.ROOM_FIRSTWHEEL == bean.getFunctionType()) {
            getDialogManager().showProgressDialog(mContext);
            getMvpPresenter().loadTurntableInit();
        }else if (RoomFunctionEnum.ROOM_WHEEL == bean.getFunctionType()) {
            gameUrl = UrlConstants.getFerrisWheelWebUrl();
            startFish(true);
        }else if (RoomFunctionEnum.ROOM_LLTET == bean.getFunctionType()) {
            gameUrl = UrlConstants.getFruitWebUrl();
            startFish(true);
        }else if (RoomFunctionEnum.ROOM_SETTING == bean.getFunctionType()) {
            RoomSettingActivity.start(mContext);
        }else if (RoomFunctionEnum.ROOM_PLAY_MUSIC == bean.getFunctionType()) {
            LittleMusicDialog.show(getActivity());

        }else if (RoomFunctionEnum.ROOM_SHARE == bean.getFunctionType()) {
            showShareDialog();

        }else if (RoomFunctionEnum.ROOM_REDBAG == bean.getFunctionType()) {
            // Stops any running game before opening the packet dialog. A room packet goes to
            // createValnoTo with its type, amount, true and quantity; a world packet goes to
            // createValnoToSimple with amount and target uid. Both show progress first.
            stopFish();
            RoomValnoToDialog redBagDialog= RoomValnoToDialog.Companion.createInstance();
            redBagDialog.setSelectedListener(new BaseValnoToFragment.ValnoToListener() {
                @Override
                public void onSendRoomValnoTo(String packetType, String moneyAmount, int packetQuantity) {
                    getDialogManager().showProgressDialog(mContext);
                    getMvpPresenter().createValnoTo(packetType, moneyAmount, true, packetQuantity);
                }

                @Override
                public void onSendWorldValnoTo(String moneyAmount, int destUid) {
                    getDialogManager().showProgressDialog(mContext);
                    getMvpPresenter().createValnoToSimple(moneyAmount, destUid);
                }
            });
            showDialogFragment(redBagDialog);
        }else if (RoomFunctionEnum.ROOM_FISH == bean.getFunctionType()) {
            // Appends uid, roomId and lang as query parameters, for example
            // "?uid=123&roomId=456&lang=en"; the current room info is dereferenced directly here.
            gameUrl = UrlConstants.getFish() +
                "?uid=" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid() +
                "&roomId=" + RoomDataManager.get().getCurrentRoomInfo().getRoomId() +
                "&lang=" + LanguageUtils2.getLanguage2(requireActivity());
            startFish(true);
        }
    }

    /**
     * Keeps the last share sheet so showShareDialog can dismiss it before creating a new one.
     */
    public ShareBottomSheet shareDialog = null;

/**
 * Packs ROOM_UID, ROOM_TYPE and ROOM_COVER into the arguments; this class reads back only
 * ROOM_COVER, in onInitArguments.
 */
public static VideoRoomSlaveDetailFragment newInstance(long roomUid, int roomType, String cover) {

    Bundle args = new Bundle();
    VideoRoomSlaveDetailFragment fragment = new VideoRoomSlaveDetailFragment();
    args.putLong("ROOM_UID", roomUid);
    args.putInt("ROOM_TYPE", roomType);
    args.putString("ROOM_COVER", cover);
    fragment.setArguments(args);
    return fragment;
}

    /**
     * Calls super first, then converts 8 dp to pixels, reads the screen width, and sets up screen
     * clearing over the array from getOverlayViews, which is built from fields assigned in
     * onFindViews. The clear side is 1 and the ClearEvent overrides nothing.
     */
    @Override
    public void initiate() {
        super.initiate();
        LogUtil.d("VideoRoomSlaveDetailFragment initiate");

        dpMargin = DensityUtils.dp2px(mContext, 8);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenManager = new ClearCellHelper(mContext, screenClearView);
        screenManager.setClearSide(1);
        screenManager.addCells(getOverlayViews());
        screenManager.setClearEvent(new ClearEvent() {
        });
        // The clock exists only outside auto-link calls. The zone name is computed once, without
        // daylight time, and reused for every tick.
        if (!RoomDataManager.get().isAutoLink()) {
            final String timeZoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            clockTimer = new Timer();
            // 每6秒在主线程刷新当前时间显示
            TimerTask task = new TimerTask() {
                private void updateClock(String timezone) {
                    if (currentTimeView != null) {
                        clockDate = new Date();
                        currentTimeView.setText(dateFormat.format(clockDate) + " " + timezone);
                    }
                }

                @Override
                public void run() {
                    ThreadManager.post(() -> updateClock(timeZoneName));
                }
            };
            // The first tick runs at once, then every 6000 ms on the Timer thread, which posts to
            // the main thread through ThreadManager before it touches the view.
            clockTimer.schedule(task, 0, 6_000);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_video_slave_room_detail;
    }


    /**
     * Assigns every field before calling super.onFindViews, so the overridden getters already
     * return bound views while the base class sets itself up.
     */
    @Override
    public void onFindViews() {
        LogUtil.d("VideoRoomSlaveDetailFragment onFindViews");
        luckyGiftView = mView.findViewById(R.id.lgLuckyView);
        lvNoticeView = mView.findViewById(R.id.svga_room_lv_or_star_notice);
        bannerView = mView.findViewById(R.id.banner_activity);
        luckyGiftNoticeView = mView.findViewById(R.id.svga_lucky_gift_notice);
        turntableView = mView.findViewById(R.id.turntable_view);
        svgTextView = mView.findViewById(R.id.sc_svg);
        gameFrameView = mView.findViewById(R.id.game_frame);
        currentTimeView = mView.findViewById(R.id.tv_current_time);
        fishIconView = mView.findViewById(R.id.fish_min);
        valnoToBannerView = mView.findViewById(R.id.lucky_bag_banner);
        microContainerView = mView.findViewById(R.id.micro_container);
        messageView = mView.findViewById(R.id.message_view);
        giftView = mView.findViewById(R.id.gift_view);
        bottomView = mView.findViewById(R.id.bottom_view);
        closeIconView = mView.findViewById(R.id.iv_close);
        inputMsgView = mView.findViewById(R.id.input_layout);
        contributeNumView = mView.findViewById(R.id.tv_contribute_num);
        microUserInfoView = mView.findViewById(R.id.miv_info);
        comingMsgView = mView.findViewById(R.id.cmv_msg);
        giftSelectorView = mView.findViewById(R.id.gift_selector);
        loadTransitionView = mView.findViewById(R.id.lt_view);
        screenClearView = mView.findViewById(R.id.rl_screen_clear);
        missionIconView = mView.findViewById(R.id.iv_mission);
        enterTransitionView = mView.findViewById(R.id.enter_transition_view);
        onlineMembersView = mView.findViewById(R.id.online_view);
        pkPageView = mView.findViewById(R.id.pk_page_info);
        hourRankView = mView.findViewById(R.id.tv_hour);
        valnoToFloatView = mView.findViewById(R.id.lucky_bag);
        videoCallFeeView = mView.findViewById(R.id.video_call_layout);
        matchNextView = mView.findViewById(R.id.tv_match_next);
        popularGiftView = mView.findViewById(R.id.pgv_gift);
        reportIconView = mView.findViewById(R.id.iv_report);
        comboGiftSender = mView.findViewById(R.id.rgcsComboView);
        super.onFindViews();

        enterTransitionView.setupEnterTransitionView(true);

        setupOwnerTransition();
        // The match-next button appears only when RoomDataManager allows it. A tap sets the call
        // manager to match mode and previewing, then leaves the room.
        if (RoomDataManager.get().isShowMatchNext()) {
            matchNextView.setVisibility(View.VISIBLE);
            matchNextView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    VideoCallManager manager=VideoCallManager.Companion.getInstance();
                    manager.setMatchType(true);
                    manager.setPreviewing(true);
                    exitRoom();
                }
            });
        }
        // Checks the room owner's uid against the blacklist through the presenter, passing null
        // and the room info; nothing happens without room info.
        reportIconView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                RoomInfo roomInfo= getMvpPresenter().getCurrentRoomInfo2();
                if (roomInfo!=null){
                    getMvpPresenter().checkUserBlacklist(roomInfo.getUid(), null, roomInfo);
                }
            }
        });
    }

    /**
     * Calls super first; with a null bundle roomCover keeps its previous value.
     */
    @Override
    protected void onInitArguments(Bundle bundle) {
        LogUtil.d("VideoRoomSlaveDetailFragment onInitArguments");
        super.onInitArguments(bundle);
        if (null == bundle) {
            return;
        }
        LogUtil.d("setupOwnerTransition onInitArguments:" + bundle.getString("ROOM_COVER"));
        roomCover = bundle.getString("ROOM_COVER");

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("VideoRoomSlaveDetailFragment onResume");
        if (microContainerView != null) {
            microContainerView.pauseViews();
        }
    }

    /**
     * Releases the clear helper and cancels the timer so no more clock updates are posted. It
     * detaches and drops the render listener so late render errors do not call exitRoom, and
     * closes dialog manager dialogs and the mic dialog before super runs.
     */
    @Override
    public void onDestroyView() {
        if (screenManager != null) {
            screenManager.release();
            screenManager = null;
        }
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        microContainerView.setOnVideoSwitchRenderModeListener(null);
        renderErrorListener = null;
        getDialogManager().dismissAll();
        hideProgress();
        super.onDestroyView();
    }

    /**
     * Builds a bottom menu with block first, only when presenter.canBlockUser() allows it, and
     * exit after it, which goes through exitRoomAsGuest.
     */
    @Override
    protected void onLeftButtonClick() {

        List<DialogButton> dialogButtons = new ArrayList<>();
        if (getMvpPresenter().canBlockUser()) {
            dialogButtons.add(new DialogButton(getString(R.string.user_block), () -> showUserBlockMenu()));
        }
        dialogButtons.add(new DialogButton(getString(R.string.exit), () -> exitRoomAsGuest()));
        getDialogManager().showBottomOptionsDialog(dialogButtons, getString(R.string.cancel), true);
    }

    @Override
    protected RoomComboGiftSender getRoomGiftComboSenderView() {
        return comboGiftSender;
    }

    @Override
    protected PopularGiftView getRoomPopularGiftView() {
        return popularGiftView;
    }

    private void onLinkReady() {
    }

    @NonNull
    @Override
    protected LuckyGiftView getLuckyGiftView() {
        return luckyGiftView;
    }

    @NonNull
    @Override
    public ScreenLuckyGiftNoticeView getLuckyGiftNoticeTips() {
        return luckyGiftNoticeView;
    }

    @NonNull
    @Override
    protected TurntableView getTurntableView() {
        return turntableView;
    }

    @Override
    protected Banner getBanner() {
        return bannerView;
    }

    /**
     * Pins the space_top guide to screenClearView's top with a margin equal to the status bar
     * height, so the overlay content starts below the status bar.
     */
    @Override
    protected void initRoomViews() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(screenClearView);
        constraintSet.connect(R.id.space_top, ConstraintSet.TOP, screenClearView.getId(), ConstraintSet.TOP, DensityUtils.getStatusBarHeight(mContext));
        constraintSet.applyTo(screenClearView);
    }

    @Override
    public void refreshRoomAttentionStatus(@NonNull Boolean isFocus) {
        microUserInfoView.setAttention(isFocus);
    }

    @NonNull
    @Override
    protected BaseBottomView getBottomView() {
        return bottomView;
    }

    @NonNull
    @Override
    protected VideoOnlineMembersView getOnlineMembersView() {
        return onlineMembersView;
    }

    @NonNull
    @Override
    protected BaseMicroView getMicroView() {
        return microContainerView;
    }

    @NonNull
    @Override
    protected VideoMessageView getVideoMessageView() {
        return messageView;
    }

    @Override
    protected PkPageDetailView getPkPageDetailView() {
        return pkPageView;
    }

    @NonNull
    @Override
    protected ComingMsgView getComingMsgView() {
        return comingMsgView;
    }


    @NonNull
    @Override
    protected MicroUserInfoView getMicroUserInfoView() {
        return microUserInfoView;
    }

    @NonNull
    @Override
    protected DrawableTextView getReceiveSumView() {
        return contributeNumView;
    }

    @NonNull
    @Override
    public GiftV2View getGiftView() {
        return giftView;
    }

    @NonNull
    @Override
    protected InputMsgView getInputMsgView() {
        return inputMsgView;
    }

    @NonNull
    @Override
    protected AppCompatImageView getLeftButton() {
        return closeIconView;
    }

    @NonNull
    @Override
    protected AppCompatImageView getRightButton() {
        return missionIconView;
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

    @Override
    public void onSetListener() {
        super.onSetListener();
        LogUtil.d("VideoRoomSlaveDetailFragment onSetListener");

        // Connects render errors from the micro container to renderErrorListener; onDestroyView
        // undoes this.
        microContainerView.setOnVideoSwitchRenderModeListener(renderErrorListener);

        // The first callback is a no-op; the second toggles the clearable overlay through
        // resetScreenView.
        ViewExtKt.clickSkip(giftSelectorView, () -> emptyClickCallback(), () -> resetScreenView());
    }

    /**
     * Core event from IRoomCoreClient that opens the room gift dialog.
     */
    @CoreEvent(coreClientClass = IRoomCoreClient.class)
    public void onShowGiftSelector() {
        showRoomGiftDialog();
    }

    /**
     * hideProgress runs first, which dismisses any earlier mic dialog before the factory builds a
     * new one for this status. The new dialog is shown on the activity's fragment manager and
     * answers through lianMicroListener.
     */
    @Override
    public void showLianMicroStatus(@NonNull LianMicroStatusInfo info) {
        hideProgress();
        BaseDialogFragment dialog = LianMicroDialogFactory.createDialog(info, lianMicroListener);
        dialog.show(getActivity().getSupportFragmentManager(), "");
        lianMicroDialog = dialog;
    }

    /**
     * Covers the video with the paid transition and mutes remote audio until
     * onSendFeeRoomGiftSuccess reverses both. Closing the dialog leaves the room; confirming shows
     * progress and sends the chosen count to uid.
     */
    @Override
    public void showGiftSent(long uid, @NonNull GiftInfo giftInfo) {
        loadTransitionView.setupPaidTransition(mContext, true);
        RtcEngineManager.get().setRemoteMute(true);
        SendFeeRoomGiftDialog dialog = SendFeeRoomGiftDialog.newInstance(
                giftInfo.getGiftId(), giftInfo.getGiftUrl(), Integer.parseInt("" + giftInfo.getGoldPrice()));
        dialog.setListener(new SendFeeRoomGiftDialog.ActionListener() {
            @Override
            public void onClose() {
                LogUtil.i("room_log ---> IM", "exit room -- onCheckPaidLiveRoomTicketsState ROOM_QUIT");
                exitRoom();
            }

            @Override
            public void onConfirm(int giftCount) {
                getDialogManager().showProgressDialog(getActivity());
                getMvpPresenter().sendRoomGift(giftCount, uid);
            }
        });
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Only dismisses and clears the mic status dialog; the dialog manager's progress dialog is
     * left as it is.
     */
    @Override
    public void hideProgress() {
        if (lianMicroDialog != null) {
            lianMicroDialog.dismiss();
            lianMicroDialog = null;
        }
    }

    @Override
    public void onSendFeeRoomGiftSuccess() {
        loadTransitionView.setupPaidTransition(mContext, false);
        RtcEngineManager.get().setRemoteMute(false);
    }

    /**
     * Leaves the room when there is no room info, the fee room is not open, or it has no entry
     * gift. After a successful recharge it offers the entry gift again, addressed to the room
     * owner's uid; otherwise it asks the user to recharge.
     */
    @CoreEvent(coreClientClass = IRoomCoreClient.class)
    public void feeRoomRecharged(boolean isRecharged) {
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        if (roomInfo == null || !roomInfo.isOpenFeeRoom() || roomInfo.getEnterRoomGift() == null) {
            LogUtil.i("room_log ---> IM", "exit room -- feeRoomRecharged isRecharged");
            exitRoom();
        } else {
            final GiftInfo info = roomInfo.getEnterRoomGift();
            if (isRecharged) {
                SendFeeRoomGiftDialog dialog = SendFeeRoomGiftDialog.newInstance(
                        info.getGiftId(), info.getGiftUrl(), Integer.parseInt("" + info.getGoldPrice()));
                dialog.setListener(new SendFeeRoomGiftDialog.ActionListener() {
                    @Override
                    public void onClose() {
                        LogUtil.i("room_log ---> IM", "exit room -- feeRoomRecharged onExitRoom");
                        exitRoom();
                    }

                    @Override
                    public void onConfirm(int giftCount) {
                        getDialogManager().showProgressDialog(getActivity());
                        getMvpPresenter().sendRoomGift(giftCount, roomInfo.getUid());
                    }
                });
                dialog.show(getChildFragmentManager(), "");
            } else {
                showRechargeDialog();
            }
        }
    }

    /**
     * Returns null as the Unit result that the Kotlin call manager callback expects.
     */
    private static Unit emptyUnitCallback() {
        return null;
    }

    /**
     * Sets up the bottom view's mic entry with onFragmentClickListener, but only once room info
     * exists.
     */
    @Override
    public void onAudienceRoomExit() {
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        bottomView.setupLianMicroView(onFragmentClickListener);
    }

    /**
     * Sets up the bottom view's link entry with linkClickListener when room info exists.
     */
    @Override
    public void refreshMicro() {
        if (getMvpPresenter().getCurrentRoomInfo2() == null) {
            return;
        }
        bottomView.setupLinkMicroView(linkClickListener);
    }

    /**
     * Confirm opens the wallet URL in a web view when the wallet has one, and MyWalletActivity
     * otherwise. Cancel leaves the room, so declining to recharge ends the visit.
     */
    @Override
    public void showRechargeDialog() {

        getDialogManager().showOkCancelDialog(getString(R.string.to_recharge), getString(R.string.recharge),
                getString(R.string.cancel), new CommonDialog.DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        WalletInfo walletInfo = CoreNotifier.getCore(IPayCore.class).getCurrentWalletInfo();
                        if (walletInfo == null || TextUtils.isEmpty(walletInfo.getUrl())) {
                            MyWalletActivity.start(mContext);
                        } else {
                            CommonWebViewActivity.start(requireContext(), walletInfo.getUrl());
                        }
                    }

                    @Override
                    public void onCancel() {
                        exitRoom();
                    }
                });
    }

    /**
     * Uses function set 3, and sets the listener before show and loadFunctions so no selection is
     * missed.
     */
    @Override
    public void showRoomMoreOperateDialog() {

        RoomFunctionDialog functionDialog = new RoomFunctionDialog(mContext);
        functionDialog.setFunctionType(3);
        functionDialog.setFunctionSelectListener(bean -> handleRoomFunction(bean));
        functionDialog.show();
        functionDialog.loadFunctions();
    }

    /**
     * Dismisses the previous sheet before creating a new one, so only one share sheet is open at a
     * time.
     */
    @Override
    public void showShareDialog() {
        if(shareDialog != null)
            shareDialog.dismiss();
        shareDialog = new ShareBottomSheet(getActivity());
        shareDialog.setSharingEnabled(true);
        shareDialog.show();

    }

    /**
     * Returns null as the Unit result for the first clickSkip callback.
     */
    private static Unit emptyClickCallback() {
        return null;
    }

    /**
     * Toggles the clearable overlay and returns null as the Unit result.
     */
    private Unit resetScreenView() {

        screenClearView.toggle();
        return null;
    }

    /**
     * Dismisses the progress dialog after the reset-avatar request and returns null as the Unit
     * result.
     */
    private Unit dismissDialogAction() {

        dismissDialog();
        return null;
    }

    /**
     * Lists the eleven views that screen clearing moves out of the way; getBanner and
     * getRoomPopularGiftView return fields bound in onFindViews.
     */
    private View[] getOverlayViews() {
        return new View[]{bottomView, microUserInfoView, onlineMembersView, contributeNumView, getBanner(), messageView, hourRankView, getRoomPopularGiftView(),
                missionIconView, reportIconView, videoCallFeeView};
    }

    /**
     * Consumes the back key only while resumed. A visible game shrinks back to the icon at the
     * inherited gameIconX and gameIconY; otherwise the exit menu opens if the activity is still
     * alive. The method returns true in both cases and false when not resumed.
     */
    @Override
    public boolean onBack() {
        if (isResumed()) {
            if (getGameContainer() != null && getGameContainer().getVisibility() == View.VISIBLE) {
                GameAnimator.playShrinkToPosition(getGameContainer(), getGameIconView(), gameIconX, gameIconY);
            } else {
                if(!getActivity().isFinishing()&&!getActivity().isDestroyed()){
                    onLeftButtonClick();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Handles the buttons of the mic status dialog. onApply shows progress and cancels the pending
     * mic apply. onWait and onClose need camera and record-audio permissions: without them they
     * request both with code 2202 and return, so the user has to tap again after granting.
     */
    private final LianMicroDialogFactory.LianMicroDialogListener lianMicroListener = new LianMicroDialogFactory.LianMicroDialogListener() {

        @Override
        public void onApply() {

            getDialogManager().showProgressDialog(getActivity());
            getMvpPresenter().cancelMicroApply();
        }

        @Override
        public void onWait() {

            if (!PermissionHelper.hasPermissions(mContext,
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO")) {
                PermissionHelper.requestPermissions(mContext, getString(R.string.ask_again),
                        2202, "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO");
                return;
            }

            // Applies with mode 0 and turns local video off.
            getDialogManager().showProgressDialog(getActivity());
            getMvpPresenter().applyMicro(0);
            AgoraEngineManager.get().setLocalVideo(false);
        }

        @Override
        public void onClose() {
            if (!PermissionHelper.hasPermissions(mContext,
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO")) {
                PermissionHelper.requestPermissions(mContext, getString(R.string.ask_again),
                        2202, "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO");
                return;
            }
            // Applies with mode 1 and turns local video on.
            getDialogManager().showProgressDialog(getActivity());
            getMvpPresenter().applyMicro(1);
            AgoraEngineManager.get().setLocalVideo(true);
        }

    };

    /**
     * Reads uid, frame type and render resource from the event bundle, with defaults 0, 1 and 1.
     * Only the room owner's uid with frame type 2 and resource 2 hides both transitions and starts
     * the auto-link mic. For example, the owner's uid with frame type 1 leaves everything
     * unchanged.
     */
    private void handleRenderEvent(RoomEvent event) {
        BaseBundle bundle = event.getRenderBundle();
        long uid = bundle.getLong("KEY_UID", 0);
        int frameType = bundle.getInt("KEY_FRAME_TYPE", 1);
        int resource = bundle.getInt("KEY_RENDER_RESOURCE", 1);
        if (RoomDataManager.get().isRoomOwner(uid) && frameType == 2 && resource == 2) {
            enterTransitionView.setupEnterTransitionView(false);
            loadTransitionView.setupRoomCover(mContext, false);

            startAutoLinkMicro();
        }
    }

    /**
     * In an auto-link call the first run records the room id with the call manager, starts the fee
     * view, adds a "caller has connected" tip immediately and shows the fee view. Later runs do
     * nothing. Outside a call it hides the fee view. Any exception, such as missing current room
     * info, is only logged.
     */
    private void handleVideoCall() {
        try {
            if (RoomDataManager.get().isAutoLink()) {
                if (!autoLinkStarted) {
                    autoLinkStarted = true;
                    VideoCallManager.Companion.getInstance().setConfuseTime(RoomDataManager.get().getCurrentRoomInfo().getRoomId());

                    videoCallFeeView.handleVideoCall();
                    IMRoomMessage message = new IMRoomMessage();
                    message.setRoute("ChatRoomTip");
                    message.setContent(getString(R.string.caller_has_connected));
                    IMRoomMessageManager.get().addMessagesImmediately(message);
                    videoCallFeeView.setVisibility(View.VISIBLE);
                }
            } else {
                videoCallFeeView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "->handleVideoCall->" + e.getMessage());
        }
    }

    /**
     * Applies with mode 1, and only in an auto-link call when onFragmentClickListener is set.
     */
    private void startAutoLinkMicro() {
        if (RoomDataManager.get().isAutoLink()) {
            if (onFragmentClickListener != null) {
                getMvpPresenter().applyMicro(1);
            }
        }
    }

    /**
     * Skipped for outer-tube users. An unknown gift id ends it before anything changes. Otherwise
     * the gift and status are stored on the room info, and the ticket check runs only if the room
     * counts as an open fee room after that update.
     */
    private void handleFeeRoomEvent(RoomEvent roomEvent) {
        UserInfo mUserInfo = getMvpPresenter().getUserInfo();
        if (mUserInfo != null && mUserInfo.isOuterTube()) {
            return;
        }
        RoomInfo roomInfo = getMvpPresenter().getCurrentRoomInfo2();
        GiftInfo giftInfo = CoreNotifier.getCore(IGiftCore.class).findGiftInfoById(roomEvent.getGiftId());
        if (giftInfo == null) {
            return;
        }
        if (roomInfo != null) {
            roomInfo.setEnterRoomGift(giftInfo);

            int status = roomEvent.getStatus();
            roomInfo.setFeeRoomStatus(status);
            if (roomInfo.isOpenFeeRoom()) {
                getMvpPresenter().checkPaidTicketsState(roomInfo, giftInfo);
            }
        }
    }

    /**
     * Runs super before its own setup. It then checks the paid gate, preloads alert dialogs
     * outside calls, rebuilds the bottom mic entries, hides the enter transition when the owner is
     * in the background, and picks the contribution source.
     */
    @Override
    public void onRoomEnter(@NonNull RoomInfo roomInfo) {
        LogUtil.d("VideoRoomSlaveDetailFragment onRoomEnter");

        super.onRoomEnter(roomInfo);
        checkFeeRoomStatus(roomInfo);
        if (!RoomDataManager.get().isAutoLink()) {
            AlertDialogManger.Companion.getInstance().preload(getActivity());
        }
        onAudienceRoomExit();
        refreshMicro();
        if (RoomDataManager.get().isRoomOwnerBackground()) {
            enterTransitionView.setupEnterTransitionView(false);
        }
        // The report icon shows outside auto-link calls and is hidden in them.
        reportIconView.setVisibility(View.VISIBLE);
        if (RoomDataManager.get().isAutoLink()) {
            reportIconView.setVisibility(View.GONE);
            // The icon is sized to 14 dp square because setCompoundDrawables uses the drawable's
            // bounds as they are; a null drawable clears the left icon.
            Drawable mipmap = DrawableExtKt.getDrawable(R.drawable.ic_gift_douzi);
            if (mipmap != null) {
                mipmap.setBounds(0, 0, DensityUtils.dp2px(requireContext(), 14f) , DensityUtils.dp2px(requireContext(), 14f) );
            }
            contributeNumView.setCompoundDrawables(mipmap, null, null, null);
            // Loads contribution page 0 for the current uid, falling back to the cached account
            // info when the auth core is unavailable.
            if (CoreNotifier.getCore(IAuthCore.class) != null) {
                getMvpPresenter().loadContribution(0, CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
            } else {
                AccountInfo info = DemoCache.readCurrentAccountInfo();
                getMvpPresenter().loadContribution(0, info.getUid() + "");
            }
        } else {
            loadAnchorContribution();
        }
        // Records the room owner's uid in RoomHelper.
        RoomHelper.getInstance().setRoomUid(roomInfo.getUid());
    }

    /** Outside a call the counter shows the diamonds the anchor received in this room today. */
    private void loadAnchorContribution() {
        // With no additional room data the counter keeps its previous text.
        if (RoomDataManager.get().getAdditional() != null) {
            contributeNumView.setText(StringUtils3.formatCountCompact(RoomDataManager.get().getAdditional().getDayDiamond()));
        }
    }

    /**
     * Called with the contribution sum; the counter shows it in compact form.
     */
    @Override
    public void showContribution(double sumGold) {
        contributeNumView.setText(StringUtils3.formatCountCompact(sumGold));
    }

    /**
     * Skipped when the presenter reports a fee exemption. A paid-ticket room masks and mutes the
     * video and shows the entry gift dialog, which sends to the inherited roomUid. The entry gift
     * is used without a null check in this path.
     */
    private void checkFeeRoomStatus(@NonNull RoomInfo roomInfo) {
        if (getMvpPresenter().isFeeExempt()) {
            return;
        }
        //房间付费
        if (roomInfo.isPaidRoomTicketState()) {
            loadTransitionView.setupPaidTransition(mContext, true);
            RtcEngineManager.get().setRemoteMute(true);
            GiftInfo info = roomInfo.getEnterRoomGift();
            SendFeeRoomGiftDialog dialog = SendFeeRoomGiftDialog.newInstance(
                    info.getGiftId(), info.getGiftUrl(), Integer.parseInt("" + info.getGoldPrice()));
            dialog.setListener(new SendFeeRoomGiftDialog.ActionListener() {
                @Override
                public void onClose() {
                    LogUtil.i("room_log ---> IM", "exit room -- checkFeeRoomStatus : onExitRoom");
                    exitRoom();
                }

                @Override
                public void onConfirm(int giftCount) {
                    getDialogManager().showProgressDialog(getActivity());
                    getMvpPresenter().sendRoomGift(giftCount, roomUid);
                }
            });
            dialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Handles the event types below, then passes every event, including null, to super. Type 2
     * toasts the reason and leaves. Types 4 and 6 clear the mic apply flag. Type 146 runs the
     * video call setup and render check. Type 262 updates fee room state.
     */
    @Override
    public void onRoomEvent(RoomEvent event) {
        if (event != null && getMvpPresenter() != null) {
            int type = event.getEvent();

            switch (type) {
                case 2: {
                    toast(event.getReason_msg());
                    exitRoom();
                    break;
                }
                case 4:
                case 6: {
                    getMvpPresenter().setApplyMicro(false);
                    break;
                }
                case 146: {
                    onLinkReady();
                    handleVideoCall();
                    handleRenderEvent(event);
                    break;
                }
                case 262: {
                    handleFeeRoomEvent(event);
                    break;
                }
                case 275: {
                    // Uses its own flag, so the hour rank view handles the call once,
                    // independently of handleVideoCall().
                    if (RoomDataManager.get().isAutoLink() && !hourRankCallStarted) {
                        hourRankCallStarted = true;
                        getHourRankView().handleVideoCall();
                    }
                    break;
                }
                case 277: {
                    // Type 277 clears the apply flag, sets in-mic from the agree flag, closes the
                    // mic dialog, rebuilds the bottom link entry and toasts the reason.
                    boolean isAgree = event.isLianMicroAgree();
                    String reason_msg = event.getReason_msg();
                    getMvpPresenter().setApplyMicro(false);
                    getMvpPresenter().setInMicro(isAgree);
                    hideProgress();
                    refreshMicro();
                    toast(reason_msg);
                    break;
                }
                case 278: {
                    // Type 278 is logged as a video render error and leaves the room after the
                    // loading-failed toast, without the PK and background checks that
                    // renderErrorListener makes.
                    LogUtil.i("room_log ---> IM", "exit room -- AGORA_VIDEO_RENDER_ERROR");
                    toast(getString(R.string.loading_failed));
                    exitRoom();
                    break;
                }
            }
        }
        super.onRoomEvent(event);
    }
}
