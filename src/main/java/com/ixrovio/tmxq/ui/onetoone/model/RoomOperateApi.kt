/*
 * Retrofit endpoints for room operations; each is a GET that sends the given map as query
 * parameters and suspends until the wrapped result arrives.
 */
package com.ixrovio.tmxq.ui.onetoone.model

import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.ixrovio.tmxq.ui.onetoone.bean.BoxInfo
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface RoomOperateApi {

    /**
     * 房间盲盒信息
     */
    @GET("/call/liveBox")
    suspend fun getLiveBox(@QueryMap params: HashMap<String, Any>): ServiceResult<BoxInfo>

    @GET("/user/resetAvatar")
    suspend fun resetAvatar(@QueryMap params: HashMap<String, Any>): ServiceResult<Any>
}
