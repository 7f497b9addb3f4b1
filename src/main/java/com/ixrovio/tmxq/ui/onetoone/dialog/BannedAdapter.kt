/*
 * Single-choice string list: a row is marked selected when its position matches the stored one,
 * and tapping any row moves the selection there and rebinds every row.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrovio.tmxq.R

class BannedAdapter : BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_ban) {

    /**
     * Zero marks the first row selected before any tap.
     */
    private var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, s: String?) {
        val tv = helper.getView<TextView>(R.id.ck1)
        tv.text = s
        tv.isSelected = selectedPosition == helper.layoutPosition
        helper.itemView.run {
            setOnClickListener {
                selectedPosition = helper.layoutPosition
                notifyDataSetChanged()
            }
        }
    }

}
