/*
 * Handles the server reply to the reset request that ResetPwdActivity starts, using that activity
 * for its dialog manager, type, strings and finish. On success it marks the cached login user as
 * having a password when the type is 1, and a pay password for any other type, then shows a
 * success toast and closes the screen. Otherwise it shows the server message or a generic error.
 */
package com.ixrovio.tmxq.ui.user.password;

import android.text.TextUtils;

import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.RequestManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;

class ResetPwdCallback extends RequestManager.Callback<ServiceResult<String>> {

  final ResetPwdActivity activity;

  ResetPwdCallback(ResetPwdActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Exception e) {
    // Closes the progress dialog that was opened before sign-in, in both the error and the
    // response paths.
    activity.getDialogManager().dismissIfActive();
    e.printStackTrace();
    ToastUtils2.showLongToastText(e.getMessage());
  }

  @Override
  public void onResponse(ServiceResult<String> response) {
    activity.getDialogManager().dismissIfActive();
    if (response != null && response.isSuccess()) {
      UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
      // Without a cached user the flag update is skipped, but success is still reported.
      if (userInfo != null) {
        if (activity.getType() == 1) {
          userInfo.setPassword(true);
        } else {
          userInfo.setPayPassword(true);
        }
      }
      ToastUtils2.showLongToastText(activity.getString(R.string.reset_password_success));
      activity.finish();
    } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
      ToastUtils2.showLongToastText(response.getMessage());
    } else {
      ToastUtils2.showLongToastText(activity.getString(R.string.system_exception));
    }
  }
}
