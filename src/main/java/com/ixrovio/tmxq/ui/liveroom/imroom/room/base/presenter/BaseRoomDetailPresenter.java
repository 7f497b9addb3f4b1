/*
 * Turns a chat room screen's taps into network and IM calls, then reports results back to the view
 * returned by getMvpView(). Menus are built as lists of DialogButton whose lambdas call the
 * private helpers here, so nothing runs until a button is tapped. Most replies arrive in callbacks
 * that check getMvpView() for null before touching the view. Room and role state is read from
 * RoomDataManager.get() and BaseRoomServiceScheduler, and follow state, the minimize flag,
 * timestamps and cached settings are written back there. Two busy flags keep a second lock request
 * from starting while one is pending.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.ext.ToastExtKt;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.im.IMReportResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.liveroom.im.IMUriProvider;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.ThreadManager;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.im.ImMessageUtils;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.liveroom.im.model.AudioConnTimeOutTipsQueueScheduler;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.GameState;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomAdmireTimeCounter;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomAdditional;
import com.pelridor.xchat_core.liveroom.im.model.RoomOwnerLiveTimeCounter;
import com.pelridor.xchat_core.liveroom.im.model.RoomTurntableModel;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMChatMembers;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableCreateInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails;
import com.pelridor.xchat_core.lucky.ValnoToInfo;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.praise.PraiseCoreImpl;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo;
import com.pelridor.xchat_core.room.bean.PopularGiftReceiveInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.RtcTokenBean;
import com.pelridor.xchat_core.room.model.AvRoomModel;
import com.pelridor.xchat_core.room.model.RoomSettingModel;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomMemberActions;
import com.ixrovio.tmxq.ui.me.UserModel;
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo;
import com.ixrovio.tmxq.ui.signAward.model.SignDayBean;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;

import app.valnoto.BlindDateModel;
import app.valnoto.ValnoToModel;
import app.room.view.RoomView;
import app.ui.popup.DialogButton;
import com.pelridor.erban.libcommon.listener.ResultCallback;
import json.JsonResponse;
import params.CommonParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Generic over the view so a subclass can bind a narrower RoomView. getMvpView,
 * getCurrentRoomInfo2, getCurrentUserId, getTicket2, getUserInfo and isMyself are not declared
 * here and are inherited. The current room is looked up in two places: some methods use
 * RoomDataManager.get().getCurrentRoomInfo() and others use
 * BaseRoomServiceScheduler.getCurrentRoomInfo(). Changing one lookup does not change the others.
 */
public class BaseRoomDetailPresenter<V extends RoomView> extends BaseRoomPresenter<V> {
    /** How many online members the avatar row asks for. */
    private static final int ONLINE_MEMBER_PAGE = 20;
    /**
     * Cached follow state of the current room; switchRoomAttention reads it to choose follow or
     * unfollow. It is written only when a check, follow or unfollow reply succeeds, and each write
     * is copied to RoomDataManager.setHasAttentionRoom so other readers see the same value. It
     * stays false until the first check returns, so an early switch tries to follow.
     */
    public boolean hasAttentionRoom = false;
    /**
     * Set just before a single-seat lock or unlock request and cleared in that request's onFinish.
     * While it is true, operateMicroLock returns at once, so extra taps are dropped, not queued.
     * In the seat-7 confirmation path it is set only after the user confirms, so cancelling never
     * leaves it stuck.
     */
    private boolean micLockBusy = false;
    /**
     * The same guard for changeAllMicLock. Here it is cleared in both onSuccess and onFailure of
     * the request rather than in onFinish.
     */
    private boolean lockAllBusy = false;

    /**
     * Shared by most actions here (members, gifts, reports, mic queue, PK, follow, exit). It is
     * protected so subclasses reuse the same instance.
     */
    protected IMRoomModel imRoomModel;

    /**
     * The current user, filled by loadUserInfo the first time showRoomMenu runs. Nothing in this
     * class clears it, so later menus reuse the first value. isOuterTube and
     * isOuterTubeAdminBanned read getUserInfo() instead of this field.
     */
    private UserInfo userInfo;

    /**
     * Built on first use by getValnoToModel. Every ValnoTo call here goes through that getter,
     * because this field may still be null.
     */
    private ValnoToModel valnoToModel;

    /**
     * Built on first use by getTurntableModel. Every turntable call here reads it through that
     * getter, never directly.
     */
    protected RoomTurntableModel turntableModel;

    /**
     * Only imRoomModel is built here. The ValnoTo and turntable models are built on first use, and
     * RoomSettingModel, AvRoomModel, PraiseCoreImpl and BlindDateModel are created fresh for each
     * call.
     */
    public BaseRoomDetailPresenter() {
        imRoomModel = new IMRoomModel();
    }

    /**
     * Takes the first free seat from RoomDataManager.findFreePosition, which returns
     * Integer.MIN_VALUE when there is none. The account string is converted with
     * NumberFormatUtils.toLong and passed to inviteUpMic, which seats the current user directly or
     * sends others an SDK invite. With no free seat, only a long toast is shown. The "embrace up
     * mic" items of showManagerMenu use it in rooms that are not new-auction rooms.
     */
    private void upMicToFreeSeat(String account) {
        int pos = RoomDataManager.get().findFreePosition();
        if(pos != Integer.MIN_VALUE){
            if (getMvpView() != null)
                inviteUpMic(pos, NumberFormatUtils.toLong(account));
        }else{
            ToastUtils2.showLongToastText(BasicConfig.INSTANCE.getAppContext().getString(com.ixrovio.tmxq.R.string.no_empty_mic));
        }
    }

    /**
     * Passes the literal seat 1. showManagerMenu uses it only in new-auction rooms, and only for
     * the member that isCurrentAution reports.
     */
    private void upMicToSeatOne(String account) {
        if (getMvpView() != null)
            inviteUpMic(1, NumberFormatUtils.toLong(account));
    }

