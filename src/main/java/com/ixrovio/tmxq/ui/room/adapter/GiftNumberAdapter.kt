/*
 * Renders a row of selectable gift quantities and keeps one highlighted. The choice lives in the
 * shared GiftListConfig.selectedNumber, not in the adapter. convert compares each row's position
 * with the index of that value, and selectNumber updates it and then refreshes only the old and
 * new rows.
 */
package com.ixrovio.tmxq.ui.room.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.ixrovio.tmxq.R
import giftconfig.GiftListConfig

class GiftNumberAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_gift_number) {

    override fun convert(helper: BaseViewHolder, item: Int?) {
        item?.let {
            val tvGiftNumber = helper.getView<TextView>(R.id.tv_gift_number)
            tvGiftNumber.text = it.toString()

            val curSelectNumberPosition = helper.adapterPosition
            // indexOf returns the first match, so if the list holds duplicate numbers only the
            // first copy is highlighted.
            val oldSelectNumberPosition = data.indexOf(GiftListConfig.selectedNumber)
            if (curSelectNumberPosition == oldSelectNumberPosition) {
                tvGiftNumber.setTextColor(Color.parseColor("#9B49F6"))
                tvGiftNumber.background = createBackground(true)
                tvGiftNumber.paint.isFakeBoldText = true
            } else {
                tvGiftNumber.setTextColor(Color.parseColor("#B7B7B7"))
                tvGiftNumber.background = createBackground(false)
                tvGiftNumber.paint.isFakeBoldText = false
            }
        }
    }

    /**
     * Selected rows get a white fill with 18dp corners and others a transparent fill, so a
     * recycled view never keeps the highlight.
     */
    private fun createBackground(isSelected: Boolean): GradientDrawable {
        val drawable = GradientDrawable()

        if (isSelected) {
            drawable.setColor(Color.WHITE)
            drawable.cornerRadius = DensityUtils.dip2px(mContext, 18f).toFloat()
        } else {
            drawable.setColor(Color.TRANSPARENT)
        }

        return drawable
    }

    fun selectNumber(position: Int) {
        // The old index must be read before the shared value changes. For example, moving from
        // index 1 to 3 redraws rows 1 and 3 only.
        val oldSelectPosition = data.indexOf(GiftListConfig.selectedNumber)
        GiftListConfig.selectedNumber = data[position]
        notifyItemChanged(oldSelectPosition)
        notifyItemChanged(position)
    }

}
