// Stand-in for NetEase NIM SDK: reports the login state of this app's client.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.impl.ImHub;

public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        ImHub.toggle(ImHub.get().app().online, observer, register);
    }
}
