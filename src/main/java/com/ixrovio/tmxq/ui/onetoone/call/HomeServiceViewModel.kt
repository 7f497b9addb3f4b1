package com.ixrovio.tmxq.ui.onetoone.call

import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.pelridor.erban.libcommon.net.rxnet.RxNet
import com.pelridor.xchat_core.auth.IAuthCore
import com.ixrovio.tmxq.ui.home.CallApi
import params.CommonParams

/**
 * Base of the view models that call the home and call endpoints (CallApi) with the signed-in
 * user's common parameters.
 */
open class HomeServiceViewModel : BaseViewModel() {

    val homeService: CallApi = RxNet.createService(CallApi::class.java)

    /**
     * A fresh map of the default parameters with the ticket and uid of the signed-in user.
     */
    fun getCommonParams(): HashMap<String, Any> {
        val params: HashMap<String, Any> = HashMap()
        params.putAll(CommonParams.getDefaultParams())
        params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
        params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
        return params
    }

    val commonParams: HashMap<String, Any>
        @JvmName("commonParams") get() = getCommonParams()

    /** The whole ServiceResult of a request; a code other than 200 is toasted when showToast. */
    suspend fun <T> requestResult(showToast: Boolean = false, request: suspend () -> ServiceResult<T>): ServiceResult<T> =
        this.request(showToast, request)

    /** Only the data of a request's ServiceResult; a code other than 200 is toasted when showToast. */
    suspend fun <T> requestResultData(showToast: Boolean = false, request: suspend () -> ServiceResult<T>): T? =
        requestWithData(showToast, request)
}
