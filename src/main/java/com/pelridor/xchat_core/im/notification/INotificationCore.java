package com.pelridor.xchat_core.im.notification;

import com.pelridor.erban.libcommon.coremanager.CoreService;

/**
 * Custom notifications (commands between clients that are not chat messages).
 */
public interface INotificationCore extends CoreService {

    void observeCustomNotification(boolean register);
}
