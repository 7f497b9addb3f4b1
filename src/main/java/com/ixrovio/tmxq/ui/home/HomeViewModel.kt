package com.ixrovio.tmxq.ui.home

import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.pelridor.erban.libcommon.net.rxnet.RxNet
import com.pelridor.xchat_core.auth.IAuthCore
import params.CommonParams

/**
 * createService runs while this base constructor is still initialising `service`, so an override
 * must not read subclass properties, which are not yet initialised at that point.
 */
open class HomeViewModel : BaseViewModel() {

    companion object

     val service=  createService(CallApi::class.java)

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
}
