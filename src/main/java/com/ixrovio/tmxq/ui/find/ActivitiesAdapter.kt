/*
 * Binds each ActivitiesInfo to a large activity card, filling text, cover, state label and up to
 * three rank avatars. Taps go three ways: subscribe hands the item to the owner's block, detail
 * opens ActivityDetailDialog, and the whole card enters the room only while the activity is
 * running. For users flagged isOuterTube, a long press shows an overlay whose buttons post the
 * item to FlowContext under KEY_RECT_ACTIVITY with a rect type. Holders are recycled, so convert
 * resets the optional views before showing the ones the item needs.
 */
package com.ixrovio.tmxq.ui.find

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.TimeUtils
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.find.dialog.ActivityDetailDialog
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible
import app.binding.ActivitiesItemLargeBinding
import room.ui.RoomEntryService

class ActivitiesAdapter(private val block: (ActivitiesInfo) -> Unit) :
    BaseQuickAdapter<ActivitiesInfo, BaseViewHolder>(null) {

    init {
        // The layout is set here because the constructor gets null for the initial data.
        mLayoutResId = R.layout.activities_item_large
    }

    /**
     * The start keeps month, day and time and the end keeps only the time, giving the pattern
     * MM-dd HH:mm-HH:mm, so the end's date is never shown.
     */
    private fun formatTimeRange(startTime: Long, endTime: Long): String {
        val startMonthDayHour = TimeUtils.formatDate(startTime, "MM-dd HH:mm")
        val endHourMinute = TimeUtils.formatDate(endTime, "HH:mm")
        return String.format("%s-%s", startMonthDayHour, endHourMinute)
    }

    override fun convert(helper: BaseViewHolder, item: ActivitiesInfo) {
        val mActivity = helper.itemView.context as Activity
        val b = ActivitiesItemLargeBinding.bind(helper.itemView)
        b.tvTitle.text = item.title
        b.tvContent.text = item.guildName
        b.tvSubscribeNum.text = item.subscribeNum.toString()
        b.tvTime.text =
            mActivity.getString(R.string.start_time_str) + " " + formatTimeRange(
                item.startTime,
                item.endTime
            )
        ImageLoader.loadSizedImage(
            mContext, item.picture, b.ivCover,
            R.drawable.base_img_place_holder, 220.dp2px(),
            80.dp2px()
        )
        // subscribe equal to 1 means already subscribed, and the same test sets the selected state
        // below.
        b.tvSubscribe.text = mActivity.getString(
            if (item.subscribe == 1) R.string.had_subscribe else R.string.subscribe
        )
        // Only 1 and 2 have their own labels; every other state, including 4, shows the finished
        // text.
        b.tvState.text = when (item.activityState) {
            1 -> mActivity.getString(R.string.wait_start)
            2 -> mActivity.getString(R.string.starting)
            else -> mActivity.getString(R.string.had_finished)
        }
        // A recycled holder may still show these from an earlier item, so they are hidden before
        // the checks below.
        b.ivLong.gone()
        b.ivImg1.gone()
        b.ivImg2.gone()
        b.ivImg3.gone()
        if (CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo != null) {
            val user = CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
            if (user != null && user.isOuterTube) b.ivCover.setOnLongClickListener {
                item.activityState
                b.ivLong.visible()
                // Returning false leaves the long press unconsumed.
                false
            }
        }
        b.ivLong.click { b.ivLong.gone() }
        b.resetDesc.click {
            FlowContext.send("KEY_RECT_ACTIVITY", item.setRectType(2))
            b.ivLong.gone()
        }
        b.resetTitle.click {
            FlowContext.send("KEY_RECT_ACTIVITY", item.setRectType(1))
            b.ivLong.gone()
        }
        b.resetCover.click {
            FlowContext.send("KEY_RECT_ACTIVITY", item.setRectType(2))
            b.ivLong.gone()
        }
        // Shows one avatar per entry, up to three. With two entries, ivImg1 and ivImg2 appear and
        // ivImg3 stays hidden from the reset above.
        item.rankList?.takeIf { it.isNotEmpty() }?.let { list ->
            if (list.size > 0) {
                b.ivImg1.visible()
                loadImage(list[0].avatar, b.ivImg1)
            }
            if (list.size > 1) {
                b.ivImg2.visible()
                loadImage(list[1].avatar, b.ivImg2)
            }
            if (list.size > 2) {
                b.ivImg3.visible()
                loadImage(list[2].avatar, b.ivImg3)
            }
        }
        b.tvSubscribe.isSelected = item.subscribe == 1
        LogUtil.d("item.activityState==" + item.activityState)
        // State 4 swaps subscribe for detail; invisible keeps each view's space in the layout.
        if (item.activityState == 4) {
            b.tvSubscribe.invisible()
            b.tvDetail.visible()
        } else {
            b.tvSubscribe.visible()
            b.tvDetail.invisible()
        }
        b.tvSubscribe.clickSkip {
            block(item)
        }
        b.tvDetail.clickSkip {
            ActivityDetailDialog.show(mActivity, item)
        }
        b.root.clickSkip {
            if (item.activityState == 2) {
                RoomEntryService.getInstance().enterRoom(mActivity, item.roomUid.toLong(), item.roomType)
            }
        }

        // 获取 GradientDrawable 对象
        val drawable = b.tvState.background.mutate() as GradientDrawable
        // mutate gives this card its own background, so recolouring it leaves other views alone.
        // States other than 1, 2 and 4 keep the colours it already had.
        when (item.activityState) {
            1 -> {
                val startColor = Color.parseColor("#24EE94")
                val endColor = Color.parseColor("#0AC5AE")
                drawable.colors = intArrayOf(startColor, endColor)
            }

            2 -> {
                val startColor = Color.parseColor("#4CC2FF")
                val endColor = Color.parseColor("#065EFF")
                drawable.colors = intArrayOf(startColor, endColor)
            }

            4 -> {
                val startColor = Color.parseColor("#8F8F8F")
                val endColor = Color.parseColor("#BCBCBC")
                drawable.colors = intArrayOf(startColor, endColor)
            }
        }
    }
}
