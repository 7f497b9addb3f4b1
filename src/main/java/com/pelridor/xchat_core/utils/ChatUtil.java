package com.pelridor.xchat_core.utils;

import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.coremanager.IBannedCore;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.ToastUtil;
import com.pelridor.xchat_core.R;

import banned.BannedMap;

public class ChatUtil {

    /**
     * Returns true and shows the restriction toast if the banned map marks key "0" or "1". Callers
     * should abort the chat action when it returns true.
     */
    public static boolean checkBanned() {
        BannedMap bannedMap = CoreManager.getCore(IBannedCore.class).getBannedMap();
        boolean isIlleagalBanned = bannedMap.isBanned("0");
        boolean isAllBanned = bannedMap.isBanned("1");
        if (isIlleagalBanned || isAllBanned) {
            ToastUtil.showToast(BasicConfig.INSTANCE.getAppContext().getString(R.string.contact_us_for_account_restricted));
            return true;
        }
        return false;
    }

}
