package com.pelridor.xchat_core.pair;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;

public interface IPairClient extends CoreClient {

    /**
     * Each constant equals its method's name. notifyClients is given these strings to select the
     * callback.
     */
    public static final String onResponsePairInfo = "onResponsePairInfo";
    public static final String onResponseToast = "onResponseToast";

    String onResponsePairInfo(JsonWrapper pairInfo);

    String onResponseToast(String msg);
}
