/*
 * Creates a ServiceApi client at construction through the overridable createService, which
 * defaults to RxNet.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.viewmodel

import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.pelridor.erban.libcommon.net.rxnet.RxNet
import api.ServiceApi

open class ServiceViewModel : BaseViewModel() {
    private val service = createService(ServiceApi::class.java)

    /**
     * Overrides run before subclass fields are initialized.
     */
    open fun <T> createService(service: Class<T>): T = RxNet.createService(service)

    companion object
}
