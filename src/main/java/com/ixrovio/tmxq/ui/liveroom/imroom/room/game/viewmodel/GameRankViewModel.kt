/*
 * Serves game rank data by cost type and keeps the last coin result and the last pea result in
 * memory. A repeat request for either type emits the stored value without calling the service
 * again. Every result goes out on rankFlow, which has no replay.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.game.viewmodel

import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.ixrovio.tmxq.ui.liveroom.LiveRoomViewModel
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.bean.GameRankInfo
import com.ixrovio.tmxq.utils.ext.isNotNull
import kotlinx.coroutines.flow.MutableSharedFlow

class GameRankViewModel: LiveRoomViewModel() {
    private var coinRankInfo: GameRankInfo? = null
    private var peaRankInfo: GameRankInfo? = null

    val rankFlow = MutableSharedFlow<GameRankInfo?>()

    /**
     * A type that is neither coin nor pea is fetched on every call and never stored. A null data
     * result is stored as null, so the next call for that type fetches again.
     */
    fun getGameRankInfo(type: Int) {
        launch {
            if (type == RoomInfo.GAME_COST_TYPE_COIN && coinRankInfo.isNotNull()) {
                rankFlow.emit(coinRankInfo!!)
                return@launch
            }

            if (type == RoomInfo.GAME_COST_TYPE_PEA && peaRankInfo.isNotNull()) {
                rankFlow.emit(peaRankInfo!!)
                return@launch
            }

            val info = request2 {
                service.getGameRank(CoreManager.getCore(IAuthCore::class.java).currentUid.toString(), type)
            }.data

            if (type == RoomInfo.GAME_COST_TYPE_COIN) {
                coinRankInfo = info
            }

            if (type == RoomInfo.GAME_COST_TYPE_PEA) {
                peaRankInfo = info
            }

            rankFlow.emit(info)
        }
    }
}
