/*
 * Checks whether the current account is restricted before a chat action. It reads the banned map
 * from SecurityCore and shows a localized toast when the account is restricted.
 */
package com.pelridor.xchat_core.utils;

import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.coremanager.SecurityCore;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.toast.ToastUtil;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.xchat_core.R;

public class ChatUtil {

    public static boolean checkBanned() {
        JsonWrapper bannedMap = CoreManager.getCore(SecurityCore.class).getBannedMap();
        boolean isIlleagalBanned = bannedMap.contains("0");
        boolean isAllBanned = bannedMap.contains("1");
        // Either key "0" or key "1" in the banned map is enough. In that case the toast is shown
        // and true is returned, so the caller can abort. With neither key it returns false
        // silently.
        if (isIlleagalBanned || isAllBanned) {
            ToastUtil.showToast(BasicConfig.INSTANCE.getAppContext().getString(R.string.contact_us_for_account_restricted));
            return true;
        }
        return false;
    }

}
