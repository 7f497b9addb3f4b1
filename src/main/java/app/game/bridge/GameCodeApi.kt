/*
 * Retrofit interface that fetches a game code by GET, sending each map entry as a query parameter.
 */
package app.game.bridge

import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.bean.game.BSCodeInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface GameCodeApi {

    @GET("/bsgame/getCode")
    fun getCode(@QueryMap json: Map<String, String>): Call<ServiceResult<BSCodeInfo>>

}
