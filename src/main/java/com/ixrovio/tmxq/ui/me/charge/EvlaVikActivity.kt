/*
 * Shows the recharge agent list on a BaseRvListActivity screen. loadData asks ChargeViewModel to
 * fetch the agents. The observer registered in onInitView passes each list the view model emits to
 * appendData. Pull-to-refresh is disabled and item animations are turned off.
 */
package com.ixrovio.tmxq.ui.me.charge

import android.content.Context
import android.content.Intent
import bean.ChargeAgentItem
import app.evlavik.EvlaVikAdapter
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseRvListActivity
import com.ixrovio.tmxq.ui.me.charge.viewmodel.ChargeViewModel

/**
 * 代理列表
 */
class EvlaVikActivity : BaseRvListActivity<ChargeAgentItem>(){

    companion object Launcher {
        fun start(activity: Context) {
            activity.startActivity(Intent(activity, EvlaVikActivity::class.java))
        }
    }

    /**
     * Lazy, so getViewModel, loadData and the observer all share one instance.
     */
    private val chargeViewModel by lazy { ChargeViewModel() }

    override fun createAdapter(): EvlaVikAdapter {
       return EvlaVikAdapter()
    }

    override fun initViews() {
        initTitleBar(getString(R.string.recharge_agent))
        getRecyclerView()?.itemAnimator = null
        getRefreshLayout()?.isEnabled = false
    }

    override fun onInitView() {
        chargeViewModel.agentsLiveData.observe(this) {
            appendData(it)
        }
    }

    override fun getViewModel(): ChargeViewModel {
        return chargeViewModel
    }

    override fun loadData() {
        chargeViewModel.loadAgents()
    }
}
