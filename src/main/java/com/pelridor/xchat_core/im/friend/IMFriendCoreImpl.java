/*
 * Answers friend and block-list questions by calling the IM SDK's FriendService on every call,
 * with no state of its own. The two list getters fetch account ids and turn them into user
 * profiles through UserService in a shared helper. Blocking and unblocking are asynchronous: each
 * outcome arrives in an SDK callback that notifies IIMFriendCoreClient listeners by event name,
 * and a failure carries either the error code or the exception message as text.
 */
package com.pelridor.xchat_core.im.friend;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends and block list through the IM FriendService; blocking and unblocking are reported to
 * IIMFriendCoreClient.
 */
public class IMFriendCoreImpl extends BaseCoreManager implements IIMFriendCore {

    @Override
    public boolean isMyFriend(String account) {
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    @Override
    public List<NimUserInfo> getMyFriends() {
        return userInfos(NIMClient.getService(FriendService.class).getFriendAccounts());
    }

    @Override
    public boolean isUserInBlackList(String account) {
        return NIMClient.getService(FriendService.class).isInBlackList(account);
    }

    @Override
    public List<NimUserInfo> getMyBlackList() {
        return userInfos(NIMClient.getService(FriendService.class).getBlackList());
    }

    /**
     * Never returns null. Null or empty accounts skip the UserService call, and a null profile
     * list from UserService also becomes a fresh empty list.
     */
    private static List<NimUserInfo> userInfos(List<String> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            return new ArrayList<>();
        }
        List<NimUserInfo> infos = NIMClient.getService(UserService.class).getUserInfoList(accounts);
        return infos == null ? new ArrayList<NimUserInfo>() : infos;
    }

    @Override
    public void addToBlackList(String account) {
        // Returns before the server answers. Listeners then get addBlackListSuccess, or
        // addBlackListFaith with the code as text (for example 408 becomes "408") or with the
        // exception's message.
        NIMClient.getService(FriendService.class).addToBlackList(account).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                notifyClients(IIMFriendCoreClient.class, "addBlackListSuccess");
            }

            @Override
            public void onFailed(int code) {
                notifyClients(IIMFriendCoreClient.class, "addBlackListFaith", String.valueOf(code));
            }

            @Override
            public void onException(Throwable exception) {
                notifyClients(IIMFriendCoreClient.class, "addBlackListFaith", exception.getMessage());
            }
        });
    }

    @Override
    public void removeFromBlackList(String account) {
        // Same flow as addToBlackList, reported under the removeBlackList event names.
        NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                notifyClients(IIMFriendCoreClient.class, "removeBlackListSuccess");
            }

            @Override
            public void onFailed(int code) {
                notifyClients(IIMFriendCoreClient.class, "removeBlackListFaith", String.valueOf(code));
            }

            @Override
            public void onException(Throwable exception) {
                notifyClients(IIMFriendCoreClient.class, "removeBlackListFaith", exception.getMessage());
            }
        });
    }
}
