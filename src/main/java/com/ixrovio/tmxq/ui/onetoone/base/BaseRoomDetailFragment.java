/*
 * Abstract base for a room screen that connects the shared room widgets (bottom bar, mic seats,
 * message list, input box, gift view and red-packet float view) to a BaseRoomDetailPresenter and
 * reacts to room events. Setup runs in a fixed order. onCreateView binds the views and calls
 * initRoomViews. initiate resets the presenter's room data and subscribes onRoomEvent to the IM
 * room event stream. An event with code 1 then drives onRoomEnter, which binds the seat listener,
 * the skip-room interceptor and the gift state. User taps flow from listener fields into dialogs
 * and then into presenter calls; presenter results come back through the RoomActivityView
 * callbacks, many of which are handed to RoomViewHelper. Subclasses supply the concrete views
 * through the abstract getters, and onDestroyView calls releaseListeners, which detaches view
 * listeners and nulls most listener fields.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import android.content.Intent;
import com.pelridor.xchat_core.gift.GiftType;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import butterknife.Unbinder;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.AppConfig;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.ext.ToastKt;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.FastClickUtils;
import com.pelridor.erban.libcommon.utils.StringUtils2;
import com.pelridor.erban.libcommon.utils.cipher.CipherUtils;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.erban.libcommon.widget.DialogItem;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.listener.SkipRoomInterceptor;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMChatMembers;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMemberComeInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableCreateInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails;
import com.pelridor.xchat_core.lucky.ValnoToInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.room.bean.PopularGiftReceiveInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.utils.ChatUtil;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment;
import com.ixrovio.tmxq.ui.animate.AnimateHelper;
import com.ixrovio.tmxq.ui.liveroom.imroom.combogift.RoomComboGiftSender;
import app.callback2.AnimationListenerAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.callback.IMRoomListenerAdapter;
import app.callback2.RoomEventListener;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.ixrovio.tmxq.ui.liveroom.imroom.chat.listener.KeyboardMonitor;
import com.ixrovio.tmxq.ui.liveroom.imroom.view.RoomActivityView;
import app.room.view.RoomView;
import com.ixrovio.tmxq.ui.liveroom.imroom.view.RoomViewHelper;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.RoomGiftDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftV2View;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.RoomValnoToRecordActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseRoomDetailPresenter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.ValnoToReceiveDetailDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.ValnoToReceiveDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomValnoToDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.BaseValnoToFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.InputMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToFloatView;
import com.ixrovio.tmxq.ui.me.taskcenter.view.TaskCenterActivity;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.onetoone.bottom.BaseBottomView;
import com.ixrovio.tmxq.ui.onetoone.dialog.RoomGameFuncDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.RoomHourRankListDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.RoomHourRankRuleDialog;
import com.ixrovio.tmxq.ui.onetoone.game.LudoGameView;
import com.ixrovio.tmxq.ui.onetoone.mention.AitTextWatcher;
import com.ixrovio.tmxq.ui.onetoone.micro.BaseMicroView;
import com.ixrovio.tmxq.ui.onetoone.model.RoomEventViewModel;
import com.ixrovio.tmxq.ui.onetoone.other.BottomViewListenerWrapper;
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper;
import com.ixrovio.tmxq.ui.onetoone.other.RoomHelper;
import com.ixrovio.tmxq.ui.onetoone.url.WebUrls;
import com.ixrovio.tmxq.ui.onetoone.widget.VideoMessageView;
import com.ixrovio.tmxq.ui.share.ShareBottomSheetDialog;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.webview.WebViewStatusDialog;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 基础房间类
 */
