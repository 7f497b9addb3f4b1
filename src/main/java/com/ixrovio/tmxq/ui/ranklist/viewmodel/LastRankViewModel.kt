/*
 * Loads a previous-ranking result and publishes it through a LiveData that observers reach via
 * getLastRankLiveData. fetchLastRankData runs inside launch, picks a service call from type, and
 * sets whatever requestWithData2 returns as the new value, which may be null.
 */
package com.ixrovio.tmxq.ui.ranklist.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ixrovio.tmxq.ui.home.HomeViewModel
import com.ixrovio.tmxq.ui.ranklist.LastRankModel

class LastRankViewModel : HomeViewModel() {
    private val liveData = MutableLiveData<LastRankModel?>()

    fun getLastRankLiveData(): MutableLiveData<LastRankModel?> {
        return liveData
    }

    fun fetchLastRankData(isGlobal:Boolean,type: Int,uid:Long) {
        launch {
            // Types 4 (lucky gifts) and 3 (rooms) use their own endpoints; every other type goes to the generic one
            when (type) {
                4 -> {
                    // The second argument is fixed here (2, and 1 for rooms below), while the
                    // generic call passes type itself.
                    liveData.value = requestWithData2 { service.getLuckyGiftRankTop(isGlobal,2,uid) }
                }
                3 -> {
                    liveData.value = requestWithData2 { service.getRoomRankPreH5(isGlobal, 1,uid) }
                }
                else -> {
                    liveData.value = requestWithData2 { service.getPreH5(isGlobal,type,uid) }
                }
            }
        }
    }
}
