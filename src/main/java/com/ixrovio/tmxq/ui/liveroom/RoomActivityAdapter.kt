/*
 * Shows the room activity icons as a row in which one position is highlighted. The highlighted
 * item gets a 55dp background in the lighter colour and a 43dp image at full opacity. Every other
 * item gets a 48dp background in the darker colour and a 36dp image at 0.6 alpha.
 * setSelectedPosition moves the highlight and rebinds only the two affected rows, and convert
 * reads selectedPosition on each bind to pick the sizes.
 */
package com.ixrovio.tmxq.ui.liveroom

import android.graphics.Color
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_ui.widget.DrawableTextView
import com.pelridor.xchat_core.ext.dp2px
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.loadImage

class RoomActivityAdapter : BaseQuickAdapter<ActionDialogInfo, BaseViewHolder>(R.layout.item_rv_room_activity) {

    /**
     * Starts at 0, so the first item is highlighted before any selection is made.
     */
    private var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: ActionDialogInfo?) {
        val ivActivityPic = helper.getView<AppCompatImageView>(R.id.ivActivityPic)
        val tvBg = helper.getView<DrawableTextView>(R.id.tv_bg)
        var params: RelativeLayout.LayoutParams
        // Layout params are rebuilt on every bind so a recycled view never keeps the other state's
        // size.
        if (helper.adapterPosition == selectedPosition) {
            params = RelativeLayout.LayoutParams(55.dp2px(), 55.dp2px())
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            tvBg.layoutParams = params
            tvBg.setSolidColor(Color.parseColor("#CCFFCE54"))
            params = RelativeLayout.LayoutParams(43.dp2px(), 43.dp2px())
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            ivActivityPic.layoutParams = params
            ivActivityPic.alpha = 1f
        } else {
            params = RelativeLayout.LayoutParams(48.dp2px(), 48.dp2px())
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            tvBg.layoutParams = params
            tvBg.setSolidColor(Color.parseColor("#FF795024"))
            params = RelativeLayout.LayoutParams(36.dp2px(), 36.dp2px())
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            ivActivityPic.layoutParams = params
            ivActivityPic.alpha = 0.6f
        }
        // A null item passes a null picture URL, and R.drawable.avatar_default is handed to
        // loadImage as the fallback image.
        loadImage(item?.alertWinPic, ivActivityPic, R.drawable.avatar_default)
    }


    fun setSelectedPosition(position: Int) {
        // The old index is saved before it is overwritten so the previously highlighted row is
        // redrawn as unselected. If the same position is passed again, that row is simply notified
        // twice.
        val oldPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }
}
