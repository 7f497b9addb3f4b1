/*
 * Callback that ignores both the result and any error, so the request's outcome has no effect.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager

class SilentCallback internal constructor() : OkHttpManager.TypedCallback<ServiceResult<Any>>() {

    override fun onError(e: Exception?) {
    }

    override fun onResponse(result: ServiceResult<Any>?) {
    }

}
