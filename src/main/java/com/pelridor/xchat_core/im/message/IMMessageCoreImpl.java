/*
 * Relays every change to the IM recent-contact list to
 * IIMMessageCoreClient.onReceiveRecentContactChanged, and answers the total unread count straight
 * from MsgService.
 */
package com.pelridor.xchat_core.im.message;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;

import java.util.List;

/**
 * Follows the IM recent contacts and reports their changes (new messages, unread counts) to
 * IIMMessageCoreClient.
 */
public class IMMessageCoreImpl extends BaseCoreManager implements IIMMessageCore {

    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            notifyClients(IIMMessageCoreClient.class, "onReceiveRecentContactChanged", recentContacts);
        }
    };

    public IMMessageCoreImpl() {
        // Registered in the constructor and not unregistered anywhere in this class, so relaying
        // runs from this instance's creation onward.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
    }

    @Override
    public int queryUnreadMsg() {
        // Asked of the SDK on each call; no count is cached here.
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }
}
