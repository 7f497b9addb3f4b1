/*
 * Binds each non-null CPInfo row to a 30dp thumbnail of loverAvatar; tapping that avatar opens the
 * user info page for the row's loverUid.
 */
package com.ixrovio.tmxq.ui.user.other

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.user.bean.CPInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.PageNavigator
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.dp2px

class AvatarAdapter : BaseQuickAdapter<CPInfo, BaseViewHolder>(R.layout.list_item_avatar) {

    override fun convert(helper: BaseViewHolder, info: CPInfo?) {
        // A null row binds nothing, so the holder's views keep whatever they showed before.
        if (info != null) {
            ImageLoadHelper.loadThumbnail(
                mContext,
                info.loverAvatar,
                helper.getView<ImageView>(R.id.iv_avatar),
                30.dp2px()
            )
            // The click handler captures this row's info, so each bind points the avatar at the
            // uid of the row now shown.
            helper.getView<View>(R.id.iv_avatar).click {
                PageNavigator.openUserInfo(mContext, info.loverUid)
            }
        }

    }
}
