/*
 * Lists topics in two layouts chosen by each DynamicTopicInfo's itemType: 0 for a plain topic card
 * and 1 for a vote topic with left and right options and a VoteView bar. convert picks the bind
 * method for each row, and both bind methods load the topic's head picture into the same avatar
 * view id.
 */
package com.ixrovio.tmxq.ui.home.dynamic.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.dynamic.DynamicTopicInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.dynamic.widget.VoteView
import com.ixrovio.tmxq.utils.ext.loadAvatar

class DynamicTopicAdapter : BaseMultiItemQuickAdapter<DynamicTopicInfo, BaseViewHolder>(null) {

    init {
        addItemType(0, R.layout.dynamic_topic_list_item)
        addItemType(1, R.layout.dynamic_topic_list_item_vote)
    }

    private fun bindTopic(info: DynamicTopicInfo, holder: BaseViewHolder) {
        holder.setText(R.id.tv_topic, info.title)
            .setText(R.id.tv_content, info.content)
            .setText(R.id.tv_hot, info.hot.toString())
        holder.getView<ImageView>(R.id.iv_avatar).loadAvatar(info.headPic)
    }

    private fun bindVoteTopic(info: DynamicTopicInfo, holder: BaseViewHolder) {
        holder.setText(R.id.tv_topic, info.title).setText(R.id.tv_content, info.content)
            .setText(R.id.tv_left_title, info.lTitle).setText(R.id.tv_right_title, info.rTitle)
            .setText(R.id.tv_hot, info.hot.toString())
            .setText(R.id.tv_topic_hot, java.lang.String.format("%s people participated in this topic", "" + info.hot))

        val voteTopic: VoteView = holder.getView(R.id.seekBar)
        // VoteView gets the whole topic plus the two side counts as strings, so lNumber 3 and
        // rNumber 7 arrive as "3" and "7".
        voteTopic.bind(info, info.lNumber.toString(), info.rNumber.toString())
        holder.getView<ImageView>(R.id.iv_avatar).loadAvatar(info.headPic)
    }

    /**
     * Null items and any type other than 0 or 1 bind nothing.
     */
    override fun convert(helper: BaseViewHolder, info: DynamicTopicInfo?) {
        info?.apply {
            when (info.itemType) {
                0 -> {
                    bindTopic(info, helper)
                }
                1 -> {
                    bindVoteTopic(info, helper)
                }
            }
        }
    }
}
