/*
 * Forwards every IM custom notification, unfiltered, to
 * INotificationCoreClient.onReceivedCustomNotification while observation is switched on.
 */
package com.pelridor.xchat_core.im.notification;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;

/**
 * Follows the IM custom notifications and reports each to INotificationCoreClient.
 */
public class NotificationCoreImpl extends BaseCoreManager implements INotificationCore {

    /**
     * One observer object is held, so that registering and unregistering refer to the same
     * instance.
     */
    private final Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            notifyClients(INotificationCoreClient.class, "onReceivedCustomNotification", notification);
        }
    };

    @Override
    public void observeCustomNotification(boolean register) {
        // Nothing is relayed until this is called with true; false removes the observer again.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
    }
}
