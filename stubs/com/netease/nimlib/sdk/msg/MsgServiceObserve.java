// Stand-in for NetEase NIM SDK: registers observers of this app's client for received messages, conversation changes, message states
// and custom notifications.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.impl.ImHub;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import java.util.List;

public class MsgServiceObserve {
    private ImHub.Client app() {
        return ImHub.get().app();
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        ImHub.toggle(app().receive, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        ImHub.toggle(app().recent, observer, register);
    }

    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        ImHub.toggle(app().recentDeleted, observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        ImHub.toggle(app().msgStatus, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        ImHub.toggle(app().notifications, observer, register);
    }
}
