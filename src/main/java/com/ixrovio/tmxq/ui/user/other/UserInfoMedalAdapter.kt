/*
 * Shows each MedalBean as a row that holds only the medal picture, loaded as a 50dp by 50dp
 * thumbnail. onCreateViewHolder inflates the row and wraps it in MedalItemBinding, so convert
 * reaches the image view through the holder's binding and not through findViewById.
 */
package com.ixrovio.tmxq.ui.user.other

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.MedalItemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.user.bean.MedalBean
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.dp2px

/**
 * 勋章适配器
 */
class UserInfoMedalAdapter(private val context: Context) :
    BaseQuickAdapter<MedalBean, UserInfoMedalAdapter.MyHolder>(
        R.layout.item_user_info_medal
    ) {

    override fun convert(helper: MyHolder, item: MedalBean) {
        // Both dp2px values size the thumbnail, so every medal is scaled to the same square
        // whatever the source picture's size.
        ImageLoader.loadResizedThumb(context, item.getPicture(), helper.binding.giftImg, dp2px(50),dp2px(50))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding = MedalItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_user_info_medal, parent, false)
        )
        return MyHolder(binding)
    }

    /**
     * The holder keeps the binding so convert can reach views typed and without lookups.
     */
    class MyHolder(val binding: MedalItemBinding) : BaseViewHolder(binding.root)
}
