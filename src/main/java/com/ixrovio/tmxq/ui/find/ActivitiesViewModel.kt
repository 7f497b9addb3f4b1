/*
 * Fetches activity lists and activity details, and sends subscribe requests, exposing each outcome
 * through LiveData that the fragment observes. List and detail loads run in launch blocks and
 * assign value directly. Subscribe goes through an HttpManager callback and posts an Int status
 * code instead of data.
 */
package com.ixrovio.tmxq.ui.find

import androidx.lifecycle.MutableLiveData
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.ixrovio.tmxq.ui.find.dialog.ActivityDetailDialog
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo
import findapi.FindViewModel
import params.CommonParams

class ActivitiesViewModel : FindViewModel() {
    /**
     * 活动信息
     */
    private val activitiesData = MutableLiveData<List<ActivitiesInfo>>()

    fun getActivitiesData(): MutableLiveData<List<ActivitiesInfo>> {
        return activitiesData
    }

    /**
     * Page size and page number are sent as oldSize and oldIndex, and the type is sent as the
     * string timeState.
     */
    fun loadActivities(type: Int, searchSubscribe: Boolean, size: Int, page: Int) {
        launch {
            val map = createParams().apply {
                put("timeState", type.toString())
                put("searchSubscribe", searchSubscribe)
                put("oldSize", size)
                put("oldIndex", page)
            }
            // Assigning value replaces the previously held list with this page's result, so
            // observers receive one page at a time.
            getActivitiesData().value = requestResultData(false) {
                getApi().getActivityList(map)
            }
        }
    }

    /**
     * 活动详情，规则弹窗信息
     */
    private val activityDetailData = MutableLiveData<List<ActivityDetailDialog.ActivityDetailInfo>>()

    fun getActivityDetailData(): MutableLiveData<List<ActivityDetailDialog.ActivityDetailInfo>> {
        return activityDetailData
    }

    fun loadActivityDetail(id: String) {
        launch {
            getActivityDetailData().value = requestHttpData {
                getApi().getActivityDetail(id)
            }

        }
    }

    private val continueResult = MutableLiveData<Any>()

    private val subscribeResult = MutableLiveData<Any>()

    fun getSubscribeResult(): MutableLiveData<Any> {
        return subscribeResult
    }

    fun subscribeActivity(id: String) {
        // Builds on the default params and adds the activity id plus the current uid and ticket
        // from the auth core. The !! throws if no default params are returned.
        val map = CommonParams.getDefaultParams()!!.apply {
            put("id", id)
            put("uid", CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString())
            put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
        }
        // Status codes sent to observers: 1 for success, 2 when the server reports failure, 3 when
        // the request errors.
        HttpManager.getInstance().get(UrlConstants.subscribeActivity(), map, object : HttpManager.HttpCallback<ServiceResult<Any>?>() {
            override fun onError(e: Exception) {
                // postValue can be called from any thread and delivers to observers on the main
                // thread.
                getSubscribeResult().postValue(3)
            }

            override fun onResponse(result: ServiceResult<Any>?) {
                // A null result posts nothing, so observers get no update for that request.
                if (null != result) {
                    if (result.isSuccess) {
                        getSubscribeResult().postValue(1)
                    } else {
                        getSubscribeResult().postValue(2)
                    }
                }
            }
        })
    }

}
