/*
 * Base view model for live room screens. On construction it creates a RoomApi service from the
 * shared Retrofit client.
 */
package com.ixrovio.tmxq.ui.liveroom

import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.ixrovio.tmxq.coroutine.RetrofitFactory

open class LiveRoomViewModel : BaseViewModel() {

    val service = createService(RoomApi::class.java)

    fun <T> createService(service: Class<T>): T {
        return RetrofitFactory.client.retrofit.create(service)
    }

}
