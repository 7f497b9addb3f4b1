// Stand-in for NetEase NIM SDK: sends messages and notifications through the in-process IM and reads this account's history,
// conversations and unread counts.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.impl.ImHub;
import com.netease.nimlib.sdk.impl.MessageImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import java.util.ArrayList;
import java.util.List;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    private ImHub hub() {
        return ImHub.get();
    }

    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        int code = hub().send(hub().app(), (MessageImpl) msg);
        return new InvocationFuture<>(code, null, null);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return new InvocationFuture<>(hub().sendNotification(hub().app(), notification), null, null);
    }

    public InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean notify) {
        return saveMessageToLocalEx(msg, notify, msg.getTime());
    }

    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage msg, boolean notify, long time) {
        MessageImpl m = (MessageImpl) msg;
        if (m.getStatus() == MsgStatusEnum.sending) {
            m.setStatus(MsgStatusEnum.success);
        }
        hub().saveLocal(hub().app(), m, notify);
        return InvocationFuture.success(null);
    }

    public InvocationFuture<Void> insertLocalMessage(IMMessage msg, String fromAccount) {
        msg.setFromAccount(fromAccount);
        return saveMessageToLocal(msg, false);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        hub().registerParser(parser);
    }

    /**
     * This stub leaves the body empty, whereas the SDK writes the changed message to its local
     * database.
     */
    public void updateIMMessage(IMMessage msg) {
        // messages are kept by reference, so the history already holds the change
    }

    /**
     * Empty in this stub, while the SDK stores the message's new status in its local database.
     */
    public void updateIMMessageStatus(IMMessage msg) {
    }

    public void setChattingAccount(String account, SessionTypeEnum type) {
        hub().app().chattingAccount = account;
        if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            hub().clearUnread(hub().app(), account);
        }
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return InvocationFuture.success(queryRecentContactsBlock());
    }

    public List<RecentContact> queryRecentContactsBlock() {
        return hub().recents(hub().app().account());
    }

    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) {
            hub().deleteRecent(hub().app(), recent.getContactId());
        }
    }

    public void deleteRecentContact2(String account, SessionTypeEnum type) {
        hub().deleteRecent(hub().app(), account);
    }

    public void clearUnreadCount(String account, SessionTypeEnum type) {
        hub().clearUnread(hub().app(), account);
    }

    public void clearAllUnreadCount() {
        hub().clearAllUnread(hub().app());
    }

    public int getTotalUnreadCount() {
        return hub().totalUnread(hub().app());
    }

    public void clearChattingHistory(String account, SessionTypeEnum type) {
        hub().clearHistory(hub().app(), account);
    }

    public void deleteChattingHistory(IMMessage message) {
        hub().deleteMessage(hub().app(), message);
    }

    public IMMessage queryLastMessage(String account, SessionTypeEnum type) {
        List<IMMessage> all = hub().history(hub().app().account(), account);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> out = new ArrayList<>();
        String me = hub().app().account();
        for (RecentContact rc : hub().recents(me)) {
            for (IMMessage m : hub().history(me, rc.getContactId())) {
                if (uuids.contains(m.getUuid())) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /** Messages of the anchor's session older (or newer) than the anchor, at most limit of them. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> all = hub().history(hub().app().account(), anchor.getSessionId());
        List<IMMessage> picked = new ArrayList<>();
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        int start = all.size() - 1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).isTheSame(anchor)) {
                start = i;
                break;
            }
        }
        boolean anchorInList = start < all.size() && start >= 0 && all.get(start).isTheSame(anchor);
        if (old) {
            for (int i = anchorInList ? start - 1 : all.size() - 1; i >= 0 && picked.size() < limit; i--) {
                if (anchorInList || all.get(i).getTime() <= anchor.getTime() || anchor.getTime() == 0) {
                    picked.add(0, all.get(i));
                }
            }
        } else {
            for (int i = anchorInList ? start + 1 : 0; i < all.size() && picked.size() < limit; i++) {
                if (anchorInList || all.get(i).getTime() >= anchor.getTime()) {
                    picked.add(all.get(i));
                }
            }
        }
        if (!asc) {
            java.util.Collections.reverse(picked);
        }
        return InvocationFuture.success(picked);
    }

    /**
     * This stub reads only the local history through queryMessageListEx and ignores persist,
     * whereas the SDK pulls the history from the server.
     */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        InvocationFuture<List<IMMessage>> f = queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, limit, false);
        return f;
    }

    /**
     * This stub sends nothing and always answers success, whereas the SDK sends a read receipt to
     * the session's peer.
     */
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, null, null);
    }
}