    private void addResetTitleItem(List<DialogButton> data) {
        data.add(new DialogButton(XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.reset_room_title), () -> showResetTitle()));
    }

    /**
     * showRoomMenu adds this only for outer-tube users whose getExternalAdminBan() is 1. The
     * button just asks the view for its confirmation dialog; blockUserThreeHours does the request.
     */
    private void addBanLiveThreeHoursItem(List<DialogButton> data) {
        data.add(new DialogButton(XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.ban_live_three_hours), () -> showShutdown3H()));
    }

    /**
     * Receives the switch state seen when the menu was built and hands it to
     * updateRoomEnterNotice, which sends the opposite value. A menu built with switch 1 gives
     * giftEffectOn true, and the request carries 0. With switch 0 the request carries 1. So each
     * tap flips the stored switch.
     */
    private void toggleLowValueGiftEffect(boolean giftEffectOn) {
        updateRoomEnterNotice(giftEffectOn);
    }

    /**
     * Flips publicChatSwitch: 0 becomes 1, and any other value becomes 0. It reads
     * getCurrentRoomInfo2() without a null check; showRoomMenu adds this button only when that
     * value was non-null while the menu was built.
     */
    private void togglePublicScreen() {
        changePublicScreenState(getCurrentRoomInfo2().getPublicChatSwitch() == 0 ? 1 : 0);
    }

    /**
     * Follows the current room's owner uid through PraiseCoreImpl.praiseCallBack. A reply counts
     * as success only when its "code" field is 200. Then the cached flag, RoomDataManager and the
     * view's follow badge are updated together; otherwise the server "message" is toasted. With no
     * current room, no request is sent and no callback runs.
     */
    public void doRoomAttention() {
        HttpManager.HttpCallback<JsonResponse> callback = new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d("BaseRoomDetailPresenter", "doRoomAttention-onError");
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().toast(e.getMessage());
                }
            }

            @Override
            public void onResponse(JsonResponse json) {
                LogUtil.d("BaseRoomDetailPresenter", "doRoomAttention-onResponse json:" + json);
                if (getMvpView() != null) {
                    if (json.getInt("code") == 200) {
                        hasAttentionRoom = true;
                        RoomDataManager.get().setHasAttentionRoom(hasAttentionRoom);
                        getMvpView().showRoomAttentionStatus(hasAttentionRoom);
                    } else {
                        getMvpView().toast(json.getString("message"));
                    }
                }
            }
        };
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null) {
            new PraiseCoreImpl().praiseCallBack(roomInfo.getUid(), callback);
        }
    }

    /**
     * Mirror of doRoomAttention for unfollowing: same owner uid and same "code" 200 test. On
     * success the cached flag becomes false before the badge and RoomDataManager are updated.
     * Transport errors toast the exception message when a view is attached.
     */
    public void doRoomCancelAttention() {
        HttpManager.HttpCallback<JsonResponse> callback = new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d("BaseRoomDetailPresenter", "doRoomCancelAttention-onError");
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().toast(e.getMessage());
                }
            }

            @Override
            public void onResponse(JsonResponse json) {
                LogUtil.d("BaseRoomDetailPresenter", "doRoomCancelAttention-onResponse json:" + json);
                if (getMvpView() != null) {
                    if (json.getInt("code") == 200) {
                        hasAttentionRoom = false;
                        getMvpView().showRoomAttentionStatus(hasAttentionRoom);
                        RoomDataManager.get().setHasAttentionRoom(hasAttentionRoom);
                    } else {
                        getMvpView().toast(json.getString("message"));
                    }
                }
            }
        };
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null) {
            new PraiseCoreImpl().cancelPraiseCallBack(roomInfo.getUid(), callback);
        }
    }

    /**
     * Reads the room from BaseRoomServiceScheduler, not RoomDataManager, and sends the current uid
     * as a string. The success toast goes through the application context, so it appears even when
     * no view is attached. Failures are only logged, with no user feedback.
     */
    public void resetRoomTitle() {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            new RoomSettingModel().resetRoomTitle(roomInfo.getRoomId(),
                    String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()), new RequestCallback2<String>() {
                        @Override
                        public void onSuccess(String message, String data) {
                            ToastHelper.showToast(BasicConfig.INSTANCE.getAppContext(),
                                    BasicConfig.INSTANCE.getAppContext().getString(com.ixrovio.tmxq.R.string.success));
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LogUtil.e("RoomServiceScheduler   ", msg);
                        }
                    });
        }
    }

    /**
     * Same request shape as resetRoomTitle, for the cover: room id plus current uid, an
     * app-context toast on success, and only a log line on failure.
     */
    public void resetRoomCover() {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            new RoomSettingModel().resetRoomCover(roomInfo.getRoomId(),
                    String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()), new RequestCallback2<String>() {
                        @Override
                        public void onSuccess(String message, String data) {
                            ToastHelper.showToast(BasicConfig.INSTANCE.getAppContext(),
                                    BasicConfig.INSTANCE.getAppContext().getString(com.ixrovio.tmxq.R.string.success));
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LogUtil.e("RoomServiceScheduler   ", msg);
                        }
                    });
        }
    }

    /**
     * Only writes the flag into RoomDataManager. handleBackPressed sets it to true just before
     * finishing the activity, and initRoomData passes its argument straight through.
     */
    public void setMinimized(boolean minimized) {
        RoomDataManager.get().setMinimize(minimized);
    }

    /**
     * Asks whether the current user follows the room owner. A transport error, a null reply or an
     * unsuccessful reply hides the follow view instead of showing a state. Only a successful reply
     * updates the cached flag, the badge and RoomDataManager. Nothing is sent when there is no
     * current room.
     */
    public void checkRoomAttention() {
        HttpManager.HttpCallback<ServiceResult<Boolean>> callback = new HttpManager.HttpCallback<ServiceResult<Boolean>>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d("BaseRoomDetailPresenter", "getCheckRoomAttention-onError");
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().hiddleRoomAttentionView();
                }
            }

            @Override
            public void onResponse(ServiceResult<Boolean> serviceResult) {
                LogUtil.d("BaseRoomDetailPresenter", "getMeetingData-onResponse");
                if (getMvpView() != null) {
                    if (serviceResult == null) {
                        getMvpView().hiddleRoomAttentionView();
                        return;
                    }
                    if (!serviceResult.isSuccess()) {
                        getMvpView().hiddleRoomAttentionView();
                        return;
                    }
                    hasAttentionRoom = serviceResult.getData();
                    getMvpView().showRoomAttentionStatus(hasAttentionRoom);
                    RoomDataManager.get().setHasAttentionRoom(hasAttentionRoom);
                }
            }
        };
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null) {
            new PraiseCoreImpl().isPraisedCallBack(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), roomInfo.getUid(), (HttpManager.HttpCallback) callback);
        }
    }

    /**
     * Chooses the request from the cached flag, not from a fresh server check. The flag must
     * therefore reflect the last successful reply for the button to work as a toggle.
     */
    public void switchRoomAttention() {
        LogUtil.d("BaseRoomDetailPresenter", "switchRoomAttentionStatus-hasAttentionRoomAlready" + hasAttentionRoom);
        if (hasAttentionRoom) {
            doRoomCancelAttention();
        } else {
            doRoomAttention();
        }
    }

    private void openRoomSettings() {
        if (getMvpView() != null)
            getMvpView().openRoomSettingActivity();
    }

    /**
     * Passes the seat's current mute state as the new open state. A muted seat sends true and gets
     * opened; an unmuted seat sends false and gets closed. This matches the true/false pairs used
     * with createNoForbidMicItem and createForbidMicItem.
     */
    private void forbidMicByInfo(int pos, IMRoomQueueInfo info) {
        operateMicroOpenOrClose(pos, info.mRoomMicInfo.isMicMute());
    }

    /**
     * While my own video live runs, the view is asked to confirm leaving it. Otherwise the room is
     * marked minimized and the activity is finished without calling releaseAndExitRoom, so no room
     * exit is requested here.
     */
    private void handleBackPressed() {
        if (RoomDataManager.get().isMeisVideoLiveing()) {
            if (getMvpView() != null)
                getMvpView().showExitLive();
        } else {
            setMinimized(true);
            if (getMvpView() != null) {
                getMvpView().onActivityFinish();
            }
        }
    }

    /**
     * Passes 2 as the report type, with the owner uid and room id. Nothing happens without room
     * info or an attached view.
     */
    private void reportRoom() {
        if (getCurrentRoomInfo2() != null && getMvpView() != null)
            getMvpView().showReportRoomDialog(2, getCurrentRoomInfo2().getUid(), getCurrentRoomInfo2().getRoomId());
    }

    private void openFaceBook() {
        if(getCurrentRoomInfo2()==null){
            return;
        }
        if (getMvpView() != null)
            getMvpView().toFaceBookActivity();
    }

    /**
     * Does nothing in this class.
     */
    public void onRoomDetailReady() {
    }

    /**
     * The room screen is (re)built: the room counts as open again, not minimized.
     */
    public void initRoomData(boolean minimized) {
        setMinimized(minimized);
    }

    /**
     * The first page of online members, with their vip marks, for the avatar row.
     */
    public void loadOnlineMembers() {
        // On failure the view gets no call, so the avatar row keeps whatever it showed before.
        imRoomModel.getRoomMembersWithVip(0, ONLINE_MEMBER_PAGE, new ResultCallback<IMChatMembers>() {
            @Override
            public void onSuccess(IMChatMembers data) {
                if (getMvpView() != null) {
                    getMvpView().refreshOnlineView(data);
                }
            }

            @Override
            public void onFail(int code, String error) {
            }
        });
    }

    /**
     * What the room shows about itself once entered: whether I follow it, and my entry report.
     */
    public void loadRoomBaseInfo() {
        // The two requests are independent; neither waits for the other or for its result.
        checkRoomAttention();
        userRoomIn();
    }

    /**
     * The live state: the singer gift status and whether the first recharge is still open.
     */
    public void loadRoomLiveInfo() {
        // Also independent. checkGiftSendStatus also stores the returned cp list in
        // RoomDataManager.
        checkGiftSendStatus();
        queryFirst();
    }

    /**
     * The room's extras: its activity banners.
     */
    public void loadRoomExtra() {
        loadRoomActionBanner();
    }

    /**
     * Joins the running turntable. The turntable has no leave call, so leaving only drops the
     * wait dialog.
     */
    public void setTurntableParticipate(boolean join) {
        if (join) {
            joinTurntableGame();
        } else if (getMvpView() != null) {
            getMvpView().dismissDialog();
        }
    }

    /**
     * Loaded a while after entering, so the first screen comes up first: the popular gift. Its gift is
     * claimed only once the room's magic ball has burst (state 100), as the ball's result dialog does.
     */
    public void onDynamicInit() {
        // A missing additional record skips the query, and any detonating state of 100 or more
        // counts.
        RoomAdditional additional = RoomDataManager.get().getAdditional();
        if (additional != null && additional.getDetonatingState() >= 100) {
            queryDetonatingGift();
        }
    }

    /**
     * Builds the room menu top to bottom: outer-tube items, then role items, then Exit last. The
     * owner and admins get Keep, Settings and the two switch toggles; everyone else gets Report
     * and Minimize. When playingGameNow is true, Report, Minimize, Keep, Settings and Exit are all
     * left out. Example: a user who is neither owner nor admin, not outer tube and not in a game
     * sees Report, Minimize, Exit.
     */
    public void showRoomMenu(boolean playingGameNow) {
        List<DialogButton> data = new ArrayList<>();

        // Must run before the outer-tube test below, which reads the userInfo field this fills.
        loadUserInfo();

        if (userInfo != null && userInfo.isOuterTube()) {
            addResetTitleItem(data);
            if (userInfo.getExternalAdminBan() == 1) {
                addBanLiveThreeHoursItem(data);
            }
        }

        // This branch covers users who are neither owner nor admin.
        if (!isCurrentRoomOwner() && !isRoomAdminOfCurrent()) {
            if (!isCurrentRoomOwner()) {
                // Feedback appears only when the room is outer tube and a video live is running.
                if (RoomDataManager.get().isOutTube() && RoomDataManager.get().isVideoLiveing()) {
                    data.add(new DialogButton(XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.feedback),
                            () -> openFaceBook()));
                }
                if (!playingGameNow) {
                    data.add(new DialogButton(XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.dialog_user_info_report_text),
                            () -> reportRoom()));
                    data.add(new DialogButton(XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.minimize),
                            () -> handleBackPressed()));
                }
            }
        } else {
            // Owner and admins: Keep runs the same handleBackPressed that Minimize runs for other
            // users.
            if (!playingGameNow) {
                data.add(new DialogButton(XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.keep),
                        () -> handleBackPressed()));
                data.add(new DialogButton(XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.room_setting),
                        () -> openRoomSettings()));
            }

            if (getCurrentRoomInfo2() != null) {
                // The flag is captured when the menu is built. A tap acts on the state seen at
                // that time, even if the room changed while the popup was open.
                boolean giftEffectOn = getCurrentRoomInfo2().getGiftEffectSwitch() == 1;
                String lowValueGiftStatusStr = giftEffectOn ?
                        XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.low_value_gift_effect_started) :
                        XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.low_value_gift_effect_stop);//1开启，0关闭
                data.add(new DialogButton(lowValueGiftStatusStr,
                        () -> toggleLowValueGiftEffect(giftEffectOn)));

                // The label is chosen from publicChatSwitch: 0 picks the close text and any other
                // value picks the open text, the reverse of what togglePublicScreen will send.
                String publicScreenStatusStr = getCurrentRoomInfo2().getPublicChatSwitch() == 0 ?
                        XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.room_settings_public_screen_close) :
                        XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.room_settings_public_screen_open);//0开启，1关闭
                data.add(new DialogButton(publicScreenStatusStr,
                        () -> togglePublicScreen()));

                // Admins who are not the owner also get Feedback, under the same outer-tube video
                // condition as for other users.
                if (!isCurrentRoomOwner() && RoomDataManager.get().isOutTube() && RoomDataManager.get().isVideoLiveing())
                    data.add(new DialogButton(XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.feedback),
                            () -> openFaceBook()));
            }
        }

        if (!playingGameNow)
            data.add(new DialogButton(XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.exit),
                    () -> exitRoom()));

        // An empty list shows nothing. Example: a user who is neither owner nor admin, during a
        // game, in a room without outer-tube video, has no items at all.
        if (getMvpView() != null && !CollectionUtils2.isEmpty(data)) {
            getMvpView().showCommonPopupDialog(data, com.ixrovio.tmxq.R.string.cancel);
        }
    }

    /**
     * A running game in a game room needs the view's exit dialog first; otherwise the room is left
     * at once through exitRoomAndFinish.
     */
    private void exitRoom() {
        if (RoomDataManager.get().isInTheGameRoom() && RoomDataManager.get().isPlayingGame()) {
            getMvpView().showExitGameRoomDialog();
        } else {
            exitRoomAndFinish();
        }
    }

    /**
     * Order: the request queue service is stopped first, then the room is released and exited with
     * no result callback, then the activity is finished without waiting for the exit reply.
     */
    public void exitRoomAndFinish() {
        RoomDataManager.get().shutDownReqQueueServNow();
        releaseAndExitRoom(null);
        if (getMvpView() != null) {
            getMvpView().onActivityFinish();
        }
    }

    /**
     * Releases the owner-live and admire counters and clears the audio-connection tip scheduler.
     * It then resets four RoomDataManager fields: the two show flags to true, the connection
     * request count to 0 and the recommended-list flag to false. Only after that does
     * imRoomModel.exitRoom get the callback, which may be null.
     */
    public void releaseAndExitRoom(ResultCallback<String> callback) {
        RoomOwnerLiveTimeCounter.getInstance().release();
        RoomAdmireTimeCounter.getInstance().release();

        AudioConnTimeOutTipsQueueScheduler.getInstance().clear();

        RoomDataManager.get().imRoomAdmireTimeCounterShow = true;
        RoomDataManager.get().singleAudioRoomMsgTipsViewShow = true;
        RoomDataManager.get().singleAudioConnReqNum = 0L;
        RoomDataManager.get().hasRequestRecommRoomList = false;

        imRoomModel.exitRoom(callback);
    }

    /**
     * Sends the mode and mic count to the updateRoomInfo endpoint, with the room's type, owner
     * uid, current uid and ticket. Without a current room, no request is made and the callback is
     * never called, so callers must not wait on it in that case.
     */
    public void updateRoomMode(int micTotalCount, int roomMode, HttpManager.HttpCallback callback) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("roomMode", roomMode + "");
        params.put("micTotalCount", micTotalCount + "");

        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            params.put("roomType", String.valueOf(roomInfo.getType()));
            params.put("roomUid", String.valueOf(roomInfo.getUid()));

            params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
            params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());

            HttpManager.getInstance().postCall(UrlConstants.updateRoomInfo(), params, callback);
        }
    }

    /**
     * Same endpoint and parameters as updateRoomMode, except that only gameType is set. The same
     * no-room rule applies to its callback.
     */
    public void updateRoomGameType(String gameType, HttpManager.HttpCallback callback) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("gameType", gameType);

        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            params.put("roomType", String.valueOf(roomInfo.getType()));
            params.put("roomUid", String.valueOf(roomInfo.getUid()));

            params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
            params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());

            HttpManager.getInstance().postCall(UrlConstants.updateRoomInfo(), params, callback);
        }
    }

    /**
     * Reports that the current user entered the room, passing the room type as the last argument.
     * The reply is ignored and errors are only printed.
     */
    public void userRoomIn() {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            AvRoomModel model = new AvRoomModel();
            model.userRoomIn(String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()), roomInfo.getRoomId(),
                    new HttpManager.HttpCallback<JsonResponse>() {
                        @Override
                        public void onError(Exception e) {
                            if (e != null) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(JsonResponse jsonResponse) {

                        }
                    }, roomInfo.getType());
        }
    }

    /**
     * The value lives in RoomDataManager, not in this presenter, so every holder of
     * RoomDataManager.get() sees the same timestamp.
     */
    public void setRoomTimestamp(long timestamp) {
        RoomDataManager.get().setTimestamp(timestamp);
    }

    public long getRoomTimestamp() {
        return RoomDataManager.get().getTimestamp();
    }

    /**
     * Created on first use and then reused for every turntable call here.
     */
    public RoomTurntableModel getTurntableModel() {
        if (turntableModel == null) {
            turntableModel = new RoomTurntableModel();
        }
        return turntableModel;
    }

    /**
     * 加载大转盘 - 详情数据
     */
    public void loadTurntableInfo() {
        // A success with a null body toasts the server message. Any failure is handled as the
        // turntable being gone, so the view gets closeTurntableSuccess.
        getTurntableModel().getTurntableInfo(new RequestCallback2<TurntableDetails>() {
            @Override
            public void onSuccess(String message, TurntableDetails info) {
                if (getMvpView() != null) {
                    if (info == null) {
                        getMvpView().toast(message);
                    } else {
                        getMvpView().turntableDetail(info);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().closeTurntableSuccess();
                }
            }
        });
    }

    /**
     * 加载大转盘 - 初始化数据
     */
    public void loadTurntableInit() {
        // Dismisses the wait dialog first in both paths. A null body on success shows the fixed
        // turntable_game_in text instead of the server message.
        getTurntableModel().getTurntableInit(new RequestCallback2<TurntableCreateInfo>() {
            @Override
            public void onSuccess(String message, TurntableCreateInfo info) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    if (info == null) {
                        getMvpView().toast(com.ixrovio.tmxq.R.string.turntable_game_in);
                    } else {
                        getMvpView().onGetTurntableInitResult(info);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }
        });
    }

    /**
     * 开始转盘游戏
     */
    public void startTurntableGame() {
        // Failure code 10062 shows the recharge tip instead of the message; join and add use the
        // same rule. Success only dismisses the dialog.
        getTurntableModel().startTurntable(new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object info) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    if (code == 10062) {
                        getMvpView().showRechargeTipDialog();
                    } else {
                        getMvpView().toast(msg);
                    }
                }
            }
        });
    }

    /**
     * 加入转盘游戏
     */
    public void joinTurntableGame() {
        // On success it handles a null body like loadTurntableInfo. On failure it dismisses the
        // dialog and toasts the message or shows the recharge tip, instead of closing the
        // turntable.
        getTurntableModel().joinTurntable(new RequestCallback2<TurntableDetails>() {
            @Override
            public void onSuccess(String message, TurntableDetails info) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    if (info == null) {
                        getMvpView().toast(message);
                    } else {
                        getMvpView().turntableDetail(info);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    if (code == 10062) {
                        getMvpView().showRechargeTipDialog();
                    } else {
                        getMvpView().toast(msg);
                    }
                }
            }
        });
    }

    /**
     * Sends the chosen gift id, amount and multi flag. A null body toasts the message; otherwise
     * addTurntableSuccess receives the details.
     */
    public void addTurntable(int currentGiftId, int currentMinus, boolean currentMulti) {
        getTurntableModel().addTurntable(currentGiftId, currentMinus, currentMulti, new RequestCallback2<TurntableDetails>() {
            @Override
            public void onSuccess(String message, TurntableDetails info) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    if (info == null) {
                        getMvpView().toast(message);
                    } else {
                        getMvpView().addTurntableSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    if (code == 10062) {
                        getMvpView().showRechargeTipDialog();
                    } else {
                        getMvpView().toast(msg);
                    }
                }
            }
        });
    }

    /**
     * 关闭转盘游戏
     */
    public void closeTurntable(boolean tips) {
        // When tips is true, a failure is silent apart from dismissing the dialog. A success with
        // an attached view dismisses the dialog and then reports closeTurntableSuccess.
        getTurntableModel().closeTurntable(new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object info) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().closeTurntableSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    if (!tips) {
                        ToastExtKt.toastShort(msg);
                    }
                }
            }
        });
    }

    /**
     * Claims the popular gift. A null body on success toasts the server message instead of passing
     * a result.
     */
    public void queryDetonatingGift() {
        imRoomModel.getDetonatingGift(new RequestCallback2<PopularGiftReceiveInfo>() {

            @Override
            public void onSuccess(String msg, PopularGiftReceiveInfo data) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    if (data == null)
                        getMvpView().toast(msg);
                    else
                        getMvpView().onGetDetonatingGiftResult(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }
        });
    }

    /**
     * Sends one gift (count 1) with a null third argument. Failure code 2103 opens the recharge
     * dialog, 8018 the lack-of-candy dialog, and any other code a toast.
     */
    public void sendRoomGift(int giftId, long targetUid) {
        imRoomModel.sendGift(giftId, targetUid, null, 1, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().onSendFeeRoomGiftSuccess();
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    if (code == 2103) {
                        getMvpView().showRechargeDialog();
                    } else if (code == 8018) {
                        getMvpView().showLackOfCandyDialog();
                    } else {
                        getMvpView().toast(error);
                    }
                }
            }
        });
    }

    /**
     * 加载活动信息数据
     */
    public void loadRoomActionBanner() {
        // Asks AvRoomModel for action dialogs of type 2. A transport error, a null reply or an
        // unsuccessful reply each call showRoomActionBanner(null), so an attached view gets
        // exactly one call per request.
        HttpManager.HttpCallback<ServiceResult<List<ActionDialogInfo>>> callback = new HttpManager.HttpCallback<ServiceResult<List<ActionDialogInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.d(BaseRoomDetailPresenter.class.getSimpleName(), "getRoomActionList-->onError e.msg:" + e.getMessage());
                }
                if (getMvpView() != null) {
                    getMvpView().showRoomActionBanner(null);
                }
            }

            @Override
            public void onResponse(ServiceResult<List<ActionDialogInfo>> response) {
                if (getMvpView() == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    getMvpView().showRoomActionBanner(response.getData());
                } else {
                    getMvpView().showRoomActionBanner(null);
                }
            }
        };
        new AvRoomModel().getActionDialog(2, callback);
    }

    /**
     * A success toasts the generic success string; a failure toasts the server message.
     */
    public void commitRoomReport(int type, long roomUid, int reportType) {
        imRoomModel.commitReport(type, roomUid, reportType, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                if (getMvpView() != null) {
                    getMvpView().toast(XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.success));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }

    /**
     * Runs in two steps. First the report; then, only after it succeeds and while a view is
     * attached, roomTagTopFilter for roomTagId. When the filter succeeds, the tag id is posted on
     * LiveEventBus under "ACTION_ROOM_REPORT"; a filter failure is silent.
     */
    public void reportRoomAndTop(int type, long uid, int reportType, long roomTagId) {
        imRoomModel.commitReport(type, uid, reportType, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                if (getMvpView() != null) {
                    getMvpView().toast(XChatApplication.Companion.getString2(com.ixrovio.tmxq.R.string.report));
                    LogUtil.d("举报房间成功");
                    imRoomModel.roomTagTopFilter(roomTagId, new RequestCallback2<Object>() {
                        @Override
                        public void onSuccess(String message, Object data) {
                            LiveEventBus.get("ACTION_ROOM_REPORT").post(roomTagId);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }

    /**
     * Created on first use and reused for the create, grab and init calls.
     */
    public ValnoToModel getValnoToModel() {
        if (valnoToModel == null) {
            valnoToModel = new ValnoToModel();
        }
        return valnoToModel;
    }

    /**
     * Nothing is sent without a current room. Both success and failure dismiss the wait dialog and
     * toast the server's text.
     */
    public void createValnoTo(String amount, String count, boolean isRandom, int type) {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        getValnoToModel().sendCreateValnoTo(roomInfo.getRoomId(), amount, count, isRandom, type, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object info) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }
        });
    }

    /**
     * Shifts arguments: count goes in as the amount, the count argument is "", and random is off.
     * Example: createValnoToSimple("5", 1) calls createValnoTo("5", "", false, 1).
     */
    public void createValnoToSimple(String count, int type) {
        createValnoTo(count, "", false, type);
    }

    /**
     * On failure the toast joins code and message with no separator, so 500 and "fail" give
     * "500fail".
     */
    public void cancelAttentionUser(long uid) {
        imRoomModel.deleteAttention(uid, new RequestCallback2<Object>() {

            @Override
            public void onSuccess(String message, Object data) {
                if (getMvpView() != null)
                    getMvpView().refreshRoomAttentionStatus(Boolean.FALSE);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(code + msg);
                }
            }
        });
    }

    /**
     * Nothing is sent without a current room. Failure code 12011 reports a grab result of 0; 12013
     * toasts and marks the envelope as already received; any other failure toasts and resets the
     * view state.
     */
    public void grabRoomValnoTo(ValnoToInfo info) {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        getValnoToModel().grabValnoTo(roomInfo.getRoomId(), info, new RequestCallback2<Integer>() {
            @Override
            public void onSuccess(String message, Integer info) {
                if (getMvpView() != null) {
                    getMvpView().onGrabRoomValnoToResult(info);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    if (code == 12011) {
                        getMvpView().onGrabRoomValnoToResult(0);
                    } else if (code == 12013) {
                        getMvpView().toast(msg);
                        getMvpView().onGrabRoomValnoToAlreadyReceived();
                    } else {
                        getMvpView().toast(msg);
                        getMvpView().onGrabRoomValnoToReset();
                    }
                }
            }
        });
    }

    /**
     * The room lookup and the request start on a ThreadManager worker. The success result is
     * handed back through ThreadManager.post before the view is touched. Failures are only logged.
     */
    public void initRoomValnoTo() {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
                if (roomInfo == null) {
                    return;
                }
                getValnoToModel().initValnoTo(roomInfo.getRoomId(), new RequestCallback2<ValnoToInfo>() {
                    @Override
                    public void onSuccess(String message, ValnoToInfo info) {
                        ThreadManager.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getMvpView() != null) {
                                    getMvpView().onInitRoomValnoToResult(info);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.d("initRoomValnoTo", "onFailure >> code : " + code + " ; msg : " + msg);
                    }
                });
            }
        });
    }

    /**
     * toggleAllMicLock sends 0 when the tapped seat is locked and 1 otherwise. The room is checked
     * before the busy flag, so a missing room never sets lockAllBusy. Once the flag is set,
     * further calls return until either reply arrives.
     */
    public void changeAllMicLock(int status) {
        LogUtil.d("changeAllMicroLockStatus state:" + status);
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null)
            return;
        if (lockAllBusy) {
            return;
        }
        lockAllBusy = true;
        RequestCallback2<String> callback = new RequestCallback2<String>() {
            @Override
            public void onSuccess(String message, String response) {
                LogUtil.d("changeAllMicroLockStatus-->onSuccess message:" + message + " response:" + response);
                lockAllBusy = false;
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("changeAllMicroLockStatus-->onFailure code:" + code + " msg:" + msg);
                lockAllBusy = false;
            }
        };
        imRoomModel.changeAllMicroLockStatus(status, roomInfo.getUid(), roomInfo.getType(), callback);
    }

    /**
     * On success it updates the cached server room info, sends a local system notice (158 for 1,
     * 157 for any other value), and then calls callback.onSuccess. On failure the error is toasted
     * and passed to callback.onFail. The callback must not be null.
     */
    public void changeEnterAnimSwitch(int switchStatus, ResultCallback<Boolean> callback) {
        new RoomSettingModel().changeEnterAnimSwitch(switchStatus, getTicket2(),getCurrentUserId(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                RoomInfo roomInfo = BaseRoomServiceScheduler.getServerRoomInfo();
                roomInfo.setShowOtherEnterAnimSwitch(switchStatus);
                BaseRoomServiceScheduler.setServerRoomInfo(roomInfo);
                if (switchStatus == 1){
                    IMRoomMessageManager.get().systemNotificationBySdk(getCurrentUserId(),158,-1);
                }else{
                    IMRoomMessageManager.get().systemNotificationBySdk(getCurrentUserId(),157,-1);
                }
                callback.onSuccess(Boolean.TRUE);
            }

            @Override
            public void onFail(int code, String error) {
                ToastUtils2.showLongToastText(error);
                callback.onFail(code, error);
            }
        });
    }

    /**
     * Same pattern for public chat. On success the cached server room info gets the new value, and
     * the notice is 153 for 0 and 154 otherwise. A failure only toasts.
     */
    public void changePublicScreenState(int status) {
        new RoomSettingModel().changeRoomPublicScreenState( status, getTicket2(),getCurrentUserId() ,new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                RoomInfo roomInfo = BaseRoomServiceScheduler.getServerRoomInfo();
                roomInfo.setPublicChatSwitch(status);
                BaseRoomServiceScheduler.setServerRoomInfo(roomInfo);
                if (status == 0){
                    IMRoomMessageManager.get().systemNotificationBySdk(getCurrentUserId(), 153,-1);
                }else{
                    IMRoomMessageManager.get().systemNotificationBySdk(getCurrentUserId(),154,-1);
                }
            }

            @Override
            public void onFail(int code, String error) {
                ToastUtils2.showLongToastText(error);
            }
        });
    }

    /**
     * Only updates the cached server room info on success; no notice is sent. Failures are
     * toasted.
     */
    public void changeGiftSoundSwitch(int switchStatus) {
        new RoomSettingModel().changeGiftSoundSwitch(switchStatus, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                RoomInfo roomInfo = BaseRoomServiceScheduler.getServerRoomInfo();
                roomInfo.setRoomGiftSound(switchStatus);
                BaseRoomServiceScheduler.setServerRoomInfo(roomInfo);
            }

            @Override
            public void onFail(int code, String error) {
                ToastUtils2.showLongToastText(error);
            }
        });
    }

    public IMRoomMember getOwnerDefaultMember() {
        return RoomDataManager.get().getRoomOwnerDefaultMemberInfo();
    }

    /**
     * The owner and admins open the sort dialog straight away. Others first join through
     * BlindDateModel: the dialog opens on success, and on failure only when the code is 200, after
     * the error is toasted.
     */
    public void showBlindDateSortDialog() {
        if (getCurrentRoomInfo2() == null) {
            return;
        }
        if (!RoomDataManager.get().isRoomAdmin() && !RoomDataManager.get().isRoomOwner()) {
            new BlindDateModel().joinBlindDateType1(getCurrentRoomInfo2().getRoomId(), new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (getMvpView() != null) {
                        getMvpView().showBlindDateSortDialog();
                        getMvpView().dismissDialog();
                    }
                }

                @Override
                public void onFail(int code, String error) {
                    if (getMvpView() != null) {
                        ToastExtKt.toastShort(error);
                        if (code == 200) {
                            getMvpView().showBlindDateSortDialog();
                        }
                        getMvpView().dismissDialog();
                    }
                }
            });
            return;
        }
        getMvpView().showBlindDateSortDialog();
    }

    private void toggleAllMicLock(IMRoomQueueInfo info) {
        changeAllMicLock((info.mRoomMicInfo.isMicLock() ? 0 : 1));
    }

    /**
     * Sends the target uid as tgUid with the current uid and ticket through createCall.
     * updateBlackList uses it for its removal path.
     */
    private void kickMemeberRequest(long uid, RequestCallback2<Object> requestCallback2) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("tgUid", String.valueOf((uid)));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));

        HttpManager.getInstance().createCall(UrlConstants.addPhoto(), params, requestCallback2);
    }

    /**
     * Same request as kickMemeberRequest plus synRoomBlackList set to "1", the only parameter that
     * differs.
     */
    private void addToBlackListRequest(String s, RequestCallback2<Object> requestCallback2) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("tgUid", s);
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("synRoomBlackList", "1");

        HttpManager.getInstance().createCall(UrlConstants.addPhoto(), params, requestCallback2);
    }

    /**
     * Resends every current room setting unchanged, except the gift effect switch, through
     * updateRoomSettings. The reply is not checked: any response sends local notice 155 for true
     * and 156 for false. Transport errors are only printed, and nothing happens without room info.
     */
    public void updateRoomEnterNotice(boolean status) {
        RoomInfo roomInfo = getCurrentRoomInfo2();
        if (roomInfo == null)
            return;
        HttpManager.HttpCallback<ServiceResult<RoomInfo>> callback = new HttpManager.HttpCallback<ServiceResult<RoomInfo>>() {

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<RoomInfo> response) {
                IMRoomMessageManager.get().systemNotificationBySdk(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), (status ? 155 : 156),-1);
            }
        };
        // the switch is stored inverted, so the flag is flipped
        updateRoomSettings(roomInfo.title, roomInfo.getRoomDesc()
                , roomInfo.roomPwd, roomInfo.getRoomTag(), roomInfo.tagId
                , roomInfo.getBackPic(), roomInfo.getBackName()
                , status ? 0 : 1, roomInfo.getCharmSwitch(),
                roomInfo.getRoomNotice(), roomInfo.getPlayInfo(), callback);
    }

    /**
     * Adds the current uid and ticket, and passes "" for the argument between charmSwitch and
     * roomNotice.
     */
    private void updateRoomSettings(String roomTitle, String roomDesc, String roomPwd,
                                    String roomTag, int tagId, String backPic,
                                    String backName, int giftEffectSwitch, int charmSwitch,
                                    String roomNotice, String playInfo, HttpManager.HttpCallback<ServiceResult<RoomInfo>> callback) {
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // Only the empty string is replaced, so a null title is passed on as null. If no cached
        // user info exists, the empty title is sent as is.
        if ("".equals(roomTitle)) {
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
            if (userInfo != null) {
                roomTitle = userInfo.getNick();
            }
        }
        new RoomSettingModel().updateRoomInfo(roomTitle, roomDesc, roomPwd, roomTag,
                tagId, uid, CoreNotifier.getCore(IAuthCore.class).getTicket(), backPic, backName
                , giftEffectSwitch, charmSwitch, "", roomNotice, playInfo, callback);
    }

    /**
     * 房管点击其他用户头像，禁言/取消禁言
     */
    public void markRoomMute(String account, int status) {
        // Transport errors toast the exception's toString(). A reply whose "errno" is not 0 toasts
        // its "errmsg"; success is silent.
        imRoomModel.markChatRoomMute(account, status, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null)
                    getMvpView().toast(e.toString());

            }

            @Override
            public void onResponse(JsonResponse jsonResponse) {
                if (getMvpView() != null && jsonResponse != null && jsonResponse.getInt("errno") != 0) {
                    getMvpView().toast(jsonResponse.getString("errmsg"));
                }

            }
        });
    }

    /**
     * Errors and null replies are ignored; otherwise the data goes to the view unchanged.
     */
    public void queryFirst() {
        imRoomModel.queryFirst(new HttpManager.HttpCallback<ServiceResult<Boolean>>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(ServiceResult<Boolean> result) {
                if (getMvpView() != null && result != null)
                    getMvpView().queryFirst(result.getData());
            }
        });
    }

    /**
     * Both paths dismiss the wait dialog; only failure adds a toast.
     */
    public void stopCurrentPk(boolean mvp) {
        imRoomModel.stopCurrentPk(mvp, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }
        });
    }

    private RoomMicInfo getMyMicInfo() {
        IMRoomQueueInfo info = RoomDataManager.get().getRoomQueueMemberInfoMyself();
        return info != null ? info.mRoomMicInfo : null;
    }

    /**
     * Results are only logged, with no view feedback.
     */
    public void updateUpMicQueue(int micPosition, String account) {
        imRoomModel.updateQueue(micPosition, NumberFormatUtils.toLong(account), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.i("operateUpMicro-onSuccess data:" + data);
            }

            @Override
            public void onFail(int code, String error) {
                LogUtil.i("operateUpMicro-onFailure data" + error);
            }
        });
    }

    /**
     * Checks run in order. A user in a joined video live is refused unless an admin is acting.
     * Then comes the king-seat rule. Every other case goes straight to operateUpMicro, where
     * failure code 2103 shows the recharge tip and other failures toast.
     */
    public void operateUpMic(int pos, String account, boolean isAdminOperate) {
        if (RoomDataManager.get().inJoinLive(account) && !isAdminOperate) {
            getMvpView().toast("Close party video first!");
            return;
        }

        // Seat 7 counts as the king seat only when king-seat mode is on, room mode is 0, room info
        // exists and isContainsOfficeRoom is false. In that case the server must approve before
        // the user is seated.
        if (pos == 7 && RoomDataManager.get().isKingSeatMode() && RoomDataManager.get().getRoomMode() == 0 && getCurrentRoomInfo2() != null
                && !RoomDataManager.get().isContainsOfficeRoom()) {
            // the king seat needs a server-side check first
            canUpKingSeat(getCurrentRoomInfo2().getRoomId(), new HttpManager.HttpCallback<ServiceResult<Boolean>>() {
                @Override
                public void onError(Exception e) {
                    // A transport error and a refusal both post KEY_KING_POSITION_CLICK with an
                    // empty payload and leave the seat unchanged.
                    FlowContext.send("KEY_KING_POSITION_CLICK", "");
                }

                @Override
                public void onResponse(ServiceResult<Boolean> response) {
                    // Only a successful reply whose data is true lets the user up.
                    if (response != null && response.isSuccess() && response.getData()) {
                        imRoomModel.operateUpMicro(pos, account, isAdminOperate, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                LogUtil.i("operateUpMicro-onSuccess data:" + data);
                            }

                            @Override
                            public void onFail(int code, String error) {
                                LogUtil.i("operateUpMicro-onFailure data" + error);
                                if (getMvpView() != null) {
                                    if (code == 2103) {
                                        getMvpView().showRechargeTipDialog();
                                    } else
                                        getMvpView().toast(error);
                                }
                            }
                        });
                    } else {
                        FlowContext.send("KEY_KING_POSITION_CLICK", "");
                    }
                }
            });
            return;
        }

        LogUtil.i("operateUpMicro  " + account);
        imRoomModel.operateUpMicro(pos, account, isAdminOperate, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.i("operateUpMicro-onSuccess data:" + data);
            }

            @Override
            public void onFail(int code, String error) {
                LogUtil.i("operateUpMicro-onFailure data" + error);

                if (getMvpView() != null) {
                    if (code == 2103) {
                        getMvpView().showRechargeTipDialog();
                    } else
                        getMvpView().toast(error);
                }
            }
        });
    }

    /**
     * Uses HttpManager.commonParams rather than CommonParams.getDefaultParams. The reply's Boolean
     * data is the approval that operateUpMic checks.
     */
    public void canUpKingSeat(long currentRoomId, HttpManager.HttpCallback<ServiceResult<Boolean>> iHttpCallback) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        params.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", "" + currentRoomId);
        HttpManager.getInstance().postCall(UrlConstants.canUpKingSeat(), params, iHttpCallback);
    }

    /**
     * True opens the seat's mic and false closes it; the menu builders pass true for unmute items
     * and false for mute items.
     */
    public void operateMicroOpenOrClose(int micPosition, boolean status) {
        imRoomModel.operateMicroOpenOrClose(micPosition, status);
    }

    /**
     * Locking seat 7 under the same king-seat conditions as operateUpMic needs the view's confirm
     * dialog. The busy flag is set only on confirm, and cancel just detaches the listener with
     * DialogHelper.ignoreListener. Unlocking seat 7, and every request for other seats, goes
     * straight out. Replies are ignored apart from clearing the flag.
     */
    public void operateMicroLock(int micPosition, boolean lock) {
        if (micLockBusy)
            return;
        if (micPosition == 7 && RoomDataManager.get().isKingSeatMode() && RoomDataManager.get().getRoomMode() == 0 && lock && !RoomDataManager.get().isContainsOfficeRoom()) {
            getMvpView().showBlockKingSeatDialog(new CommonDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    micLockBusy = true;
                    imRoomModel.operateMicroLockAndUnLock(micPosition, true, new RequestCallback2<String>() {
                        @Override
                        public void onSuccess(String message, String response) {
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }

                        @Override
                        public void onFinish() {
                            micLockBusy = false;
                        }
                    });
                }

                @Override
                public void onCancel() {
                    DialogHelper.ignoreListener(this);
                }
            });
        } else {
            micLockBusy = true;
            imRoomModel.operateMicroLockAndUnLock(micPosition, lock, new RequestCallback2<String>() {
                @Override
                public void onSuccess(String message, String response) {

                }

                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onFinish() {
                    micLockBusy = false;
                }
            });
        }
    }

    /**
     * 申请送礼限制
     */
    public void checkGiftSendStatus() {
        // A successful reply with data stores the cp list in RoomDataManager even when the view is
        // detached; the view is told only when attached. Errors and other replies are ignored.
        RoomInfo mRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (mRoomInfo == null)
            return;

        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("roomId", mRoomInfo.getRoomId() + "");

        HttpManager.getInstance().postCall(UrlConstants.roomPreCheck(), params, new HttpManager.HttpCallback<ServiceResult<ActivityRoomSingerInfo>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<ActivityRoomSingerInfo> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    RoomDataManager.get().setCpOnMicList(response.getData().getCpList());
                    if (getMvpView() != null)
                        getMvpView().giftSendStatus(response.getData());
                }
            }
        });
    }

    /**
     * Syncs my RTC role with my seat first, then loads the ValnoTo state on a worker.
     */
    public void refreshRoomData() {
        toggleMyMic();
        initRoomValnoTo();
    }

    /**
     * Asks for today's sign-in state. When the user has not signed in yet, the daily sign-in popup
     * is requested through the same broadcast the sign-up screens send. Failures are ignored.
     */
    public void checkSignIn() {
        // A uid of 0 skips the request. Only a successful reply with data whose isSignIn is false
        // sends the broadcast.
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        if (uid == 0) {
            return;
        }
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().get(UrlConstants.getSignInfo(), params, new HttpManager.HttpCallback<ServiceResult<SignDayBean>>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d("checkSignIn", "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<SignDayBean> response) {
                if (response != null && response.isSuccess() && response.getData() != null
                        && !response.getData().isSignIn()) {
                    LocalBroadcastManager.getInstance(BasicConfig.INSTANCE.getAppContext())
                            .sendBroadcast(new Intent("ACTION_SHOW_SIGNAWARDDIALOG"));
                }
            }
        });
    }

    /**
     * When seated, the RTC role follows the mute state: an open seat gives broadcaster (role 1)
     * and a muted seat gives role 2. When not seated, only the owner is put up, with position -1;
     * anyone else gets no change.
     */
    public void toggleMyMic() {
        RoomMicInfo micInfo = getMyMicInfo();
        if (micInfo != null) {
            changeRtcRole(!micInfo.isMicMute());
        } else if (isCurrentRoomOwner()) {
            operateUpMic(-1, String.valueOf(getCurrentUserId()), false);
        }
    }

    private void changeRtcRole(boolean broadcaster) {
        RtcEngineManager.get().setRole(broadcaster ? 1 : 2);
    }

    /**
     * Tapping the owner or myself opens the info dialog and stops. For targets on a mic, the
     * down-mic item is added before any role check. As owner, managers and guests get Detail,
     * Kick, set or unset manager (!isManager) and Blacklist. As admin, guests get Detail, Kick and
     * Blacklist, and other admins get only Detail. The popup appears only for a non-empty list.
     */
    public void showMemberMenu(Context context, RoomInfo roomInfo, IMRoomMember imRoomMember) {
        if (context == null || roomInfo == null || imRoomMember == null)
            return;
        final String uid = imRoomMember.getAccount();
        if (RoomDataManager.get().isRoomOwner(uid) || RoomDataManager.get().isUserSelf(uid)) {
            showMemberInfoDialog(imRoomMember, context);
            return;
        }
        if (TextUtils.isEmpty(uid))
            return;
        List<DialogButton> data = new ArrayList<>();
        boolean isMyself = RoomDataManager.get().isUserSelf(uid);
        boolean isCritic = RoomDataManager.get().isGuess(uid);
        boolean isManager = RoomDataManager.get().isRoomAdmin(uid);
        boolean isRoomOwner = RoomDataManager.get().isRoomOwner(uid);
        if (RoomDataManager.get().isOnMic(uid)) {
            data.add(RoomMemberActions.createDownMicConfirmItem(context, uid, imRoomMember.getErbanNo()));
        }
        if (RoomDataManager.get().isRoomOwner()) {
            if (isRoomOwner) {
                showMemberInfoDialog(imRoomMember, context);
            } else if (isManager || isCritic) {
                data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.detail),
                        () -> showMemberInfoDialog(imRoomMember, context)));
                data.add(RoomMemberActions.createKickItem(context, imRoomMember, String.valueOf(roomInfo.getRoomId()), uid));
                data.add(RoomMemberActions.createSetManagerItem(String.valueOf(roomInfo.getRoomId()), uid, !isManager, imRoomMember));
                data.add(RoomMemberActions.createAddBlackListItem(context, imRoomMember, String.valueOf(roomInfo.getRoomId())));
            }
        } else if (RoomDataManager.get().isRoomAdmin()) {
            if (isMyself) {
                showMemberInfoDialog(imRoomMember, context);
            } else if (!isManager && !isRoomOwner) {
                if (isCritic) {
                    data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.detail),
                            () -> showMemberInfoDialog(imRoomMember, context)));
                    data.add(RoomMemberActions.createKickItem(context, imRoomMember, String.valueOf(roomInfo.getRoomId()), uid));
                    data.add(RoomMemberActions.createAddBlackListItem(context, imRoomMember, String.valueOf(roomInfo.getRoomId())));
                }
            } else {
                data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.detail),
                        () -> showMemberInfoDialog(imRoomMember, context)));
            }
        } else if (RoomDataManager.get().isGuess()) {
            showMemberInfoDialog(imRoomMember, context);
        }
        if (getMvpView() != null && !CollectionUtils2.isEmpty(data)) {
            getMvpView().showCommonPopupDialog(data, com.ixrovio.tmxq.R.string.cancel);
        }
    }

    /**
     * An invisible member, seen by someone else outside outer tube, opens the dialog only when
     * isAutoLink is true, and then with the third argument true. Visible members, my own profile
     * and outer-tube viewers get the plain dialog.
     */
    private static void showMemberInfoDialog(IMRoomMember imRoomMember, Context context) {
        if (imRoomMember.isInvisible() && !RoomDataManager.get().isUserSelf(imRoomMember.getUid()) && !RoomDataManager.get().isOutTube()) {
            if (RoomDataManager.get().isAutoLink()) {
                UserInfoDialog userInfoDialog = new UserInfoDialog(context, imRoomMember.getUid(), true);
                userInfoDialog.show();
            }
        } else {
            UserInfoDialog userInfoDialog = new UserInfoDialog(context, imRoomMember.getUid());
            userInfoDialog.show();
        }
    }

    private void loadUserInfo() {
        if (userInfo == null) {
            userInfo = new UserModel().getCurrentUser();
        }
    }

    private void showShutdown3H() {
        if (getMvpView() != null) {
            getMvpView().showShutdown3HDialog();
        }
    }

    private void showResetTitle() {
        if (getMvpView() != null) {
            getMvpView().showResetRoomTitleDialog();
        }
    }

    /**
     * The account must parse as a long, because Long.parseLong throws on other text; the two
     * helpers below have the same precondition.
     */
    private void showGiftDialog(IMRoomQueueInfo info) {
        if (getMvpView() != null && info.mChatRoomMember != null)
            getMvpView().showGiftDialogView(Long.parseLong(info.mChatRoomMember.getAccount()), true);
    }

    private void showUserInfoDialog(IMRoomQueueInfo info) {
        if (getMvpView() != null && info.mChatRoomMember != null)
            getMvpView().showUserInfoDialogView(Long.parseLong(info.mChatRoomMember.getAccount()));
    }

    private void openUserInfo(IMRoomQueueInfo info) {
        if (getMvpView() != null && info.mChatRoomMember != null)
            getMvpView().openUserInfoActivity(Long.parseLong(info.mChatRoomMember.getAccount()));
    }

    /**
     * Closing my video on the server may throw. That is only logged, and the local preview is
     * stopped either way.
     */
    private void closeVideoChat() {
        if (getMvpView() != null) {
            try {
                closeVideoOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            } catch (Exception e) {
                LogUtil.e("close video chat", e.getMessage());
            }
            getMvpView().stopLocalPreview(true);
        }
    }

    /**
     * Reads getUserInfo(), not the userInfo field, and returns false for anyone who is not outer
     * tube.
     */
    public boolean isOuterTubeAdminBanned() {
        UserInfo uinfo = getUserInfo();
        if (uinfo != null && uinfo.isOuterTube()) {
            return uinfo.getExternalAdminBan() == 1;
        }
        return false;
    }

    public boolean isOuterTube() {
        UserInfo uinfo = getUserInfo();
        return uinfo != null && uinfo.isOuterTube();
    }

    /**
     * Sends the room owner uid as "targerUid" with timeUnit 2, timeNum 3 and blockType 6. Replies
     * are only logged, and nothing is sent without a current room.
     */
    public void blockUserThreeHours() {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            Map<String, String> params = CommonParams.getDefaultParams();

            params.put("targerUid", roomInfo.getUid() + "");
            params.put("timeUnit", "2");
            params.put("timeNum", "3");
            params.put("blockType", "6");

            params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
            params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
            HttpManager.getInstance().postCall(UrlConstants.v2block(), params,
                    new HttpManager.HttpCallback<ServiceResult<Object>>() {
                        @Override
                        public void onError(Exception e) {
                            LogUtil.i("block 3 hours failure -> ", e.getMessage());
                        }

                        @Override
                        public void onResponse(ServiceResult<Object> response) {
                            LogUtil.i("block 3 hours " + response.getMessage());
                        }
                    });
        }
    }

    /**
     * Same request as closeVideoOf, except that targetUid is "".
     */
    public void closeVideoSelf() {
        if (getCurrentRoomInfo2() == null) {
            return;
        }
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("targetUid", "");
        params.put("roomId", getCurrentRoomInfo2().getRoomId() + "");

        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
        LogUtil.i("video close uid:" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        HttpManager.getInstance().get(UrlConstants.close(), params,
                new HttpManager.HttpCallback<ServiceResult<Object>>() {
                    @Override
                    public void onError(Exception e) {
                        LogUtil.i("video close onError:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<Object> response) {
                        LogUtil.i("video close onResponse");
                    }
                });
    }

    /**
     * A GET to the close endpoint for uid in the current room. Results are only logged, and
     * nothing is sent without room info.
     */
    public void closeVideoOf(long uid) {
        if (getCurrentRoomInfo2() == null) {
            return;
        }
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("targetUid", uid + "");
        params.put("roomId", getCurrentRoomInfo2().getRoomId() + "");

        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
        LogUtil.i("video close uid:" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        HttpManager.getInstance().get(UrlConstants.close(), params,
                new HttpManager.HttpCallback<ServiceResult<Object>>() {
                    @Override
                    public void onError(Exception e) {
                        LogUtil.i("video close onError:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<Object> response) {
                        LogUtil.i("video close onResponse");
                    }
                });
    }

    /**
     * Errors are toasted when a view is attached; the reply is only logged.
     */
    public void openVideoLive() {
        Map<String, String> params = CommonParams.getDefaultParams();
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            params.put("roomId", "" + roomInfo.getRoomId());
            params.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            params.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
            HttpManager.getInstance().get(UrlConstants.open(), params,
                    new HttpManager.HttpCallback<ServiceResult<Object>>() {
                        @Override
                        public void onError(Exception e) {
                            if (getMvpView() != null) {
                                getMvpView().toast(e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(ServiceResult<Object> response) {
                            LogUtil.d("open==" + response.getMessage());
                        }
                    });
        }
    }

    /**
     * Posts event 133 with the seat index on the FlowContext "RoomEvent" channel, only while a
     * view is attached.
     */
    private void sendMicPositionEvent(int pos) {
        if (getMvpView() != null)
            FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(133).setMicPosition(pos));
    }

    /**
     * A locked seat gets unlocked and an unlocked seat gets locked, subject to operateMicroLock's
     * busy flag and the king-seat confirmation.
     */
    private void lockMicByInfo(int pos, IMRoomQueueInfo info) {
        operateMicroLock(pos, !info.mRoomMicInfo.isMicLock());
    }

    /**
     * Moves me to the tapped seat through the same up-mic checks as any other request.
     */
    private void moveToSeat(int pos) {
        operateUpMic(pos, String.valueOf(getCurrentUserId()), false);
    }

    /**
     * Handles a tap on an empty seat. The owner, or an admin outside a game room, gets five items:
     * invite (event 133), mute toggle, lock toggle, Move to, and lock-all toggle. Anyone else taps
     * to sit: type 4 and new-auction rooms refuse, a game room first sets this queue entry to
     * NOT_READY, and my own running video live refuses. Otherwise operateUpMic runs. The NOT_READY
     * write happens even when the video check then stops.
     */
    public void showSeatMenu(Context context, IMRoomQueueInfo imRoomQueueInfo, int index) {
        if (imRoomQueueInfo.mRoomMicInfo == null) {
            return;
        }
        LogUtil.d("isRoomAdminByMyself==" + isRoomAdminOfCurrent());
        if (isCurrentRoomOwner() || (isRoomAdminOfCurrent() && !RoomDataManager.get().isInTheGameRoom())) {
            List<DialogButton> data = new ArrayList<>(4);
            data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.embrace_up_mic),
                    () -> sendMicPositionEvent(index)));
            data.add(new DialogButton(context.getString(imRoomQueueInfo.mRoomMicInfo.isMicMute() ? com.ixrovio.tmxq.R.string.no_forbid_mic : com.ixrovio.tmxq.R.string.forbid_mic),
                    () -> forbidMicByInfo(index, imRoomQueueInfo)));
            data.add(new DialogButton(context.getString(imRoomQueueInfo.mRoomMicInfo.isMicLock() ? com.ixrovio.tmxq.R.string.unlock_mic : com.ixrovio.tmxq.R.string.lock_mic),
                    () -> lockMicByInfo(index, imRoomQueueInfo)));
            data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.move_to),
                    () -> moveToSeat(index)));
            data.add(new DialogButton(context.getString(imRoomQueueInfo.mRoomMicInfo.isMicLock() ? com.ixrovio.tmxq.R.string.unlock_all_seat : com.ixrovio.tmxq.R.string.block_all_seat),
                    () -> toggleAllMicLock(imRoomQueueInfo)));
            if (getMvpView() != null)
                getMvpView().showCommonPopupDialog(data, com.ixrovio.tmxq.R.string.cancel);
        } else {
            if (getCurrentRoomInfo2() != null && (getCurrentRoomInfo2().getType() == 4 ||
                    getCurrentRoomInfo2().getType() == RoomInfo.ROOMTYPE_NEW_AUCTION))
                return;
            if (RoomDataManager.get().isInTheGameRoom()) {
                imRoomQueueInfo.setGameState(GameState.NOT_READY);
            }
            if (RoomDataManager.get().isMeisVideoLiveing())
                return;
            operateUpMic(index, String.valueOf(getCurrentUserId()), false);
        }
    }

    /**
     * With isIn true, the blacklist request is sent with room sync, and on success the user is
     * also added to the NIM friend blacklist. With isIn false, the plain request is sent, then the
     * user is removed from that blacklist. Success work runs only with a view attached, and
     * failures toast "code : msg".
     */
    public void updateBlackList(boolean isIn, long uid) {
        if (isIn) {
            addToBlackListRequest(String.valueOf(uid), new RequestCallback2<Object>() {
                @Override
                public void onSuccess(String message, Object data) {
                    if (getMvpView() != null) {

                        ToastUtils2.showLongToastText(BasicConfig.INSTANCE.getAppContext().getString(com.ixrovio.tmxq.R.string.success));

                        NIMClient.getService(FriendService.class).addToBlackList(String.valueOf(uid));

                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (getMvpView() != null) {
                        getMvpView().toast(code + " : " + msg);
                    }
                }
            });
        } else {
            kickMemeberRequest(uid, new RequestCallback2<Object>() {
                @Override
                public void onSuccess(String message, Object data) {
                    if (getMvpView() != null) {

                        ToastUtils2.showLongToastText(BasicConfig.INSTANCE.getAppContext().getString(com.ixrovio.tmxq.R.string.success));

                        NIMClient.getService(FriendService.class).removeFromBlackList(String.valueOf(uid));
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (getMvpView() != null) {
                        getMvpView().toast(code + " : " + msg);
                    }
                }
            });
        }
    }

    /**
     * On success the view dismisses its dialog and gets makeBlackListSuccess with the uid as a
     * string. An unsuccessful reply dismisses the dialog and toasts errmsg.
     */
    public void markBlackListUser(long uid, boolean black, boolean markRoomBlack) {
        IMRoomMessageManager.get().markBlackList(uid + "", black, new HttpManager.HttpCallback<IMReportResult<Object>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().toast(e.getMessage());
                }
            }

            @Override
            public void onResponse(IMReportResult<Object> response) {
                if (response.isSuccess()) {
                    if (getMvpView() != null) {
                        getMvpView().dismissDialog();
                        getMvpView().makeBlackListSuccess(uid + "", black);
                    }
                } else {
                    if (getMvpView() != null) {
                        getMvpView().dismissDialog();
                        getMvpView().toast(response.getErrmsg());
                    }
                }
            }
        });
    }

    /**
     * 踢人
     */
    public void kickMember(long uid, String ticket, int roomId) {
        // The reply is read through ImMessageUtils. A non-zero result code toasts its message;
        // zero is silent.
        IMRoomMessageManager.get().kickMember(String.valueOf(uid), ticket, roomId, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().toast(e.getMessage());
                }
            }

            @Override
            public void onResponse(JsonResponse response) {
                if (getMvpView() != null) {
                    ImMessageUtils iMsgHelper = new ImMessageUtils(response);
                    if (iMsgHelper.getResult().code != 0) {
                        getMvpView().toast(iMsgHelper.getResult().message);
                    }
                }
            }
        });
    }

    /**
     * Puts the user out of the current room. A refusal from the server (a non-zero code) or a
     * failed request is toasted.
     */
    /** The room's chat-mute entries for uid ("data": empty when uid is not muted). */
    public void queryChatRoomMuteList(long uid, OkHttpManager.ResponseCallback<JsonWrapper> callback) {
        Map<String, String> params = IMRoomMessageManager.get().getImDefaultParamsMap();
        // With no IM default params, the method returns without running the callback.
        if (params == null) {
            return;
        }
        params.put("account", String.valueOf(uid));
        OkHttpManager.getInstance().postForCallback(IMUriProvider.getRoomMuteListUrl(), params, callback);
    }

    /**
     * Typed variant of kickMember without ticket or room id. Transport errors toast the exception
     * message.
     */
    public void kickMember2(long uid) {
        IMRoomMessageManager.get().kickMember(String.valueOf(uid), new OkHttpManager.TypedCallback<JsonWrapper>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().toast(e.getMessage());
                }
            }

            @Override
            public void onResponse(JsonWrapper response) {
                ImMessageUtils.ImResponse result = new ImMessageUtils.ImResponse(response);
                if (result.code != 0 && getMvpView() != null) {
                    getMvpView().toast(result.message);
                }
            }
        });
    }

    /**
     * Success is silent. A failure shows a long toast even without an attached view.
     */
    public void downMicro(int micPosition) {
        IMRoomMessageManager.get().downMicroPhoneBySdk(micPosition, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(int code, String error) {
                ToastUtils2.showLongToastText(error);
            }
        });
    }

    /**
     * Updates the cached RoomInfo in place; no view refresh follows.
     */
    public void updateOnlineNum(int onlineNum) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null) {
            roomInfo.setOnlineNum(onlineNum);
        }
    }

    /**
     * Follows by room id through imRoomModel, unlike doRoomAttention, which uses the owner uid. On
     * success, tip message 22 goes to the owner even when the view is gone; refreshStatus only
     * controls the view update. Failure code 10095 also marks the view as followed before the
     * toast.
     */
    public void attentionRoom(boolean refreshStatus) {
        RoomInfo roomInfo = getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        imRoomModel.roomAttention(roomInfo.getRoomId(), new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                if (refreshStatus && getMvpView() != null) {
                    getMvpView().refreshRoomAttentionStatus(Boolean.TRUE);
                }
                IMNetEaseManager.get().sendTipMsg(roomInfo.getUid(), 22);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    if (code == 10095) {
                        getMvpView().refreshRoomAttentionStatus(Boolean.TRUE);
                    }
                    getMvpView().toast(msg);
                }
            }
        });
    }

    /**
     * Checks in order. Empty content or no room returns silently. A public chat switch of 1 toasts
     * the locked text. Over 500 characters toasts "message too long". A non-empty sensitive-word
     * pattern that matches the whole text, with newlines and spaces removed, toasts a warning; for
     * example "a b\nc" is tested as "abc". A positive atUid with a nick sends the @ variant.
     */
    public void sendTextMessage(String content, long atUid, String atNick) {
        RoomInfo roomInfo = getCurrentRoomInfo2();
        if (roomInfo == null || TextUtils.isEmpty(content)) {
            return;
        }
        if (roomInfo.getPublicChatSwitch() == 1) {
            getMvpView().toast(com.ixrovio.tmxq.R.string.publish_message_had_locked);
        } else if (content.length() > 500L) {
            getMvpView().toast("message too long");
        } else {
            String sensitiveWordData = CoreNotifier.getCore(VersionsCore.class).getSensitiveWordData();
            if (!TextUtils.isEmpty(sensitiveWordData) && !TextUtils.isEmpty(content)
                    && content.replaceAll("\n", "").replace(" ", "").matches(sensitiveWordData)) {
                getMvpView().toast(com.ixrovio.tmxq.R.string.sensitive_word_data);
            } else {
                LogUtil.d("sendTextMsg content:" + content + ",atUid:" + atUid + ",atNick:" + atNick);
                if (atUid > 0L && !TextUtils.isEmpty(atNick)) {
                    IMRoomMessageManager.get().sendP2pTextMsg(atUid, atNick, roomInfo.getRoomId(), content, null);
                } else {
                    IMRoomMessageManager.get().sendTextMsg(roomInfo.getRoomId(), content, null);
                }
            }
        }
    }

    /**
     * Without a room, the wait dialog is dismissed and nothing is sent. Success hands channel,
     * token and private map key to the view; failure is only logged.
     */
    public void getUpMicToken() {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            if (getMvpView() != null) {
                getMvpView().dismissDialog();
            }
            return;
        }
        imRoomModel.getUpMicToken("" + roomInfo.getRoomId(), new RequestCallback2<RtcTokenBean>() {
            @Override
            public void onSuccess(String message, RtcTokenBean bean) {
                if (getMvpView() != null) {
                    getMvpView().renewRoomToken(bean.getChannel(), bean.getToken(), bean.getPrivateMapKey());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e("getMicToken failure -> ", code + " : " + msg);
            }
        });
    }

    /**
     * Toasts the server message of any non-null reply, whether or not it succeeded. Errors are
     * silent.
     */
    public void subscribeActivity(String id) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        params.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("id", id);
        HttpManager.getInstance().get(UrlConstants.subscribeActivity(), params,
                new HttpManager.HttpCallback<ServiceResult<List<ActivitiesInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onResponse(ServiceResult<List<ActivitiesInfo>> response) {
                        if (response != null) {
                            ToastExtKt.toastShort(response.getMessage());
                        }
                    }
                });
    }

    public int getMicPositionOf(long userId) {
        return RoomDataManager.get().getMicPosition(userId);
    }

    public IMRoomQueueInfo getQueueInfoByMicPosition(int pos) {
        return RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(pos);
    }

    /**
     * The event supplies both the target account ("targetUids") and the roomId value. The reply's
     * message, or the error's message, is toasted.
     */
    public void inviteUser(IMRoomEvent event) {
        List<String> strings = new ArrayList<>();
        strings.add(event.getAccount());

        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("targetUids", event.getAccount());
        params.put("roomId", event.getAudioConnOperaTips());

        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());


        HttpManager.getInstance().get(UrlConstants.invite(), params, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onError(Exception e) {
                ToastExtKt.toastShort(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<Object> response) {
                if (response != null)
                    ToastExtKt.toastShort(response.getMessage());
            }
        });
    }

    /**
     * Inviting myself goes through operateUpMic directly; anyone else gets an SDK invite to that
     * seat.
     */
    public void inviteUpMic(int micPosition, long uid) {
        if (uid == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) {
            operateUpMic(micPosition, String.valueOf(uid), false);
            return;
        }
        IMRoomMessageManager.get().inviteMicroPhoneBySdk(uid, micPosition);
    }

    public boolean isAudienceRole() {
        return RtcEngineManager.get().isAudienceRole();
    }

    public boolean isMute() {
        return RtcEngineManager.get().isMute();
    }

    public boolean isOnMic(long uid) {
        return RoomDataManager.get().isOnMic(uid);
    }

    /**
     * When no IAuthCore is registered, the uid comes from the DemoCache account instead.
     */
    public boolean isMyselfOnMic() {
        if (CoreNotifier.getCore(IAuthCore.class) == null) {
            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            return RoomDataManager.get().isOnMic(accountInfo.getUid());
        }
        return RoomDataManager.get().isOnMic(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
    }

    public boolean isRemoteMuted() {
        return RtcEngineManager.get().isRemoteMute();
    }

    public boolean isRoomAdminUser(long uid) {
        return RoomDataManager.get().isRoomAdmin(uid);
    }

    public boolean isRoomAdminOfCurrent() {
        return RoomDataManager.get().isRoomAdmin();
    }

    public boolean isRoomOwnerUser(long uid) {
        return RoomDataManager.get().isRoomOwner(uid);
    }

    public boolean isCurrentRoomOwner() {
        return RoomDataManager.get().isRoomOwner();
    }

    /**
     * Game rooms (gameId above 0) allow 8 positions, 0 to 7; other rooms use micTotalCount.
     * Example: with micTotalCount 9, position 9 is out of range and 8 is in. Room info is read
     * only in the non-game case.
     */
    public boolean isMicPositionOutOfRange(int position) {
        return position >= (RoomDataManager.get().getGameId() > 0L ? 8
                : RoomDataManager.get().getCurrentRoomInfo().getMicTotalCount());
    }

    /**
     * Flips the RTC mute, and only while a current room exists.
     */
    public void toggleMicMute() {
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            RtcEngineManager.get().setMute(!RtcEngineManager.get().isMute());
        }
    }

    /**
     * Passes 1 for video rooms and 0 otherwise, together with the flipped mute state.
     */
    public void toggleMicMuteWithRoomType() {
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            RtcEngineManager.get().setMute(RoomDataManager.get().getCurrentRoomInfo().isVideoRoom() ? 1 : 0,
                    !RtcEngineManager.get().isMute());
        }
    }

    public IMRoomQueueInfo getMyQueueInfo() {
        return RoomDataManager.get().getRoomQueueMemberInfoMyself();
    }

    /**
     * Passes no callback, so the result is not observed here.
     */
    public void markRoomManager(boolean marManager, long uid) {
        IMRoomMessageManager.get().markManager(String.valueOf(uid), marManager, null);
    }

    /**
     * Works like showMemberMenu, but tapping the owner or myself opens the info dialog view, and
     * up-mic invites are offered to targets not on a mic. Type 4 rooms never offer them.
     * New-auction rooms offer them only for the isCurrentAution target, inviting to seat 1; other
     * rooms use the first free seat. As admin, a manager or owner target on a mic also opens the
     * user info activity while the list is built.
     */
    public void showManagerMenu(Context context, RoomInfo info, IMRoomMember imRoomMember) {
        if (context == null || info == null || imRoomMember == null)
            return;
        String uid = imRoomMember.getAccount();
        if (RoomDataManager.get().isRoomOwner(uid) || RoomDataManager.get().isUserSelf(uid)) {
            if (getMvpView() != null)
                getMvpView().showUserInfoDialogView(Long.parseLong(uid));
            return;
        }
        if (TextUtils.isEmpty(uid))
            return;
        List<DialogButton> data = new ArrayList<>();
        boolean isMyself = RoomDataManager.get().isUserSelf(uid);
        boolean isCritic = RoomDataManager.get().isGuess(uid);
        boolean isManager = RoomDataManager.get().isRoomAdmin(uid);
        boolean isRoomOwner = RoomDataManager.get().isRoomOwner(uid);
        boolean isUpMic = RoomDataManager.get().isOnMic(uid);
        boolean isCanUpMic = info.getType() != 4;
        boolean isBigSeat = RoomDataManager.get().isCurrentAution(uid);
        if (isUpMic) {
            data.add(RoomMemberActions.createDownMicConfirmItem(context, uid, imRoomMember.getErbanNo()));
        }
        if (RoomDataManager.get().isRoomOwner()) {
            if (isRoomOwner) {
                if (getMvpView() != null) {
                    getMvpView().openUserInfoActivity(NumberFormatUtils.toLong(uid));
                }
            } else if (isManager || isCritic) {
                if (!isUpMic && isCanUpMic) {
                    if (info.getType() != RoomInfo.ROOMTYPE_NEW_AUCTION) {
                        data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.embrace_up_mic),
                                () -> upMicToFreeSeat(uid)));
                    } else {
                        if (isBigSeat) {
                            data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.embrace_up_mic),
                                    () -> upMicToSeatOne(uid)));
                        }
                    }

                }
                data.add(RoomMemberActions.createKickItem(context, imRoomMember, String.valueOf(info.getRoomId()), uid));
                data.add(RoomMemberActions.createSetManagerItem(String.valueOf(info.getRoomId()), uid, !isManager, imRoomMember));
                data.add(RoomMemberActions.createAddBlackListItem(context, imRoomMember, String.valueOf(info.getRoomId())));
            }
        } else if (RoomDataManager.get().isRoomAdmin()) {
            if (isMyself) {
                if (getMvpView() != null) {
                    getMvpView().openUserInfoActivity(NumberFormatUtils.toLong(uid));
                }
            } else if (!isManager && !isRoomOwner) {
                if (isCritic) {
                    if (!isUpMic && isCanUpMic && info.getType() != RoomInfo.ROOMTYPE_NEW_AUCTION) {
                        data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.embrace_up_mic),
                                () -> upMicToFreeSeat(uid)));
                    }
                    data.add(RoomMemberActions.createKickItem(context, imRoomMember, String.valueOf(info.getRoomId()), uid));
                    data.add(RoomMemberActions.createAddBlackListItem(context, imRoomMember, String.valueOf(info.getRoomId())));
                }
            } else {
                if (isUpMic && getMvpView() != null) {
                    getMvpView().openUserInfoActivity(NumberFormatUtils.toLong(uid));
                }
                if (isCanUpMic) {
                    if (info.getType() != RoomInfo.ROOMTYPE_NEW_AUCTION) {
                        data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.embrace_up_mic),
                                () -> upMicToFreeSeat(uid)));
                    } else {
                        if (isBigSeat) {
                            data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.embrace_up_mic),
                                    () -> upMicToSeatOne(uid)));
                        }
                    }

                }

            }
        } else if (RoomDataManager.get().isGuess() && getMvpView() != null) {
            getMvpView().showUserInfoDialogView(NumberFormatUtils.toLong(uid));
        }
        if (getMvpView() != null && !CollectionUtils2.isEmpty(data)) {
            getMvpView().showCommonPopupDialog(data, com.ixrovio.tmxq.R.string.cancel);
        }
    }

    /**
     * Sends the searched uid as "search_uid"; null default params skip the request.
     */
    public void queryAdminFeedback(long uid, HttpManager.HttpCallback httpCallback) {
        Map<String, String> params = CommonParams.getDefaultParams();
        if (params == null)
            return;
        params.put("search_uid", uid + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        HttpManager.getInstance().postCall(UrlConstants.adminFeedback(), params, httpCallback);
    }

    /**
     * Entry point for tapping a seat. An empty owner seat is filled with the owner's default
     * member, which changes the passed info. A seat still without a member goes to showSeatMenu.
     * After that, the menu depends on my role: owner, admin, outer-tube viewer, the seat holder,
     * or anyone else.
     */
    public void showMemberPopup(Context context, IMRoomQueueInfo info, int position) {
        if (context == null)
            return;
        if (info == null)
            return;
        if (info.mChatRoomMember == null && position == RoomDataManager.MIC_POSITION_BY_OWNER) {
            info.mChatRoomMember = getOwnerDefaultMember();
        }
        if (info.mChatRoomMember == null) {
            showSeatMenu(context, info, position);
            return;
        }
        if (getCurrentRoomInfo2() == null)
            return;
        // Compares string forms, so the seat account must be my decimal uid to count as me.
        boolean isMe = Objects.equals(String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()), info.mChatRoomMember.getAccount());
        boolean isTargetRoomAdmin = info.mChatRoomMember.isManager();
        int vipId = info.mChatRoomMember.getVipId();
        LogUtil.d("isTargetRoomAdmin==" + isTargetRoomAdmin);
        boolean isTargetRoomOwner = isRoomOwnerUser(Long.parseLong(info.mChatRoomMember.getAccount()));
        List<DialogButton> data = new ArrayList<>();

        if (isCurrentRoomOwner()) {
            if (!isMe) {
                long myUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
                UserInfo myInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(myUid);
                // The video invite needs all of these: no game room, fewer than 2 lives, classic
                // mode, my cached info showing role 1 or 2 or the video white list, and the target
                // not already in joinLives.
                if (!RoomDataManager.get().isInTheGameRoom() && RoomDataManager.get().getLiveCount() < 2 && RoomDataManager.get().isClassicMode() && myInfo != null && (((myInfo.getUserRoles() != null) && (myInfo.getUserRoles().contains(1) || myInfo.getUserRoles().contains(2))) || myInfo.isVideoWhiteList()) && !RoomDataManager.get().joinLives.contains(info.mChatRoomMember.getAccount())) {//房主可邀请别人连麦
                    data.add(RoomMemberActions.createInviteVideoItem(info.mChatRoomMember.getAccount(), String.valueOf(getCurrentRoomInfo2().getRoomId()), position));
                }
                if (RoomDataManager.get().joinLives.contains(info.mChatRoomMember.getAccount())) {
                    data.add(RoomMemberActions.createCloseVideoItem(info.mChatRoomMember.getAccount(), String.valueOf(getCurrentRoomInfo2().getRoomId())));
                }
                data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.room_dialog_activity_tips_3),
                        () -> showGiftDialog(info)));

                if (!info.mChatRoomMember.isInvisible() || RoomDataManager.get().isOutTube()) {
                    data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.detail),
                            () -> openUserInfo(info)));
                }

                data.add(RoomMemberActions.createDownMicConfirmItem(context, info.mChatRoomMember.getAccount(), info.mChatRoomMember.getErbanNo()));
                if (info.mRoomMicInfo != null) {
                    // In this branch, targets with vipId 7 or more outside outer tube can only be
                    // unmuted. Example: vipId 8 with an open mic gets no mic item at all.
                    if (vipId >= 7 && !RoomDataManager.get().isOutTube()) {
                        if (info.mRoomMicInfo.isMicMute()) {
                            data.add(RoomMemberActions.createNoForbidMicItem(position, () -> operateMicroOpenOrClose(position, true)));
                        }
                    } else {
                        data.add(info.mRoomMicInfo.isMicMute() ? RoomMemberActions.createNoForbidMicItem(position, () -> operateMicroOpenOrClose(position, true)) :
                                RoomMemberActions.createForbidMicItem(position, () -> operateMicroOpenOrClose(position, false)));
                    }
                    data.add(new DialogButton(context.getString(info.mRoomMicInfo.isMicLock() ? com.ixrovio.tmxq.R.string.unlock_all_seat : com.ixrovio.tmxq.R.string.block_all_seat),
                            () -> toggleAllMicLock(info)));

                }
                data.add(RoomMemberActions.createKickItem(context, info.mChatRoomMember, String.valueOf(getCurrentRoomInfo2().getRoomId()), info.mChatRoomMember.getAccount()));
                data.add(RoomMemberActions.createSetManagerItem(String.valueOf(getCurrentRoomInfo2().getRoomId()), info.mChatRoomMember.getAccount(), !isTargetRoomAdmin, info.mChatRoomMember));
                data.add(RoomMemberActions.createAddBlackListItem(context, info.mChatRoomMember, String.valueOf(getCurrentRoomInfo2().getRoomId())));
                if (getMvpView() != null) {
                    getMvpView().showCommonPopupDialog(data, com.ixrovio.tmxq.R.string.cancel);
                }
            } else if (getMvpView() != null) {
                // The owner tapping their own seat: a position above -1 gets Detail, Down mic, a
                // mute toggle and lock-all; otherwise the user info activity opens.
                if (position > -1) {
                    data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.detail),
                            () -> openUserInfo(info)));
                    data.add(RoomMemberActions.createDownMicItem(context));
                    RoomMicInfo micInfo = info.mRoomMicInfo;
                    if (micInfo != null) {
                        data.add(micInfo.isMicMute() ? RoomMemberActions.createNoForbidMicItem(position, () -> operateMicroOpenOrClose(position, true)) :
                                RoomMemberActions.createForbidMicItem(position, () -> operateMicroOpenOrClose(position, false)));
                        data.add(new DialogButton(context.getString(info.mRoomMicInfo.isMicLock() ? com.ixrovio.tmxq.R.string.unlock_all_seat : com.ixrovio.tmxq.R.string.block_all_seat),
                                () -> toggleAllMicLock(info)));
                    }
                    if (getMvpView() != null && !CollectionUtils2.isEmpty(data))
                        getMvpView().showCommonPopupDialog(data, com.ixrovio.tmxq.R.string.cancel);
                } else {
                    getMvpView().openUserInfoActivity(NumberFormatUtils.toLong(info.mChatRoomMember.getAccount()));
                }
            }
        } else if (isRoomAdminOfCurrent()) {
            // An admin tapping their own seat gets close video while their live runs, then Detail,
            // Down mic and a mute toggle.
            if (isMe) {
                if (RoomDataManager.get().isMeisVideoLiveing()) {
                    data.add(new DialogButton(BasicConfig.INSTANCE.getAppContext().getString(com.ixrovio.tmxq.R.string.close_video), () -> closeVideoChat()));
                }
                data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.detail),
                        () -> openUserInfo(info)));

                data.add(RoomMemberActions.createDownMicItem(context));
                RoomMicInfo micInfo = info.mRoomMicInfo;
                if (micInfo != null)
                    data.add(micInfo.isMicMute() ? RoomMemberActions.createNoForbidMicItem(position, () -> operateMicroOpenOrClose(position, true)) :
                            RoomMemberActions.createForbidMicItem(position, () -> operateMicroOpenOrClose(position, false)));
            } else {
                data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.room_dialog_activity_tips_3),
                        () -> showGiftDialog(info)));
                if (!info.mChatRoomMember.isInvisible() || RoomDataManager.get().isOutTube()) {
                    data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.detail),
                            () -> openUserInfo(info)));
                }
                // Ordinary targets get full moderation. For admin or owner targets, outer-tube
                // admins may mute either way. Other admins may mute only an open mic of a
                // non-owner with vipId below 7, and may unmute any muted seat.
                if (!isTargetRoomAdmin && !isTargetRoomOwner) {
                    data.add(RoomMemberActions.createDownMicConfirmItem(context, info.mChatRoomMember.getAccount(), info.mChatRoomMember.getErbanNo()));

                    if (info.mRoomMicInfo != null) {
                        if (vipId >= 7 && !RoomDataManager.get().isOutTube()) {
                            if (info.mRoomMicInfo.isMicMute()) {
                                data.add(RoomMemberActions.createNoForbidMicItem(position, () -> operateMicroOpenOrClose(position, true)));
                            }
                        } else {
                            data.add(info.mRoomMicInfo.isMicMute() ? RoomMemberActions.createNoForbidMicItem(position, () -> operateMicroOpenOrClose(position, true)) :
                                    RoomMemberActions.createForbidMicItem(position, () -> operateMicroOpenOrClose(position, false)));
                        }
                        data.add(new DialogButton(context.getString(info.mRoomMicInfo.isMicLock() ? com.ixrovio.tmxq.R.string.unlock_all_seat : com.ixrovio.tmxq.R.string.block_all_seat),
                                () -> toggleAllMicLock(info)));

                    }

                    data.add(RoomMemberActions.createKickItem(context, info.mChatRoomMember, String.valueOf(getCurrentRoomInfo2().getRoomId()), info.mChatRoomMember.getAccount()));
                    data.add(RoomMemberActions.createAddBlackListItem(context, info.mChatRoomMember, String.valueOf(getCurrentRoomInfo2().getRoomId())));
                } else {
                    if (RoomDataManager.get().isOutTube()) {
                        if (!isTargetRoomOwner)
                            data.add(RoomMemberActions.createDownMicConfirmItem(context, info.mChatRoomMember.getAccount(), info.mChatRoomMember.getErbanNo()));
                        if (info.mRoomMicInfo != null)
                            data.add(info.mRoomMicInfo.isMicMute() ? RoomMemberActions.createNoForbidMicItem(position, () -> operateMicroOpenOrClose(position, true)) :
                                    RoomMemberActions.createForbidMicItem(position, () -> operateMicroOpenOrClose(position, false)));
                    } else {
                        if (!isTargetRoomOwner)
                            data.add(RoomMemberActions.createDownMicConfirmItem(context, info.mChatRoomMember.getAccount(), info.mChatRoomMember.getErbanNo()));
                        if (info.mRoomMicInfo != null && !info.mRoomMicInfo.isMicMute()) {
                            if (!isTargetRoomOwner && vipId < 7)
                                data.add(RoomMemberActions.createForbidMicItem(position, () -> operateMicroOpenOrClose(position, false)));
                        }
                        if (info.mRoomMicInfo != null && info.mRoomMicInfo.isMicMute())
                            data.add(RoomMemberActions.createNoForbidMicItem(position, () -> operateMicroOpenOrClose(position, true)));
                    }
                }
            }
            if (getMvpView() != null && !CollectionUtils2.isEmpty(data)) {
                getMvpView().showCommonPopupDialog(data, com.ixrovio.tmxq.R.string.cancel);
            }
        } else if (RoomDataManager.get().isOutTube() && !isMyself(info.mChatRoomMember.getAccount())) {
            data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.room_dialog_activity_tips_3),
                    () -> showGiftDialog(info)));
            data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.detail),
                    () -> openUserInfo(info)));
            if (!isTargetRoomOwner)
                data.add(RoomMemberActions.createDownMicConfirmItem(context, info.mChatRoomMember.getAccount(), info.mChatRoomMember.getErbanNo()));
            if (info.mRoomMicInfo != null && !RoomDataManager.get().joinLives.contains("" + info.mChatRoomMember.getUid()))
                data.add(info.mRoomMicInfo.isMicMute() ? RoomMemberActions.createNoForbidMicItem(position, () -> operateMicroOpenOrClose(position, true)) :
                        RoomMemberActions.createForbidMicItem(position, () -> operateMicroOpenOrClose(position, false)));
            if (getMvpView() != null && !CollectionUtils2.isEmpty(data)) {
                getMvpView().showCommonPopupDialog(data, com.ixrovio.tmxq.R.string.cancel);
            }
        } else if (isMyself(info.mChatRoomMember.getAccount())) {
            if (RoomDataManager.get().isMeisVideoLiveing()) {
                data.add(new DialogButton(BasicConfig.INSTANCE.getAppContext().getString(com.ixrovio.tmxq.R.string.close_video), () -> closeVideoChat()));
            }
            data.add(new DialogButton(context.getString(com.ixrovio.tmxq.R.string.detail),
                    () -> showUserInfoDialog(info)));

            data.add(RoomMemberActions.createDownMicItem(context));
            if (getMvpView() != null) {
                getMvpView().showCommonPopupDialog(data, com.ixrovio.tmxq.R.string.cancel);
            }
        } else if (getMvpView() != null) {
            // Others see only the info dialog, and only for visible members, the owner seat, or
            // outer-tube rooms.
            IMRoomMember member = info.mChatRoomMember;
            if (member != null && (!member.isInvisible() || position == RoomDataManager.MIC_POSITION_BY_OWNER || RoomDataManager.get().isOutTube())) {
                getMvpView().showUserInfoDialogView(Long.parseLong(info.mChatRoomMember.getAccount()));
            }
        }
    }
}
