/*
 * Both getters ask CoreNotifier for the IAuthCore and fall back when it is not registered.
 */
package com.pelridor.xchat_core;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;

/**
 * Presenter base of the core's screens: the view handling of BasePresenter plus the signed-in
 * user's id.
 */
public class BaseMvpPresenter<V extends MvpView> extends BasePresenter<V> {

    public long getCurrentUserId() {
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        // Without an auth core, the uid comes from the account cached in DemoCache, or is 0 when
        // none is cached.
        if (authCore == null) {
            return DemoCache.readCurrentAccountInfo() == null ? 0 : DemoCache.readCurrentAccountInfo().getUid();
        }
        return authCore.getCurrentUid();
    }

    public String getTicket() {
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        // Without an auth core the ticket is an empty string.
        return authCore == null ? "" : authCore.getTicket();
    }
}
