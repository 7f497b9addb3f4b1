/*
 * Retrofit endpoint that fetches client start-up data with a GET request.
 */
package com.pelridor.xchat_core.service

import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.initial.InitInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface InitService {
    /**
     * The returned Call does nothing until it is enqueued or executed.
     */
    @GET("/client/init")
    fun getInit(@QueryMap params: Map<String, String>): Call<ServiceResult<InitInfo>>
}
