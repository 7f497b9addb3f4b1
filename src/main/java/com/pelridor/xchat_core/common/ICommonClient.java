/*
 * Extends CoreClient2 with two no-argument methods, each preceded by a String constant whose value
 * spells that method's name exactly.
 */
package com.pelridor.xchat_core.common;

import com.pelridor.erban.libcommon.coremanager.CoreClient2;

public interface ICommonClient extends CoreClient2 {

    String METHOD_ON_RECIEVE_NEED_RECHARGE = "onReceiveNeedRecharge";

    void onReceiveNeedRecharge();

    String METHOD_ON_RECIEVE_NEED_REFRESH_WEBVIEW = "onReceiveNeedRefreshWebView";

    void onReceiveNeedRefreshWebView();
}
