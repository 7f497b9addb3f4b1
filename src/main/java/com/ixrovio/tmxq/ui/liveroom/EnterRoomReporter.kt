/*
 * Reports a failed or timed-out room entry to the analytics hub. Both methods send the same fields
 * (the current uid and roomId, plus the error code and message) and differ only in the event name.
 */
package com.ixrovio.tmxq.ui.liveroom

import android.os.Bundle
import com.pelridor.erban.libcommon.analytics.EventHub
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager

object EnterRoomReporter {
    fun reportEnterRoomFail(errorCode: Int, errorMsg: String) {
        val map = Bundle()
        // The uid and roomId are read from RoomDataManager at call time, so they reflect its state
        // when the report is made.
        map.putString("uid", RoomDataManager.get().uid)
        map.putLong("roomId", RoomDataManager.get().roomUid)
        map.putString("errorMsg", errorMsg)
        map.putInt("errorCode", errorCode)
        EventHub.getInstance().logEvent("enter_room_fail", map)
    }

    fun reportEnterRoomTimeout(errorCode: Int, errorMsg: String) {
        val map = Bundle()
        map.putString("uid", RoomDataManager.get().uid)
        map.putLong("roomId", RoomDataManager.get().roomUid)
        map.putString("errorMsg", errorMsg)
        map.putInt("errorCode", errorCode)
        EventHub.getInstance().logEvent("enter_room_time_out", map)
    }
}
