package findapi

import com.ixrovio.tmxq.coroutine.RetrofitFactory
import com.ixrovio.tmxq.ui.find.dialog.ActivityDetailDialog
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.pelridor.erban.libcommon.net.coroutine.HttpModel
import com.pelridor.xchat_core.auth.IAuthCore
import params.CommonParams
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Base of the discover screens' view models: the event API on the app's coroutine Retrofit client,
 * the parameters every request carries, and the request helpers that hand back a result's data.
 */
open class FindViewModel : BaseViewModel() {

    private val findApi: FindApi by lazy { RetrofitFactory.client.retrofit.create(FindApi::class.java) }

    fun getApi(): FindApi = findApi

    /** The common parameters with the signed-in user's uid and ticket. */
    fun createParams(): HashMap<String, Any> {
        val params: HashMap<String, Any> = HashMap()
        params.putAll(CommonParams.getDefaultParams())
        params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
        params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
        return params
    }

    /** The data of a ServiceResult answer; a code other than 200 is toasted when showErrorMsg. */
    suspend fun <T> requestResultData(showErrorMsg: Boolean, call: suspend () -> ServiceResult<T>): T? =
        requestWithData(showErrorMsg, call)

    /** The data of an HttpModel answer; a code other than 200 is toasted. */
    suspend fun <T> requestHttpData(call: suspend () -> HttpModel<T>): T? = requestWithData2(call)
}

/** The events of the activity centre. */
interface FindApi {

    @GET("/householder/selectActivity")
    suspend fun getActivityList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): ServiceResult<List<ActivitiesInfo>>

    @GET("/householder/selectActivityDetail")
    suspend fun getActivityDetail(@Query("id") id: String): HttpModel<List<ActivityDetailDialog.ActivityDetailInfo>>
}
