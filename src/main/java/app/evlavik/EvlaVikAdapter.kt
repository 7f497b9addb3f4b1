/*
 * Binds each agent row: avatar, online badge, name, room, days since joining, coins, and order and
 * call counts; tapping the row opens a chat and tapping the avatar opens the user's profile.
 */
package app.evlavik

import android.text.Html
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.visible
import app.binding.ItemEvlaVikBinding
import bean.ChargeAgentItem
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class EvlaVikAdapter : BaseQuickAdapter<ChargeAgentItem, BaseViewHolder>(R.layout.item_charge_agent) {
    override fun convert(helper: BaseViewHolder, item: ChargeAgentItem, position: Int, isScrolling: Boolean) {
        // The binding is recreated from the recycled item view on each bind, so every field is set
        // on every call to avoid stale values.
        val mBinding = ItemEvlaVikBinding.bind(helper.itemView)
        item.avatar.loadImage(mBinding.ivAvatar)
        if (item.online) {
            mBinding.tvOnline.visible()
        } else {
            mBinding.tvOnline.gone()
        }
        mBinding.tvName.text =item.nickname
        val roomId = String.format(getString(R.string.room_id), item.roomId.toString())
        mBinding.tvRoomInfo.text = "${item.roomName} | $roomId"
        val firstDate = Date(item.joinTime)
        val lastDate = Date(System.currentTimeMillis())
        // Days are the absolute gap between joinTime and now, truncated: joined 3 days 20 hours
        // ago gives 3, and a joinTime in the future still gives a positive count.
        val days =
            String.format(getString(R.string._days), TimeUnit.MILLISECONDS.toDays(abs((firstDate.time - lastDate.time))).toString())
        // fromHtml renders any markup in the formatted string rather than showing the tags as
        // text.
        mBinding.tvDays.text=Html.fromHtml(days)
        val coins =
            String.format(getString(R.string.coins_num), item.coins.toString())
        mBinding.tvCoins.text=Html.fromHtml(coins)
        mBinding.tvOrderCount.text= "${item.orderCount} ${getString(R.string.times)}"
        mBinding.tvCallCount.text= "${item.callCount} ${getString(R.string.times)}"
        helper.itemView.clickSkip {
            NimUIKit.startP2PSession(mBinding.tvName.context,item.uid.toString())
        }
        mBinding.ivAvatar.clickSkip {
            UserInfoActivity.start(mBinding.tvName.context,item.uid)
        }
    }

}
