/*
 * Binds gifts to list rows that show name, coin price and image, and tracks one selected index. A
 * row is marked selected when its adapter position equals that index. setSelectedPosition changes
 * the index and redraws every row, and getSelectedGift returns the gift at that index.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.xchat_core.gift.GiftInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.loadImage

class PaidLivePrepareAdapter : BaseQuickAdapter<GiftInfo, BaseViewHolder>(R.layout.dialog_paid_live_prepare_list_item) {

    /**
     * Starts at 0, so the first gift is selected by default; values are not clamped, so an
     * out-of-range index leaves no row marked.
     */
    private var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, info: GiftInfo?) {
        if (info == null) {
            return
        }

        helper.getView<View>(R.id.view_item).isSelected = selectedPosition == helper.adapterPosition
        helper
            .setText(R.id.tv_gift_name, info.giftName)
            .setText(R.id.dt_gift_count, mContext.getString(R.string.fee_room_coins, info.goldPrice.toString()))

        helper.getView<ImageView>(R.id.iv_gift).loadImage(info.giftUrl)
    }

    fun getSelectedGift(): GiftInfo? {
        // Returns null when the list is empty or the index falls outside it; for example, index 5
        // with three gifts gives null.
        if (!CollectionUtils2.isEmpty(data) && selectedPosition in data.indices) {
            return data[selectedPosition]
        }
        return null
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A full refresh rebinds every row, which clears the mark on the old row and sets it on
        // the new one.
        notifyDataSetChanged()
    }
}
