package com.ixrovio.tmxq.ui.home

import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.pelridor.erban.libcommon.net.rxnet.RxNet
import com.pelridor.xchat_core.auth.IAuthCore
import params.CommonParams

/**
 * `service` is made on first use, so a view model can be built (e.g. by VideoCallManager from
 * BaseActivity.onCreate) before the splash screen has set up the network layer.
 */
open class HomeViewModel : BaseViewModel() {

    companion object

     val service by lazy { createService(CallApi::class.java) }

    open fun <T> createService(service: Class<T>): T {
        return RxNet.createService(service)
    }

    /**
     * 获取请求参数
     */
    fun getRequestParams(): HashMap<String, Any> {
        val params: HashMap<String, Any> = HashMap()
        params.putAll(CommonParams.getDefaultParams())
        // Put after the defaults so that these ticket and uid values replace any entries with the
        // same keys.
        params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
        params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
        return params
    }

    /** The request parameters with the signed-in user's ticket and uid (see getRequestParams). */
    val requestParams: HashMap<String, Any>
        @JvmName("requestParams") get() = getRequestParams()

    /** The whole ServiceResult of a request; a code other than 200 is toasted when showToast. */
    suspend fun <T> requestResult(showToast: Boolean = false, request: suspend () -> ServiceResult<T>): ServiceResult<T> =
        this.request(showToast, request)

    /** Only the data of a request's ServiceResult; a code other than 200 is toasted when showToast. */
    suspend fun <T> requestResultData(showToast: Boolean = false, request: suspend () -> ServiceResult<T>): T? =
        requestWithData(showToast, request)
}
