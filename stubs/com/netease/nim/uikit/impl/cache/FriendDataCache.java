// Stand-in for NetEase NIM UIKit: this account's friends and black list, and the observers told when they change.
package com.netease.nim.uikit.impl.cache;

import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import java.util.ArrayList;
import java.util.List;

public class FriendDataCache {
    private static final FriendDataCache INSTANCE = new FriendDataCache();
    private final List<ContactChangedObserver> observers = new ArrayList<>();
    private boolean listening;

    private final Observer<FriendChangedNotify> friendObserver = notify -> {
        for (ContactChangedObserver o : copy()) {
            if (!notify.getAddedOrUpdatedFriendAccounts().isEmpty()) {
                o.onAddedOrUpdatedFriends(notify.getAddedOrUpdatedFriendAccounts());
            }
            if (!notify.getDeletedFriends().isEmpty()) {
                o.onDeletedFriends(notify.getDeletedFriends());
            }
        }
    };

    private final Observer<BlackListChangedNotify> blackListObserver = notify -> {
        for (ContactChangedObserver o : copy()) {
            if (!notify.getAddedAccounts().isEmpty()) {
                o.onAddUserToBlackList(notify.getAddedAccounts());
            }
            if (!notify.getRemovedAccounts().isEmpty()) {
                o.onRemoveUserFromBlackList(notify.getRemovedAccounts());
            }
        }
    };

    public static FriendDataCache getInstance() {
        return INSTANCE;
    }

    private synchronized List<ContactChangedObserver> copy() {
        return new ArrayList<>(observers);
    }

    public synchronized void registerFriendDataChangedObserver(ContactChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
        if (!listening) {
            listening = true;
            FriendServiceObserve service = NIMClient.getService(FriendServiceObserve.class);
            service.observeFriendChangedNotify(friendObserver, true);
            service.observeBlackListChangedNotify(blackListObserver, true);
        }
    }

    public List<String> getMyFriendAccounts() {
        return NIMClient.getService(FriendService.class).getFriendAccounts();
    }

    public boolean isMyFriend(String account) {
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }
}
