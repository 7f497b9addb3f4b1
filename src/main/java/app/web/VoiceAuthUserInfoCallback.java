/*
 * Receives the result of the remote NIM user lookup started by VoiceAuthJsBridge.openChatWithUser.
 * On status code 200 it opens a P2P chat with the stored user id; on any other code it toasts a
 * network-retry message.
 */
package app.web;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.webview.VoiceAuthCardWebViewActivity;

class VoiceAuthUserInfoCallback extends RequestCallbackWrapper<NimUserInfo> {

    final VoiceAuthJsBridge bridge;
    final VoiceAuthCardWebViewActivity activity;
    final String userId;

    VoiceAuthUserInfoCallback(VoiceAuthJsBridge bridge, VoiceAuthCardWebViewActivity activity, String userId) {
        this.bridge = bridge;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onResult(int i, NimUserInfo nimUserInfo, Throwable throwable) {
        LogUtil.d("openChatPage-onResult i:" + i);
        // A throwable is only printed; the outcome is decided by the status code alone.
        if (throwable != null) {
            throwable.printStackTrace();
        }

        VoiceAuthCardWebViewActivity currentActivity = this.activity;
        if (currentActivity == null) {
            ToastUtils2.showLongToastText(XChatApplication.instance.getResString(R.string.system_exception));
            return;
        }
        // Only the status code is checked here. The returned NimUserInfo is not read, and the
        // session opens by the saved userId.
        if (i == 200) {
            NimUIKit.startP2PSession(currentActivity, this.userId);
        } else {
            int resId = R.string.network_error_retry;
            currentActivity.toast(currentActivity.getResources().getString(resId));
        }
    }
}
