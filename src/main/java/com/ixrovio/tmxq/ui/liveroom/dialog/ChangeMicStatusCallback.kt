/*
 * Handles the result of the mic style update posted by MicStatusDialog by writing it to the error
 * log: the exception message on failure, or the response message otherwise, with nothing shown to
 * the user.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.room.bean.RoomInfo

internal class ChangeMicStatusCallback : HttpManager.HttpCallback<ServiceResult<RoomInfo>>() {
    override fun onError(e: Exception?) {
        LogUtil.e("MicStatusDialog", "changeMicStatus failure: ${e?.message}")
    }

    override fun onResponse(response: ServiceResult<RoomInfo>?) {
        LogUtil.e("MicStatusDialog", "changeMicStatus: ${response?.message}")
    }
}
