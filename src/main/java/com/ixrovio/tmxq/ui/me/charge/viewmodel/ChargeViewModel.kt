/*
 * Fetches the recharge agent list through MeApiService and publishes it in agentsLiveData.
 */
package com.ixrovio.tmxq.ui.me.charge.viewmodel

import androidx.lifecycle.MutableLiveData
import bean.ChargeAgentItem
import com.ixrovio.tmxq.ui.me.MeViewModel

/**
 * 代理列表viewModel
 */
class ChargeViewModel: MeViewModel() {
    private val agents = MutableLiveData<List<ChargeAgentItem>>()
    val agentsLiveData: MutableLiveData<List<ChargeAgentItem>> get() = agents

    fun loadAgents(){
        launch {
            val params = getCommonParams()
            // Each call starts a new request, and its result overwrites the previous value.
            agentsLiveData.value = requestWithData2 { api.getAgents(params) }
        }
    }
}
