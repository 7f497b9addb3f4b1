/*
 * Retrofit endpoint that fetches the gift list with a GET request.
 */
package com.pelridor.xchat_core.service

import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.gift.GiftListInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface GiftService {
    /**
     * Each map entry becomes one query parameter.
     */
    @GET("/gift/listV3")
    fun getGiftList(@QueryMap params: Map<String, String>): Call<ServiceResult<GiftListInfo>>
}
