/*
 * Handles the server reply to a Facebook bind request made by BinderThirdPlatformActivity, closing
 * its progress dialog on both outcomes. A failure is toasted as "code:msg" only when msg is
 * non-empty.
 */
package com.ixrovio.tmxq.ui.login;

import android.text.TextUtils;

import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.user.IUserCore;

class FacebookBindCallback extends RequestCallback2<String> {
    final BinderThirdPlatformActivity activity;

    FacebookBindCallback(BinderThirdPlatformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final int code, final String msg) {
        activity.getDialogManager().dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils2.showLongToastText(String.valueOf(code).concat(":").concat(msg));
        }
    }

    @Override
    public void onSuccess(final String data, final String msg) {
        activity.getDialogManager().dismissDialog();
        // The uid is read through the activity's static accessor; the reloaded user reaches
        // onRequestUserInfo, which redraws the screen.
        CoreManager.getCore(IUserCore.class).requestUserInfo(BinderThirdPlatformActivity.getUserInfo(activity).getUid());
    }
}
