/*
 * Builds the action menus shown when a chat-room member is tapped, and carries out each action:
 * gifting, viewing details, inviting to the mic, kicking, blacklisting, changing admin rights and
 * reporting. createMemberMenuItems reads the current room and member from AvRoomDataManager.
 * buildMemberMenu then chooses items by comparing the viewer's role with the target's role, or
 * opens a dialog directly. Each DialogItem holds a click lambda that defers the network or IM SDK
 * call until the user picks it. Several actions first read noble data (vipId, vipDate) from the
 * member's extension map and refuse the action for a room king.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.http.params.RequestParams;
import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.NumberUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.erban.libcommon.widget.DialogItem;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.ServerUserMemberInfo;
import com.pelridor.xchat_core.room.model.RoomBaseModel;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import app.stats.UserStatsHelper;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.TipDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.adapter.GiftSendDialog;
import com.ixrovio.tmxq.ui.me.noble.NobleUtils;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportItemFactory {
    private static final String logTag = "g1";

    /**
     * Returns null when there is no current room or the uid is empty, and also whenever
     * buildMemberMenu shows a dialog itself; callers must treat null as "nothing to show". The
     * member may be null if the uid is not in the room's member cache, and the item factories
     * handle that case.
     */
    public static List<DialogItem> createMemberMenuItems(Context context, String uid) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return null;
        }
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        List<DialogItem> items = new ArrayList<>();
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        String roomId = String.valueOf(roomInfo.getRoomId());
        ChatRoomMember member = AvRoomDataManager.get().getChatRoomMember(uid);
        return buildMemberMenu(context, uid, items, roomInfo, roomId, member);
    }

    /**
     * Shows the report tip to the user before the request is sent, so it appears whatever the
     * server replies. Both failure and success are only logged. Here type is passed through from
     * createReportItem, and reportType is the content category chosen there (1 to 4).
     */
    public static void reportUser(Context context, int type, int reportType, long destId) {
        if (context != null) {
            if (context instanceof BaseMvpActivity) {
                ((BaseMvpActivity) context).toast(context.getResources().getString(R.string.report_tips));
            } else if (context instanceof BaseActivity) {
                ((BaseActivity) context).toast(context.getResources().getString(R.string.report_tips));
            }
        }

        Map<String, String> params = RequestParams.commonParams();
        params.put("reportType", reportType + "");
        params.put("type", type + "");
        UserInfo userInfo = CoreEventBus.getCore(IUserCore.class).getCacheLoginUserInfo();
        // Sends an empty phone number when no logged-in user is cached, so the request still goes
        // out.
        params.put("phoneNo", userInfo == null ? "" : userInfo.getPhone());
        params.put("reportUid", CoreEventBus.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("uid", destId + "");
        OkHttpManager.getInstance()
                .postForCallback(ServerUrls.reportUserUrl(), params, new OkHttpManager.TypedCallback<JsonWrapper>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(JsonWrapper json) {
                        LogUtil.d("reportCommit-onResponse json:" + json);
                    }
                });
    }

    /**
     * Returns null when it opens a dialog itself instead of a menu. The returned list may also be
     * empty, for example when the owner taps someone who is neither an admin nor a guest. Example:
     * the owner taps a guest who is off the mic and gets six items: gift, detail, up mic, kick,
     * set manager and blacklist. If that guest is on the mic, the up-mic item is dropped and five
     * remain.
     */
    @Nullable
    private static List<DialogItem> buildMemberMenu(Context context, String uid, List<DialogItem> items,
                                             RoomInfo roomInfo, String roomId, ChatRoomMember chatRoomMember) {
        boolean ownerTargetUser = AvRoomDataManager.get().isOwner(uid);
        boolean guessTargetUser = AvRoomDataManager.get().isGuess(uid);
        boolean roomAdminTargetUser = AvRoomDataManager.get().isRoomAdmin(uid);
        boolean roomOwnerTargetUser = AvRoomDataManager.get().isRoomOwner(uid);
        boolean onMic = AvRoomDataManager.get().isOnMic(uid);

        // Noble fields default to 0 and false when the member or its extension is missing. The
        // values are cast straight to int, and isInvisible is true only when the stored value
        // equals 1.
        int vipId = 0;
        int vipDate = 0;
        boolean isInvisible = false;
        if (chatRoomMember != null) {
            Map<String, Object> extension = chatRoomMember.getExtension();
            if (extension != null) {
                vipId = extension.containsKey("vipId") ? (int) extension.get("vipId") : 0;
                vipDate = extension.containsKey("vipDate") ? (int) extension.get("vipDate") : 0;
                isInvisible = extension.containsKey("isInvisible") && ((int) extension.get("isInvisible") == 1);
            }
        }

        // The viewer's own role decides the branch, checked in the order owner, admin, guest; the
        // target's role then decides the items within each branch.
        if (AvRoomDataManager.get().isRoomOwner()) {
            //房主
            if (roomOwnerTargetUser) {//对象为自己
                new UserInfoDialog(context, NumberUtils.parseLongOrZero(uid)).show();
                return null;
            }

            if (roomAdminTargetUser || guessTargetUser) {//对象为管理或者普通用户
                items.add(createGiftItem(context, uid, vipId, vipDate, isInvisible));
                // Passes false for isInvisible, so the detail item always opens the UserInfoDialog
                // here and never the full profile activity.
                items.add(createDetailItem(context, uid, false));
                if (!onMic)
                    items.add(createUpMicItem(uid));
                items.add(createKickItem(context, chatRoomMember, roomId, uid));
                //只有房主才有设置管理员资格
                items.add(createManagerItem(roomId, uid, guessTargetUser, chatRoomMember));
                items.add(createBlackListItem(context, chatRoomMember, roomId));
            }

        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            //管理员
            if (ownerTargetUser) {//对象为房主
                new UserInfoDialog(context, NumberUtils.parseLongOrZero(uid)).show();
                return null;
            }

            // An admin gets no items for itself or another admin who is off the mic, which leaves
            // the list empty. On the mic, the user's info dialog opens instead.
            if (roomAdminTargetUser || roomOwnerTargetUser) {//对象为自己或者同级管理员
                if (onMic) {
                    new UserInfoDialog(context, NumberUtils.parseLongOrZero(uid)).show();
                    return null;
                }
            } else if (guessTargetUser) {//对象为普通用户
                items.add(createGiftItem(context, uid, vipId, vipDate, isInvisible));
                items.add(createDetailItem(context, uid, false));
                if (!onMic)
                    items.add(createUpMicItem(uid));
                items.add(createKickItem(context, chatRoomMember, roomId, uid));
                items.add(createBlackListItem(context, chatRoomMember, roomId));
            }

        } else if (AvRoomDataManager.get().isGuess()) {
            //普通用户
            if (("" + CoreEventBus.getCore(IAuthCore.class).getCurrentUid()).equals(uid)) {
                new UserInfoDialog(context, NumberUtils.parseLongOrZero(uid)).show();
            } else {
                showGiftDialog(context, uid, vipId, vipDate, isInvisible);
            }
            return null;
        }

        return items;
    }

    public static DialogItem createGiftItem(Context context, String uid, int vipId, int vipDate, boolean isInvisible) {
        return new DialogItem(XChatApplication.getResString(R.string.room_dialog_activity_tips_3), () -> {
            showGiftDialog(context, uid, vipId, vipDate, isInvisible);
        });
    }

    /**
     * isInvisible chooses the target: true opens the full profile activity and false opens the
     * lighter info dialog. Both use the uid parsed to a long, which becomes 0 if it cannot be
     * parsed.
     */
    public static DialogItem createDetailItem(Context context, String uid, boolean isInvisible) {
        return new DialogItem(context.getString(R.string.detail), () -> {
            if (isInvisible) {
                UserInfoActivity.start(context, NumberUtils.parseLongOrZero(uid));
            } else {
                new UserInfoDialog(context, NumberUtils.parseLongOrZero(uid)).show();
            }
        });
    }

    /**
     * Everything happens on click, not when the item is built, so the free seat is looked up at
     * the moment the user chooses the item.
     */
    public static DialogItem createUpMicItem(String uid) {
        return new DialogItem(BasicConfig.INSTANCE.getAppContext().getString(R.string.embrace_up_mic), () -> {
            //坐到麦上
            int freePosition = AvRoomDataManager.get().findFreePosition();
            LogUtil.d("upMicroPhone", "freePosition:" + freePosition);
            // Integer.MIN_VALUE is the marker this code checks for "no free seat", which leads to
            // the no-empty-mic toast.
            if (freePosition == Integer.MIN_VALUE) {
                ToastUtils.showText(BasicConfig.INSTANCE.getAppContext().getString(R.string.no_empty_mic));
                return;
            }
            IMNetEaseManager.get().inviteMicroPhoneBySdk(NumberUtils.parseLongOrZero(uid), freePosition)
                .subscribe((message, throwable) -> {
                    if (throwable == null) {
                        IMNetEaseManager.get().addMessagesImmediately(message);
                    }
                });
        });
    }

    /**
     * The click does nothing when the member is null or when the context is not a BaseMvpActivity,
     * because the confirm dialog comes from that activity's dialog manager.
     */
    public static DialogItem createKickItem(Context context, ChatRoomMember chatRoomMember, String roomId, String account) {
        return new DialogItem(context.getString(R.string.kick_out), () -> {
            if (chatRoomMember == null) return;
            if (context instanceof BaseMvpActivity) {
                ((BaseMvpActivity) context).getDialogManager().showSpannedConfirmDialog(Html.fromHtml(context.getString(R.string.kick_out_tips, chatRoomMember.getNick())), true, new TipDialog.DefaultDialogListener() {
                    @Override
                    public void onConfirm() {
                        int vipId = 0;
                        int vipDate = 0;
                        boolean isInvisible = false;
                        // The noble fields are read again at confirm time from the member captured
                        // when the item was built. A king in this room (per
                        // NobleUtils.isKingWithRoom) cannot be kicked: a notice is shown and
                        // nothing is sent.
                        Map<String, Object> extension = chatRoomMember.getExtension();
                        if (extension != null) {
                            vipId = extension.containsKey("vipId") ? (int) extension.get("vipId") : 0;
                            vipDate = extension.containsKey("vipDate") ? (int) extension.get("vipDate") : 0;
                            isInvisible = extension.containsKey("isInvisible") && ((int) extension.get("isInvisible") == 1);
                            if (NobleUtils.isKingWithRoom(vipId, vipDate)) {
                                ((BaseMvpActivity) context).getDialogManager().showConfirmDialog(
                                    context.getString(R.string.room_kick_off_kings_tips),
                                    context.getString(R.string.sure), null, false, null);
                                return;
                            }
                        }
                        Map<String, Object> params = new HashMap<>(2);
                        params.put("reason", "kick");
                        // The params map goes with the kick request. It always holds the reason
                        // and the acting user's uid, and adds micPosition and account only when
                        // the target is on a mic.
                        params.put("administratorsUid", "" + CoreEventBus.getCore(IAuthCore.class).getCurrentUid());
                        int position;
                        // If the target holds a mic, they are taken off it first, using their
                        // current seat position, before the kick is sent.
                        if (AvRoomDataManager.get().isOnMic(NumberUtils.parseLongOrZero(account))) {
                            position = AvRoomDataManager.get().getMicPosition(NumberUtils.parseLongOrZero(account));
                            params.put("micPosition", position);
                            params.put("account", account);
                            IMNetEaseManager.get().downMicroPhoneBySdk(position, null);
                        }

                        // The mic queue map is keyed by the account parsed as an int, and the
                        // member is removed from the queue only when an entry exists.
                        if (AvRoomDataManager.get().mMicInListMap.get(Integer.parseInt(chatRoomMember.getAccount())) != null) {
                            IMNetEaseManager.get().removeMicInList(chatRoomMember.getAccount(), roomId, null);
                        }

                        IMNetEaseManager.get()
                            .kickMemberFromRoomBySdk(NumberUtils.parseLongOrZero(roomId), NumberUtils.parseLongOrZero(account), params, vipId, vipDate, isInvisible, chatRoomMember.getNick())
                            .subscribe((s, throwable) -> {
                                if (throwable != null) {
                                    ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), throwable.getMessage());
                                } else {
                                    LogUtil.e(logTag, "kick out mic and room: " + s);
                                    //主动发送一条自定义消息给被踢出的成员
                                    IMNetEaseManager.get().noticeKickOutChatMember(null, account);
                                }
                            });
                    }
                });
            }
        });
    }

    /**
     * Builds the blacklist entry. Confirming it runs blockUserFromRoom, which does the noble check
     * and the server call.
     */
    public static DialogItem createBlackListItem(Context context, ChatRoomMember chatRoomMember, String roomId) {
        LogUtil.d("createMarkBlackListItem", "create");
        return new DialogItem(context.getResources().getString(R.string.add_user_to_room_black), () -> {
            LogUtil.d("createMarkBlackListItem", "onClick");
            if (chatRoomMember == null) {
                LogUtil.d("incomingChatObserver", "无用户信息");
                return;
            }
            TipDialog.DefaultDialogListener dialogListener = new TipDialog.DefaultDialogListener() {
                @Override
                public void onConfirm() {
                    blockUserFromRoom(context, chatRoomMember, roomId);
                }
            };
            // The confirm dialog is shown only from a BaseMvpActivity; in any other context the
            // click has no visible effect.
            if (context instanceof BaseMvpActivity) {
                BaseMvpActivity mvpActivity = (BaseMvpActivity) context;
                mvpActivity.getDialogManager().showSpannedConfirmDialog(Html.fromHtml(
                    mvpActivity.getResources().getString(R.string.add_user_to_room_black_tips, chatRoomMember.getNick())),
                    true, dialogListener);
            }
        });
    }

    /**
     * isSet chooses both the label (set or remove manager) and which admin-list request
     * setRoomAdmin sends.
     */
    public static DialogItem createManagerItem(String roomId, String uid, boolean isSet, ChatRoomMember chatRoomMember) {
        int stringResId = isSet ? R.string.set_manager : R.string.remove_manager;
        return new DialogItem(BasicConfig.INSTANCE.getAppContext().getString(stringResId), () -> {
            setRoomAdmin(roomId, uid, isSet,  new HttpManager.HttpCallback<ServiceResult<ServerUserMemberInfo>>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(),
                        BasicConfig.INSTANCE.getAppContext().getString(R.string.system_exception));
                }

                @Override
                public void onResponse(ServiceResult<ServerUserMemberInfo> serverUserMemberInfoServiceResult) {
                    // The local manager list is updated only after the server reports success. A
                    // failed result produces no toast; only onError does.
                    if (serverUserMemberInfoServiceResult != null && serverUserMemberInfoServiceResult.isSuccess()) {
                        ChatRoomMember member = chatRoomMember;
                        // When no cached member exists, a stub with just the account set is used,
                        // so the local list can still be updated by account.
                        if (member == null) {
                            member = new ChatRoomMember();
                            member.setAccount(uid);
                        }
                        if (isSet)
                            IMNetEaseManager.get().addManagerMember(member);
                        else
                            IMNetEaseManager.get().removeManagerMember(member);

                    }
                }
            });
        });
    }

    /**
     * Wraps any caller-supplied action so it can sit in the same menu list as the built-in items.
     */
    public static DialogItem createActionItem(String title, ActionCallback action) {
        return new DialogItem(title, () -> {
            action.run();
        });
    }

    public static DialogItem createReportItem(Context context, String title, int type, long mDestId) {
        return new DialogItem(title, () -> {
            if (context == null) return;
            // A statistics event is logged only when the title equals the user-info report string,
            // so other report entry points do not count toward it.
            if (!TextUtils.isEmpty(title) && title.equals(context.getResources().getString(R.string.user_info_report))) {
                StatAgent.getInstance().logEvent(context, "userinfo_report", UserStatsHelper.getInstance().getStatParams(context));
            }
            List<DialogItem> items = new ArrayList<>();
            // The four categories map to reportType values 1 political, 2 erotic, 3 advertising
            // and 4 attack; the type and target id are passed through unchanged.
            DialogItem politicalItem = new DialogItem(context.getString(R.string.political_content), new DialogItem.ClickListener() {
                @Override
                public void onClick() {
                    reportUser(context, type, 1, mDestId);
                }
            });
            DialogItem eroticItem = new DialogItem(context.getString(R.string.erotic_content), new DialogItem.ClickListener() {
                @Override
                public void onClick() {
                    reportUser(context, type, 2, mDestId);
                }
            });
            DialogItem advertisingItem = new DialogItem(context.getString(R.string.advertising_content), new DialogItem.ClickListener() {
                @Override
                public void onClick() {
                    reportUser(context, type, 3, mDestId);
                }
            });
            DialogItem attackItem = new DialogItem(context.getString(R.string.attack_content), new DialogItem.ClickListener() {
                @Override
                public void onClick() {
                    reportUser(context, type, 4, mDestId);
                }
            });
            items.add(politicalItem);
            items.add(eroticItem);
            items.add(advertisingItem);
            items.add(attackItem);
            // The dialog manager comes from whichever activity base class the context is. With
            // neither, no dialog is shown and the click does nothing.
            CommonDialog dialog = null;
            if (context instanceof BaseMvpActivity) {
                dialog = ((BaseMvpActivity) context).getDialogManager();
            } else if (context instanceof BaseActivity) {
                dialog = ((BaseActivity) context).getDialogManager();
            }
            if (null != dialog)
                dialog.showListDialogNoTitle(items, context.getString(R.string.cancel));
        });
    }

    /**
     * Single-method callback used by createActionItem to run custom menu actions.
     */
    public interface ActionCallback {
        void run();
    }

    /**
     * Parses uid and roomId with Long.valueOf, so a non-numeric string throws
     * NumberFormatException before any request is made. The callback receives the server result.
     */
    private static void setRoomAdmin(String roomId, String uid, boolean isSet, HttpManager.HttpCallback<ServiceResult<ServerUserMemberInfo>> callback) {
        RoomBaseModel roomBaseModel = new RoomBaseModel();
        if (isSet)
            roomBaseModel.addUserToAdminList(Long.valueOf(uid), Long.valueOf(roomId), callback);
        else
            roomBaseModel.removeUserFromAdminList(Long.valueOf(uid), Long.valueOf(roomId), callback);
    }

    private static void showGiftDialog(Context context, String uid, int vipId, int vipDate, boolean isInvisible) {
        // The target uid becomes 0 if it cannot be parsed. Room id 0 is used when no room is
        // current.
        GiftSendDialog dialog = new GiftSendDialog(context, NumberUtils.parseLongOrZero(uid), "", "", vipId, vipDate, isInvisible);
        dialog.setRoomId(AvRoomDataManager.get().mCurrentRoomInfo == null ? 0 : AvRoomDataManager.get().mCurrentRoomInfo.getRoomId());

        // Recharge opens the wallet. Both send paths do nothing when the room has been left since
        // the dialog opened.
        dialog.setGiftSendListener(new GiftSendDialog.GiftSendListener() {
            @Override
            public void onRechargeBtnClick() {
                MyWalletActivity.start(context);
            }

            @Override
            public void onSendGiftBtnClick(GiftInfo giftInfo, long uid, int count) {
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (roomInfo == null) {
                    return;
                }
                CoreEventBus.getCore(IGiftCore.class)
                        .sendRoomGift(giftInfo.getGiftId(), uid, roomInfo.getUid(), count,
                                giftInfo.getGoldPrice());
            }

            @Override
            public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> piclUids, int count) {
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (roomInfo == null) {
                    return;
                }
                List<Long> micUids = new ArrayList<>();
                for (int i = 0; i < piclUids.size(); i++) {
                    micUids.add(piclUids.get(i).getUid());
                }
                CoreEventBus.getCore(IGiftCore.class).sendRoomMultiGift(giftInfo.getGiftId(), micUids, roomInfo.getUid(), count, giftInfo.getGoldPrice());
            }
        });
        dialog.show();
    }

    /**
     * The caller must pass a non-null member, since its extension and account are read right away;
     * createBlackListItem's null check ensures this.
     */
    private static void blockUserFromRoom(Context context, ChatRoomMember chatRoomMember, String roomId) {
        //被踢者的贵族信息
        int vipId = 0, vipDate = 0;
        Map<String, Object> extension = chatRoomMember.getExtension();
        if (extension != null) {
            vipId = extension.containsKey("vipId") ? (int) extension.get("vipId") : 0;
            vipDate = extension.containsKey("vipDate") ? (int) extension.get("vipDate") : 0;
            boolean isInvisible = extension.containsKey("isInvisible") ? ((int) extension.get("isInvisible") == 1) : false;
            long invisibleUid = extension.containsKey("invisibleUid") ? (Long) extension.get("invisibleUid") : 0L;
        }

        // A king in this room cannot be blacklisted: a message is shown from a BaseMvpActivity and
        // no request is made.
        if (NobleUtils.isKingWithRoom(vipId, vipDate)) {
            if(context instanceof BaseMvpActivity) {
                ((BaseMvpActivity) context).getDialogManager().showMessageWithAction(context.getString(R.string.room_black_kings_tips), null);
            }
            return;
        }

        RoomBaseModel roomBaseModel = new RoomBaseModel();
        // The account and roomId are parsed with Long.valueOf for the blacklist request, and the
        // cleanup below runs only after the server reports success.
        roomBaseModel.addUserToBlackList(Long.valueOf(chatRoomMember.getAccount()), Long.valueOf(roomId),
                new HttpManager.HttpCallback<ServiceResult<String>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        ToastUtils.showText(e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<String> response) {
                        if (response != null && response.isSuccess()) {
                            //判断黑名单后面的MicInListMap是否存在
                            if (AvRoomDataManager.get().mMicInListMap.get(Integer.parseInt(chatRoomMember.getAccount())) != null) {
                                IMNetEaseManager.get().removeMicInList(chatRoomMember.getAccount(), roomId, null);
                            }
                            int micstatePosition = AvRoomDataManager.get().getMicPosition(chatRoomMember.getAccount());
                            Disposable disposable = IMNetEaseManager.get().downMicroPhoneBySdk(micstatePosition)
                                    .subscribe();
                            // The subscription is added to the activity's composite disposable so
                            // it is disposed together with the activity's other subscriptions.
                            if (context != null && context instanceof BaseMvpActivity) {
                                //保存到内存统一销毁
                                ((BaseMvpActivity) context).mCompositeDisposable.add(disposable);
                            }
                        } else if (response != null && !TextUtils.isEmpty(response.getMessage())){
                            // A failed response shows the server's message only when it is not
                            // empty; otherwise nothing is shown.
                            ToastUtils.showText(response.getMessage());
                        }
                    }
                });
    }
}
