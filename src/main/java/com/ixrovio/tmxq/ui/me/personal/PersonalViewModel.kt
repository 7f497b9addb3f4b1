/*
 * Creates the network service used by the personal screens and builds request parameters: the
 * shared common parameters are copied into a new map, then the current login ticket and uid are
 * added.
 */
package com.ixrovio.tmxq.ui.me.personal

import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.pelridor.erban.libcommon.net.rxnet.RxNet
import com.pelridor.xchat_core.auth.IAuthCore
import com.ixrovio.tmxq.ui.me.MeApiService
import params.CommonParams

open class PersonalViewModel : BaseViewModel() {

    /**
     * Built during construction through the open createService, so a subclass override runs before
     * that subclass's own fields are initialized.
     */
    val api: MeApiService = createService(MeApiService::class.java)

    open fun <T : Any> createService(service: Class<T>): T =
        RxNet.createService(service)

    /**
     * 公共请求参数, 附带当前用户的 ticket 和 uid
     */
    fun getCommonParams(): HashMap<String, Any> {
        val params = CommonParams.getParams()
        val map = hashMapOf<String, Any>()
        // The common parameters are copied rather than changed in place; ticket and uid are
        // written afterwards, so they replace any same-named entries.
        map.putAll(params)
        map["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
        map["uid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
        return map
    }

    companion object

}
