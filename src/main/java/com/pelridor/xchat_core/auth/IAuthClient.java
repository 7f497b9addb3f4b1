package com.pelridor.xchat_core.auth;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * Sign-in events of IAuthCore. Notified through CoreNotifier and CoreEventBus alike.
 */
public interface IAuthClient extends CoreClient, CoreClient2 {

    default void onLogin(AccountInfo accountInfo) {
    }

    default void onLoginFail(int code, String error) {
    }

    default void onLogout() {
    }

    default void onLogoutFaith(String msg) {
    }

    /** No usable account or ticket is stored: the user has to sign in. */
    default void onNeedLogin() {
    }

    /** The server refused the ticket (signed in elsewhere or expired). */
    default void onKickedOut() {
    }

    default void onModifyPsw() {
    }

    default void onModifyPswFail(String error) {
    }

    default void onSmsCode() {
    }

    default void onSmsCodeFail(String error) {
    }
}
