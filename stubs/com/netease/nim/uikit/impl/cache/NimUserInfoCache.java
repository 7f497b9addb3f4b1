// Stand-in for NetEase NIM UIKit: the profiles of the IM accounts this client has seen, fetched from the IM when missing.
package com.netease.nim.uikit.impl.cache;

import android.text.TextUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();
    private final Map<String, NimUserInfo> cache = new ConcurrentHashMap<>();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        NimUserInfo info = cache.get(account);
        if (info == null) {
            info = NIMClient.getService(UserService.class).getUserInfo(account);
            if (info != null) {
                cache.put(account, info);
            }
        }
        return info;
    }

    public boolean hasUser(String account) {
        return getUserInfo(account) != null;
    }

    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        if (TextUtils.isEmpty(account)) {
            if (callback != null) {
                callback.onFailed(ResponseCode.RES_EPARAM);
            }
            return;
        }
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                        NimUserInfo user = users == null || users.isEmpty() ? null : users.get(0);
                        if (user != null) {
                            cache.put(account, user);
                        }
                        if (callback == null) {
                            return;
                        }
                        if (exception != null) {
                            callback.onException(exception);
                        } else if (code != ResponseCode.RES_SUCCESS) {
                            callback.onFailed(code);
                        } else if (user == null) {
                            callback.onFailed(ResponseCode.RES_ENONEXIST);
                        } else {
                            callback.onSuccess(user);
                        }
                    }
                });
    }

    /** The name shown for an account: its nick, or the account itself. */
    public String getUserDisplayName(String account) {
        NimUserInfo info = getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }

    /** Drops changed profiles so the next read fetches them again. */
    public void onUserInfoChanged(List<NimUserInfo> users) {
        for (NimUserInfo u : users) {
            cache.put(u.getAccount(), u);
        }
    }

    public void clear() {
        cache.clear();
    }
}
