/*
 * Shows a list of image URL strings as album thumbnails and reports taps by adapter position
 * through a callback that callers can replace. onCreateViewHolder builds holders that carry the
 * view binding, and convert loads each image with a placeholder and hooks the row click to
 * doOnSelected.
 */
package com.ixrovio.tmxq.ui.user.other

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.binding.UserInfoAlbumItemBinding
import com.ixrovio.tmxq.utils.GlideImageUtils

class AlbumAdapter : BaseQuickAdapter<String, AlbumAdapter.MyHolder>(R.layout.item_user_info_album) {

    /**
     * Defaults to a no-op, so taps do nothing until a caller assigns a handler.
     */
    var doOnSelected: (Int) -> Unit = {}

    override fun convert(helper: MyHolder, item: String) {
        GlideImageUtils.loadImageWithPlaceholder(helper.binding.medalImage.context,
            item, helper.binding.medalImage, R.drawable.ic_default_avatar)
        // The listener is set again on every bind, so a recycled view never keeps a stale handler.
        helper.itemView.setOnClickListener { onItemClick(helper, it) }
    }

    /**
     * Inflates the layout itself so that each holder keeps the typed binding that convert relies
     * on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            UserInfoAlbumItemBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_user_info_album, parent, false
                )
            )
        )
    }

    private fun onItemClick(helper: MyHolder, view: View) {
        // The position is read when the click happens, not when the row is bound; during layout
        // changes it can be NO_POSITION (-1).
        doOnSelected(helper.adapterPosition)
    }

    class MyHolder(val binding: UserInfoAlbumItemBinding) : BaseViewHolder(binding.root)

}
