/*
 * Shows face filter choices as a row list and keeps one of them marked. The mark starts at the
 * filter position held in FaceBeautyParmsCache. A click moves the mark, passes the clicked
 * position to the listener set through setOnSelectListener, then redraws every row so the old mark
 * is cleared. selectedItem reads the marked bean from the adapter data by that position.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.xchat_core.faceunity.data.FaceBeautyParmsCache
import com.pelridor.xchat_core.faceunity.entity.FaceBeautyFilterBean
import com.ixrovio.tmxq.R

class LvjingSetAdapter : BaseQuickAdapter<FaceBeautyFilterBean, BaseViewHolder>(R.layout.item_lvjing) {
    /**
     * Read once when the adapter is built, so later changes to the cache do not move the mark;
     * only a row click changes it.
     */
    var selectedPosition: Int = FaceBeautyParmsCache.instance.faceFilterPos
        private set
    /**
     * Defaults to a no-op, so clicks before setOnSelectListener just move the mark.
     */
    private var onSelectListener: (position: Int) -> Unit = {}

    override fun convert(helper: BaseViewHolder, item: FaceBeautyFilterBean) {
        with(helper) {
            val layoutParams = itemView.layoutParams
            if(LanguageUtils2.isArabic(mContext)){
                layoutParams.width = DensityUtils.dp2px(mContext, 50f)
            }else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            itemView.layoutParams = layoutParams
            val iv1 = getView<ImageView>(R.id.iv_1)
            val iv2 = getView<ImageView>(R.id.iv_2)
            val tvName = getView<TextView>(R.id.tv_name)
            // The mark is compared against layoutPosition, so it follows the list position, not a
            // particular bean.
            if (selectedPosition == layoutPosition) {
                iv2.visibility = View.VISIBLE
            } else {
                iv2.visibility = View.GONE
            }
            // Row 0 shows the noyong drawable in place of its own imageRes.
            if(layoutPosition == 0){
                iv1.setImageResource(R.drawable.noyong)
            }else{
                iv1.setImageResource(item.imageRes)
            }
            tvName.text = tvName.context.getString(item.desRes)
            LogUtil.d("item.desRes tv_name=="+tvName.text)
            itemView.setOnClickListener {
                selectedPosition = layoutPosition
                onSelectListener.invoke(layoutPosition)
                // notifyDataSetChanged rebinds all rows; without it the previously marked row
                // would keep its iv_2 visible.
                notifyDataSetChanged()
            }
        }
    }

    /** The filter now marked, or null when the list is empty. */
    val selectedItem: FaceBeautyFilterBean?
        get() = data.getOrNull(selectedPosition)

    fun setOnSelectListener(onSelectListener: (position: Int) -> Unit) {
        this.onSelectListener = onSelectListener
    }

}
