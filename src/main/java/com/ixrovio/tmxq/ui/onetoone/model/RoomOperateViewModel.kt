/*
 * Asks the server to reset a user's avatar, shows the server's message on success, then runs the
 * caller's callback.
 */
package com.ixrovio.tmxq.ui.onetoone.model

import com.pelridor.erban.libcommon.ext.toastShort

class RoomOperateViewModel : OneToOneViewModel() {

    fun resetAvatar(resetUid: Long, block: () -> Unit) {
        launch {
            val params = requestParams
            params["resetUid"] = resetUid
            val result = requestResult(false) {
                apiService.resetAvatar(params)
            }
            if (result.isSuccess) result.message.toastShort()
            // Runs whether or not the request succeeded.
            block()
        }

    }


}
