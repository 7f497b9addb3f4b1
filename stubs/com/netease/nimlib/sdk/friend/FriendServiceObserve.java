// Stand-in for NetEase NIM SDK: tells of changes to this account's friends and black list.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.impl.ImHub;

public class FriendServiceObserve {
    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        ImHub.toggle(ImHub.get().app().blackListChanged, observer, register);
    }

    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        ImHub.toggle(ImHub.get().app().friendChanged, observer, register);
    }
}
