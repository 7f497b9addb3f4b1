/*
 * Binds each AttentionInfo to one row of the friend list layout: nickname, avatar with a default
 * image, user number, an optional guild badge and an optional VIP medal. The guild badge
 * background comes from P2PMessageActivity.guildLV, a static value read at bind time rather than
 * from the row's own item, so all rows bound at the same moment share one tier.
 */
package com.ixrovio.tmxq.ui.message.friend

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_ui.widget.DrawableTextView
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.pelridor.xchat_core.user.bean.AttentionInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.loadImage

class ContactsAdapter : BaseQuickAdapter<AttentionInfo, BaseViewHolder>(R.layout.item_friend_list) {

    override fun convert(helper: BaseViewHolder, item: AttentionInfo?) {
        item?.let {
            helper.getView<TextView>(R.id.tv_userName).text = it.nick
            helper.getView<ImageView>(R.id.civAvatar).loadImage(it.avatar, R.drawable.ic_default_avatar)
            helper.getView<DrawableTextView>(R.id.tv_erbanNo).text = ("${it.userNo}")

            // Both branches set visibility because rows are recycled; without the else branch, a
            // row reused from one that had a guild would keep showing the old badge.
            if (!it.guildName.isNullOrEmpty()) {
                val tvGuildName = helper.getView<TextView>(R.id.tvGuildName)
                tvGuildName.text = it.guildName
                // Tiers by guildLV: 81 and up gives level 5, 61–80 gives level 4, 41–60 gives
                // level 3, and 21–40 gives level 2. Anything lower, including zero, gives level 1;
                // for example, 45 picks bg_guild_level_3.
                val bgRes = when {
                    P2PMessageActivity.guildLV >= 81 -> R.drawable.bg_guild_level_5
                    P2PMessageActivity.guildLV >= 61 -> R.drawable.bg_guild_level_4
                    P2PMessageActivity.guildLV >= 41 -> R.drawable.bg_guild_level_3
                    P2PMessageActivity.guildLV >= 21 -> R.drawable.bg_guild_level_2
                    else -> R.drawable.bg_guild_level_1
                }
                tvGuildName.setBackgroundResource(bgRes)

                helper.setVisible(R.id.flGuildInfo, true)
            } else {
                helper.setGone(R.id.flGuildInfo, false)
            }

            // As with the guild badge, the medal is hidden explicitly so a recycled row does not
            // keep another user's icon.
            if (!it.vipIcon.isNullOrEmpty()) {
                helper.getView<ImageView>(R.id.imvUserMedal).loadImage(it.vipIcon)
                helper.setVisible(R.id.imvUserMedal, true)
            } else {
                helper.setGone(R.id.imvUserMedal, false)
            }
        }
    }
}
