// Stand-in for NetEase NIM UIKit: what the host of a conversation list is told and asked.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    /** The line shown for a conversation whose last message has an attachment (null: a default). */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    String getDigestOfTipMsg(RecentContact recent);

    default void checkStatus(boolean needAuth) {
    }

    default void contactsStatus(boolean noContacts) {
    }

    default void enableRefresh(boolean enableRefresh) {
    }

    default void emptyAreaTouch() {
    }
}
