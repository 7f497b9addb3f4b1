package com.ixrovio.tmxq.ui.onetoone.model

import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.pelridor.erban.libcommon.net.rxnet.RxNet
import com.pelridor.xchat_core.auth.IAuthCore
import params.CommonParams

open class OneToOneViewModel : BaseViewModel() {

    /**
     * Built during construction through the open createService, so an override runs before the
     * subclass's own properties are initialized.
     */
    val apiService = createService(RoomOperateApi::class.java)

    open fun <T : Any> createService(service: Class<T>): T {
        return RxNet.createService(service)
    }

    /**
     * 获取参数公共参数
     */
    fun getRequestParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params.putAll(CommonParams.getParams())
        // Written after the common params, so ticket and uid replace any same keys from
        // CommonParams.
        params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
        params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
        return params
    }

    val requestParams: HashMap<String, Any>
        @JvmName("requestParams") get() = getRequestParams()

    /** The whole ServiceResult of a request; a code other than 200 is toasted when showToast. */
    suspend fun <T> requestResult(showToast: Boolean = false, request: suspend () -> ServiceResult<T>): ServiceResult<T> =
        this.request(showToast, request)

    /** Only the data of a request's ServiceResult; a code other than 200 is toasted when showToast. */
    suspend fun <T> requestResultData(showToast: Boolean = false, request: suspend () -> ServiceResult<T>): T? =
        requestWithData(showToast, request)

    companion object
}
