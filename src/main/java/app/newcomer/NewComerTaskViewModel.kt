/*
 * Loads the newcomer task info for the signed-in user and publishes it through taskInfo.
 * loadTaskInfo adds roomId, uid and ticket to the shared request params and posts them. A response
 * replaces taskInfo's value, while an error is only printed and leaves the last value in place.
 */
package app.newcomer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelridor.erban.libcommon.bean.NewComerTaskInfo
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore

class NewComerTaskViewModel : ViewModel() {

    val taskInfo: MutableLiveData<NewComerTaskInfo> = MutableLiveData()

    fun loadTaskInfo(roomId: String? = "") {
        val map = HttpManager.commonParams()
        map["roomId"] = roomId
        map["uid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
        map["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
        HttpManager.getInstance().postCall(
            UrlConstants.newcomerGuidanceBindInfo(),
            map,
            object : HttpManager.HttpCallback<ServiceResult<NewComerTaskInfo>>() {
                override fun onError(e: Exception) {
                    e.printStackTrace()
                }

                override fun onResponse(response: ServiceResult<NewComerTaskInfo>) {
                    // Setting value rather than posting it requires this callback to run on the
                    // main thread.
                    taskInfo.value = response.data
                }
            })
    }
}
