/*
 * Puts the text returned by a successful request into an input field; a failed or null response is
 * ignored with no feedback.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.widget.EditText
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.ixrovio.tmxq.utils.ext.toast

/**
 * 请求成功后把返回内容填入输入框
 */
class EditTextFillCallback(
        private val editText: EditText
) : HttpManager.HttpCallback<ServiceResult<String>>() {
    override fun onError(e: Exception?) {
        // Only an exception that carries a message produces a toast.
        e?.message?.let { toast(it) }
    }

    override fun onResponse(response: ServiceResult<String>?) {
        if (response != null && response.isSuccess) {
            editText.setText(response.data)
        }
    }
}
