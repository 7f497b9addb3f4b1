/*
 * Listener contract for pairing events; each string constant names the method that notifyClients
 * calls.
 */
package com.pelridor.xchat_core.pair;

import com.pelridor.erban.libcommon.coremanager.CoreClient2;

import json.JsonResponse;

public interface IPairClient extends CoreClient2 {
        String onResponseToast = "onResponseToast";
        String onResponsePairInfo = "onResponsePairInfo";

    String onResponseToast(String toast);
    String onResponsePairInfo(JsonResponse data);
}
