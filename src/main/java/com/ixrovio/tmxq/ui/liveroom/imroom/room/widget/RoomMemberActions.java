/*
 * Builds the buttons of a room member's action menu and runs what each one does: black-listing,
 * kicking for a chosen time, granting or removing manager, inviting to a mic, closing a video chat
 * and taking a mic down. Each factory wraps a localized label and a lambda in a DialogButton, so
 * nothing runs until the button is clicked. Kicking goes through two stages: a duration menu leads
 * to a confirm dialog, and its response callback, on code 0, removes the member from the mic queue
 * and takes their mic down. Room state is read from RoomDataManager, and commands go out through
 * IMRoomMessageManager or HttpManager.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.ext.ToastExtKt;
import com.pelridor.erban.libcommon.im.ImMessageUtils;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonResponse;
import params.CommonParams;
import app.ui.popup.DialogButton;

public class RoomMemberActions {

    private static final String TAG = "k0";

    /**
     * 创建标记黑名单列表项
     */
    public static DialogButton createAddBlackListItem(Context context, IMRoomMember member, String ticket) {
        LogUtil.d("createMarkBlackListItem", "create");
        // The member and context are captured by the lambda, so the confirm dialog is only built
        // when the button is clicked.
        return new DialogButton(context.getResources().getString(R.string.add_user_to_room_black), () -> showAddBlackListDialog(member, context));
    }

    /**
     * 添加房间黑名单
     */
    private static void showAddBlackListDialog(IMRoomMember member, Context context) {
        LogUtil.d("createMarkBlackListItem", "onClick");
        if (member == null) {
            LogUtil.d("incomingChatObserver", "无用户信息");
            return;
        }

        /**
         * 点击确定后，将该用户加入房间黑名单
         */
        final MarkBlackListAction action = new MarkBlackListAction(member);

        // Only a BaseMvpActivity context can show the dialog; with any other context the click
        // does nothing.
        if (context instanceof BaseMvpActivity) {
            BaseMvpActivity baseMvpActivity = (BaseMvpActivity) context;
            String tipP1 = baseMvpActivity.getResources().getString(R.string.add_user_to_room_black_tips, member.getNick());
            // The whole formatted tip, including the member's nick, is parsed as HTML, so markup
            // in the result is rendered in the dialog.
            CharSequence tip = Html.fromHtml(tipP1);
            baseMvpActivity.getDialogManager().showConfirmDialog(tip, true, action);
        }
    }

    @SuppressLint("StringFormatInvalid")
    public static DialogButton createKickItem(Context context, IMRoomMember member, String ticket, String uid) {
        // Clicking opens the duration menu rather than kicking the member at once.
        return new DialogButton(context.getString(R.string.kick_out), () -> showKickMenu(context, member, ticket, uid));
    }

    public static DialogButton createSetManagerItem(String ticket, String uid, boolean isOnMicType, IMRoomMember member) {
        // isOnMicType picks both the label and the flag. True shows set_manager and later calls
        // markManager with true; false shows remove_manager and passes false.
        String textRes = BasicConfig.INSTANCE.getAppContext().getString(isOnMicType ? R.string.set_manager : R.string.remove_manager);
        return new DialogButton(textRes, () -> setManager(uid, isOnMicType));
    }

    private static void setManager(String account, boolean isOnMicType) {
        // No callback is passed, so the outcome of markManager is not reported here.
        IMRoomMessageManager.get().markManager(account, isOnMicType, null);
    }

    public static DialogButton createInviteVideoItem(String uid, String tips, int micPosition) {
        return new DialogButton(BasicConfig.INSTANCE.getAppContext().getString(R.string.invite_video), () -> inviteToMic(micPosition, uid, tips));
    }

    public static DialogButton createCloseVideoItem(String targetUid, String ticket) {
        return new DialogButton(BasicConfig.INSTANCE.getAppContext().getString(R.string.close_video), () -> closeVideoChat(targetUid, ticket));
    }

    public static DialogButton createForbidMicItem(int micPosition, DialogButton.ButtonClickListener listener) {
        // The caller's listener is attached as is; this factory only adds the label.
        return new DialogButton(BasicConfig.INSTANCE.getAppContext().getString(R.string.forbid_mic), listener);
    }

    public static DialogButton createNoForbidMicItem(int micPosition, DialogButton.ButtonClickListener listener) {
        return new DialogButton(BasicConfig.INSTANCE.getAppContext().getString(R.string.no_forbid_mic), listener);
    }

    public static DialogButton createDownMicItem(Context context) {
        // Unlike createDownMicConfirmItem, this takes the signed-in user's own mic down at once,
        // with no confirmation.
        return new DialogButton(BasicConfig.INSTANCE.getAppContext().getString(R.string.down_mic_text), () -> downMicOfCurrentUser());
    }

    public static DialogButton createDownMicConfirmItem(Context context, String uid, long myUid) {
        return new DialogButton(BasicConfig.INSTANCE.getAppContext().getString(R.string.down_mic_text), () -> confirmDownMic(uid, context, myUid));
    }

    private static void downMicOfCurrentUser() {
        long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        int micPositionByUid = RoomDataManager.get().getMicPosition(currentUid);
        // The mic is brought down without a result callback, so neither failure nor success is
        // shown.
        IMRoomMessageManager.get().downMicroPhoneBySdk(micPositionByUid, null);
    }

    private static void confirmDownMic(String uid, Context context, long myUid) {
        // Nothing is shown unless the target uid currently holds a mic.
        if (RoomDataManager.get().isOnMic(NumberFormatUtils.toLong(uid))) {
            CommonDialog commonDialog = new CommonDialog(context);
            String string = context.getString(R.string.down_mic_inform);
            // The inform text is filled with myUid, not the target uid. Confirming runs
            // DownMicConfirm for the target.
            String format = String.format(string, "" + myUid);
            commonDialog.showConfirmDefault(format, true, new DownMicConfirm(uid));
        }
    }

    private static void showKickMenu(Context context, IMRoomMember member, String ticket, String uid) {
        // Four durations are offered, and each leads to showKickConfirm with its own count and
        // reason. The list also gets a cancel entry.
        List<DialogButton> dialogButtons = new ArrayList<>();
        dialogButtons.add(new DialogButton(context.getString(R.string.kick_out_1_hour), () -> kickOneHour(context, member, ticket, uid)));
        dialogButtons.add(new DialogButton(context.getString(R.string.kick_out_1_day), () -> kickOneDay(context, member, ticket, uid)));
        dialogButtons.add(new DialogButton(context.getString(R.string.kick_out_3_days), () -> kickThreeDays(context, member, ticket, uid)));
        dialogButtons.add(new DialogButton(context.getString(R.string.kick_out_7_days), () -> kickSevenDays(context, member, ticket, uid)));
        // Precondition: the context must be a BaseMvpActivity, because this cast throws
        // ClassCastException for any other context.
        BaseMvpActivity baseMvpActivity = (BaseMvpActivity) context;
        baseMvpActivity.getDialogManager().showListWithTitle(dialogButtons, baseMvpActivity.getString(R.string.cancel));
    }

    private static void kickOneHour(Context context, IMRoomMember member, String ticket, String uid) {
        // The one-hour option passes reason 2, which makes showKickConfirm use kick_out_day_tips. The other
        // options pass reason 1 with a count of "1", "3" or "7".
        showKickConfirm(context, member, ticket, uid, "1", 2);
    }

    private static void kickOneDay(Context context, IMRoomMember member, String ticket, String uid) {
        showKickConfirm(context, member, ticket, uid, "1", 1);
    }

    private static void kickThreeDays(Context context, IMRoomMember member, String ticket, String uid) {
        showKickConfirm(context, member, ticket, uid, "3", 1);
    }

    private static void kickSevenDays(Context context, IMRoomMember member, String ticket, String uid) {
        showKickConfirm(context, member, ticket, uid, "7", 1);
    }

    private static void inviteToMic(int micPosition, String uid, String tips) {
        LogUtil.d("邀请pos==" + micPosition);
        // Positions above 9 only show the only_1_8 toast. For example, micPosition 10 is refused,
        // while 9 posts the invite event.
        if (micPosition > 9) {
            ToastExtKt.toastShort(XChatApplication.Companion.getInstance().getString(R.string.only_1_8));
        } else {
            // The invite is posted on FlowContext's RoomEvent channel as an IMRoomEvent carrying
            // the uid, the tips and the mic position.
            FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(132)
                    .setAccount(uid)
                    .setAudioConnOperaTips(tips)
                    .setMicPosition(micPosition));
        }
    }

    private static void closeVideoChat(String targetUid, String ticket) {
        boolean participate = RoomDataManager.get().isOnMic(NumberFormatUtils.toLong(targetUid));
        // The request is only sent for a target who currently holds a mic.
        if (!participate) return;
        // When exactly one live is counted, KEY_CLOSE_VIDEO_CHAT is posted with 0 before the HTTP
        // request is made.
        if (RoomDataManager.get().getLiveCount() == 1) {
            FlowContext.send("KEY_CLOSE_VIDEO_CHAT", Integer.valueOf(0));
        }
        Map<String, String> param = CommonParams.defaultParams();
        param.put("targetUid", targetUid);
        // The ticket argument is sent as roomId. The signed-in user's auth ticket goes separately
        // under the ticket key.
        param.put("roomId", ticket);
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        param.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
        // The response and any error only surface as toasts through CloseVideoCallback.
        HttpManager.getInstance().get(UrlConstants.close(), param, new CloseVideoCallback());
    }

    private static void showKickConfirm(Context context, IMRoomMember member, String ticket, String uid, String timeMins, int operateReason) {
        // A null member, or a context other than BaseMvpActivity, ends the flow without any
        // dialog.
        if (member == null) return;
        if (context instanceof BaseMvpActivity) {
            // Handles the kick request's result. Errors and non-zero codes are toasted using the
            // application context, and only code 0 goes on to kickFromRoom.
            HttpManager.HttpCallback<JsonResponse> callback = new HttpManager.HttpCallback<JsonResponse>() {
                @Override
                public void onError(Exception e) {
                    // A null exception is ignored, so no toast appears for it.
                    if (e != null) {
                        e.printStackTrace();
                        ToastUtils2.showLongToastWithContext(BasicConfig.INSTANCE.getAppContext(), e.getMessage());
                    }
                }

                @Override
                public void onResponse(JsonResponse response) {
                    LogUtil.e(TAG, "kickMember-onResponse" + " response:" + response);
                    // ImResponse reads the code and message out of the raw JsonResponse; only code
                    // 0 counts as success here.
                    ImMessageUtils.ImResponse imResponse = new ImMessageUtils.ImResponse(response);
                    if (imResponse.code != 0) {
                        ToastUtils2.showLongToastWithContext(BasicConfig.INSTANCE.getAppContext(), "" + imResponse.message);
                    } else {
                        kickFromRoom(ticket, member, uid);
                    }
                }
            };
            // Long.parseLong throws NumberFormatException for a null or non-numeric uid, so uid
            // must be a decimal user id.
            long uidLong = Long.parseLong(uid);
            String hidenId;
            // The user is taken from the cache. If there is no cached entry, the method returns
            // before any confirm dialog is shown.
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(uidLong, true);
            if (userInfo == null) return;

            // An invisible user appears in the tip as six asterisks instead of their number.
            if (userInfo.getIsInvisible()) {
                hidenId = "******";
            } else {
                hidenId = "" + userInfo.getErbanNo();
            }
            String tip;
            // Reason 2 uses kick_out_day_tips with no change to the wording. Any other reason uses
            // kick_out_tips.
            if (operateReason == 2) {
                tip = String.format(context.getString(R.string.kick_out_day_tips), hidenId, timeMins);
            } else {
                tip = String.format(context.getString(R.string.kick_out_tips), hidenId, timeMins);
                // For a count of "1" the word days is made singular: kickOneDay reads day, while
                // kickSevenDays keeps days. A resource text without the word days is left as it
                // is.
                if (timeMins.equals("1")) {
                    tip = tip.replace("days", "day");
                }
            }

            ((BaseMvpActivity) context).getDialogManager()
                    .showConfirmDefault(tip, true, new ConfirmDialogAction(uid, timeMins, operateReason, callback));
        }
    }

    private static void kickMemberRequest(String ticket, String uid, int operateReason, HttpManager.HttpCallback<JsonResponse> callback) {
        // Sends the kick through IMRoomMessageManager; the given callback receives the server
        // response.
        IMRoomMessageManager.get().kickMember(ticket, uid, operateReason, callback);
    }

    private static void kickFromRoom(String ticket, IMRoomMember member, String uid) {
        removeMemberFromRoom(ticket, member, uid);
    }

    private static void removeMemberFromRoom(String ticket, IMRoomMember member, String uid) {
        // Mic queue entries are keyed by the member's account parsed as an int. An account that is
        // not a decimal number within int range makes Integer.parseInt throw.
        JsonResponse imMember = (JsonResponse) RoomDataManager.get().mMicInListMap.get(Integer.parseInt(member.getAccount()));
        if (imMember != null) {
            // A member is only removed from the mic queue if found there, and the removal reports
            // no result.
            IMRoomMessageManager.get().removeMicInList(member.getAccount(), ticket, null);
        }

        Map<String, Object> roomKickData = new HashMap<>(2);
        roomKickData.put("reason", "kick");
        roomKickData.put("administratorsUid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());

        // If the kicked uid still holds a mic, that mic is brought down through the SDK at its
        // current position.
        if (RoomDataManager.get().isOnMic(NumberFormatUtils.toLong(uid))) {
            int i = RoomDataManager.get().getMicPosition(NumberFormatUtils.toLong(uid));
            roomKickData.put("micPosition", i);
            roomKickData.put("account", uid);
            IMRoomMessageManager.get().downMicroPhoneBySdk(i, null);
        }
    }

    /**
     * Public entry point for sending a kick request; it forwards its arguments unchanged to
     * kickMemberRequest.
     */
    public static void kickMember2(String ticket, String uid, int operateReason, HttpManager.HttpCallback<JsonResponse> callback) {
        kickMemberRequest(ticket, uid, operateReason, callback);
    }
}
