package com.pelridor.xchat_core.im.message;

import com.pelridor.erban.libcommon.coremanager.CoreService;

/**
 * Private chat messages: the unread count and changes of the recent contacts.
 */
public interface IIMMessageCore extends CoreService {

    int queryUnreadMsg();
}
