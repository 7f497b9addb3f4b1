/*
 * Shows hot topics in a single-layout list, binding only each topic's title into its row; null
 * items leave the row as inflated.
 */
package com.ixrovio.tmxq.ui.home.dynamic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.dynamic.DynamicTopicInfo
import com.ixrovio.tmxq.R

class DynamicHotTopicListAdapter : BaseQuickAdapter<DynamicTopicInfo, BaseViewHolder>(R.layout.fragment_dynamic_list_hot_topic_item) {

    override fun convert(helper: BaseViewHolder, info: DynamicTopicInfo?) {
        info?.apply {
            helper.setText(R.id.tv_topic_title, title)
        }
    }
}
