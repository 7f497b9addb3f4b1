/*
 * Fetches the current live room's box data and publishes it on a shared flow. getBoxInfo and
 * pickBox send the same request to getLiveBox, with the room id set to 0 when no room is current.
 * The only difference is the level: getBoxInfo always sends 0.
 */
package com.ixrovio.tmxq.ui.onetoone.model

import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.ui.onetoone.bean.BoxInfo
import kotlinx.coroutines.flow.MutableSharedFlow

class BoxViewModel : OneToOneViewModel() {
    private val _boxInfo = MutableSharedFlow<BoxInfo>()
    /**
     * The flow has no replay, so a collector that subscribes after an emit misses it.
     */
    val boxInfoFlow: MutableSharedFlow<BoxInfo> get() = _boxInfo

    fun getBoxInfo() {
        launch {
            val params = getRequestParams()
            params["roomId"] = RoomDataManager.get().getCurrentRoomInfo()?.roomId ?: 0L
            params["lv"] = 0
            val boxInfo = requestResultData<BoxInfo>(false) {
                apiService.getLiveBox(params)
            }
            // A null result emits nothing.
            boxInfo?.let { boxInfoFlow.emit(it) }
        }
    }


    /**
     * 打开宝箱
     */
    fun pickBox(lv: Int) {
        launch {
            val params = getRequestParams()
            params["roomId"] = RoomDataManager.get().getCurrentRoomInfo()?.roomId ?: 0L
            // The same endpoint is called as in getBoxInfo; only the caller's level replaces 0.
            params["lv"] = lv
            val boxInfo = requestResultData<BoxInfo>(false) {
                apiService.getLiveBox(params)
            }
            boxInfo?.let { boxInfoFlow.emit(it) }
        }
    }
}
