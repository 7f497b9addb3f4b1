/*
 * Lists visitor entries to pick a gift recipient from. Tapping a row selects it and shows its
 * background and send button. The selection is kept as an adapter position in selectedPosition.
 * Taps on tv_send are forwarded through the adapter's child-click listener.
 */
package com.ixrovio.tmxq.ui.room.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_ui.widget.DrawableTextView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.me.visitor.VisitorEnitity
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.dp2px

class SingerGiftAdapter : BaseQuickAdapter<VisitorEnitity, BaseViewHolder>(
    R.layout.item_singer_gift_send
) {

    /**
     * -1 means no row is selected. The value is a position, so it does not follow the item if the
     * list changes.
     */
    private var selectedPosition: Int = -1

    override fun convert(helper: BaseViewHolder, enitity: VisitorEnitity?) {
        enitity?.let {
            helper.getView<TextView>(R.id.tv_nickname).text = it.nick
            ImageLoader.loadThumbnail(mContext, it.avatar, helper.getView<ImageView>(R.id.iv_avatar), 40.dp2px())
            if (selectedPosition == helper.adapterPosition) {
                helper.getView<DrawableTextView>(R.id.tv_bg).visibility = View.VISIBLE
                helper.getView<DrawableTextView>(R.id.tv_send).visibility = View.VISIBLE
            } else {
                helper.getView<DrawableTextView>(R.id.tv_bg).visibility = View.INVISIBLE
                helper.getView<DrawableTextView>(R.id.tv_send).visibility = View.INVISIBLE
            }
            helper.getView<View>(R.id.root).click {
                onItemSelected(this@SingerGiftAdapter, helper)
            }
        }
        // Registered outside the let block, so it runs even when the item is null.
        helper.addOnClickListener(R.id.tv_send)
    }

    private fun onItemSelected(view: SingerGiftAdapter, helper: BaseViewHolder) {
        view.apply {
            selectedPosition = helper.adapterPosition
            // Redrawing every row is what clears the previously selected one, since its old
            // position is not stored.
            notifyDataSetChanged()
        }
    }

}
