/*
 * Declares suspending Retrofit GET endpoints that take their query as a map; ChargeViewModel calls
 * getAgents with MeViewModel.getCommonParams().
 */
package com.ixrovio.tmxq.ui.me

import bean.ChargeAgentItem
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.coroutine.HttpModel
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface MeApiService {

    @GET("/user/resetAvatar")
    suspend fun resetAvatar(@QueryMap params: HashMap<String, Any>): ServiceResult<Any>

    @GET("/agent/getList")
    suspend fun getAgents(@QueryMap params: HashMap<String, Any>): HttpModel<List<ChargeAgentItem>>
}
