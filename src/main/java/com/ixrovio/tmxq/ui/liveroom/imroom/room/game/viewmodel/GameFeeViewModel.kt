package com.ixrovio.tmxq.ui.liveroom.imroom.room.game.viewmodel

import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.ui.liveroom.LiveRoomViewModel
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.dialog.GameChangeFeeDialog
import kotlinx.coroutines.flow.MutableSharedFlow

class GameFeeViewModel: LiveRoomViewModel() {

    val coinAndPeaFlow = MutableSharedFlow<GameChangeFeeDialog.DataResult>()

    /**
     * Like coinAndPeaFlow, this has no replay, so a result emitted while nothing collects is lost.
     */
    val changeFeeFlow = MutableSharedFlow<Any>()

    fun gameCoinAndPea() {
        launch {
            coinAndPeaFlow.emit(requestWithData2 {
                service.getGameCoinAndPea(RoomDataManager.get().uid.toString())
            })
        }
    }

    /**
     * Both values are sent as strings in the request map, alongside the room fields added below.
     */
    fun changeFee(gameNumType: Int, limitMinNum: Int, isManager: Boolean) { //修改流水限制，金蛋或银豆
        launch {
            val params = mutableMapOf<String, String>()
            params["gameNumType"] = gameNumType.toString()
            params["limitMinNum"] = limitMinNum.toString()

            // With no current room, the request still goes out, carrying only gameNumType and
            // limitMinNum.
            BaseRoomServiceScheduler.getCurrentRoomInfo()?.let {
                params["roomType"] = it.type.toString()
                params["roomUid"] = it.uid.toString()
                params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
            }

            changeFeeFlow.emit(request2 {
                // The same params go to either endpoint; isManager alone picks updateRoomByAdmin
                // over updateRoom.
                if (isManager) service.updateRoomByAdmin(params) else service.updateRoom(params)
            })
        }
    }

}
