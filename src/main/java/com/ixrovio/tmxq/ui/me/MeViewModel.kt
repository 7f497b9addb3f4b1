/*
 * Base view model for the "me" screens: it builds the MeApiService proxy through RxNet once per
 * instance and assembles the request parameters.
 */
package com.ixrovio.tmxq.ui.me

import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.pelridor.erban.libcommon.net.rxnet.RxNet
import com.pelridor.xchat_core.auth.IAuthCore
import params.CommonParams

open class MeViewModel: BaseViewModel() {

    val api = createService(MeApiService::class.java)

    fun <T> createService(service: Class<T>): T = RxNet.createService(service)

    /**
     * Returns a new map on each call, holding the default params plus the current auth ticket and
     * the uid as a string, so callers can add keys without side effects.
     */
    fun getCommonParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params.putAll(CommonParams.getDefaultParams())
        params["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
        params["uid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
        return params
    }
}
