package com.pelridor.xchat_core.im.notification;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Events of the notification core. Listeners mark their methods with the annotation naming this
 * interface; the core notifies them by method name.
 */
public interface INotificationCoreClient extends CoreClient, CoreClient2 {
}
