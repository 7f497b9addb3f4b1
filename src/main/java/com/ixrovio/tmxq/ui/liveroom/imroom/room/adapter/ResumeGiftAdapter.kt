/*
 * Binds one gift row: the gold price as text, the gift image sized 50dp square, the sender avatar
 * at 30dp loaded without cache, and a headwear thumbnail shown only when headwear is set. Sizes go
 * through dp2px, so they scale with screen density.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.bean.ResumeGiftBean
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoadHelper

class ResumeGiftAdapter : BaseQuickAdapter<ResumeGiftBean, BaseViewHolder>(R.layout.item_resume_big_gift) {
    override fun convert(helper: BaseViewHolder, item: ResumeGiftBean?) {
        with(helper) {
            // A null bean returns before any view is set, leaving the row's views unchanged.
            if (item == null) return
            with(item) {
                // The string template turns goldPrice into its text, so a price of 1200 shows as
                // 1200.
                getView<TextView>(R.id.gift_gold).text = "$goldPrice"

                ImageLoadHelper.loadSizedImage(mContext, giftUrl, getView(R.id.iv_gift), R.mipmap.ic_default_avatar, DensityUtils.dp2px(mContext, 50f), DensityUtils.dp2px(mContext, 50f))

                ImageLoadHelper.loadSizedImageNoCache(mContext, avatar, getView(R.id.iv_avatar), R.drawable.ic_default_avatar, DensityUtils.dp2px(mContext, 30f), DensityUtils.dp2px(mContext, 30f))

                if (!TextUtils.isEmpty(headwear)) {
                    with(getView<ImageView>(R.id.iv_headwear)) {
                        visibility = View.VISIBLE
                        ImageLoadHelper.loadThumbnail(mContext, headwear, this, DensityUtils.dp2px(mContext, 30f))
                    }
                } else {
                    // INVISIBLE hides headwear from a recycled row while keeping its space, so
                    // rows with and without headwear line up.
                    getView<ImageView>(R.id.iv_headwear).visibility = View.INVISIBLE
                }


            }
        }
    }
}
