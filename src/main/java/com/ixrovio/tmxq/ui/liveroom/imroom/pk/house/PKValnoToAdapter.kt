/*
 * Binds each PK gift record to an item_lucky_bag row showing avatar, nick, gift image, gift count
 * and record time.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.pelridor.xchat_core.pk.bean.PKValnoToInfo
import com.ixrovio.tmxq.R
import app.binding.ValnoToItemBinding
import com.ixrovio.tmxq.utils.ext.loadImage

class PKValnoToAdapter : BaseQuickAdapter<PKValnoToInfo, BaseViewHolder>(R.layout.item_lucky_bag, arrayListOf()) {

   /**
    * Bound again for each row in convert, so it always refers to the row bound last.
    */
   private lateinit var binding: ValnoToItemBinding

    override fun convert(helper: BaseViewHolder, item: PKValnoToInfo) {
        binding = ValnoToItemBinding.bind(helper.itemView)
        binding.apply {
            loadImage(item.avatar, ivAvatar)

            tvName.text = item.nick

            loadImage(item.url, ivGift)

            // value is turned into a string and placed into the gift_count format text.
            tvGiftCount.text = ivAvatar.context.getString(R.string.gift_count, item.value.toString())

            // recordTime is formatted by TimeUtil into a date string that includes the hour.
            tvTime.text = TimeUtil.getDateFormatStringWithHour(item.recordTime)
        }
    }
}
