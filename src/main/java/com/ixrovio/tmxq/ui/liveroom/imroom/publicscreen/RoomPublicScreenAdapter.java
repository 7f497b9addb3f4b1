/*
 * Turns taps and long presses on public-screen chat messages into actions. bindItem attaches item,
 * user-area and long-press handlers to each holder, and these lead to sending a welcome, logging
 * stats or firing a MsgContentClickListener callback. performMessageAction is the shared
 * dispatcher: it reads the message route, then the attachment's first and sometimes second value,
 * and picks which callback to fire, if any. The listener is shared state set through
 * setMessageListener. While it is null every callback is skipped, but stat logging and welcome
 * sending still run.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.pelridor.erban.libcommon.utils.NumberUtils;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomTipAttachment;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import app.stats.UserStatsHelper;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgHolder;

public class RoomPublicScreenAdapter extends BaseRoomMsgAdapter<IMRoomMessage>{
    /**
     * Receives every callback from this adapter; it may be null, in which case the handlers notify
     * no one.
     */
    private MessageView.MsgContentClickListener messageListener;

    public RoomPublicScreenAdapter(Context context) {
        super(context);
    }

    /**
     * A whole-item click on another user's enter notice greets that member. Any other message goes
     * to performMessageAction with forceClickUser false, so attachment types 29 and 68 do nothing
     * on this path.
     */
    private void onMessageClick(IMRoomMessage message, View view) {
        //是新增进入房间的消息
        if (message.isOtherEnterMsg) {
            // Without a member there is nobody to greet, so the click is dropped.
            if (message.getImRoomMember() != null) {
                //发送欢迎语
                IMRoomMessageManager.get()
                        .sendRoomWelcomeMessage(message.getImRoomMember().getAccount(),
                                message.getImRoomMember().getNick());
            }
        } else {
            //点击了用户
            performMessageAction(message, false);
        }
    }

    /**
     * Passing true here is what lets attachment types 29 and 68 open the user instead of being
     * ignored.
     */
    private void onMessageUseClick(IMRoomMessage message, View view) {
        performMessageAction(message, true);
    }

    /**
     * The event is consumed only when the message has a member and a listener is set. Otherwise
     * false is returned and the long press is left unhandled.
     */
    private boolean onMessageLongClick(IMRoomMessage message, View view) {
        if (message.getImRoomMember() != null && messageListener != null) {
            final long account = message.getImRoomMember().getLongAccount();
            final String nickName = message.getImRoomMember().getNick();
            messageListener.onGiftClick(account, nickName);
            return true;
        }
        return false;
    }



    /**
     * Routes equal to ChatRoomTip, compared case-insensitively, are ignored entirely. Every other
     * route ends in onNickClick unless a branch returns early. sendMessageReport messages first
     * dispatch on the attachment's first value and, for some types, its second.
     */
    public void performMessageAction(IMRoomMessage message, boolean forceClickUser) {
        if (!"ChatRoomTip".equalsIgnoreCase(message.getRoute())) {
            String userId = "";
            String nickStr = "";

            if ("sendMessageReport".equalsIgnoreCase(message.getRoute())) {
                CustomAttachment attach = message.getAttachment();
                // A tip attachment names the user by its own uid rather than by the sender, and no
                // nick is passed; uid 42 becomes "42" and leads to onNickClick(42, "").
                if (attach.getFirst() == 2) {
                    RoomTipAttachment roomTipAttach = (RoomTipAttachment) attach;
                    userId = roomTipAttach.getUid() + "";
                    nickStr = "";
                } else if (attach.getFirst() == 28) {
                    // 未关注房主时上报统计
                    if (!RoomDataManager.get().hasLikeRoomOwner()) {
                        StatAgent.getInstance().logEvent(context, "room_public_screen_attention", UserStatsHelper.getInstance().getStatParams(context));
                    }
                    // The listener gets the inverted like state, so true means the owner is not
                    // yet liked.
                    if (messageListener != null) {
                        messageListener.onAutoScrollChanged(!RoomDataManager.get().hasLikeRoomOwner());
                    }
                    return;
                } else if (attach.getFirst() == 62 && attach.getSecond() == 2) {
                    // 未关注房间时上报统计
                    if (!RoomDataManager.get().hasAttentionRoom()) {
                        StatAgent.getInstance().logEvent(context, "room_public_screen_attention", UserStatsHelper.getInstance().getStatParams(context));
                    }
                    if (messageListener != null) {
                        // True is passed when the room is not yet followed.
                        messageListener.onAttentionChanged(!RoomDataManager.get().hasAttentionRoom());
                    }
                    return;
                } else if (attach.getFirst() == 29 || attach.getFirst() == 68) {
                    // These types react only to the user-area click.
                    if (!forceClickUser) {
                        return;
                    }

                    if (message.getImRoomMember() == null) {
                        userId = "";
                        nickStr = "";
                    } else {
                        userId = message.getImRoomMember().getAccount();
                        nickStr = message.getImRoomMember().getNick();
                    }
                } else if (attach.getFirst() == 19 || attach.getFirst() == 8 || attach.getFirst() == 3
                        || attach.getFirst() == 12) {
                    // These types fire the avatar callback instead of the nick callback. A missing
                    // member leaves userId empty, and that empty string is handed as is to
                    // NumberUtils.parseLongOrZero.
                    if (message.getImRoomMember() != null) {
                        userId = message.getImRoomMember().getAccount();
                    }
                    if (messageListener != null) {
                        messageListener.onAvatarClick(NumberUtils.parseLongOrZero(userId));
                    }
                    return;
                } else if (attach.getFirst() == 70 && attach.getSecond() == 4) {
                    // Attachment 70 with second value 4 takes no action.
                    return;
                } else {
                    if (message.getImRoomMember() == null) {
                        userId = "";
                        nickStr = "";
                    } else {
                        userId = message.getImRoomMember().getAccount();
                        nickStr = message.getImRoomMember().getNick();
                    }
                }

            } else {
                // Other routes use the sender's account and nick when a member is attached.
                if (message.getImRoomMember() != null) {
                    userId = message.getImRoomMember().getAccount();
                    nickStr = message.getImRoomMember().getNick();
                }
            }

            // An empty userId, which comes from a missing member, produces no callback; a
            // non-empty one is parsed as a long here.
            if (!TextUtils.isEmpty(userId) && messageListener != null)
                messageListener.onNickClick(Long.parseLong(userId), nickStr);
        }
    }

    @Override
    protected void bindItem(BaseRoomMsgHolder holder, IMRoomMessage message, int position) {
        // Listeners are reset on every bind, and each lambda captures this message. A recycled
        // holder therefore always reports the message it now shows.
        holder.setOnItemClickListener(v -> RoomPublicScreenAdapter.this.onMessageClick(message, v));
        holder.setOnItemUseClickListener(v -> RoomPublicScreenAdapter.this.onMessageUseClick(message, v));
        holder.setOnItemLongClickListener(v -> RoomPublicScreenAdapter.this.onMessageLongClick(message, v));
    }

    public void setMessageListener(MessageView.MsgContentClickListener messageListener) {
        this.messageListener = messageListener;
    }
}
