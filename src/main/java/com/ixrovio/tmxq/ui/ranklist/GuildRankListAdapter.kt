/*
 * Binds GuildInfo entries into rank rows. Each row gets a rank number, avatar, name, guild number,
 * a fixed background and a difference text that it asks of the owning fragment.
 */
package com.ixrovio.tmxq.ui.ranklist

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.user.bean.GuildInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.ranklist.fragment.RankListItemFragment
import com.ixrovio.tmxq.utils.ext.loadAvatar

class GuildRankListAdapter(private val rankListFragment: RankListItemFragment) : BaseQuickAdapter<GuildInfo, BaseViewHolder>(R.layout.item_rank_list) {

    override fun convert(helper: BaseViewHolder, item: GuildInfo?) {
        if(item == null){
            return
        }
        // The shown number is the adapter position plus 3, so the first row (position 0) shows
        // "3".
        helper.setText(R.id.tvSrialNumber, (helper.adapterPosition + 3).toString())

        val guildUrl = item.guildUrl
        val imvUser = helper.getView<ImageView>(R.id.imvUser)
        loadAvatar(guildUrl, imvUser)

        helper.setText(R.id.tvUserName, item.name.toString())

        helper.setText(R.id.tvErbanId, item.guildNo)

        helper.setBackgroundRes(R.id.rl_root, R.drawable.bg_agency_rank_item)

        helper.setVisible(R.id.tvErbanId, true)

        // The fragment is asked about index position + 2, one below the shown number: row 0 asks
        // for 2 and shows 3. An empty answer clears the value text.
        val string: String = rankListFragment.buildGuildRankDiff(helper.adapterPosition + 2)
        if(TextUtils.isEmpty(string)){
            helper.setText(R.id.tvValue, "")
        }else{
            helper.setText(R.id.tvValue, string)
        }
    }

}
