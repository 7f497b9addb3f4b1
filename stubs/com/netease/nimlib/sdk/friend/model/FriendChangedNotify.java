// Stand-in for NetEase NIM SDK: friends added or changed, and friends deleted.
package com.netease.nimlib.sdk.friend.model;

import java.util.List;

public class FriendChangedNotify {
    private final List<String> addedOrUpdatedFriends;
    private final List<String> deletedFriends;

    public FriendChangedNotify(List<String> addedOrUpdatedFriends, List<String> deletedFriends) {
        this.addedOrUpdatedFriends = addedOrUpdatedFriends;
        this.deletedFriends = deletedFriends;
    }

    /**
     * This stub keeps only account IDs; the SDK also gives the added or updated Friend objects.
     */
    public List<String> getAddedOrUpdatedFriendAccounts() {
        return addedOrUpdatedFriends;
    }

    public List<String> getDeletedFriends() {
        return deletedFriends;
    }
}
