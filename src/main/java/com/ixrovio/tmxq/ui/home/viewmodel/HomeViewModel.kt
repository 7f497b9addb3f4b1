/*
 * Requests home page data through an IMRoomModel and publishes the result to a LiveData that
 * observers watch, with null standing for a failed request.
 */
package com.ixrovio.tmxq.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeDataModel
import com.ixrovio.tmxq.ui.home.ServiceViewModel

/**
 * 首页数据
 */
class HomeViewModel : ServiceViewModel() {
    /**
     * Holds the latest result; null is set both on failure and when a successful response carries
     * no model, so observers cannot tell these apart.
     */
    val homeDataLiveData = MutableLiveData<HomeDataModel?>()
    private val imRoomModel = IMRoomModel()

    fun loadHomeData(
        pageNum: Int,
        pageSize: Int,
        tagNum: Int,
        uid: Long,
        groupId: String,
        countryid: String
    ) {
        // The argument order differs from this method's own: tagNum comes first here.
        imRoomModel.getHomeData(
            tagNum, pageNum, pageSize, uid, groupId, countryid,
            object : RequestCallback2<HomeDataModel>() {
                override fun onSuccess(message: String?, model: HomeDataModel?) {
                    LogUtil.d("getHomeData onSuccess$model")
                    // LiveData.setValue must be called on the main thread, so these callbacks must
                    // arrive there.
                    homeDataLiveData.setValue(model)
                }

                override fun onFailure(code: Int, msg: String) {
                    LogUtil.d("getHomeData onFailure$msg")
                    homeDataLiveData.setValue(null)
                }

            })
    }


}
