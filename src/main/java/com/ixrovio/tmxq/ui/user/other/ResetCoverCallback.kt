/*
 * Handles the result of a cover reset for UserInfoActivity. Both outcomes show a toast and dismiss
 * the dialog; failure also logs the code and message and toasts that message.
 */
package com.ixrovio.tmxq.ui.user.other

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.ixrovio.tmxq.R

class ResetCoverCallback(private val activity: UserInfoActivity) : RequestCallback2<String>() {
    override fun onSuccess(data: String?, other: String?) {
        activity.toast(activity.getString(R.string.success))
        activity.getDialogManager().dismissDialog()
    }

    override fun onFailure(code: Int, msg: String) {
        LogUtil.e("resetCover failure" + code + ":" + msg)
        activity.toast(msg)
        activity.getDialogManager().dismissDialog()
    }
}
