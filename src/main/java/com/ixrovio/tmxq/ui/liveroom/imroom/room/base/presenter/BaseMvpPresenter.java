/*
 * Base presenter that gives room screens the logged-in user, the auth ticket and the uid from the
 * registered cores. It falls back to cached data when the user core or auth core is not
 * registered.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.UserCoreImpl;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.Objects;

public class BaseMvpPresenter<V extends MvpView> extends BasePresenter<V> {

    public UserInfo getUserInfo() {
        if (CoreNotifier.getCore(IUserCore.class) == null) {
            // A fresh UserCoreImpl is used only to read the cached login user when no user core is
            // registered.
            return new UserCoreImpl().getCacheLoginUserInfo();
        }
        return CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
    }

    public String getTicket2() {
        return CoreNotifier.getCore(IAuthCore.class).getTicket();
    }

    public long getCurrentUserId() {
        if (CoreNotifier.getCore(IAuthCore.class) == null) {
            return DemoCache.readCurrentAccountInfo().getUid();
        }
        return CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
    }

    public boolean isMyself(String userId) {
        // Both overloads compare as strings: with current uid 42, isMyself("42") and isMyself(42)
        // are both true, while a null string gives false.
        return Objects.equals(userId, String.valueOf(getCurrentUserId()));
    }


    public boolean isMyself(long uid) {
        return Objects.equals(String.valueOf(uid), String.valueOf(getCurrentUserId()));
    }
}
