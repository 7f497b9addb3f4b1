/*
 * Fills one list row per UserSummary with avatar, nickname and online label, and wires two taps:
 * the chat button opens a one-to-one chat and the avatar opens that user's profile.
 */
package com.ixrovio.tmxq.ui.me.charge

import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.binding.EvlaVikBinding
import com.ixrovio.tmxq.ui.me.charge.bean.UserSummary
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible

class EvlaVikAdapter : BaseQuickAdapter<UserSummary, BaseViewHolder>(R.layout.item_charge_agent) {
    override fun convert(helper: BaseViewHolder, item: UserSummary, position: Int, isScrolling: Boolean) {
        val binding = EvlaVikBinding.bind(helper.itemView)
        item.avatar.loadImage(binding.avatar)
        // Both branches set visibility, so a recycled row never keeps the previous user's online
        // label.
        if (item.isOnline) binding.onlineText.visible() else binding.onlineText.gone()
        binding.nameText.text = item.nickName
        // Handlers are reassigned on every bind, so a recycled row acts on its current item's
        // user.
        binding.chatButton.clickSkip {
            // The chat session is keyed by the user id as a string.
            NimUIKit.startP2PSession(binding.nameText.context, item.userId.toString())
        }
        binding.avatar.clickSkip {
            UserInfoActivity.start(binding.nameText.context,item.userId)
        }
    }

}
