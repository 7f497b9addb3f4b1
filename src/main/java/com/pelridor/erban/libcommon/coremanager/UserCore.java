/*
 * Declares user-account operations as a CoreService, so an implementation can be requested through
 * CoreManagerRegistry.getCore(UserCore.class).
 */
package com.pelridor.erban.libcommon.coremanager;

import json.JsonResponse;

public interface UserCore extends CoreService {
    int getVersion();

    void checkBanned(boolean isOpen);

    JsonResponse getBannedMap();

    String getSensitiveWord();

    /**
     * 检查是否绑定了手机
     */
    boolean checkHasBandPhone();
    long getLoginCacheUid();
}
