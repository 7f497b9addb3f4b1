/*
 * Shows a single-choice list of SecondBean items, each displaying its language. The selected row
 * shows a check icon, and each click triggers a callback.
 */
package com.ixrovio.tmxq.ui.user.other

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.binding.ItemSecondBinding
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible

class SecondAdapter : BaseQuickAdapter<SecondBean, SecondAdapter.MyHolder>(R.layout.item_second) {

    /**
     * A value of -1 means nothing is selected, so no row shows the icon until the first click.
     */
    private var selectedPosition = -1 // 存储当前选中位置的索引
    var itemClickListener: (SecondBean) -> Unit = {}

    override fun convert(helper: MyHolder, item: SecondBean) {
        // 判断当前项是否为选中状态，根据位置来决定是否展示图标
        if (selectedPosition == helper.adapterPosition) {
            helper.binding.ivEnglishSelected.visible()
        } else {
            helper.binding.ivEnglishSelected.gone()
        }
        // A click stores the row's position and redraws every row with notifyDataSetChanged, so
        // the old selection loses its icon. It then passes the clicked item to itemClickListener,
        // which does nothing unless it is replaced.
        helper.itemView.setOnClickListener {
            selectedPosition = helper.adapterPosition
            notifyDataSetChanged()
            itemClickListener(item)
        }
        helper.binding.tvEnglish.text = item.language

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_second, parent, false)
        val bind = ItemSecondBinding.bind(view)
        return MyHolder(bind)
    }

    /**
     * The holder's item view is the binding's rlLayout.
     */
    class MyHolder(val binding: ItemSecondBinding) : BaseViewHolder(binding.rlLayout)
}
