// Stand-in for NetEase NIM SDK: tells of changed user profiles.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.impl.ImHub;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.util.List;

public class UserServiceObserve {
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        ImHub.toggle(ImHub.get().app().userUpdate, observer, register);
    }
}
