package room.ui

import com.ixrovio.tmxq.coroutine.RetrofitFactory
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.CpListBean
import com.ixrovio.tmxq.ui.liveroom.imroom.room.AnchorInfo
import com.ixrovio.tmxq.ui.liveroom.imroom.room.model.MagicBallGiftInfo
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.pelridor.erban.libcommon.net.coroutine.HttpModel
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.liveroom.im.model.bean.WealthLevelInfo
import params.CommonParams
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Base of the room view models: the room API on the app's coroutine Retrofit client, the
 * parameters every request carries, and the helper that hands back an answer's data.
 */
open class BaseViewModel2 : BaseViewModel() {

    private val roomApi: RoomCommonApi by lazy { RetrofitFactory.client.retrofit.create(RoomCommonApi::class.java) }

    fun api(): RoomCommonApi = roomApi

    /** The common parameters with the signed-in user's uid and ticket. */
    fun params(): HashMap<String, Any> {
        val params: HashMap<String, Any> = HashMap()
        params.putAll(CommonParams.getDefaultParams())
        params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
        params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
        return params
    }

    /** The data of an HttpModel answer; a code other than 200 is toasted. */
    suspend fun <T> requestHttpData(call: suspend () -> HttpModel<T>): T? = requestWithData2(call)
}

/** The room endpoints the shared room view model loads. */
interface RoomCommonApi {

    @GET("/room/anchorInfo")
    suspend fun getAnchorInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): HttpModel<AnchorInfo>

    @GET("/level/exeperience/get")
    suspend fun getWealthLevel(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): HttpModel<WealthLevelInfo>

    @GET("/user/lover/getList")
    suspend fun getCpList(@Query("uid") uid: Long): HttpModel<List<CpListBean>>

    @FormUrlEncoded
    @POST("/room/listDetonatingGift")
    suspend fun getMagicBallGifts(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): HttpModel<List<MagicBallGiftInfo>>
}
