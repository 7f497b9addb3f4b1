/*
 * Fetches newcomer guide data for one page from the server and publishes it through a LiveData
 * that the view observes. loadGuideInfo sends the page number with the current user's uid and
 * ticket, then writes the result into guideInfo.
 */
package com.ixrovio.tmxq.ui.home.guide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore

class NewComerGuideViewModel : ViewModel() {
    private val guideInfo = MutableLiveData<NewComerGuideTaskInfo>()

    /**
     * Returns the MutableLiveData itself rather than a read-only view of it.
     */
    fun getGuideInfo() = guideInfo

    fun loadGuideInfo(page: Int) {
        val params = HttpManager.commonParams().apply {
            put("page", page.toString())
            put("uid", CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString())
            put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
        }
        HttpManager.getInstance().postCall(UrlConstants.newcomerGuidanceInfo(), params, object : HttpManager.HttpCallback<ServiceResult<NewComerGuideTaskInfo>>() {
            override fun onError(e: Exception) {
                e.printStackTrace()
                // A failed request publishes null, so observers cannot tell an error from a
                // response whose data is null.
                guideInfo.value = null
            }

            override fun onResponse(response: ServiceResult<NewComerGuideTaskInfo>) {
                guideInfo.value = response.data
            }
        })
    }
}
