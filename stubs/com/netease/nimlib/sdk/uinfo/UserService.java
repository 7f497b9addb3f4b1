// Stand-in for NetEase NIM SDK: user profiles of the in-process IM directory.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.impl.ImHub;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserService {
    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : ImHub.get().user(account);
    }

    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String a : accounts) {
            NimUserInfo u = getUserInfo(a);
            if (u != null) {
                list.add(u);
            }
        }
        return list;
    }

    public List<NimUserInfo> getAllUserInfo() {
        return ImHub.get().allUsers();
    }

    /**
     * This stub answers from the same local lookup as getUserInfoList, whereas the SDK fetches the
     * profiles from the server.
     */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return InvocationFuture.success(getUserInfoList(accounts));
    }

    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (ImHub.get().app().account() == null) {
            return InvocationFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        ImHub.get().updateUser(ImHub.get().app(), fields);
        return InvocationFuture.success(null);
    }
}
