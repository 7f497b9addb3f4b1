/*
 * Renders activity pages in a youth banner: a title, a time range, a cover, a share button and an
 * action button that depends on the activity's state. onBindView ignores items that are not
 * ActivitiesInfo. For the rest, its clicks post events through FlowContext: subscription toggles
 * under KEY_DYNAMIC_HD and cover, title or description resets under KEY_RECT_ACTIVITY. For
 * logged-in users flagged isOuterTube, a long press on the cover reveals an overlay holding the
 * reset options, and tapping the overlay or an option hides it again. Tapping a page enters the
 * activity's room only while the activity has started.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.share.EventShareBottomSheet
import com.qualerix.library_ui.widget.DrawableTextView
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.TimeUtils
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import com.youth.banner.adapter.BannerAdapter
import room.ui.RoomEntryService

class DynamicBannerAdapter<T>(private val context: Context, mData: List<T>)
    : BannerAdapter<T, DynamicBannerAdapter.DynamicBannerHolder>(mData) {

    /**
     * The start is written as MM-dd HH:mm and the end as HH:mm, joined by a hyphen, so the end's
     * date is never shown.
     */
    private fun formatTimeRange(startTime: Long, endTime: Long): String {
        val start = TimeUtils.formatDate(startTime,"MM-dd HH:mm")
        val end = TimeUtils.formatDate(endTime,"HH:mm")
        return String.format("%s-%s",start,end)
    }

    override fun onBindView(holder: DynamicBannerHolder, data: T, position: Int, size: Int) {
        LogUtil.d("DynamicBannerAdapter onBindView  0000")
        // Items of any other type return before anything on the holder is bound.
        if (data !is ActivitiesInfo){
            return
        }
        LogUtil.d("DynamicBannerAdapter onBindView  111")
        // The long-press overlay is hidden on every bind, since a recycled holder may still be
        // showing it.
        holder.longLayout?.gone()
        holder.titleText?.text = data.title
        holder.timeText?.text = context.getString(R.string.start_time_str) + " " + formatTimeRange(data.startTime, data.endTime)
        // The cover is sized to 220 by 80 dp, converted to pixels; this view is used with !!,
        // unlike the others.
        ImageLoader.loadSizedImage(context, data.picture, holder.coverImage!!, R.drawable.base_img_place_holder, 220.dp2px(), 80.dp2px())

        holder.shareImage?.click {
            EventShareBottomSheet(context, data).show()
        }
        // The long-press listener is attached only when cached login info exists and isOuterTube
        // is true, so other users get no overlay.
        if (CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo != null) {
            val cacheLoginUserInfo = CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
            if (cacheLoginUserInfo != null && cacheLoginUserInfo.isOuterTube) {
                holder.coverImage?.setOnLongClickListener(ActivityLongClickListener(data, holder))
            }
        }

        // Tapping the overlay background only dismisses it and sends nothing.
        holder.longLayout?.click { holder.longLayout?.gone() }
        holder.resetCoverText?.click {
            // FlowContext sends whatever setRectType returns; the cover option passes 2 and the
            // title option passes 1.
            FlowContext.send("KEY_RECT_ACTIVITY", data?.setRectType(2))
            holder.longLayout?.gone()
        }
        holder.resetTitleText?.click {
            FlowContext.send("KEY_RECT_ACTIVITY", data?.setRectType(1))
            holder.longLayout?.gone()
        }
        LogUtil.d("DynamicBannerAdapter onBindView  2222")
        // The description option sends the same type 2 as the cover option, then hides the
        // overlay.
        holder.resetDescText?.click {
            FlowContext.send("KEY_RECT_ACTIVITY", data?.setRectType(2))
            holder.longLayout?.gone()
        }

        // The label defaults to the subscribed text; any subscribe value other than 1 switches it
        // to the subscribe prompt.
        var subscribText = context.getString(R.string.had_subscribe)
        if (data.subscribe != 1) {
            subscribText = context.getString(R.string.subscribe)
        }

        //活动状态：1未正式开始；2已开始；其他已结束
        when (data.activityState) {
            1 -> {
                holder.detailText?.text = subscribText
                LogUtil.d("data.subscribValue:" + data.subscribe)
                LogUtil.d("data.subscribText:$subscribText")
                // Subscribed items get the #eedbff fill and others #9600F7, matching the styles
                // the toggle below applies.
                if (data.subscribe == 1) {
                    holder.detailText?.setSolidColor(Color.parseColor("#eedbff"))
                } else {
                    holder.detailText?.setSolidColor(Color.parseColor("#9600F7"))
                }

                // Each tap sends the activity id under KEY_DYNAMIC_HD, then flips subscribe
                // locally (1 becomes 0, any other value becomes 1). It restyles the button at
                // once, without waiting for any reply.
                holder.detailText?.click {
                    FlowContext.send("KEY_DYNAMIC_HD", data.id)
                    LogUtil.d("FlowKey.KEY_DYNAMIC_HD:"+data.id)
                    data.subscribe = if (data.subscribe == 1) 0 else 1
                    if (data.subscribe == 1) {
                        holder.detailText?.setSolidColor(Color.parseColor("#eedbff"))
                        holder.detailText?.setText(R.string.had_subscribe)
                    } else {
                        holder.detailText?.setSolidColor(Color.parseColor("#9600F7"))
                        holder.detailText?.setText(R.string.subscribe)
                    }
                }
            }
            2 -> {
                holder.detailText?.setSolidColor(Color.parseColor("#ffab00"))
                holder.detailText?.setText(R.string.ac_inter)

                // The empty handler replaces a subscribe handler that a recycled holder may still
                // carry.
                holder.detailText?.click {}
            }
            else -> {
                // Every state other than 1 and 2 gets the finished label and an empty handler.
                holder.detailText?.setSolidColor(Color.parseColor("#5A5050"))
                holder.detailText?.setText(R.string.had_finished)

                holder.detailText?.click {}
            }
        }
        LogUtil.d("DynamicBannerAdapter onBindView  3333")
        // Only state 2 enters the room, passing roomUid converted to Long and roomType; other
        // states ignore the tap.
        holder.itemView.clickSkip {
            if (data.activityState == 2){
                RoomEntryService.getInstance()
                    .enterRoom(context, data.roomUid.toLong(), data.roomType)
            }
        }
    }

    /**
     * Holds the item as Any? and casts it back to ActivitiesInfo when the long press fires.
     */
    private class ActivityLongClickListener(private val item: Any?,
                                            private val holder: DynamicBannerHolder) : View.OnLongClickListener {

        override fun onLongClick(view: View): Boolean {
            // State 4 keeps the overlay hidden; both paths return false, so the long press is
            // reported as not consumed.
            if ((item as ActivitiesInfo).activityState == 4) {
                return false
            }
            holder.longLayout?.visible()
            return false
        }

    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): DynamicBannerHolder {
        return DynamicBannerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_banner, parent, false))
    }

    /**
     * Views are found once per holder; all are nullable and reached through safe calls, except the
     * cover image.
     */
    class DynamicBannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverImage: ImageView? = view.findViewById(R.id.iv_cover)
        val timeText: TextView? = view.findViewById(R.id.tv_time)
        val titleText: TextView? = view.findViewById(R.id.tv_title)
        val detailText: DrawableTextView? = view.findViewById(R.id.tv_detail)
        val longLayout: LinearLayout? = view.findViewById(R.id.iv_long)
        val resetDescText: TextView? = view.findViewById(R.id.reset_desc)
        val resetTitleText: TextView? = view.findViewById(R.id.reset_title)
        val resetCoverText: TextView? = view.findViewById(R.id.reset_cover)
        val shareImage: ImageView? = view.findViewById(R.id.iv_share)
    }
}