public abstract class BaseRoomDetailFragment<V extends RoomView, P extends BaseRoomDetailPresenter<V>> extends
        BaseMvpFragment<V, P>
        implements RoomActivityView, ComingMsgView.SvgaListener {

    /**
     * Installed on the coming-message view in onSetListener and set to null in releaseListeners.
     */
    private ComingMsgView.SvgaListener comMsgCallback = new RoomComingMsgListener(this);

    /**
     * Filled from the "ROOM_UID" argument in onInitArguments. It stays 0 when the bundle is null
     * or has no such key.
     */
    protected long roomUid;
    @Nullable
    private Unbinder mUnbinder;

    @Nullable
    private AitTextWatcher etChatWatcher;

    /**
     * Built lazily on the first game tap. Its dismiss listener resets this field to null, so the
     * next tap after a dismissal builds a fresh dialog bound to gameFuncListener.
     */
    private RoomGameFuncDialog gameFuncDialog = null;

    /**
     * 软键盘监听
     */
    private KeyboardMonitor.KeyboardListener keyboardListener;

    /**
     * Runs updateComboGiftMargin on every global layout pass of the message list, so the combo
     * gift view's top margin follows the list's position on screen.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    // 红包
    @Nullable
    private ValnoToReceiveDialog valnoToReceiveDialog;


    public void showGiftDialog(long uid, boolean isBtnVisibile) {
        // FastClickUtils suppresses a second tap that arrives too soon after the first. When the
        // dialog does open, the combo sender view is cleared right after through
        // hideComBoSenderViewAfterShowGiftDialog.
        if (!FastClickUtils.isFastClick()) {
            RoomGiftDialog.newInstanceWithGiftType(uid, GiftType.Normal, isBtnVisibile).show(getChildFragmentManager(), "giftDialog");
            hideComBoSenderViewAfterShowGiftDialog();
        }
    }

    /**
     * 显示公屏用户信息窗口
     */
    public void showUserInfoDialog(long uid) {
        // Builds a new dialog on each call; the fragment keeps no reference to it.
        UserInfoDialog dialog = new UserInfoDialog(getActivity(), uid);
        dialog.show();
    }

    protected void showRoomGiftDialog() {
        // Does nothing when the presenter has no current room info. Otherwise it opens the gift
        // dialog for that room info's uid, with the button flag set to true.
        if (getMvpPresenter().getCurrentRoomInfo2() != null) {
            showGiftDialog(getMvpPresenter().getCurrentRoomInfo2().getUid(), true);
        }
    }

    /**
     * Shaped as a function returning Unit so that initiate can pass it to the Kotlin
     * RoomHelper.withActivity; the null return stands in for the Unit result on the Java side.
     */
    private Unit showRoomGiftDialogFromHelper() {
        showRoomGiftDialog();
        return null;
    }

    /**
     * 排行榜说明弹窗取消
     */
    private RoomHourRankRuleDialog.OnCloseListener hourRankRuleListener = this::showHourRankListDialog;

    /**
     * 显示排行榜列表弹窗
     */
    protected void showHourRankListDialog() {
        // Shown with an empty tag, so the child fragment manager cannot find it again by tag. Its
        // close callback is the hourRankListListener field as it stands when this method runs.
        RoomHourRankListDialog dialog = RoomHourRankListDialog.newInstance();
        dialog.setListener(hourRankListListener);
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * 排行榜列表点击规则监听
     */
    private RoomHourRankListDialog.OnCloseListener hourRankListListener = this::showHourRankRuleDialog;

    /**
     * 显示排行榜说明弹窗
     */
    private void showHourRankRuleDialog() {
        // Shown through showDialogFragment rather than directly on the child fragment manager,
        // unlike the rank list dialog.
        RoomHourRankRuleDialog dialog = RoomHourRankRuleDialog.newInstance();
        dialog.setListener(hourRankRuleListener);
        showDialogFragment(dialog);
    }

    /**
     * Bound to AvRoomDataManager in onRoomEnter and unbound in releaseListeners. While bound, a
     * request to change rooms first shows a confirm dialog in confirmSkipRoom instead of switching
     * right away.
     */
    private SkipRoomInterceptor skipRoomInterceptor = (roomUid, roomType, activityCover) -> {
        confirmSkipRoom(roomUid, roomType, activityCover);
    };

    /**
     * 处理用户进场消息
     */
    public void dealUserComingMsg() {
        // Called for room event code 34, and again from the animation-end callback in
        // realDealUserComingMsg so that queued entrances keep playing.
        realDealUserComingMsg();
    }

    // 公屏消息内容点击监听
    private MessageView.MsgContentClickListener msgContentClickListener = new MessageView.MsgContentClickListener() {
        @Override
        public void onAutoScrollChanged(boolean isAutoScroll) {
            LogUtil.d("onMsgContentClickListener clickToAttentionRoomOwner");
        }

        @Override
        public void onAttentionChanged(boolean isAttention) {
            LogUtil.d("onMsgContentClickListener clickToAttentionRoom");
        }

        @Override
        public void onNickClick(long account, String nickname) {
            LogUtil.d("onMsgContentClickListener onUserOperate");
            showUserInfoDialog(account);
        }

        @Override
        public void onAvatarClick(long account) {
            showUserInfoDialog(account);
            LogUtil.d("onMsgContentClickListener clickToOpenUserInfoDialog");
        }

        @Override
        public void onGiftClick(long account, String nickname) {
            showUserInfoDialog(account);
            LogUtil.d("onMsgContentClickListener longClickToSendP2pText");
        }
    };

    /**
     * Turns bottom-bar taps into fragment actions. It is set on the bottom view in onSetListener
     * and both cleared and nulled in releaseListeners.
     */
    private BottomViewListenerWrapper bottomViewListener = new BottomViewListenerWrapper() {

        @Override
        public void onMoreClick() {
            showRoomMoreOperateDialog();
        }

        @Override
        public void onInputClick() {
            // When ChatUtil.checkBanned() returns true, the input box is not shown and the
            // keyboard is not requested.
            if (ChatUtil.checkBanned()) {
                return;
            }
            getInputMsgView().setVisibility(View.VISIBLE);
            getInputMsgView().focusAndShowKeyboard();
        }

        @Override
        public void onHangUp() {
            // Qualified with the outer class so the call reaches the fragment's overridable
            // onHangUp instead of calling this listener method again.
            BaseRoomDetailFragment.this.onHangUp();
        }

        @Override
        public void onGameClick() {
            // The dismiss listener nulls the field, so a dialog is never reused after it closes.
            // Each later tap builds and wires a new one.
            if (gameFuncDialog == null) {
                gameFuncDialog = new RoomGameFuncDialog(mContext);
                gameFuncDialog.setListener(gameFuncListener);
                gameFuncDialog.setOnDismissListener(dialog -> {
                    gameFuncDialog = null;
                });
            }
            // The isShowing check keeps a repeated tap from calling show on a dialog that is
            // already visible.
            if (!gameFuncDialog.isShowing()) {
                gameFuncDialog.show();
            }
        }

        @Override
        public void onGiftClick() {
            showRoomGiftDialog();
        }

        @Override
        public void onShareClick() {
            showShareDialog();
        }

        /** The host bar's video-call button: a video link with another host (PK). */
        @Override
        public void onVideo() {
            // Delegates to onMoreOperate, which is empty in this base class. On screens that do
            // not override it, the video button does nothing.
            onMoreOperate();
        }

    };

    /** The host's PK entry; only the host's screen has one. */
    protected void onMoreOperate() {
    }

    /** Open to the room's listener classes in the screen's package. */
    @Override
    public CommonDialog getDialogManager() {
        return super.getDialogManager();
    }

    @Override
    public void showShareDialogView() {
        // Builds and shows a new share sheet on each call, with no tracking of an earlier one.
        ShareBottomSheetDialog dialog = new ShareBottomSheetDialog(mContext);
        dialog.show();
    }
    /**
     * Routes the game dialog's choices. Rules opens the red-packet dialog, a half game loads its
     * URL into the Ludo view, lucky games opens a fixed web URL, and a full game opens a web
     * status dialog with a loading state. The seed choice does nothing.
     */
    private final RoomGameFuncDialog.OnFuncSelectedListener gameFuncListener = new RoomGameFuncDialog.OnFuncSelectedListener() {


        @Override
        public void onValnoToRulesSelected() {
            showValnoToDialog();
        }

        @Override
        public void onHalfGameStarted(@NonNull String gameUrl) {
            // Takes effect only when a subclass supplies a Ludo view and checkActivityValid()
            // passes. The base getLudoGameView returns null, so the base screen ignores half
            // games.
            if (getLudoGameView() != null && checkActivityValid()) getLudoGameView().setupLudoGameView(gameUrl);
        }

        @Override
        public void onLotteryLuckySelected() {
            CommonWebViewActivity.start(mContext, WebUrls.luckyGamesUrl);
        }

        @Override
        public void onSeedSelected() {
        }

        @Override
        public void onGameStarted(@NonNull String url, boolean useJSBridge) {
            BaseRoomDetailFragment.this.showDialogFragment(WebViewStatusDialog.newInstanceWithLoading(url, useJSBridge));
        }
    };
    private void showValnoToDialog() {
        // The player's send choices from this dialog come back through valnoToListener, which
        // starts the presenter request.
        RoomValnoToDialog roomValnoToDialog = RoomValnoToDialog.Companion.createInstance();
        roomValnoToDialog.setSelectedListener(valnoToListener);
        showDialogFragment(roomValnoToDialog);
    }

    // 手气红包回调
    private BaseValnoToFragment.ValnoToListener valnoToListener = new BaseValnoToFragment.ValnoToListener() {

        @Override
        public void onSendRoomValnoTo(String amount, String count, int type) {
            getDialogManager().showWaitingDialog(getBaseActivity());
            getMvpPresenter().createValnoTo(amount, count, true, type);
        }

        @Override
        public void onSendWorldValnoTo(String count, int type) {
            getDialogManager().showWaitingDialog(getBaseActivity());
            getMvpPresenter().createValnoToSimple(count, type);
        }
    };
    /**
     * Sends float-view clicks to onValnoToFloatClick. The field is nulled in releaseListeners.
     */
    private ValnoToFloatView.OnValnoToClickListener valnoToClickListener = valnoToInfo -> onValnoToFloatClick(valnoToInfo);

    private void onValnoToFloatClick(@NonNull ValnoToInfo valnoToInfo) {
        // A packet the user has already grabbed opens its record screen. For example, isHadGrab()
        // returning false shows the receive dialog instead, where opening the packet starts the
        // grab.
        if (valnoToInfo.isHadGrab()) {
            RoomValnoToRecordActivity.ValnoToLauncher.invoke(mContext, valnoToInfo);
        } else {
            showValnoToReceiveDialog(valnoToInfo);
        }
    }


    public abstract void showRoomMoreOperateDialog();

    @Override
    public void onInitRoomValnoToResult(@Nullable ValnoToInfo valnoToInfo) {
        // The float view receives the presenter's info unchanged, including null. Whether it shows
        // or hides is decided inside setupValnoToFloatView.
        getValnoToFloatView().setupValnoToFloatView(valnoToInfo);
    }

    @Override
    public void onGrabRoomValnoToResult(int grabRedCount) {
        // The receive dialog is dismissed first, and the float view's info is read before the view
        // is hidden. If that info is null, the method returns early and the float view stays
        // visible.
        dismissValnoToReceiveDialog();
        ValnoToInfo valnoToInfo = getValnoToFloatView().getValnoToInfo();
        if (valnoToInfo == null) {
            return;
        }
        // Example: a grab result of 5 builds a detail dialog from the float view's packet info
        // with 5 as the grabbed count, and then the float view is hidden.
        ValnoToReceiveDetailDialog detailDialog = ValnoToReceiveDetailDialog.newInstance(valnoToInfo, grabRedCount);
        showDialogFragment(detailDialog);
        getValnoToFloatView().setVisibility(View.GONE);
    }

    @Override
    public void onGrabRoomValnoToAlreadyReceived() {
        // Same cleanup as a successful grab, but with no detail dialog: the receive dialog closes
        // and the float view is hidden.
        dismissValnoToReceiveDialog();
        getValnoToFloatView().setVisibility(View.GONE);
    }

    @Override
    public void onGrabRoomValnoToReset() {
        // Resets only a dialog that is still referenced. When no receive dialog is open, nothing
        // happens.
        if (valnoToReceiveDialog != null) {
            valnoToReceiveDialog.resetState();
        }
    }

    private void showValnoToReceiveDialog(@NonNull ValnoToInfo valnoToInfo) {
        // Only one receive dialog at a time. A dialog closed another way is no longer added, so
        // its stale reference is replaced by a new dialog.
        if (valnoToReceiveDialog != null && valnoToReceiveDialog.isAdded()) {
            return;
        }
        valnoToReceiveDialog = ValnoToReceiveDialog.Companion.newInstance(valnoToInfo);
        valnoToReceiveDialog.setOpenListener(valnoToReceiveListener);
        showDialogFragment(valnoToReceiveDialog);
    }

    /**
     * The listener is cleared before dismiss so no open callback can fire on a closing dialog.
     * Nulling the field lets showValnoToReceiveDialog open a new one.
     */
    private void dismissValnoToReceiveDialog() {
        if (valnoToReceiveDialog != null) {
            valnoToReceiveDialog.setOpenListener(null);
            valnoToReceiveDialog.dismiss();
            valnoToReceiveDialog = null;
        }
    }

    /**
     * Opening the packet only asks the presenter to grab it. The outcome comes back through
     * onGrabRoomValnoToResult, onGrabRoomValnoToAlreadyReceived or onGrabRoomValnoToReset.
     */
    private ValnoToReceiveDialog.OpenListener valnoToReceiveListener = new ValnoToReceiveDialog.OpenListener() {
        @Override
        public void onOpen(@NonNull ValnoToInfo valnoToInfo) {
            // 开拆
            getMvpPresenter().grabRoomValnoTo(valnoToInfo);
        }
    };

    @Override
    protected void onInitArguments(Bundle bundle) {
        // A null bundle leaves roomUid at its default of 0.
        if (bundle == null) {
            return;
        }
        roomUid = bundle.getLong("ROOM_UID", 0);
        bundle.getInt("ROOM_TYPE", 0);
    }

    @Override
    public void initiate() {
        // The room state is reset (open, not minimized) before subscribing, so room events
        // arriving right away see the fresh state.
        getMvpPresenter().initRoomData(false);
        subscribeChatRoomEventObservable();
        // Registers a gift-dialog opener with RoomHelper, tied to this fragment's activity, so
        // showRoomGiftDialog can be triggered from there.
        RoomHelper.getInstance().withActivity(requireActivity(), () -> showRoomGiftDialogFromHelper());
    }

    public void subscribeChatRoomEventObservable() {
        // Each room event goes to onRoomEvent. The fragment itself is passed as the second
        // argument, together with the consumer.
        IMRoomMessageManager.get().subscribeIMRoomEventObservable(this::onRoomEvent, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot set to false because the fragment framework attaches the
        // returned view to the container itself.
        mView = inflater.inflate(this.getRootLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        // onFindViews calls initRoomViews, so subclass view lookups run after ButterKnife has
        // filled its bound fields.
        onFindViews();
        LogUtil.d("BaseRoomDetailFragment onFindViews");

        return mView;
    }

    @Override
    public void onFindViews() {
        initRoomViews();
    }

    /**
     * Subclasses that override this must call super, because the steps here bind the seat
     * listener, the skip-room interceptor and the gift state that later calls rely on.
     */
    @CallSuper
    public void onRoomEnter(@NonNull RoomInfo roomInfo) {
        LogUtil.d("onRoomEnter BaseDetailFragment1111111111");
        // Order matters: the bottom bar is refreshed through onRoomInfoChanged, and only then does
        // the subclass hook onRoomEnterReady run.
        onRoomInfoChanged(roomInfo);
        onRoomEnterReady();

        // Requests the gift list again on every room enter.
        CoreManager.getCore(IGiftCore.class).requestGiftInfos();

        etChatWatcher = new AitTextWatcher();
        getBottomView().onEnterRoom();
        getMvpPresenter().refreshRoomData();
        // Installs the seat click listener from getOnMicroItemClickListener, which is null in the
        // base class; releaseListeners clears it again.
        getMicroView().setOnMicroItemClickListener(getOnMicroItemClickListener());
        refreshMicBtnStatus();
        LogUtil.d("onRoomEnter BaseDetailFragment2222222222222");
        AvRoomDataManager.get().bindSkipRoomInterceptor(skipRoomInterceptor);
        // Passes the current room type from RoomDataManager to the gift view.
        getGiftView().setRoomType(RoomDataManager.get().getRoomType());
        // The popular-gift state is updated only when the room has additional data and the
        // subclass supplies a popular-gift view. An empty-string post on
        // "KEY_MAGIC_BALL_STATE_CHANGE" goes out before the update.
        if (RoomDataManager.get().getAdditional() != null && getRoomPopularGiftView() != null) {
            LiveEventBus.get("KEY_MAGIC_BALL_STATE_CHANGE").post("");
            getRoomPopularGiftView().updatePopularGiftInfo(true,
                    RoomDataManager.get().getAdditional().getDetonatingState(),
                    RoomDataManager.get().getAdditional().getDetonatingLv());
        }
        LogUtil.d("onRoomEnter BaseDetailFragment33333333333333333333");
    }

    public void onRoomEvent(RoomEvent roomEvent) {
        // Ignores null events, events with code 0, and any event that arrives when there is no
        // presenter.
        if (roomEvent == null || roomEvent.getEvent() == 0 || getMvpPresenter() == null) {
            return;
        }

        // Any code not listed below reaches the empty default branch and is ignored.
        switch (roomEvent.getEvent()) {
            case 1:
                // Code 1 enters the room using the presenter's current room info, not any room
                // info carried by the event.
                onRoomEnter(getMvpPresenter().getCurrentRoomInfo2());
                break;
            case 10:
                onRoomInfoChanged(roomEvent.getRoomInfo());
                break;
            case 11:
            case 12:
                // Codes 11 and 12 act only when the event's account belongs to the current user.
                // Each shows its own toast, then refreshes all seats and the bottom bar.
                if (getMvpPresenter() != null && getMvpPresenter().isMyself(roomEvent.getAccount())) {
                    if (roomEvent.getEvent() == 11) {
                        toast(R.string.set_room_manager);
                    } else if (roomEvent.getEvent() == 12) {
                        toast(R.string.remove_room_manager);
                    }
                    // Passes -2 instead of a seat position, as cases 6, 9 and 41 also do.
                    updateMicroIndex(-2);
                    refreshBottomView();
                }
                break;
            case 7:
                LogUtil.d("refreshMicroView MicPositio==" + roomEvent.getMicPosition());
                // Code 7 refreshes seats using the seat position carried by the event, then
                // updates the mic button.
                updateMicroIndex(roomEvent.getMicPosition());
                refreshMicBtnStatus();
                break;
            case 6:
            case 9:
                refreshBottomView();
                LogUtil.d("refreshMicroView MicPositio== DOWN_MIC UP_MIC");
                updateMicroIndex(-2);
                break;
            // 被踢下麦
            case 4:
                toast(mContext.getResources().getString(R.string.kick_mic));
                break;
            // 被抱上麦
            case 5:
                // After the tip dialog, the presenter is asked to go up on the mic at the event's
                // seat position for the event's account, with the last argument set to true.
                getDialogManager().showTipDialog(getString(R.string.tip_tips), getString(R.string.embrace_on_mic), true,
                        null);
                getMvpPresenter().getCurrentRoomInfo2();
                getMvpPresenter().operateUpMic(roomEvent.getMicPosition(), roomEvent.getAccount(), true);
                break;
            case 34:
                // Code 34 updates the online count and also runs the entrance handling; code 35
                // only updates the count.
                updateOnlineNum(roomEvent);
                dealUserComingMsg();
                break;
            case 35:
                updateOnlineNum(roomEvent);
                break;
            case 41:
                // Code 41 toggles the user's own mic, refreshes all seats and the mic button, and
                // then refreshes the bottom bar through onRoomInfoChanged with the event's room
                // info.
                getMvpPresenter().toggleMyMic();
                updateMicroIndex(-2);
                refreshMicBtnStatus();
                onRoomInfoChanged(roomEvent.getRoomInfo());
                break;
            default:
        }
    }

    /**
     * 更新在线人数
     */
    private void updateOnlineNum(RoomEvent roomEvent) {
        // Only an IMRoomEvent carries member data, so other event types leave the count alone.
        // Example: with a stored timestamp of 100, an event stamped 90 is dropped, while one
        // stamped 120 updates the count, stores 120 and posts the count on
        // "KEY_UPDATE_ROOM_ONLINE_INFO".
        if (roomEvent instanceof IMRoomEvent) {
            IMRoomEvent att = (IMRoomEvent) roomEvent;
            if (att.getIMRoomMessage() != null && att.getIMRoomMessage().getImRoomMember() != null &&
                    att.getIMRoomMessage().getImRoomMember().getTimestamp() > getMvpPresenter().getRoomTimestamp()) {
                int onlineNum = att.getIMRoomMessage().getImRoomMember().getOnlineNum();
                getMvpPresenter().updateOnlineNum(onlineNum);
                getMvpPresenter().setRoomTimestamp(att.getIMRoomMessage().getImRoomMember().getTimestamp());
                LiveEventBus.get("KEY_UPDATE_ROOM_ONLINE_INFO").post(onlineNum);
            }
        }
    }

    public void updateMicroIndex(int selectedPosition) {
        // The position goes unchanged to the mic view, which handles both real seat positions and
        // the -2 that onRoomEvent passes.
        getMicroView().refreshMicro(selectedPosition);
    }

    protected void onRoomInfoChanged(@NonNull RoomInfo roomInfo) {
        // In the base class, a room info change only refreshes the bottom bar; the roomInfo
        // argument itself is not read here. Subclasses override this to react to the new info.
        refreshBottomView();
    }

    protected void onHangUp() {
    }

    public void refreshBottomView() {
        // The bottom bar switches to its in-call state while the user is on a mic and to its
        // hung-up state otherwise. In both cases the mic and remote-mute buttons are refreshed
        // afterwards.
        if (getMvpPresenter().isMyselfOnMic()) {
            getBottomView().onCallStarted();
        } else {
            getBottomView().onHangUp();
        }
        refreshMicBtnStatus();
        refreshRemoteMuteBtnStatus();
    }

    public void refreshMicBtnStatus() {
        getBottomView().updateMicBtnState();
    }

    public void refreshRemoteMuteBtnStatus() {
        // The remote-mute button is set to open when the presenter reports that the user is not
        // remotely muted.
        getBottomView().setRemoteMuteOpen(!getMvpPresenter().isRemoteMuted());
    }

    protected void playNobleEnterRoomAnimate(String headId, String nickName) {
        // Delegates to the AnimateHelper singleton, which receives the avatar and nickname to
        // show.
        AnimateHelper.getInstance().showUserEnter(headId, nickName);
    }

    protected void onRoomEnterReady() {
    }


    public void onShow(String quiteRoom_car_335) {
        try {

           // The car image value is decrypted with CipherUtils before the gift view plays it as an
           // SVGA. Any exception from decryption or playback is printed and swallowed, so it never
           // leaves onShow.
           getGiftView().playRoomCarSvga(CipherUtils.decrypt(quiteRoom_car_335), false, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stays true while an entrance banner is animating, so realDealUserComingMsg plays banners one
     * at a time.
     */
    private boolean comingMsgShowing;

    public void realDealUserComingMsg() {
        if (comingMsgShowing) {
            return;
        }

        // While the room is in auto-link mode, entrances produce no car animation, no noble
        // animation and no banner.
        if (AvRoomDataManager.get().isAutoLink()) {
            return;
        }

        IMRoomMemberComeInfo comeInfo = getMvpPresenter().getFirstMemberComeInfo();
        // The car animation needs a non-empty car image URL. When the server room info has its
        // entrance switch set to 1, only the current user's own car plays; otherwise every
        // entrant's car plays.
        if (comeInfo != null && !StringUtils2.isEmpty(comeInfo.getCarImgUrl())) {
            LogUtil.d("dealUserComingMsg->comeInfo.expLevel:" + comeInfo.getExperLevel());
            LogUtil.d("dealUserComingMsg comeInfo.vipId:" + comeInfo.getVipId());
            LogUtil.d("dealUserComingMsg comeInfo.vipDate:" + comeInfo.getVipDate());
            if (BaseRoomServiceScheduler.getServerRoomInfo() != null
                    && BaseRoomServiceScheduler.getServerRoomInfo().getShowOtherEnterAnimSwitch() == 1) {
                if (comeInfo.getAccount() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                    // 当前房间已关闭其他人的进房动效,展示自己的进房动效
                    LogUtil.d("dealUserComingMsg 当前房间已关闭其他人的进房动效,展示自己的进房动效,nickName:" + comeInfo.getNickName());
                    onShow(comeInfo.getCarImgUrl());
                } else {
                    LogUtil.d("dealUserComingMsg 当前房间已关闭其他人的进房动效,nickName:" + comeInfo.getNickName());
                }
            } else {
                // 当前房间已打开其他人的进房动效
                LogUtil.d("dealUserComingMsg 当前房间已打开其他人的进房动效,nickName:" + comeInfo.getNickName());
                onShow(comeInfo.getCarImgUrl());
            }

        }

        // Any entrant with a vipId of 7 or more gets the noble animation, independent of the car
        // animation and the banner.
        if (comeInfo != null && comeInfo.getVipId() >= 7) {    // 贵族进场
            playNobleEnterRoomAnimate(comeInfo.getAvatar(), comeInfo.getNickName());
        }

        /*
         * 公屏进场信息显示控制
         * 1.指定经验值以上
         * 2.贵族等级以上指定等级
         */
        if (comeInfo != null && (comeInfo.getExperLevel() >= 10 || (comeInfo.getVipId() > 0 && comeInfo.getVipDate() > 0))) {
            // Example: experLevel 12 shows the banner. experLevel 3 with vipId 2 and a vipDate
            // above 0 also shows it. experLevel 3 with vipId 0 does not, and in that case the flag
            // is reset to false.
            comingMsgShowing = true;
            if (getComingMsgView() != null) getComingMsgView().playEnterAnimation(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // When the animation ends, the banner is hidden and the flag is cleared. If
                    // the presenter still has queued entrances, handling runs again; otherwise the
                    // chain stops until the next code 34 event.
                    if (getComingMsgView().getVisibility() == View.VISIBLE) {
                        getComingMsgView().setVisibility(View.INVISIBLE);
                    }
                    comingMsgShowing = false;
                    //当前消息结束了 防止连接消息无人发会终止
                    if (getMvpPresenter().getMemberComeSize2() > 0) {
                        dealUserComingMsg();
                    }
                }
                @Override
                public void onAnimationStart(Animation animation) {
                    getComingMsgView().setVisibility(View.VISIBLE);
                }

            });
            // The banner's content is filled in right after the enter animation is started.
            if (getComingMsgView() != null) getComingMsgView().setupView(comeInfo);
        } else {
            comingMsgShowing = false;
        }
    }

    // ================== 前去充值逻辑 ================ //
    @Override
    public void showRechargeTipDialog() {
        // Closes any dialog the dialog manager is showing, then opens a confirm dialog whose
        // action object is built with this fragment.
        getDialogManager().dismissDialog();
        getDialogManager().showConfirmDialog(getString(R.string.noble_coins), true, new BaseRoomDetailNoArgAction(this));
    }

    public abstract boolean onBack();

    /**
     * This method and the RoomActivityView callbacks below each hand their work to a static
     * RoomViewHelper method, passing this fragment. The effect lives in the helper, whose method
     * names differ from the callback names.
     */
    @Override
    public void openRoomSettingActivity() {
        RoomViewHelper.notifyRoomHidden(this);
    }

    @Override
    public void openUserInfoActivity(long account) {
        RoomViewHelper.notifyUserKicked(this, account);
    }

    @Override
    public void onActivityFinish() {
        RoomViewHelper.notifyRefreshList(this);
    }

    @Override
    public void openRoomLiveInfoH5View() {
        RoomViewHelper.notifyRoomShown(this);
    }

    @Override
    public void showGiftDialogView(long account, boolean isBtnVisibile) {
        RoomViewHelper.notifyOnlineStateChanged(this, account, isBtnVisibile);
    }

    @Override
    public void showExitGameRoomDialog() {
        RoomViewHelper.notifyRoomClosed(this);
    }

    @Override
    public void showExitLive() {
        RoomViewHelper.showExitLive(this);
    }

    @Override
    public void hiddleRoomAttentionView() {
        RoomViewHelper.hiddleRoomAttentionView(this);
    }

    @Override
    public void refreshOnlineView(IMChatMembers onLines) {
        RoomViewHelper.notifyChatMembers(this, onLines);
    }

    @Override
    public void refreshRoomAttentionStatus(Boolean isAttention) {
        RoomViewHelper.notifyBooleanState(this, isAttention);
    }

    @Override
    public void showUserInfoDialogView(long account) {
        RoomViewHelper.notifyCountdown(this, account);
    }

    @Override
    public void openRoomInviteActivity(int micSize) {
        RoomViewHelper.notifyMicIndex(this, micSize);
    }

    @Override
    public void showRoomAttentionStatus(boolean isAttention) {
        RoomViewHelper.notifyRoomLocked(this, isAttention);
    }

    @Override
    public void showRoomActionBanner(List<ActionDialogInfo> result) {
        RoomViewHelper.notifyLuckyDetail(this, result);
    }

    @Override
    public void showCommonPopupDialog(List micInfos, int currentMicInviteIndex) {
        RoomViewHelper.notifyMembersLoaded(this, micInfos, currentMicInviteIndex);
    }

    @Override
    public void showShareDialog() {
        RoomViewHelper.notifyRoomUnlocked(this);
    }

    @Override
    public void showAuctionSettingDialog(long micInfo, boolean isLock) {
        RoomViewHelper.notifyMuteChanged(this, micInfo, isLock);
    }

    @Override
    public void showReportRoomDialog(int type, long uid, long roomId) {
        RoomViewHelper.showReportRoomDialog(this, type, uid, roomId);
    }

    @Override
    public void showResetRoomTitleDialog() {
        RoomViewHelper.notifyLuckyRoomEnd(this);
    }

    @Override
    public void showResetRoomCoverDialog() {
        RoomViewHelper.notifyLuckyRoomStart(this);
    }

    @Override
    public void turntableDetail(TurntableDetails turntableDetails) {
        RoomViewHelper.notifyTurntableDetails(this, turntableDetails);
    }

    @Override
    public void addTurntableSuccess(TurntableDetails turntableDetails) {
        RoomViewHelper.showTurntableDetails(this, turntableDetails);
    }

    @Override
    public void closeTurntableSuccess() {
        RoomViewHelper.notifyCancel(this);
    }

    @Override
    public void onGetDetonatingGiftResult(PopularGiftReceiveInfo popularGiftReceiveInfo) {
        RoomViewHelper.notifyPopularGift(this, popularGiftReceiveInfo);
    }

    @Override
    public void onCloseRoomResult() {
        RoomViewHelper.notifyPlayStart(this);
    }


    @Override
    public void stopLocalPreview(boolean stop) {
        RoomViewHelper.notifyMicLocked(this, stop);
    }

    @Override
    public void toFaceBookActivity() {
        RoomViewHelper.notifyMicOpened(this);
    }

    @Override
    public void onSendFeeRoomGiftSuccess() {
        RoomViewHelper.notifyRoomBlocked(this);
    }

    @Override
    public void onGetTurntableInitResult(TurntableCreateInfo Info1) {
        RoomViewHelper.notifyTurntableCreated(this, Info1);
    }

    @Override
    public void makeBlackListSuccess(String s, boolean isSet) {
        RoomViewHelper.notifyChatMessage(this, s, isSet);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Listeners are released while the bound views are still valid. Unbinding happens next,
        // and super runs last.
        releaseListeners();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    public void releaseListeners() {
        // Releases the mic view and clears its seat listener, then clears the bottom bar's
        // listener and the skip-room interceptor bound in onRoomEnter.
        getMicroView().release();
        getMicroView().setOnMicroItemClickListener(null);
        getBottomView().setBottomViewCommonListener(null);
        AvRoomDataManager.get().bindSkipRoomInterceptor(null);
        if (etChatWatcher != null) {
            etChatWatcher.clearListener();
            etChatWatcher = null;
        }


        // Nulling these fields drops anonymous objects that each hold a reference to this
        // fragment. If any of these paths is used after release, it passes null on.
        valnoToReceiveListener = null;
        msgContentClickListener = null;
        valnoToListener = null;
        skipRoomInterceptor = null;
        valnoToClickListener = null;
        hourRankListListener = null;
        bottomViewListener = null;
        comMsgCallback = null;
        hourRankRuleListener = null;
    }

    protected abstract void initRoomViews();

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSetListener() {
        // Wires the views after they exist. The send button goes through sendRoomMessage, and the
        // message list, keyboard, layout, bottom bar and float-view listeners are attached here.
        InputMsgView inputMsgView = getInputMsgView();
        inputMsgView.setOnSendBtnClickListener(new InputMsgView.OnSendListener() {
            @Override
            public void onSend(String msg, long targetUid, String targetNick) {
                sendRoomMessage(msg, targetUid, targetNick);
            }
        });
        getVideoMessageView().setOnMsgContentClickListener(msgContentClickListener);
        if(getComingMsgView()!=null)
        getComingMsgView().setSvgaListener(this);

        keyboardListener = new KeyboardMonitor.KeyboardListener() {
            @Override
            public void onKeyboardOpen(int keyboardHeight) {
                if (getInputMsgView() != null && getInputMsgView().getOnSoftKeyBoardChangeListener() != null) {
                    getInputMsgView().getOnSoftKeyBoardChangeListener().onKeyboardOpen(keyboardHeight);
                }
                if (getVideoMessageView() != null) {
                    getVideoMessageView().onKeyBoardShow(keyboardHeight);
                }
            }

            @Override
            public void onKeyboardClose(int oldKeyboardHeight) {
                // In rooms of type 5, the height passed on when the keyboard closes is reduced by
                // room_multi_indic_height. For example, if that dimension is 40 px, a closing
                // height of 600 is passed on as 560.
                RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
                int keyboardHeight = oldKeyboardHeight;
                if (roomInfo != null && roomInfo.getType() == 5) {
                    if (getActivity() != null) {
                        // getDimension returns a float. The compound subtraction casts the result
                        // back to int, so any fraction is dropped.
                        keyboardHeight -= getActivity().getResources().getDimension(R.dimen.room_multi_indic_height);
                    }
                }
                if (getInputMsgView() != null && getInputMsgView().getOnSoftKeyBoardChangeListener() != null) {
                    getInputMsgView().getOnSoftKeyBoardChangeListener().onKeyboardClose(keyboardHeight);
                }
                if (getVideoMessageView() != null) {
                    getVideoMessageView().onKeyBoardHide(keyboardHeight);
                }
            }
        };
        // Attaches to the hosting activity, so keyboard events are measured at the window level
        // rather than on a single view.
        KeyboardMonitor.attach(getActivity(), keyboardListener);

        onGlobalLayoutListener = this::updateComboGiftMargin;
        // A new global layout listener is added every time onSetListener runs.
        getVideoMessageView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        getComingMsgView().setSvgaListener(comMsgCallback);

        getBottomView().setBottomViewCommonListener(bottomViewListener);
        // The same click listener is given to the message view and to its adapter.
        getVideoMessageView().getAdapter().setListener(msgContentClickListener);
        getValnoToFloatView().setOnValnoToClickListener(valnoToClickListener);
    }

    protected abstract BaseBottomView getBottomView();

    private void sendRoomMessage(String message, long targetUid, String extra) {
        // The restriction flag is recomputed on every send from the cached login user, and the
        // restriction text is set before the check.
        UserInfo curInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();

        AppConfig.setRestricted(curInfo != null && curInfo.isInitMessageRestriction());

        AppConfig.setRestrictionMessage(getString(R.string.unbind_phone_and_exper_is_zero));

        if (!AppConfig.isRestricted()) {
            ToastKt.showLongToast(AppConfig.getRestrictionMessage());
        } else {
            getMvpPresenter().sendTextMessage(message, targetUid, extra);
        }

        // Whichever branch ran, the input is cleared and refocused, any @ mention is cleared, and
        // onMsgSend receives the raw message.
        getInputMsgView().clearAndFocus();

        getInputMsgView().clearAt();

        onMsgSend(message);

    }

    /**
     * Hook called after each send attempt; it is empty here.
     */
    public void onMsgSend(String msg) {
    }

    /**
     * 显示用户操作窗口
     *
     * @param uid            用户Id
     * @param userInfo       该用户信息
     * @param isBlackListUid 是否是黑名单用户
     */
    private void showUserOperateMenu(long uid, boolean isMicroffUser, @NonNull UserInfo userInfo,
                                     boolean isBlackListUid) {
        // The menu depends on the current user's role: room owner, room admin or neither. A report
        // item is always added last, and onMenuItemsBuilt can change the list before it is shown.
        String addBlickString = isBlackListUid ? getString(R.string.remove_s_from_black_list) : getString(R
                .string.add_black_list);
        List<DialogItem> menuItems = new ArrayList<>();
        // Owner: the admin toggle is offered only for users who are not blacklisted, plus a
        // blacklist add or remove entry that asks for confirmation.
        if (getMvpPresenter().isCurrentRoomOwner()) {
            boolean isMgr = getMvpPresenter().isRoomAdminUser(uid);
            if (!isBlackListUid) {
                // 不是黑名单用户
                menuItems.add(
                        new DialogItem(getString(isMgr && !isBlackListUid ? R.string.cancel_team_admin : R.string
                                .set_team_admin), () -> toggleRoomAdmin(isMgr, uid)
                        ));
            }
            menuItems.add(
                    new DialogItem(isBlackListUid ? getString(R.string.remove_s_from_black_list) : getString(R.string
                            .add_black_list), () -> confirmBlackListChange(isBlackListUid, uid)
                    ));
        } else if (getMvpPresenter().isRoomAdminOfCurrent()) {
            // Admin: the confirmed blacklist entry is offered only for users who are neither the
            // owner nor an admin. A second entry with the same label calls
            // toggleUserBlacklistForMessage using isMicroffUser.
            if (!getMvpPresenter().isRoomOwnerUser(uid) && !getMvpPresenter().isRoomAdminUser(uid)) {
                menuItems.add(
                        new DialogItem(addBlickString, () -> confirmBlackListChangeForAdmin
                                (isBlackListUid, uid)
                        ));
            }

            menuItems.add(new DialogItem(addBlickString,
                    () -> toggleUserBlacklistForMessage(isMicroffUser, uid)));
        } else {
            // Neither owner nor admin: one entry that goes through toggleBlackListStatus.
            menuItems.add(
                    new DialogItem(addBlickString, () -> toggleBlackListStatus(isBlackListUid, uid))
            );
        }

        menuItems.add(new DialogItem(getString(R.string.report), () -> reportUserDialog(uid)));

        onMenuItemsBuilt(uid, menuItems);
        getDialogManager().showMenuDialog(menuItems, getString(R.string.cancel));
    }

    /**
     * Hook for subclasses to add to or change the mutable item list before the menu is shown; it
     * is empty here.
     */
    public void onMenuItemsBuilt(long uid, List<DialogItem> menuItems) {

    }

    private void reportUserDialog(long uid) {
        showReportDialog(1, uid);
    }

    private void confirmBlackListChangeForAdmin(boolean isBlackListUid, long uid) {
        // The action object carries the uid and the current blacklist flag, so the confirmed step
        // knows which direction to take.
        getDialogManager().showConfirmDialog(
                isBlackListUid ? getString(R.string.remove_s_from_black_list) : getString(R.string
                        .add_black_list), true, new BaseRoomDetailFlagAction(this, uid, isBlackListUid)
        );
    }


    private void toggleBlackListStatus(boolean isBlackListUid, long uid) {
        // Removing a user from the blacklist happens at once. Adding one first asks for
        // confirmation.
        if (isBlackListUid) {
            getMvpPresenter().updateBlackList(false, uid);
        } else {
            getDialogManager().showConfirmDialog(getString(R.string.add_black_list), true, new BaseRoomDetailUnlockAction(this, uid));
        }
    }


    private void confirmBlackListChange(boolean isBlackListUid, long uid) {
        getDialogManager().showConfirmDialog(
                isBlackListUid ? getString(R.string.remove_s_from_black_list) : getString(R.string
                        .add_black_list), true, new RoomDetailConfirmWithFlag(this, uid, isBlackListUid)
        );
    }

    /**
     * 取消或者设置管理员
     */
    private void toggleRoomAdmin(boolean isMgr, long uid) {
        // Inverts the current role: an admin is demoted and a non-admin is promoted.
        getMvpPresenter().markRoomManager(!isMgr, uid);
    }


    private void muteUserSpeech(long uid) {
        // muteUserSpeech, muteUserSpeechForMessage and muteUserSpeechForStatus all make the same
        // call with true and the uid.
        getMvpPresenter().updateBlackList(true, uid);
    }

    private void muteUserSpeechForMessage(long uid) {
        getMvpPresenter().updateBlackList(true, uid);
    }

    private void muteUserSpeechForStatus(long uid) {
        getMvpPresenter().updateBlackList(true, uid);
    }

    private void toggleUserMute(long uid, boolean isUserMute) {
        // Passes the inverse of the current state with true as the last argument. setUserMuteFlag
        // below makes the same inversion with false.
        getMvpPresenter().markBlackListUser(uid, !isUserMute, true);
    }

    private void setUserMuteFlag(long uid, boolean isUserMute) {
        getMvpPresenter().markBlackListUser(uid, !isUserMute, false);
    }

    private void setUserMicOn(long uid) {
        getMvpPresenter().markBlackListUser(uid, true, true);
    }

    private void setUserMicOnFromMenu(long uid) {
        getMvpPresenter().markBlackListUser(uid, true, true);
    }

    // 踢出房间
    private void kickUserOutOfRoom(long uid) {
        getMvpPresenter().kickMember2(uid);
    }

    private void setUserMuted(long uid, boolean flag) {
        // Example: a user whose chat is muted (flag true) is sent 0, and an unmuted user is sent
        // 1, together with the uid as a string.
        getMvpPresenter().markRoomMute(uid + "", flag ? 0 : 1);
    }

    @Override
    public void showVideoUserMenuDialogItems(long uid, boolean isUserMute) {
        // The owner's menu is built only after the chat-mute lookup returns. Other users get the
        // menu at once, and on that path onMenuItemsBuilt runs before it is shown.
        String title = isUserMute ? getString(R.string.remove_s_from_black_list) : getString(R.string.add_user_to_room_black);

        List<DialogItem> dialogItemList = new ArrayList<>();
        if (getMvpPresenter().isCurrentRoomOwner()) {  // 是房主
            loadChatMuteStateForOwnerMenu(dialogItemList, uid, isUserMute);
        } else {
            dialogItemList.add(
                    new DialogItem(title, () -> toggleUserSpeech(isUserMute, uid))
            );
            dialogItemList.add(new DialogItem(getString(R.string.political_content), () -> reportPoliticalUser
                    (uid)));
            dialogItemList.add(new DialogItem(getString(R.string.erotic_content), () -> reportEroticUser(uid)));
            dialogItemList.add(new DialogItem(getString(R.string.advertising_content), () -> reportAdvertisingUser
                    (uid)));
            dialogItemList.add(new DialogItem(getString(R.string.attack_content), () -> reportAttackUser(uid)));
            onMenuItemsBuilt(uid, dialogItemList);
            getDialogManager().showMenuDialog(dialogItemList, getString(R.string.cancel));
        }
    }

    // 房主：先查询用户的禁言状态再显示菜单
    private void loadChatMuteStateForOwnerMenu(List<DialogItem> dialogItemList, long uid, boolean isUserMute) {
        getMvpPresenter().queryChatRoomMuteList(uid, new OkHttpManager.ResponseCallback<JsonWrapper>() {
            @Override
            public void onError(Exception e) {
                toast(e.toString());
            }

            @Override
            public void onResponse(JsonWrapper response) {
                // A missing "data" array is treated as a failure, and the response's code is shown
                // as a toast. Any non-empty array means the user is chat-muted; for example, an
                // empty array gives isChatMuted false.
                Object[] data = response.getArray("data");
                if (data == null) {
                    toast(response.getString("code"));
                } else {
                    boolean isChatMuted = data.length > 0;
                    showOwnerVideoUserMenu(dialogItemList, uid, isUserMute, isChatMuted);
                }
            }
        });
    }

    /**
     * Appends to the list created by showVideoUserMenuDialogItems and checks the role again. The
     * owner gets kick, mute and blacklist entries, an admin gets only blacklist, and everyone gets
     * report. onMenuItemsBuilt is not called on this path.
     */
    private void showOwnerVideoUserMenu(List<DialogItem> dialogItemList, long uid, boolean isUserMute,
                                        boolean isChatMuted) {
        String mute = getString(R.string.mute);
        String unmicTitle = getString(isUserMute ? R.string.remove_s_from_black_list : R.string
                .add_user_to_room_black);
        if (getMvpPresenter().isCurrentRoomOwner()) {
            dialogItemList.add(new DialogItem(getString(R.string.kick_out), () -> kickUserOutOfRoom(uid)));
            dialogItemList.add(new DialogItem(mute, () -> setUserMuted(uid, isChatMuted)));
            getMvpPresenter().isRoomAdminUser(uid);
            dialogItemList.add(new DialogItem(unmicTitle, () -> confirmRoomBlackForOwner(isUserMute, uid)));
        } else if (getMvpPresenter().isRoomAdminOfCurrent()) {
            dialogItemList.add(new DialogItem(unmicTitle, () -> confirmRoomBlackForAdmin(isUserMute, uid)));
        }
        dialogItemList.add(new DialogItem(getString(R.string.report), () -> reportUser(uid)));
        getDialogManager().showMenuDialog(dialogItemList, getString(R.string.cancel));
    }

    private void confirmRoomBlackForOwner(boolean isUserMute, long uid) {
        // Removing the mark takes effect at once; adding it goes through a confirm dialog with an
        // action object that carries the uid.
        if (isUserMute) {
            getMvpPresenter().markBlackListUser(uid, false, true);
        } else {
            getDialogManager().showConfirmDialog(getString(R.string.can_not_change_fee_user_had_ready), true,
                    new OwnerBlackListConfirmAction(this, uid));
        }
    }

    private void confirmRoomBlackForAdmin(boolean isUserMute, long uid) {
        if (isUserMute) {
            getMvpPresenter().markBlackListUser(uid, false, true);
        } else {
            getDialogManager().showConfirmDialog(getString(R.string.add_black_list), true,
                    new AdminBlackListConfirmAction(this, uid));
        }
    }

    @Override
    public void showAudioUserMenuDialogItems(long uid, boolean isUserMute, @NonNull UserInfo userInfo) {
        // The blacklist status is fetched through RoomEventViewModel before the menu is built. The
        // callback's Boolean result becomes isBlackListUid.
        new RoomEventViewModel().checkUserBlackList2(uid, b -> onUserMenuInfoLoaded(uid, isUserMute, userInfo, b));

    }

    /**
     * Returns null as the Kotlin Unit result that the checkUserBlackList2 callback expects.
     */
    private Unit onUserMenuInfoLoaded(long uid, boolean isUserMute, UserInfo userInfo, Boolean isBlackUser) {
        showUserOperateMenu(uid, isUserMute, userInfo, isBlackUser);
        return null;
    }

    private void reportUser(long uid) {
        showReportDialog(1, uid);
    }


    /**
     * The four entries send category codes 1 to 4, in the order they are listed, together with the
     * caller's type and uid.
     */
    public void showReportDialog(int type, long uid) {
        List<DialogItem> dialogItemList = new ArrayList<>();
        DialogItem item1 = new DialogItem(getString(R.string.political_content), () -> reportPoliticalContent(type, uid));
        DialogItem item2 = new DialogItem(getString(R.string.erotic_content), () -> reportEroticContent(type, uid));
        DialogItem item3 = new DialogItem(getString(R.string.advertising_content), () -> reportAdvertisingContent(type, uid));
        DialogItem item4 = new DialogItem(getString(R.string.attack_content), () -> reportAttackContent(type, uid));
        dialogItemList.add(item1);
        dialogItemList.add(item2);
        dialogItemList.add(item3);
        dialogItemList.add(item4);
        getDialogManager().showMenuDialog(dialogItemList, getString(R.string.cancel));
    }

    private void reportPoliticalUser(long uid) {
        // The User variants always send type 1, while the Content variants pass along the type
        // given by their caller.
        getMvpPresenter().commitRoomReport(1, uid, 1);
    }

    private void reportPoliticalContent(int type, long uid) {
        getMvpPresenter().commitRoomReport(type, uid, 1);
    }

    private void reportEroticUser(long uid) {
        getMvpPresenter().commitRoomReport(1, uid, 2);
    }

    private void reportEroticContent(int type, long uid) {
        getMvpPresenter().commitRoomReport(type, uid, 2);
    }

    private void reportAdvertisingUser(long uid) {
        getMvpPresenter().commitRoomReport(1, uid, 3);
    }

    private void reportAdvertisingContent(int type, long uid) {
        getMvpPresenter().commitRoomReport(type, uid, 3);
    }

    private void reportAttackUser(long uid) {
        getMvpPresenter().commitRoomReport(1, uid, 4);
    }

    private void reportAttackContent(int type, long uid) {
        getMvpPresenter().commitRoomReport(type, uid, 4);
    }

    private void skipToRoom(long targetUid, int targetRoomType, String activityCover) {
        RoomEnterHelper.enterRoomWithCover(getActivity(), targetUid, targetRoomType, activityCover);
    }

    private void confirmSkipRoom(long targetUid, int targetRoomType, String activityCover) {
        // The switch happens only after the user confirms. The action object carries the target
        // uid, room type and cover.
        LogUtil.d(TAG, "SkipRoomInterceptor --> roomUid : "
                + targetUid + " ; roomType : " + targetRoomType + " ; avatar : " + activityCover);
        getDialogManager().showConfirmDialog(getString(R.string.sure), true, new RoomDetailConfirmWithArgs(this, targetUid, targetRoomType, activityCover));
    }

    private void toggleUserSpeech(boolean isMicroffUser, long uid) {
        // Clearing the mark happens at once; adding it asks for confirmation first.
        if (isMicroffUser) {
            getMvpPresenter().updateBlackList(false, uid);
        } else {
            getDialogManager().showConfirmDialog(getString(R.string.add),
                    true, new RoomDetailConfirmWithRoomId(this, uid));
        }
    }

    private void toggleUserBlacklistForMessage(boolean isMicroffUser, long uid) {
        if (isMicroffUser) {
            getMvpPresenter().updateBlackList(false, uid);
        } else {
            getDialogManager().showConfirmDialog(getString(R.string.add_black_list), true, new BaseRoomDetailBlockAction(this, uid));
        }
    }

    /**
     * This method and the public methods below are thin entries to the private mute, mic,
     * blacklist and skip helpers above.
     */
    public void muteUserSpeechPublic(long uid) {
        muteUserSpeechForMessage(uid);
    }

    public void muteUserSpeechUpdate(long uid) {
        muteUserSpeechForStatus(uid);
    }

    public void updatePeerMuteState(long uid) {
        muteUserSpeech(uid);
    }

    public void updateUserMute(long uid, boolean isUserMute) {
        toggleUserMute(uid, isUserMute);
    }

    public void updateUserMicMute(long uid, boolean isUserMute) {
        setUserMuteFlag(uid, isUserMute);
    }

    public void setUserMicOnPublic(long uid) {
        setUserMicOn(uid);
    }

    public void onUserMicOnRequest(long uid) {
        setUserMicOnFromMenu(uid);
    }

    public void skipToRoomPublic(long targetUid, int targetRoomType, String activityCover) {
        skipToRoom(targetUid, targetRoomType, activityCover);
    }

    @NonNull
    protected abstract ComingMsgView getComingMsgView();

    @NonNull
    protected abstract VideoMessageView getVideoMessageView();

    @NonNull
    protected abstract InputMsgView getInputMsgView();

    protected abstract BaseMicroView getMicroView();

    @NonNull
    protected abstract GiftV2View getGiftView();

    @NonNull
    protected abstract ValnoToFloatView getValnoToFloatView();

    /**
     * Returns null by default, so Ludo features are off unless a subclass overrides this.
     */
    protected @Nullable
    LudoGameView getLudoGameView() {
        return null;
    }

    /**
     * Returns null by default, so mic seats have no click listener unless a subclass supplies one.
     */
    public @Nullable
    RoomEventListener getOnMicroItemClickListener() {
        return null;
    }

    protected abstract RoomComboGiftSender getRoomGiftComboSenderView();

    /**
     * 隐藏组合礼物计数器
     */
    public void hideComBoSenderViewAfterShowGiftDialog() {
        // Does nothing when there is no combo sender view or when the VersionsCore gift combo
        // switch is off.
        if (getRoomGiftComboSenderView() != null && CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen()) {
            getRoomGiftComboSenderView().clearAndUpdateVisibility();
        }
    }

    private void updateComboGiftMargin() {
        // The array stays at zero when the message view is null, so the combo gift margin falls
        // back to 0. Otherwise the list's y position in the window becomes the margin.
        int[] location = new int[2];
        if (getVideoMessageView() != null) getVideoMessageView().getLocationInWindow(location);
        if (getGiftView() != null) getGiftView().setComboGiftViewTopMargin(location[1]);
    }

    protected abstract @Nullable
    PopularGiftView getRoomPopularGiftView();

    private void openWallet() {
        WalletInfo walletInfo = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo();
        // A non-empty gold string from the current wallet info is passed to CommonWebViewActivity.
        // A missing wallet, or an empty string, opens MyWalletActivity instead.
        if (walletInfo != null && !TextUtils.isEmpty(walletInfo.getGoldNumStr())) {
            CommonWebViewActivity.start(requireContext(), walletInfo.getGoldNumStr());
        } else {
            MyWalletActivity.start(mContext);
        }
    }

    public void openWalletPage() {
        openWallet();
    }

    @Override
    public void showRechargeDialog() {
        RoomViewHelper.showRechargeDialog(this);
    }

    @Override
    public void showLackOfCandyDialog() {
        // Opens TaskCenterActivity rather than showing a dialog.
        startActivity(new Intent(getContext(), TaskCenterActivity.class));
    }

}
