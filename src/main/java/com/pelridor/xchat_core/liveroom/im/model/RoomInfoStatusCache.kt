/*
 * Holds in-memory room status fields, plus a new-comer behaviour value kept in KvStore so it
 * outlives this object. clearCache resets only the room ids and the music float flag.
 */
package com.pelridor.xchat_core.liveroom.im.model

import com.pelridor.erban.libcommon.utils.KvStore

class RoomInfoStatusCache {
    var isShowingMusicFloat = false

    var playingMusicIndex = 0

    var savedRoomId = -1L
    /**
     * Starts at -2 while savedRoomId starts at -1, so the two differ after construction and after
     * clearCache.
     */
    var currentRoomId = -2L
    var newComerBehaviour: Int
        get() = KvStore.getInt("KEY_NEW_COMER_BEHAVIOUR")
        set(behaviour) {
            KvStore.putInt("KEY_NEW_COMER_BEHAVIOUR", behaviour)
        }

    enum class NewComerTaskStatus(val value: Int){
        NONE(0),  CONSULT_TASK(1), ROOM_TASK(2)
    }

    /**
     * 用来确认新手进入房间之前的状态
     */
    var newComerTaskState: NewComerTaskStatus = NewComerTaskStatus.NONE

    /**
     * 清除缓存
     */
    fun clearCache(){
        // playingMusicIndex, newComerTaskState and the stored behaviour are left unchanged.
        savedRoomId = -1L
        currentRoomId = -2L
        isShowingMusicFloat = false
    }
}
