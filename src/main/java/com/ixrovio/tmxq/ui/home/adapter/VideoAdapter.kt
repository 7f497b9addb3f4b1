/*
 * Binds each live room to a card in the home room list: convert fills the cover, online count,
 * title, an extra-type icon, on-mic avatars and a country icon. The holder callbacks keep reused
 * cards consistent by resetting the cover alpha on recycle and, when the list uses a staggered
 * grid, by setting each card's full-span flag on attach.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.home.HomeLiveRoom
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.view.widget.OnlineUserAvatarView
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadAvatar
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible

class VideoAdapter(private val lifecycle: Lifecycle,private val displayMode :Int) : BaseQuickAdapter<HomeLiveRoom, BaseViewHolder>(R.layout.item_home_live_list) {

    override fun convert(helper: BaseViewHolder, item: HomeLiveRoom) {
        // 封面图片
        val imageView = helper.getView<ImageView>(R.id.iv_cover)
        // Alpha is reset to fully opaque on each bind, matching onViewRecycled.
        imageView.alpha = 1F
        // The cover falls back to userAvatar when the room type is 5 or liveCover is null or
        // empty; for example, a type 5 room with a set liveCover still shows userAvatar.
        val cover = item.liveCover.takeUnless { item.type == 5 || it.isNullOrEmpty() } ?: item.userAvatar
        ImageLoader.loadSizedImage(
            mContext,
            cover,
            imageView,
            R.drawable.avatar_default,
            295,
            406
        )

        // 在线人数
        helper.getView<TextView>(R.id.tv_room_num).text = item.onlineNum.toString()

        // 标题
        helper.getView<TextView>(R.id.tv_title).text = item.title

        //是否是炸雷房间
        if (item.extraType==2 && !item.icon.isNullOrEmpty()){
            // Shown only when extraType is 2 and icon is non-empty; every other card hides it, so
            // a reused card never keeps an old icon.
            loadImage(item.icon, helper.getView(R.id.iv_room_boom))
            val boomIconView = helper.getView<View>(R.id.iv_room_boom)
            boomIconView.visible()
        } else{
            val boomIconView = helper.getView<View>(R.id.iv_room_boom)
            boomIconView.gone()
        }

        // 在线成员视图
        if (item.onMicUsers != null) {
            helper.setVisible(R.id.online_member_view,true)
            helper.getView<OnlineUserAvatarView>(R.id.online_member_view).setAvatars(item.onMicUsers)
        } else {
            helper.setVisible(R.id.online_member_view,false)
        }

        // 具体房间样式
        helper.setVisible(R.id.iv_region_rank,false)
        helper.setVisible(R.id.tv_room_type,false)

        // The countryDTO icon is used when countryDTO is present; otherwise the room's own
        // countryIcon is loaded.
        if(item.countryDTO==null){

            helper.getView<ImageView>(R.id.iv_country).loadAvatar(item.countryIcon,true, 25)
        }else{
            helper.getView<ImageView>(R.id.iv_country).loadAvatar(item.countryDTO.countryIcon,true, 25)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        val imageView = holder.getView<ImageView>(R.id.iv_cover)
        imageView?.alpha = 1F
        super.onViewRecycled(holder)
    }


    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        when(holder.itemViewType) {
            // These view types take the full row width in a staggered grid, and all others are set
            // back to a single column because a recycled holder may still carry the flag. Layout
            // params of any other kind are left untouched.
            1, 11, 546, 819, 1365 -> {
                val layoutParams = holder.itemView.layoutParams
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    layoutParams.isFullSpan = true
                }
            }
            else -> {
                val layoutParams = holder.itemView.layoutParams
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    layoutParams.isFullSpan = false
                }
            }
        }
    }
}
