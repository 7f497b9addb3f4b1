/*
 * Builds the entries of a room member and mic action menu, each a DialogItem that pairs a
 * localized label with a click action. Nothing happens when an item is built; the action reads
 * live room state from RoomDataManager only when tapped, then acts through IMRoomMessageManager,
 * an HTTP request or a FlowContext event. Kick and blacklist actions first show a confirmation
 * dialog, which needs the context to be a BaseMvpActivity. A confirmed kick goes to the server
 * first, and only a zero response code leads to kickMemberFromRoom's local cleanup of mic-queue
 * and seat state.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import com.pelridor.xchat_core.flow.FlowContext;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.listener.ResultCallback;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.ext.ToastKt;
import com.pelridor.erban.libcommon.http.params.RequestParams;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.im.ImMessageUtils;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.NumberUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.erban.libcommon.widget.DialogItem;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.TipDialog;

import java.util.HashMap;
import java.util.Map;

public class RoomMicMenuFactory {

    /**
     * Simple class name used as the log tag; getLogTag exposes it to the anonymous callbacks
     * below, which log the kick response with it.
     */
    private static final  String logTag = RoomMicMenuFactory.class.getSimpleName();
    static String getLogTag() {
        return logTag;
    }

    /**
     * The current user and their seat are looked up at tap time, not when the menu is built, so
     * the item leaves whatever seat the user holds at that moment; no result callback is given.
     */
    public static DialogItem createDownMicItem() {
        return new DialogItem(BasicConfig.INSTANCE.getAppContext().getString(R.string.down_mic_text), () -> {
            long currentUid = CoreEventBus.getCore(IAuthCore.class).getCurrentUid();
            int position = RoomDataManager.get().getMicPosition(currentUid);
            IMRoomMessageManager.get().downMicroPhoneBySdk(position, null);
        });
    }

    /**
     * Only supplies the label; all behaviour comes from the caller's clickListener.
     */
    public static DialogItem createNoForbidMicItem(int position, DialogItem.ClickListener clickListener) {
        return new DialogItem(BasicConfig.INSTANCE.getAppContext().getString(R.string.no_forbid_mic), clickListener);
    }

    /**
     * Two-step removal: the target is taken down from the mic first, and the mic-kick message is
     * sent only from the success callback, so a failed down-mic never produces a kick.
     */
    public static DialogItem createKickFromMicItem(final String account) {
        DialogItem.ClickListener clickListener = () -> {
            // parseLongOrZero is applied on each use; if the target is not seated at tap time the
            // click does nothing.
            if (RoomDataManager.get().isOnMic(NumberUtils.parseLongOrZero(account))) {
                int position = RoomDataManager.get().getMicPosition(NumberUtils.parseLongOrZero(account));

                IMRoomMessageManager.get().downMicroPhoneBySdk(position, new ResultCallback<String>() {

                    @Override
                    public void onSuccess(String o) {
                        // Room info is read when the down-mic succeeds; with no current room the
                        // kick message is skipped, though the user is already off the mic.
                        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
                        if (roomInfo != null) {
                            IMRoomMessageManager.get().kickMicroPhoneBySdk(position, NumberUtils.parseLongOrZero(account), roomInfo.getRoomId());
                        }
                    }

                    @Override
                    public void onFail(int errno, String errmsg) {
                        // Failure only shows the server's message; no retry happens.
                        ToastKt.showShortToast(errmsg);
                    }
                });
            }
        };
        return new DialogItem(BasicConfig.INSTANCE.getAppContext().getString(R.string.down_mic_text), clickListener);
    }

    /**
     * kick_out_tips is formatted with the member's nick and passed through Html.fromHtml, so
     * markup in the string resource is rendered in the dialog.
     */
    @SuppressLint("StringFormatInvalid")
    public static DialogItem createKickMemberItem(Context context, IMRoomMember member, final String roomUid, final String account) {
        DialogItem.ClickListener clickListener = () -> {

            // A null member makes the item a no-op, checked at tap time.
            if (member == null) {
                return;
            }

            // Only a BaseMvpActivity has the dialog manager used below; for any other context the
            // tap does nothing and no request is sent.
            if (context instanceof BaseMvpActivity) {
                //toast http消息
                OkHttpManager.TypedCallback<JsonWrapper> typedCallback = new OkHttpManager.TypedCallback<JsonWrapper>() {

                    @Override
                    public void onError(Exception e) {
                        if (e != null) {
                            e.printStackTrace();
                            ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), e.getMessage());
                        }

                    }

                    @Override
                    public void onResponse(JsonWrapper response) {
                        LogUtil.e(getLogTag(), "kickMember-onResponse response:" + response);
                        ImMessageUtils.ImResponse sendResult = new ImMessageUtils.ImResponse(response);
                        // A non-zero code shows the server message and stops; only code 0 moves on
                        // to local cleanup in kickMemberFromRoom.
                        if (sendResult.code != 0) {
                            String reason = sendResult.message;
                            ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), "" + reason);
                        } else {
                            kickMemberFromRoom(roomUid, member, account);
                        }
                    }
                };

                CommonDialog tipDialog = ((BaseMvpActivity) context).getDialogManager();
                tipDialog.showSpannedConfirmDialog(Html.fromHtml(context.getString(R.string.kick_out_tips, member.getNick())),
                        true, new TipDialog.DefaultDialogListener() {
                            @Override
                            public void onConfirm() {
                                // The kick request is sent only from onConfirm, so cancelling the
                                // dialog sends nothing.
                                IMRoomMessageManager.get().kickMember(account, typedCallback);
                            }
                        });
            }
        };

        return new DialogItem(context.getString(R.string.kick_out), clickListener);
    }


    public static DialogItem createForbidMicItem(int position, DialogItem.ClickListener clickListener) {
        return new DialogItem(BasicConfig.INSTANCE.getAppContext().getString(R.string.forbid_mic), clickListener);
    }

    /**
     * Logs once when the item is built and again on each tap, both under the same tag.
     */
    public static DialogItem createBlackListItem(Context context, IMRoomMember member, final String roomUid) {

        LogUtil.d("createMarkBlackListItem", "create");
        return new DialogItem(context.getResources().getString(R.string.add_user_to_room_black), () -> {
            LogUtil.d("createMarkBlackListItem", "onClick");

            if (member == null) {
                LogUtil.d("incomingChatObserver", "无用户信息");
                return;
            }

            TipDialog.DefaultDialogListener dialogListener = new TipDialog.DefaultDialogListener() {

                @Override
                public void onConfirm() {
                    // Passing true marks the account for the room blacklist; the request goes out
                    // only after the confirmation dialog.
                    IMRoomMessageManager.get().markBlackList(member.getAccount(), true,
                            new HttpManager.HttpCallback<JsonWrapper>() {
                                @Override
                                public void onError(Exception e) {
                                    e.printStackTrace();
                                    ToastKt.showShortToast(e.getMessage());
                                }

                                @Override
                                public void onResponse(JsonWrapper response) {
                                    String errmsg = response.getString("errmsg");
                                    // Any errno other than 200 toasts errmsg when it is non-empty;
                                    // a 200 response is silent.
                                    if (response.getInt("errno") != 200) {
                                        if (!TextUtils.isEmpty(errmsg)) {
                                            ToastKt.showShortToast(errmsg);
                                        }
                                    }
                                }
                            });
                }
            };

            // As with kicking, a non-BaseMvpActivity context never shows the dialog, so nothing is
            // sent.
            if (context instanceof BaseMvpActivity) {
                ((BaseMvpActivity) context).getDialogManager().showSpannedConfirmDialog(
                        Html.fromHtml(((BaseMvpActivity) context).getResources().getString(
                                        R.string.add_user_to_room_black_tips, member.getNick())),
                        true, dialogListener);
            }
        });
    }

    /**
     * mark chooses both the label and the value sent, e.g. true gives the set_manager label and
     * grants the role, false gives remove_manager and revokes it; no callback is given, so the
     * result is not reported.
     */
    public static DialogItem createManagerItem(final String roomUid, final String account, final boolean mark, IMRoomMember member) {
        String title = BasicConfig.INSTANCE.getAppContext().getString(mark ? R.string.set_manager : R.string.remove_manager);

        DialogItem.ClickListener clickListener = () ->
                IMRoomMessageManager.get().markManager(account, mark, null);

        return new DialogItem(title, clickListener);

    }

    /**
     * Runs after the server accepted the kick and clears the member's local seat-related state.
     */
    private static void kickMemberFromRoom(String roomUid, IMRoomMember member, String account) {
        // The mic-queue map is keyed by int, so the member's account goes through
        // Integer.parseInt; a non-numeric account or one outside int range throws
        // NumberFormatException here.
        if (RoomDataManager.get().mMicInListMap.get(Integer.parseInt(member.getAccount())) != null) {
            IMRoomMessageManager.get().removeMicInList(member.getAccount(), roomUid, null);
        }

        Map<String, Object> params = new HashMap<>(2);
        params.put("reason", "kick");
        params.put("administratorsUid", "" + CoreEventBus.getCore(IAuthCore.class).getCurrentUid());


        // The seat is checked with the account argument, not the member's own account; a seated
        // target is taken down from their current position with no callback.
        boolean isOnMic = RoomDataManager.get().isOnMic(NumberUtils.parseLongOrZero(account));
        if (isOnMic) {
            int micPosition = RoomDataManager.get().getMicPosition(NumberUtils.parseLongOrZero(account));
            params.put("micPosition", micPosition);
            params.put("account", account);
            IMRoomMessageManager.get().downMicroPhoneBySdk(micPosition, null);
        }
    }

    /**
     * Sends no request itself: it only posts an IMRoomEvent with code 132, the target account and
     * the tips text on the "RoomEvent" FlowContext channel.
     */
    public static DialogItem createInviteVideoItem(final String account, final String audioConnOperaTips, final int position) {
        DialogItem.ClickListener clickListener = () -> {
            LogUtil.d("邀请pos==" + position);
            // Positions 0 to 7 pass, so 8 seats at most; for example position 8 shows the toast
            // and posts no event.
            if (position > 7) {
                ToastKt.showShortToast(XChatApplication.getAppContext().getString(R.string.only_1_8));
                return;
            }

            FlowContext.send("RoomEvent", new IMRoomEvent()
                            .setEvent(132)
                            .setAccount(account)
                            .setAudioConnOperaTips(audioConnOperaTips));

        };
        return new DialogItem(BasicConfig.INSTANCE.getAppContext().getString(R.string.invite_video), clickListener);
    }

    /**
     * Only acts on a target who is seated at tap time; off-mic targets get no request and no
     * feedback.
     */
    public static DialogItem createCloseVideoItem(final String account, final String roomUid) {

        DialogItem.ClickListener clickListener = () -> {
            if (RoomDataManager.get().isOnMic(NumberUtils.parseLongOrZero(account))) {
                // Sent as a GET to ServerUrls.close(): targetUid is the account, roomId takes
                // roomUid, and uid and ticket identify the current user.
                Map<String, String> params = RequestParams.createParams();
                params.put("targetUid", account);
                params.put("roomId", roomUid);
                params.put("uid", "" + CoreEventBus.getCore(IAuthCore.class).getCurrentUid());
                params.put("ticket", "" + CoreEventBus.getCore(IAuthCore.class).getTicket());
                OkHttpManager.getInstance().getForCallback(ServerUrls.close(), params, new OkHttpManager.TypedCallback<ServiceResult<Object>>() {

                    @Override
                    public void onError(Exception e) {
                        ToastKt.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<Object> response) {
                        // The server's message is shown whatever the result; a null response shows
                        // nothing.
                        if (response != null) {
                            ToastKt.showShortToast(response.getMessage());
                        }
                    }
                });
            }
        };
        return new DialogItem(BasicConfig.INSTANCE.getAppContext().getString(R.string.close_video), clickListener);
    }
}
