/*
 * Handles the result of a request made from a dialog. On success it toasts the returned text and
 * closes the dialog; otherwise it toasts the failure message and leaves the dialog open.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.app.Dialog
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.res.getString

class DismissOnResultCallback(
    private val dialog: Dialog
) : HttpManager.HttpCallback<ServiceResult<String>>() {

    override fun onError(e: Exception?) {
        // Network errors show a fixed system-exception string, not the exception's own message.
        ToastUtils2.showLongToastText(getString(R.string.system_exception))
    }

    override fun onResponse(response: ServiceResult<String>) {
        if (response.isSuccess) {
            ToastUtils2.showLongToastText(response.data)
            dialog.dismiss()
        } else {
            ToastUtils2.showLongToastText(response.message)
        }
    }
}
