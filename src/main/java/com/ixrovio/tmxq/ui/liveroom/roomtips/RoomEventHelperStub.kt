/*
 * Waits five minutes through a coroutine delay, then calls abort, which throws
 * NullPointerException for any argument.
 */
package com.ixrovio.tmxq.ui.liveroom.roomtips

import kotlinx.coroutines.delay

class RoomEventHelperStub {
    suspend fun startSendRoomDailyTaskMsgTimeCountDown() {
        delay((5 * 60 * 1000).toLong())
        abort(null)
    }

    companion object {
        fun abort(stub: RoomEventHelperStub?) {
            throw NullPointerException()
        }
    }
}
