/*
 * A base view model that exposes one ActivityApi service built on RetrofitFactory's shared
 * Retrofit client.
 */
package com.ixrovio.tmxq.coroutine

import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel

open class ApiViewModel : BaseViewModel() {
    val apiService : ActivityApi = createService(ActivityApi::class.java)
    fun <T> createService(service: Class<T>):T{
        return RetrofitFactory.client.retrofit.create(service)
    }
}
