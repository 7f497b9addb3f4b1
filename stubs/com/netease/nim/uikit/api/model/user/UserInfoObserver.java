// Stand-in for NetEase NIM UIKit: hears of accounts whose profile changed.
package com.netease.nim.uikit.api.model.user;

import java.util.List;

public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
