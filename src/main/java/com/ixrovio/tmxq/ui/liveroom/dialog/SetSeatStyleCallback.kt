/*
 * Handles the reply to the vip seat POST from MicStatusDialog. A successful result shows a short
 * success toast, a failed call is only logged, and an unsuccessful response produces no feedback
 * at all.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog

import com.pelridor.erban.libcommon.ext.toastShort
import com.google.api.client.json.Json
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.toast

internal class SetSeatStyleCallback : HttpManager.HttpCallback<ServiceResult<Json>>() {
    override fun onError(e: Exception?) {
        LogUtil.e("MicStatusDialog", "changeMicStatus failure: ${e?.message}")
    }

    override fun onResponse(response: ServiceResult<Json>?) {
        if (response?.isSuccess == true)
            getString(R.string.success).toastShort()
    }
}
