/*
 * Binds each AccountInfo in the local account list to an item_local_account row. For each item it
 * looks up the cached user info by uid in the user core, then fills the nickname, the avatar and
 * the formatted ID from that info. It shows the current marker when the row's uid equals the auth
 * core's current uid.
 */
package com.ixrovio.tmxq.ui.me.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.auth.AccountInfo
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.res.getString

class AccountAdapter :
    BaseQuickAdapter<AccountInfo, BaseViewHolder>(R.layout.item_local_account) {

    override fun convert(helper: BaseViewHolder, info: AccountInfo?) {
        info?.let {
            // Only cached user info is read. When the core or the cache entry is null, none of the
            // row's views are set.
            CoreNotifier.getCore(IUserCore::class.java)?.getCacheUserInfoByUid(it.uid)?.let { u ->
                helper.getView<TextView>(R.id.tv_nick).text = u.nick
                // The avatar is loaded at 60 by 60 without caching, with the default avatar
                // drawable as the placeholder.
                ImageLoader.loadSizedImageNoCache(
                    mContext,
                    u.avatar,
                    helper.getView<ImageView>(R.id.iv_avatar),
                    R.drawable.ic_default_avatar,
                    60, 60
                )
                helper.getView<TextView>(R.id.tv_erbanNo).text = String.format(
                    R.string.user_info_erban_id.getString(),
                    u.erbanNo.toString()
                )
                val authCore = CoreNotifier.getCore(IAuthCore::class.java)
                // A null auth core hides the marker, so no row shows as current.
                if (authCore != null && info.uid == authCore.currentUid) {
                    helper.getView<View>(R.id.tv_currently).visible()
                } else {
                    helper.getView<View>(R.id.tv_currently).gone()
                }
            }
        }
    }

}
