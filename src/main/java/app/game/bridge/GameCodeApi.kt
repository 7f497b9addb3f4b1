package app.game.bridge

import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.bean.game.BSCodeInfo
import retrofit2.Call
import sl.f_2
import sl.u

interface GameCodeApi {

    @f_2("/bsgame/getCode")
    fun getCode(@u json: Map<String, String>): Call<ServiceResult<BSCodeInfo>>

}
