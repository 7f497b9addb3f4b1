/*
 * Binds each banner page by loading the item's alertWinPic, with resize parameters for 70 dp by 70
 * dp, into the iv_banner image of the banner_page_item_room_action layout.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import androidx.appcompat.widget.AppCompatImageView
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.dp2px
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class RoomActionBannerAdapter : BaseBannerAdapter<ActionDialogInfo>() {
    override fun bindData(
        holder: BaseViewHolder<ActionDialogInfo>?,
        data: ActionDialogInfo?,
        position: Int,
        pageSize: Int
    ) {
        // A null holder, a missing view or null data does not return early here; the nulls are
        // passed on to ImageLoadHelper.
        val imageView = holder?.findViewById(R.id.iv_banner) as AppCompatImageView?
        ImageLoadHelper.loadCoverThumb(
            imageView?.context,
            ImageLoadHelper.appendResizeParams(dp2px(70), dp2px(70), data?.alertWinPic),
            imageView
        )
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.banner_page_item_room_action
    }
}
