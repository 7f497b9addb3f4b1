package com.pelridor.xchat_core.im.login;

import com.pelridor.erban.libcommon.coremanager.CoreService;

/**
 * Sign-in to the IM service (private chats), following the app's own sign-in: the IM account is
 * the uid, its token the account's IM token.
 */
public interface IIMLoginCore extends CoreService {

    /** Starts or stops following the IM connection state (kicked out, signed out). */
    void registerAuthServiceObserver(boolean register);

    void login(String account, String token);

    void logout();

    boolean isImLogin();
}
