/*
 * Callback contract for the results of the admin actions in LegionCoreImpl. Each method receives a
 * success flag and a message, and each constant holds the name of the matching method as the
 * string passed to notifyClients.
 */
package com.pelridor.xchat_core.legion;

import com.pelridor.erban.libcommon.coremanager.CoreClient2;

public interface ILegionClient extends CoreClient2 {
    public final String METHOD_ON_UNBLOCK_USER = "onUnBlockUser";
    public final String METHOD_ON_BLOCK_USER = "onBlockUser";
    public final String METHOD_ON_RESET_USER_INFO = "onResetUserInfo";
    public final String METHOD_ON_FORBIDDEN_WORD_USER = "onForbiddenWordUser";
    public final String METHOD_ON_CANCEL_FORBIDDEN_WORD_USER = "onCancelForbiddenWordUser";

    void onUnBlockUser(boolean isSuccess, String msg);

    void onBlockUser(boolean isSuccess, String msg);

    void onResetUserInfo(boolean isSuccess, String msg);

    void onForbiddenWordUser(boolean isSuccess, String msg);

    void onCancelForbiddenWordUser(boolean isSuccess, String msg);
}
