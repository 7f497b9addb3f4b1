/*
 * Keeps the IM sign-in in step with the app's own. The annotated IAuthClient onLogin signs in with
 * the uid as account and the IM token, and also signs in on the room socket; onLogout signs out.
 * The imLogin flag is written by the login callbacks, by logout and by the online-status observer,
 * and isImLogin reads it, so it reflects whichever of these ran last. The observer acts only after
 * registerAuthServiceObserver(true), and on a kick-out it clears the flag and notifies
 * IIMLoginClient.onKickedOut.
 */
package com.pelridor.xchat_core.im.login;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.liveroom.im.model.ReUsedSocketManager;

/**
 * Signs in to the IM service and the room socket whenever the app signs in (IAuthClient.onLogin), out of the IM service on logout;
 * reports being kicked out of the IM service to IIMLoginClient.
 */
public class IMLoginCoreImpl extends BaseCoreManager implements IIMLoginCore {
    private boolean imLogin;

    /**
     * Both kick-out codes clear the flag and notify listeners; LOGINED sets it and UNLOGIN clears
     * it. Any other status leaves the flag as it is.
     */
    private final Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            if (statusCode == StatusCode.KICKOUT || statusCode == StatusCode.KICK_BY_OTHER_CLIENT) {
                imLogin = false;
                notifyClients(IIMLoginClient.class, "onKickedOut", statusCode);
            } else if (statusCode == StatusCode.LOGINED) {
                imLogin = true;
            } else if (statusCode == StatusCode.UNLOGIN) {
                imLogin = false;
            }
        }
    };

    public IMLoginCoreImpl() {
        // Without this registration, the @CoreEvent methods below would never receive
        // IAuthClient's onLogin or onLogout.
        CoreNotifier.registerAnnotated(this);
    }

    @Override
    public void registerAuthServiceObserver(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        if (accountInfo != null) {
            // The long uid becomes the IM account as text; for example uid 10086 signs in as
            // "10086".
            login(String.valueOf(accountInfo.getUid()), accountInfo.getNetEaseToken());
            // and on the room socket, over which the call notices come outside the rooms
            ReUsedSocketManager.get().login();
        }
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogout() {
        logout();
    }

    @Override
    public void login(String account, String token) {
        // A null or empty account sends nothing and fires no event. A null token is sent as an
        // empty string.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token == null ? "" : token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        imLogin = true;
                        notifyClients(IIMLoginClient.class, "onImLoginSuccess", param);
                    }

                    @Override
                    public void onFailed(int code) {
                        imLogin = false;
                        notifyClients(IIMLoginClient.class, "onImLoginFaith", String.valueOf(code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        imLogin = false;
                        notifyClients(IIMLoginClient.class, "onImLoginFaith", exception.getMessage());
                    }
                });
    }

    @Override
    public void logout() {
        // Signs out when either the flag or the SDK's own status says signed in, so a status
        // change the observer missed still leads to a logout. The flag is cleared in every case.
        if (imLogin || NIMClient.getStatus() != StatusCode.UNLOGIN) {
            NIMClient.getService(AuthService.class).logout();
        }
        imLogin = false;
    }

    @Override
    public boolean isImLogin() {
        return imLogin;
    }
}
