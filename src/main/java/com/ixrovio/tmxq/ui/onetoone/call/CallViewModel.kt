/*
 * Builds the call-matching API once per view model through an overridable factory, and produces
 * request maps that merge common headers with the login ticket and uid.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import com.pelridor.erban.libcommon.coremanager.CoreEventBus
import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager
import com.pelridor.erban.libcommon.net.rxnet.RxNet
import com.pelridor.xchat_core.auth.IAuthCore
import com.ixrovio.tmxq.ui.home.CallMatchApi

/**
 * 持有通话接口，并提供带登录信息的公共请求参数
 */
open class CallViewModel : BaseViewModel() {
    /**
     * Runs during base construction, so a subclass override of createService executes before the
     * subclass's own fields are initialized.
     */
    private val api: CallMatchApi = createService(CallMatchApi::class.java)


    fun getApi(): CallMatchApi {
        return api
    }

    open fun <T> createService(service: Class<T>): T {
        return RxNet.createService(service)
    }

    fun getRequestParams(): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        map.putAll(OkHttpManager.getCommonHeaders())
        val ticket = CoreEventBus.getCore(IAuthCore::class.java).getTicket()
        // Put after the common headers, so ticket and uid replace any header entries with the same
        // keys.
        map["ticket"] = ticket
        map["uid"] = CoreEventBus.getCore(IAuthCore::class.java).currentUid.toString()
        return map
    }

}
