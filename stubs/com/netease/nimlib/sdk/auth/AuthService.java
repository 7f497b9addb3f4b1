// Stand-in for NetEase NIM SDK: logs this app's client in and out of the in-process IM.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.impl.ImHub;

public class AuthService {
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        int code = ImHub.get().login(ImHub.get().app(), info.getAccount(), info.getToken());
        return new AbortableFuture<>(code, code == ResponseCode.RES_SUCCESS ? info : null, null);
    }

    public void logout() {
        ImHub.get().disconnect(ImHub.get().app());
    }

    public int getKickedClientType() {
        return ImHub.get().app().kickedClientType;
    }
}
