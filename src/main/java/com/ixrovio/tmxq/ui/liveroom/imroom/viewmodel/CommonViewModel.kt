/*
 * Holds shared live-room LiveData for anchor info, wealth level, CP list and magic-ball gifts.
 * Each load method launches a coroutine, builds request params, fetches through requestHttpData
 * and assigns the result to its LiveData, so observers update when the response arrives.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.viewmodel

import androidx.lifecycle.MutableLiveData
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.WealthLevelInfo
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.CpListBean
import com.ixrovio.tmxq.ui.liveroom.imroom.room.AnchorInfo
import com.ixrovio.tmxq.ui.liveroom.imroom.room.model.MagicBallGiftInfo
import room.ui.BaseViewModel2

class CommonViewModel : BaseViewModel2() {

    companion object {
        /**
         * Shared instance so different screens observe the same data; other instances made with
         * the public constructor hold their own.
         */
        val instance = CommonViewModel()
    }

    val magicBallGifts = MutableLiveData<List<MagicBallGiftInfo>?>()
    val wealthLevelInfo = MutableLiveData<WealthLevelInfo?>()
    val anchorInfo = MutableLiveData<AnchorInfo>()
    val cpList = MutableLiveData<List<CpListBean>?>()

    /**
     * 获取主播信息
     */
    fun loadAnchorInfo() {
        launch {
            val map = params()
            // With no current room, roomId falls back to 0L and the request is still sent.
            map["roomId"] = RoomDataManager.get().currentRoomInfo?.roomId ?: 0L
            anchorInfo.value = requestHttpData { api().getAnchorInfo(map) }
        }
    }

    /**
     * 获取财富等级
     */
    fun loadExperienceLevel() {
        launch {
            val map = params()
            wealthLevelInfo.value = requestHttpData { api().getWealthLevel(map) }
        }
    }

    /**
     * 获取CP列表
     */
    fun loadCpList(uid: Long) {
        launch {
            // uid goes to the API directly rather than through the params map.
            cpList.value = requestHttpData { api().getCpList(uid) }
        }
    }

    /**
     * 获取可爆灯的礼物
     */
    fun loadDetonatingGifts(level: Int) {
        launch {
            val map = params()
            map["lv"] = level
            magicBallGifts.value = requestHttpData { api().getMagicBallGifts(map) }
        }
    }
}
