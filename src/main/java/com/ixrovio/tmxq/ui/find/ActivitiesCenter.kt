/*
 * Lists recent and long-term activities in one RecyclerView through ActivityCenterAdapter. On
 * creation and on each pull-to-refresh, it requests the activity centre banner endpoint with the
 * current uid and ticket. It then replaces the list with the recent activities and appends the
 * long-term ones.
 */
package com.ixrovio.tmxq.ui.find

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.ActivitiesCenterInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity
import com.ixrovio.tmxq.utils.ext.click
import app.binding.LayoutActivitiesCenterBinding
import params.CommonParams

class ActivitiesCenter : BaseActivity() {

    // Inflates the binding reflectively and makes its root the content view on first access
    private val binding by lazy {
        val inflated = LayoutActivitiesCenterBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as LayoutActivitiesCenterBinding
        setContentView(inflated.root)
        initTitleBar()
        inflated
    }

    private var adapter: ActivityCenterAdapter? = null

    private fun loadActivityCenterData() {
        // enterType is fixed to 2 here, and the !! throws if defaultParams returns null.
        val param = CommonParams.defaultParams()!!
        param["uid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
        param["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
        param["enterType"] = "2"
        HttpManager.getInstance().get(
            UrlConstants.getActivityCenterBanner(),
            param,
            object : HttpManager.HttpCallback<ServiceResult<ActivitiesCenterInfo>>() {
                override fun onResponse(result: ServiceResult<ActivitiesCenterInfo>?) {
                    if (result != null && result.isSuccess && result.data != null) {
                        // The first item of each group is tagged with showTitleType, 1 for recent
                        // and 2 for long-term. Calling setNewData before addData keeps recent
                        // items above long-term ones.
                        if (result.data.recentActivities.size > 0) {
                            result.data.recentActivities.first().showTitleType = 1
                        }
                        adapter?.setNewData(result.data.recentActivities)
                        if (result.data.longTermActivities.size > 0) {
                            result.data.longTermActivities.first().showTitleType = 2
                        }
                        adapter?.addData(result.data.longTermActivities)
                    }
                }

                // Failures are ignored, so the list keeps its previous contents.
                override fun onError(e: Exception?) {
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout is replaced as soon as binding is first read on the next line. The lazy
        // block sets the binding root as the content view and calls initTitleBar.
        setContentView(R.layout.activity_layout_base_list)
        fixTitleBar(binding.rlTitleBar)
        adapter = ActivityCenterAdapter()
        binding.rvBaseList.layoutManager = LinearLayoutManager(this)
        binding.rvBaseList.adapter = adapter
        binding.ivBack.click { finish() }
        binding.scrollBack.click { binding.rvBaseList.smoothScrollToPosition(0) }
        binding.srlBaseRefresh.setOnRefreshListener {
            // The spinner stops at once instead of waiting for the request to finish.
            binding.srlBaseRefresh.isRefreshing = false
            loadActivityCenterData()
        }
        loadActivityCenterData()
    }
}
