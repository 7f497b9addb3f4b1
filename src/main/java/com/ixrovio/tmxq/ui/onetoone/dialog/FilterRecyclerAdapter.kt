/*
 * Adapter for filter items that shows each item's image and name and tracks one selected index.
 * setSelectedPosition stores the index and rebinds every row, so both the old and the new row
 * refresh.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import com.androidx.faceunity.entity.FilterItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrovio.tmxq.R

class FilterRecyclerAdapter :
        BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_beauty_filter) {

    private var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: FilterItem?) {
        // Null items are left unbound.
        item ?: return
        // The select view is gone on the row at selectedPosition and visible on every other row.
        helper.setGone(R.id.item_avatar_select_iv, selectedPosition == helper.adapterPosition)
        helper.setImageResource(R.id.item_avatar_riv, item.getImageRes())
        helper.setText(R.id.item_name_tv, item.getName())
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Rebinding the full range refreshes the previous row without keeping its index.
        notifyItemRangeChanged(0, itemCount)
    }
}
