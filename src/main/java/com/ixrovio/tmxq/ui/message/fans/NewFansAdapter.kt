/*
 * Binds each AttentionInfo to an item_friend_list row, showing the name, avatar, number, an
 * optional guild badge, an optional VIP medal and the date the follow began. Each row shows
 * exactly one of two buttons: visit when mutualFollowing is set, follow otherwise. Clicks are
 * forwarded with the row's item to the listener set through setOnFanActionListener. Rows are
 * recycled, so every optional view is explicitly shown or hidden on each bind.
 */
package com.ixrovio.tmxq.ui.message.fans

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_ui.widget.DrawableTextView
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.pelridor.erban.libcommon.utils.TimeUtils
import com.pelridor.xchat_core.user.bean.AttentionInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.visible

class NewFansAdapter : BaseQuickAdapter<AttentionInfo, BaseViewHolder>(R.layout.item_friend_list) {

    interface FanActionListener {
        fun onVisitClick(info: AttentionInfo?)
        fun onFollowClick(info: AttentionInfo?)
    }

    /**
     * Stays null until setOnFanActionListener is called. Until then, button clicks do nothing.
     */
    private var listener: FanActionListener? = null
    override fun convert(helper: BaseViewHolder, item: AttentionInfo?) {
        item?.run {
            helper.getView<TextView>(R.id.tv_userName).text = nick

            helper.getView<ImageView>(R.id.civAvatar).loadImage(avatar, R.drawable.ic_default_avatar)
            helper.getView<DrawableTextView>(R.id.tv_erbanNo).text = userNo.toString()
            if (!TextUtils.isEmpty(guildName)) {
                helper.getView<TextView>(R.id.tvGuildName).run {
                    text = guildName
                    setBackgroundResource(
                        if (P2PMessageActivity.guildLV >= 81) {
                            R.drawable.bg_guild_level_5
                        } else if (P2PMessageActivity.guildLV >= 61) {
                            R.drawable.bg_guild_level_4
                        } else if (P2PMessageActivity.guildLV >= 41) {
                            R.drawable.bg_guild_level_3
                        } else if (P2PMessageActivity.guildLV >= 21) {
                            R.drawable.bg_guild_level_2
                        } else {
                            R.drawable.bg_guild_level_1
                        }
                    )
                }
                helper.setVisible(R.id.flGuildInfo, true)
            } else {
                // Both branches set visibility because a recycled row may still carry the previous
                // item's guild state.
                helper.setGone(R.id.flGuildInfo, false)
            }
            if (!TextUtils.isEmpty(vipIcon)) {
                helper.getView<ImageView>(R.id.imvUserMedal).loadImage(vipIcon)
                helper.setVisible(R.id.imvUserMedal, true)
            } else {
                helper.setGone(R.id.imvUserMedal, false)
            }
            helper.getView<View>(R.id.rl_operate).visible()
            // Click handlers are reattached on every bind so a recycled row reports its current
            // item, not the one it showed before.
            if (mutualFollowing) {
                helper.getView<DrawableTextView>(R.id.tv_visit).run {
                    visible()
                    click {
                        listener?.onVisitClick(item)
                    }
                }
                helper.getView<View>(R.id.tv_follow).gone()
            } else {
                helper.getView<DrawableTextView>(R.id.tv_follow).run {
                    visible()
                    click {
                        listener?.onFollowClick(item)
                    }
                }
                helper.getView<View>(R.id.tv_visit).gone()
            }
            helper.getView<View>(R.id.tv_start_follow_time).visible()
            // createTime is converted to a Long before formatting with the given template.
            helper.getView<TextView>(R.id.tv_start_follow_time).text =
                getString(R.string.start_follow_time) + ":" + TimeUtils.formatTemplate(
                    createTime.toLong(),
                    "year-mon-day"
                )
        }
    }

    fun setOnFanActionListener(onClickListener: FanActionListener) {
        this.listener = onClickListener
    }
}
