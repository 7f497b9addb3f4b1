/*
 * View model base that supplies a call-match API client and the common request parameter map.
 */
package com.ixrovio.tmxq.ui.home

import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.pelridor.erban.libcommon.net.rxnet.RxNet
import com.pelridor.xchat_core.auth.IAuthCore
import params.CommonParams

open class ServiceViewModel : BaseViewModel() {

    /**
     * Created once during construction through createService, so a subclass overriding that method
     * decides the instance.
     */
    val apiService: CallMatchApi = createService(CallMatchApi::class.java)

    open fun <T> createService(service: Class<T>): T {
        return RxNet.createService(service)
    }

    /**
     * Builds a new map on every call: the defaults are copied first, then ticket and uid (as a
     * string) are written, replacing any default entries with those keys.
     */
    fun getCommonParams(): HashMap<String, Any> {
        val defaultParams = CommonParams.getDefaultParams()
        val map = HashMap<String, Any>()
        map.putAll(defaultParams)
        map["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
        map["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
        return map
    }
}
