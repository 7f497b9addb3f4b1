/*
 * Handles the server reply to a Google bind request made by BinderThirdPlatformActivity and closes
 * its progress dialog on both outcomes. A failure is always logged, and toasted as "code:msg" only
 * when msg is non-empty. Success asks IUserCore to reload the user by the uid read through the
 * activity's static accessor, and the result reaches onRequestUserInfo.
 */
package com.ixrovio.tmxq.ui.login;

import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.user.IUserCore;

class GoogleBindCallback extends RequestCallback2<String> {
    final BinderThirdPlatformActivity activity;

    GoogleBindCallback(BinderThirdPlatformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final int code, final String msg) {
        activity.getDialogManager().dismissDialog();
        LogUtil.i("modifyGoogleBind failed: ", code + " : " + msg);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils2.showLongToastText(String.valueOf(code).concat(":").concat(msg));
        }
    }

    @Override
    public void onSuccess(final String data, final String msg) {
        activity.getDialogManager().dismissDialog();
        CoreManager.getCore(IUserCore.class).requestUserInfo(BinderThirdPlatformActivity.getUserInfo(activity).getUid());
    }
}
