package com.ixrovio.tmxq.ui.onetoone.model

import com.pelridor.erban.libcommon.coremanager.CoreManager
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
        return RxNet.create(service)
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

    companion object
}
