/*
 * Shows gift-wall cells, each with an 80dp gift image, its name and an "x" count, drawn either lit
 * or greyed out. One adapter-wide light flag, set through setLight, picks the look for every cell.
 * The flag is only read in convert, so a change appears on the next bind. onCreateViewHolder
 * inflates the cell itself so that each MyHolder carries its GiftWallItemBinding, and convert
 * reaches the views through it.
 */
package com.ixrovio.tmxq.ui.user.other

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.GiftWallItemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.visible

class KeepGiftAdapter :
    BaseQuickAdapter<KeepGiftBean.UnLightGiftBean.GiftBean, KeepGiftAdapter.MyHolder>(R.layout.list_item_gift_wall_keep) {
    private var light: Boolean = true


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding = GiftWallItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_gift_wall_keep, parent, false))
        return MyHolder(binding)
    }

    override fun convert(helper: MyHolder, data: KeepGiftBean.UnLightGiftBean.GiftBean) {
        helper.binding.run {
            ImageLoadHelper.loadResizedThumb(
                giftImage.context,
                data.picUrl,
                giftImage,
                80.dp2px(),
                80.dp2px()
            )
            giftName.text = data.getGiftName()


            // 判断是否是亮的礼物
            if (light) {
                giftNum.visible()
                // Clearing the filter matters because holders are recycled: without it, a view
                // greyed for an unlit list would stay grey when reused for a lit one.
                giftImage.colorFilter = null
            } else {
                giftNum.invisible()
                // Saturation 0 turns the image greyscale. The count is made invisible rather than
                // gone, so the cell keeps its layout.
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                val colorFilter = ColorMatrixColorFilter(matrix)
                giftImage.colorFilter = colorFilter
            }
            // The count text is set in both branches, even when it is hidden; for example, number
            // 3 gives "x3".
            giftNum.text = "x" + data.number
        }
    }

    class MyHolder : BaseViewHolder {
        val binding: GiftWallItemBinding

        constructor(binding: GiftWallItemBinding) : super(binding.root) {
            this.binding = binding
        }
    }

    /**
     * This does not notify or rebind, so callers must follow it with new data, as KeepItemFragment
     * does with setNewData.
     */
    fun setLight(light: Boolean) {
        this.light = light
    }
}
