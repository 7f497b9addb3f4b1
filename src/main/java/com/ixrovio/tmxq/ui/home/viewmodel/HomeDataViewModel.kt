/*
 * Loads one page of home data for the given page, size, type, uid, group and country. The result
 * is published through homeData. Observers see null both on failure and when the request succeeds
 * without a body, so they cannot tell the two apart.
 */
package com.ixrovio.tmxq.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeDataModel
import com.ixrovio.tmxq.ui.home.HomeViewModel

class HomeDataViewModel : HomeViewModel() {

    val homeData: MutableLiveData<HomeDataModel?> = MutableLiveData()

    private val imRoomModel = IMRoomModel()

    fun loadHomeData(page: Int, pageSize: Int, type: Int, uid: Long, groupId: String, countryid: String) {
        imRoomModel.getHomeData(page,
            pageSize,
            type,
            uid,
            groupId,
            countryid,
            object : RequestCallback2<HomeDataModel>() {
                override fun onSuccess(s: String?, model: HomeDataModel?) {

                    LogUtil.d("getHomeData onSuccess$model")
                    // LiveData.setValue requires the main thread, so this callback has to be
                    // delivered there.
                    homeData.value = model
                }

                override fun onFailure(code: Int, msg: String) {
                    LogUtil.d("getHomeData onFailure$msg")
                    // Failure clears any previously published page instead of keeping it.
                    homeData.value = null
                }

            })
    }

}
