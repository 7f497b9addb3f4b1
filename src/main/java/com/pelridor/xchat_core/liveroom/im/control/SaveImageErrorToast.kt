/*
 * Shows the given exception's message as a short toast.
 */
package com.pelridor.xchat_core.liveroom.im.control

import com.pelridor.erban.libcommon.ext.toastShort

internal fun saveImageErrorToast(e: Exception){
    toastShort(e.message!!)
}
