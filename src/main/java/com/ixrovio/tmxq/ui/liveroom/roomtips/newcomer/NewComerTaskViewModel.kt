/*
 * Fetches newcomer task info for a room and publishes it through LiveData. requestNewComerTask
 * copies the common headers, adds the room id, and posts to the guidance endpoint. The result's
 * data is then written into newComerTaskInfo for observers.
 */
package com.ixrovio.tmxq.ui.liveroom.roomtips.newcomer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelridor.erban.libcommon.bean.NewComerTaskInfo
import com.pelridor.erban.libcommon.constant.ServerUrls
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager

class NewComerTaskViewModel : ViewModel() {
    val newComerTaskInfo = MutableLiveData<NewComerTaskInfo>()

    fun requestNewComerTask(roomId: String = "") {
        val header = OkHttpManager.getCommonHeaders()
        // The room id is sent as a header, and the empty default is still added.
        header.put("roomId", roomId)
        OkHttpManager.getInstance()
            .postForCallback(ServerUrls.newcomerGuidanceBindInfo(),
                header,
                object : OkHttpManager.TypedCallback<ServiceResult<NewComerTaskInfo>>() {
                    override fun onError(e: Exception) {
                        // Errors are only printed, so observers keep the last published value.
                        e.printStackTrace()
                    }

                    override fun onResponse(response: ServiceResult<NewComerTaskInfo>) {
                        // Whatever data the result carries, including null, replaces the current
                        // value.
                        newComerTaskInfo.value = response.data
                    }
                })
    }
}
