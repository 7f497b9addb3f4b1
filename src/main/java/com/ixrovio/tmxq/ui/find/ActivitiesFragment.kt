/*
 * Shows a paged list of activities and lets the user toggle a subscription on each one. The TYPE
 * argument picks the mode: type 1 loads activities unfiltered, and any other type loads only
 * subscribed ones. onFindViews attaches the ViewModel and FlowBus observers, then requests the
 * first page, whose results go to showData. A tap stores the item, calls subscribeActivity and
 * shows a wait dialog. The subscribe result then updates or removes that row and broadcasts
 * KEY_REFRESH_ENENTS, while a KEY_REFRESH_ACTIVITY event reloads the list from page 1.
 */
package com.ixrovio.tmxq.ui.find

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.flow.FlowContext
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.CommonDialog
import com.ixrovio.tmxq.base.fragment.BaseTListFragment
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo

class ActivitiesFragment : BaseTListFragment<ActivitiesInfo>() {
    /**
     * Holds the item whose subscribe button was tapped last. onSubscribeResult changes this item,
     * so only the most recent tap is tracked while a request is pending.
     */
    private var selectedActivity: ActivitiesInfo? = null

    /**
     * 订阅中对象
     */
    private var loadingDialog: CommonDialog? = null
    private val viewModelLazy by viewModels<ActivitiesViewModel>()

    /**
     * 是否已经订阅的活动，1否，2是
     */
    private var activityType = 2
    override fun getRootLayoutId(): Int {
        return R.layout.activities_fragment
    }

    override fun onFindViews() {
        super.onFindViews()
        recyclerView?.itemAnimator = null
        recyclerView?.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.color_f3f5f8
            )
        )
        observeViewModel()
        requestData()
    }

    private fun observeViewModel() {
        getViewModel().getActivitiesData().observe(this) {
            applyList(it)
        }
        FlowBus.instance.with<Int>("KEY_REFRESH_ACTIVITY").observe(this) {
            onRefreshActivity(it)
        }
        getViewModel().getSubscribeResult().observe(this) {
            onSubscribeResult(it)
        }
    }

    private fun applyList(list: List<ActivitiesInfo>?) {
        showData(list)
    }

    private fun onRefreshActivity(it: Int?) {
        // Resets paging so the reload starts again from the first page.
        currentPage = 1
        requestData()
    }

    private fun onSubscribeResult(it: Any?) {
        // Dismissed for every result code, including failures 2 and 3.
        getLoadingDialog()?.dismissIfActive()
        // Only code 1 (success) flips the local flag; for example, subscribe 1 becomes 0 and 0
        // becomes 1.
        if (it == 1) {
            selectedActivity?.let {
                it.subscribe = if (it.subscribe == 1) 0 else 1
                // In the subscribed-only list (type 2), an item that has just become unsubscribed
                // no longer belongs, so its row is removed. The index check skips removal if the
                // item is no longer in the adapter data.
                if (activityType == 2 && it.subscribe == 0) {
                    val indexOf = adapter.data.indexOf(it)
                    if (indexOf >= 0) adapter.remove(indexOf)
                } else {
                    adapter.notifyItemChanged(adapter.data.indexOf(it))
                }
            }
        }
        // Sent after every result, whether it succeeded or not.
        FlowContext.send("KEY_REFRESH_ENENTS", "")
    }

    private fun getLoadingDialog(): CommonDialog? {
        // Created on first use and cached, so show and dismiss act on the same dialog.
        return (loadingDialog ?: CommonDialog(requireActivity()).also { loadingDialog = it })
    }

    private fun getViewModel(): ActivitiesViewModel {
        return viewModelLazy
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return ActivitiesAdapter {
            //点击订阅按钮
            selectedActivity = it
            getViewModel().subscribeActivity(it.id)
            getLoadingDialog()?.showWaitDialog(requireContext())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Create() always puts TYPE, and a null arguments bundle falls back to 1. If arguments
        // exist without TYPE, getInt returns 0, which takes the subscribed-only branch.
        activityType = arguments?.getInt("TYPE") ?: 1
        pageSize = 10
    }

    override fun requestData() {
        super.requestData()
        //获取活动信息
        if (activityType == 1) {
            // The second argument becomes searchSubscribe: false for type 1, true otherwise.
            getViewModel().loadActivities(3, false, pageSize, currentPage)
        } else {
            getViewModel().loadActivities(3, true, pageSize, currentPage)
        }
    }

    companion object {
        fun create(type: Int): ActivitiesFragment {
            return ActivitiesFragment().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", type)
                }
            }
        }
    }
}
