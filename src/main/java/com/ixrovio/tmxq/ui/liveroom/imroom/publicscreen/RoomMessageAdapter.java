/*
 * Decides what happens when a message on the room's public screen is tapped or long-pressed.
 * bindItem gives each holder four listeners that capture the bound message. Taps go to
 * handleMessageRoute, which branches on the message route and, for report messages, on the
 * attachment's first and second values. Most branches end in a single callback on the
 * MsgContentClickListener supplied through setListener; with no listener set, only the welcome
 * message, the tracking events and the copy action still run.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.stats.UserStatsHelper;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomTipAttachment;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgHolder;
import com.ixrovio.tmxq.utils.DisplayUtils;
import analytics.EventTracker;

public class RoomMessageAdapter extends BaseRoomMsgAdapter<IMRoomMessage> {
    /**
     * Receives every user-facing action from this adapter; each call site checks it for null
     * first.
     */
    private MessageView.MsgContentClickListener listener;

    public RoomMessageAdapter(Context context) {
        super(context);
    }

    /**
     * When another user's enter message is tapped, a welcome is sent to that member and route
     * handling is skipped; any other message is routed with isClickItemUser false.
     */
    private void onItemClick(IMRoomMessage message, View view) {
        if (message.isOtherEnterMsg) {
            if (message.getImRoomMember() != null) {
                IMRoomMessageManager.get().sendRoomWelcomeMessage(message.getImRoomMember().getAccount(), message.getImRoomMember().getNick());
            }
            return;
        }
        handleMessageRoute(message, false);
    }

    private void onItemUseClick(IMRoomMessage message, View view) {
        handleMessageRoute(message, true);
    }

    /**
     * Returns true, consuming the long press, only when the message has a member and a listener is
     * set; otherwise returns false.
     */
    private boolean onItemLongClick(IMRoomMessage message, View view) {
        if (message.getImRoomMember() != null && listener != null) {
            listener.onNickClick(message.getImRoomMember().getLongAccount(), message.getImRoomMember().getNick());
            return true;
        }
        return false;
    }

    private static boolean onItemContentLongClick(IMRoomMessage message, View view) {
        if (message.getContent() != null) {
            DisplayUtils.copyText(message.getContent().replace("@" + message.atNick, ""));
        }

        return false;
    }

    @Override
    protected void bindItem(BaseRoomMsgHolder holder, IMRoomMessage item, int position) {
        // Runs on every bind, so recycled holders get lambdas capturing the current item; a holder
        // that reports a layout id of 0 for a gesture attaches nothing for it.
        holder.setOnItemClickListener(view -> onItemClick(item, view));
        holder.setOnItemUseClickListener(view -> onItemUseClick(item, view));
        holder.setOnItemLongClickListener(view -> onItemLongClick(item, view));
        holder.setOnItemContentLongClickListener(view -> onItemContentLongClick(item, view));
    }

    /**
     * Routes are matched ignoring case, and a ChatRoomTip route does nothing. Branches either
     * return early after their own callback or fill uid and nick for the final step, which opens
     * the gift action only when uid is not empty.
     */
    public void handleMessageRoute(IMRoomMessage item, boolean isClickItemUser) {
        String route = item.getRoute();
        String uid = "";
        String nick = "";
        if (!"ChatRoomTip".equalsIgnoreCase(route)) {

            if ("sendMessageReport".equalsIgnoreCase(route)) {
                CustomAttachment attachment = item.getAttachment();
                // Type 2 takes uid from the tip attachment and leaves nick empty.
                if (attachment.getFirst() == 2) {
                    uid = ((RoomTipAttachment) attachment).getUid() + "";
                } else if (attachment.getFirst() == 28) {
                    // The tracking event fires only while the owner is not yet liked, and the
                    // listener gets the negated current state.
                    if (!RoomDataManager.get().hasLikeRoomOwner()) {
                        EventTracker.getInstance().onEvent(context, "room_public_screen_attention", UserStatsHelper.getInstance().getStatParams(context));
                    }
                    if (listener != null) {
                        listener.onAutoScrollChanged(!RoomDataManager.get().hasLikeRoomOwner());
                    }
                    return;
                } else if (attachment.getFirst() == 62
                        && attachment.getSecond() == 2) {
                    // Same pattern as type 28, but based on whether the room is followed.
                    if (!RoomDataManager.get().hasAttentionRoom()) {
                        EventTracker.getInstance().onEvent(context, "room_public_screen_attention", UserStatsHelper.getInstance().getStatParams(context));
                    }
                    if (listener != null) {
                        listener.onAttentionChanged(!RoomDataManager.get().hasAttentionRoom());
                    }
                    return;
                } else if (attachment.getFirst() == 29
                        || attachment.getFirst() == 68) {
                    // only reacts when the user part of the item was clicked
                    if (!isClickItemUser) return;
                    // With isClickItemUser true and a member present, uid and nick are set and the
                    // final step can call onGiftClick.
                    if (item.getImRoomMember() != null) {
                        uid = item.getImRoomMember().getAccount();
                        nick = item.getImRoomMember().getNick();
                    }
                } else if (attachment.getFirst() == 19
                        || attachment.getFirst() == 8
                        || attachment.getFirst() == 3
                        || attachment.getFirst() == 12) {
                    // If there is no member, uid stays empty and the empty string is passed to
                    // NumberFormatUtils.toLong.
                    if (item.getImRoomMember() != null) {
                        uid = item.getImRoomMember().getAccount();
                    }
                    if (listener != null) {
                        listener.onAvatarClick(NumberFormatUtils.toLong(uid));
                    }
                    return;
                } else if (attachment.getFirst() == 70
                        && attachment.getSecond() == 4) {
                    // First 70 with second 4 is ignored entirely.
                    return;
                } else {
                    if (item.getImRoomMember() != null) {
                        uid = item.getImRoomMember().getAccount();
                        nick = item.getImRoomMember().getNick();
                    }
                }
            } else if ("chatRoomSendGiftGuide".equalsIgnoreCase(route)) {
                // The guide routes leave uid empty, so the final step is skipped after their
                // callback.
                if (listener != null) {
                    listener.onBubbleClick();
                }
            } else if ("chatRoomBeVIPGuide".equalsIgnoreCase(route)) {
                if (listener != null) {
                    listener.onScrollToBottom();
                }
            } else if ("chatRoomShareGuide".equalsIgnoreCase(route)) {
                if (listener != null) {
                    listener.onMoreTipClick();
                }
            } else {
                if (item.getImRoomMember() != null) {
                    uid = item.getImRoomMember().getAccount();
                    nick = item.getImRoomMember().getNick();
                }
            }
            // Reached by every branch that did not return.
            if (!TextUtils.isEmpty(uid)) {
                if (listener != null) {
                    // An invisible member's gift action is suppressed unless the member is the
                    // current user or isOutTube is true.
                    if (item.getImRoomMember() != null && item.getImRoomMember().isInvisible() &&
                            !RoomDataManager.get().isUserSelf(item.getImRoomMember().getUid()) &&
                            !RoomDataManager.get().isOutTube()) {
                        return;
                    }
                    // Long.parseLong needs uid to be all digits.
                    listener.onGiftClick(Long.parseLong(uid), nick);
                }
            }
        }
    }

    public void setListener(MessageView.MsgContentClickListener listener) {
        this.listener = listener;
    }
}
