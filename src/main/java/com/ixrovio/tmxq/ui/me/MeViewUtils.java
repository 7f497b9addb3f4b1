/*
 * Declares static bind helpers taking a MeView and a medal result, wallet or user; each body is
 * empty, so calling them has no effect.
 */
package com.ixrovio.tmxq.ui.me;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;

public final class MeViewUtils {

    public static void bindMedalList(MeView $this, ServiceResult data) {
    }

    public static void bindWalletInfo(MeView $this, WalletInfo data) {
    }

    public static void bindUserInfo(MeView $this, UserInfo data) {
    }
}
