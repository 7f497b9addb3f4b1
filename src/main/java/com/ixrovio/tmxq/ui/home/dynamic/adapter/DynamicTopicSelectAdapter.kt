/*
 * Renders topic chips, one per row: each shows the topic title and sets its TextView selected when
 * the topic's id equals selectedId.
 */
package com.ixrovio.tmxq.ui.home.dynamic.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.dynamic.DynamicTopicInfo
import com.ixrovio.tmxq.R

class DynamicTopicSelectAdapter protected constructor() : BaseQuickAdapter<DynamicTopicInfo, BaseViewHolder>(0) {

    /**
     * 0 means no topic is selected.
     */
    private var selectedId: Long = 0

    private fun isSelected(id: Long): Boolean {
        // This guard stops a topic whose id is 0 from showing as selected while nothing is chosen.
        if (selectedId == 0L) {
            return false
        }
        return selectedId == id
    }

    override fun convert(helper: BaseViewHolder, info: DynamicTopicInfo?) {
        info?.apply {
            val tvTopic = helper.getView<TextView>(R.id.tv_topic)
            tvTopic.isSelected = isSelected(info.id)
            tvTopic.text = info.title
        }
    }
}
