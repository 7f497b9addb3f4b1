/*
 * Tracks whether the current room is matching, and drives that flag with two POST requests: one
 * starts matching and one cancels it. Each request merges roomId, the current uid as a string and
 * the auth ticket into the default parameters. startMatch raises matchingState before it sends,
 * and lowers it again only if the request errors. cancelMatch lowers it only when a response
 * arrives.
 */
package app.matching

import androidx.lifecycle.MutableLiveData
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.RankListItemFragment
import room.ui.BaseViewModel2
import params.CommonParams

class MatchingViewModel : BaseViewModel2() {
    /**
     * Observed by the UI; true from the start of a match until the start request fails or any
     * cancel response arrives.
     */
    val matchingState = MutableLiveData<Boolean>()
    private var rankInfo = MutableLiveData<RankListItemFragment.RankInfo>()
    fun cancelMatch(roomId: String) {
        HttpManager.getInstance().postCall(
            UrlConstants.cancelMatching(),
            CommonParams.getDefaultParams().apply {
                putAll(
                    mapOf(
                        "roomId" to roomId,
                        "uid" to CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString(),
                        "ticket" to CoreNotifier.getCore(IAuthCore::class.java).ticket
                    )
                )
            },
            object : HttpManager.HttpCallback<ServiceResult<Any>>() {
                override fun onError(e: Exception?) {
                }

                override fun onResponse(response: ServiceResult<Any>) {
                    // The response body is not inspected, so any reply ends matching on the
                    // client; a failed cancel leaves the flag as it was.
                    matchingState.value = false
                }
            }
        )
    }

    fun startMatch(roomId: String) {
        // Set before the request so observers see matching at once; only onError below rolls it
        // back, and a successful start response changes nothing.
        matchingState.value = true
        HttpManager.getInstance().postCall(
            UrlConstants.getMatching(),
            CommonParams.getDefaultParams().apply {
                putAll(
                    mapOf(
                        "roomId" to roomId,
                        "uid" to CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString(),
                        "ticket" to CoreNotifier.getCore(IAuthCore::class.java).ticket
                    )
                )
            },
            object : HttpManager.HttpCallback<ServiceResult<Any>>() {
                override fun onError(e: Exception?) {
                    matchingState.value = false
                }

                override fun onResponse(response: ServiceResult<Any>) {
                }
            }
        )
    }
}
