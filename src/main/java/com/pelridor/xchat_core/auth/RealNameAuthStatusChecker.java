package com.pelridor.xchat_core.auth;

import android.content.Context;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.coremanager.UserCore;
import com.pelridor.xchat_core.user.VersionsCore;

public class RealNameAuthStatusChecker {
    private static RealNameAuthStatusChecker instance;
    private final String TAG = RealNameAuthStatusChecker.class.getSimpleName();

    public static RealNameAuthStatusChecker getInstance() {
        if (null == instance) {
            instance = new RealNameAuthStatusChecker();
        }
        return instance;
    }

    private RealNameAuthStatusChecker() {
    }


    /**
     * Returns false whenever VersionsCore does not require auth before use. When auth is required,
     * it returns false only when UserCore is null or the phone is already bound.
     */
    public boolean needBindPhoneFirst(Context context, String content) {
        boolean needBindPhone = CoreNotifier.getCore(VersionsCore.class).needAuthBeforeUse();
        if (needBindPhone) {
            UserCore userCore = CoreNotifier.getCore(UserCore.class);
            if (null == userCore || userCore.checkHasBandPhone()) {
                needBindPhone = false;//未获取到用户信息或已绑定手机号码
            }
        }
        return needBindPhone;
    }


}
