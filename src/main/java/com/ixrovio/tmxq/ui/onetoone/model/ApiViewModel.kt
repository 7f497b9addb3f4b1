/*
 * Supplies view models with a OneToOneService from RxNet and a request map of common params plus
 * the current user's ticket and uid.
 */
package com.ixrovio.tmxq.ui.onetoone.model

import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.http.params.RequestParams
import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.pelridor.erban.libcommon.net.rxnet.RxNet
import com.pelridor.xchat_core.auth.IAuthCore

open class ApiViewModel : BaseViewModel() {
    /**
     * Set during construction, so a subclass override of createService runs before that subclass's
     * own properties are initialized.
     */
    val apiService = createService(OneToOneService::class.java)

    open fun <T> createService(service: Class<T>): T {
        return RxNet.createService<T>(service)
    }

    // 获取公共参数
    fun buildCommonParams(): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            putAll(RequestParams.commonParams())
            // Added after putAll, so ticket and uid replace any same-named common entries.
            put("ticket", CoreManager.getCore(IAuthCore::class.java).getTicket())
                put("uid", CoreManager.getCore(IAuthCore::class.java).getCurrentUid().toString())
        }
    }
}
