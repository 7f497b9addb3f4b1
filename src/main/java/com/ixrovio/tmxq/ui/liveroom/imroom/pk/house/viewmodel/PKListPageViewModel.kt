/*
 * Backs a live room's PK ranking and matching screen. loadRankInfo fetches the rank list for a
 * given type inside launch and publishes it to rankInfoLiveData. startMatch and cancelMatch post
 * the common request params plus roomId and the current uid to the matching endpoints.
 * loadingLiveData is a flag both calls share: startMatch sets it true, an error on start resets
 * it, and a response to cancel resets it, so a successful start leaves it true.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.viewmodel

import androidx.lifecycle.MutableLiveData
import com.pelridor.erban.libcommon.constant.ServerUrls
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.http.params.RequestParams
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.ui.liveroom.LiveRoomViewModel
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.RankListItemFragment

class PKListPageViewModel : LiveRoomViewModel() {

    val loadingLiveData = MutableLiveData<Boolean>()
    val rankInfoLiveData = MutableLiveData<RankListItemFragment.RankInfo>()

    fun loadRankInfo(type: String) {
        launch {
            // setValue publishes whatever requestWithData2 returns for the getPkRank call.
            rankInfoLiveData.setValue(
                requestWithData2 {
                    service.getPkRank(hashMapOf(
                        "roomId" to RoomDataManager.get().currentRoomInfo.roomId.toString(),
                        "uid" to CoreManager.getCore(IAuthCore::class.java).currentUid.toString(),
                        "type" to type,
                    ))
                }
            )
        }
    }

    fun startMatch(roomId: String) {
        // Set before the request so the loading state shows at once.
        loadingLiveData.value = true
        OkHttpManager.getInstance().postForCallback(
            ServerUrls.getMatching(), RequestParams.getCommonParams().also {
                it.putAll(
                    hashMapOf(
                        "roomId" to roomId,
                        "uid" to CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
                    )
                )
            },
            object : OkHttpManager.TypedCallback<ServiceResult<Any>>() {
                override fun onError(e: Exception?) {
                    loadingLiveData.value = false
                }

                override fun onResponse(response: ServiceResult<Any>) {

                }
            }
        )
    }

    fun cancelMatch(roomId: String) {
        OkHttpManager.getInstance().postForCallback(
            ServerUrls.cancelMatching(), RequestParams.getCommonParams().also {
                it.putAll(
                    hashMapOf(
                        "roomId" to roomId,
                        "uid" to CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
                    )
                )
            },
            object : OkHttpManager.TypedCallback<ServiceResult<Any>>() {
                override fun onError(e: Exception?) {

                }

                override fun onResponse(response: ServiceResult<Any>) {
                    // Only a response clears loading, so a failed cancel leaves it as it was.
                    loadingLiveData.value = false
                }
            }
        )
    }
}
