/*
 * Draws the ranking rows that follow the podium in KeepRankActivity, which passes it only the
 * entries from index 3 on. onCreateViewHolder binds each inflated row, so convert reaches its
 * views through the holder's binding.
 */
package com.ixrovio.tmxq.ui.user.other

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.binding.ItemRankKeepBinding
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.DisplayUtils
import com.ixrovio.tmxq.utils.ImageLoader

//守护周月榜
class KeepRankAdapter :
    BaseQuickAdapter<KeepRankBean.ListBean, KeepRankAdapter.MyHolder>(R.layout.item_rank_keep) {
    override fun convert(helper: MyHolder, item: KeepRankBean.ListBean) {
        helper.binding.run {
            // Adapter position 0 is overall rank 4 because the first three entries are on the
            // podium, so position 6 shows 10.
            serialNumber.text = (helper.adapterPosition + 4).toString()
            ImageLoader.loadImageSafely(userAvatar.context, item.avatar, userAvatar, 0)
            ImageLoader.loadSizedImage(
                userAvatar.context,
                item.countryInfo.countryIcon,
                countIcon,
                0,
                50,
                50,
            )
            userName.text = item.nick
            // The medal list is built in the order vip, level, charm, skipping an empty vip URL
            // and any level of 0 or less.
            val list = mutableListOf<String>()
            list.run {
                if (!TextUtils.isEmpty(item.vipMedal)) {
                    add(item.vipMedal)
                }
                if (item.experLevel > 0) {
                    add(UrlConstants.getCFImgUrl(item.experLevel))
                }
                if (item.charmLevel > 0) {
                    add(UrlConstants.getMLImgUrl(item.charmLevel))
                }
            }
            mealIcon.setMedalList(list)
            scoreNo2.text =
                scoreNo2.context.getString(R.string.score) + ": " + item.totalNum.toString()
            valueView.setImageResource(DisplayUtils.getKeepLvRes(item.bigGiftTitle))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_rank_keep, parent, false)
        // The holder keeps the binding, so convert needs no view lookups.
        val itemViewBinding = ItemRankKeepBinding.bind(itemView)
        return MyHolder(itemViewBinding)
    }

    class MyHolder(val binding: ItemRankKeepBinding) : BaseViewHolder(binding.root)
}
