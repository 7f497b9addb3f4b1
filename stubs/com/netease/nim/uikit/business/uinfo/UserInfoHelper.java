// Stand-in for NetEase NIM UIKit: the title shown for a chat, and the observers of profile changes.
package com.netease.nim.uikit.business.uinfo;

import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoHelper {
    private static final Map<UserInfoObserver, Observer<List<NimUserInfo>>> OBSERVERS = new HashMap<>();

    /**
     * sessionType is ignored here, so every id, a team's too, is looked up as a user. The NIM
     * UIKit gives a team chat the team's name and a chat with oneself a fixed title.
     */
    public static String getUserTitleName(String account, SessionTypeEnum sessionType) {
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    public static String getUserName(String account) {
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    public static synchronized void registerObserver(UserInfoObserver observer) {
        if (observer == null || OBSERVERS.containsKey(observer)) {
            return;
        }
        Observer<List<NimUserInfo>> o = users -> {
            NimUserInfoCache.getInstance().onUserInfoChanged(users);
            List<String> accounts = new ArrayList<>();
            for (NimUserInfo u : users) {
                accounts.add(u.getAccount());
            }
            observer.onUserInfoChanged(accounts);
        };
        OBSERVERS.put(observer, o);
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(o, true);
    }

    public static synchronized void unregisterObserver(UserInfoObserver observer) {
        Observer<List<NimUserInfo>> o = OBSERVERS.remove(observer);
        if (o != null) {
            NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(o, false);
        }
    }
}
