/*
 * Binds each SignRewardBean to a sign_reward_list_item row, putting its time in tv_date and its
 * gift in tv_name.
 */
package com.ixrovio.tmxq.ui.signAward

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.signAward.model.SignRewardBean

class SignRewardAdapter : BaseQuickAdapter<SignRewardBean, BaseViewHolder>(R.layout.sign_reward_list_item) {

    /**
     * Both texts are set on every bind, so a recycled row never keeps an earlier bean's values.
     */
    override fun convert(helper: BaseViewHolder, item: SignRewardBean) {
        val dateView = helper.getView<TextView>(R.id.tv_date)

        val nameView = helper.getView<TextView>(R.id.tv_name)

        dateView.text = item.time
        nameView.text = item.gift
    }
}
