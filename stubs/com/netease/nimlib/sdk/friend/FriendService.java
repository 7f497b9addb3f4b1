// Stand-in for NetEase NIM SDK: friends and black list of this app's account, kept by the in-process IM.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.impl.ImHub;
import java.util.List;

public class FriendService {
    private ImHub hub() {
        return ImHub.get();
    }

    private String me() {
        return hub().app().account();
    }

    public boolean isMyFriend(String account) {
        return hub().isFriend(me(), account);
    }

    public List<String> getFriendAccounts() {
        return hub().friends(me());
    }

    public boolean isInBlackList(String account) {
        return hub().isBlocked(me(), account);
    }

    public List<String> getBlackList() {
        return hub().blackList(me());
    }

    /**
     * The black list changes before this method returns, and the future comes back already
     * finished; in the SDK the request goes to the server, and its outcome reaches the future's
     * callback later.
     */
    public InvocationFuture<Void> addToBlackList(String account) {
        if (me() == null) {
            return InvocationFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        hub().block(me(), account, true);
        return InvocationFuture.success(null);
    }

    public InvocationFuture<Void> removeFromBlackList(String account) {
        if (me() == null) {
            return InvocationFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        hub().block(me(), account, false);
        return InvocationFuture.success(null);
    }

    /**
     * As with the black list, the friendship ends for both accounts at once and the future is
     * already finished, rather than waiting on a server reply as in the SDK.
     */
    public InvocationFuture<Void> deleteFriend(String account) {
        if (me() == null) {
            return InvocationFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        hub().unfriend(me(), account);
        return InvocationFuture.success(null);
    }
}
