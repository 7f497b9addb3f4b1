/*
 * Checks whether a user is blacklisted through the IM room model, and reports the state of a room
 * entry to the server. BlacklistCallback turns the request callback into a Boolean lambda that the
 * caller supplies.
 */
package com.ixrovio.tmxq.ui.onetoone.model

import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.ui.onetoone.call.HomeServiceViewModel
import json.JsonResponse

class RoomEventViewModel : HomeServiceViewModel() {
    companion object

    class BlacklistCallback(private val callback: (Boolean) -> Unit) :
        RequestCallback2<JsonResponse>() {
        override fun onSuccess(message: String, response: JsonResponse) {
            val inBlacklist = response.getBoolean("inBlacklist")
            callback(inBlacklist)
        }

        /**
         * A failed check is reported as not blacklisted, so callers cannot tell failure from a
         * clean result.
         */
        override fun onFailure(code: Int, msg: String) {
            callback(false)
        }
    }

    fun checkUserBlackList2(uid: Long, block: (Boolean) -> Unit) {
        IMRoomModel().checkUserBlackList(uid, BlacklistCallback(block))
    }

    fun enterRoomEventHandle(state: Int) {
        launch {
            val params = commonParams
            // With no current room, roomId 0 is sent.
            params["roomId"] = RoomDataManager.get().currentRoomInfo?.roomId ?: 0L
            params["state"] = state
            requestResult(true) {
                homeService.handleEnterFail(params)
            }
        }
    }
}
