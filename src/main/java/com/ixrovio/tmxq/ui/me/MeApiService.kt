package com.ixrovio.tmxq.ui.me

import bean.ChargeAgentItem
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.coroutine.HttpModel
import sl.f_2
import sl.u

/**
 * Each call takes the map from MeViewModel.getCommonParams as its parameters.
 */
interface MeApiService {

    @f_2("/user/resetAvatar")
    suspend fun resetAvatar(@u params: HashMap<String, Any>): ServiceResult<Any>

    @f_2("/agent/getList")
    suspend fun getAgents(@u params: HashMap<String, Any>): HttpModel<List<ChargeAgentItem>>
}
