/*
 * Lists face beauty options and keeps one marked, starting with the first row. A click moves the
 * mark, hands the clicked bean rather than its position to the listener, and rebinds all rows.
 * Unmarked rows hide iv_2 with INVISIBLE, so the check image still takes its space and rows keep
 * one size.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.xchat_core.faceunity.entity.FaceBeautyBean
import com.ixrovio.tmxq.R

class MeiyanSetAdapter : BaseQuickAdapter<FaceBeautyBean, BaseViewHolder>(R.layout.item_meiyan) {
    /**
     * Starts at 0 and is not read from any cache, so the first row is marked until a click.
     */
    private var selectedPosition: Int = 0
    private var onSelectListener: (item: FaceBeautyBean) -> Unit = {}

    override fun convert(helper: BaseViewHolder, item: FaceBeautyBean) {
        with(helper) {

            val layoutParams = itemView.layoutParams
            // In Arabic the row is fixed at 50dp wide; otherwise it wraps its content.
            if(LanguageUtils2.isArabic(mContext)){
                layoutParams.width = DensityUtils.dp2px(mContext, 50f)
            }else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            itemView.layoutParams = layoutParams

            val iv1 = getView<ImageView>(R.id.iv_1)
            val iv2 = getView<ImageView>(R.id.iv_2)
            val tvName = getView<TextView>(R.id.tv_name)

            if (selectedPosition == layoutPosition) {
                iv2.visibility = View.VISIBLE
            } else {
                iv2.visibility = View.INVISIBLE
            }

            iv1.setImageResource(item.openRes)
            tvName.text = mContext.getString(item.desRes)
            itemView.setOnClickListener {
                selectedPosition = layoutPosition
                // The listener gets the bean this holder was bound to when the click listener was
                // set.
                onSelectListener.invoke(item)
                notifyDataSetChanged()
            }

        }
    }

    /** The beauty item now marked, or null when the list is empty. */
    val selectedItem: FaceBeautyBean?
        get() = data.getOrNull(selectedPosition)

    fun setOnSelectListener(onSelectListener: (item: FaceBeautyBean) -> Unit) {
        this.onSelectListener = onSelectListener
    }

}
