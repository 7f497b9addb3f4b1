/*
 * Fills each row of the events list from an ActivitiesInfo: a start-time line coloured by state, a
 * cover, the title, a corner badge chosen by title length, the first ranked avatar and the guild
 * name. formatTimeRange builds the time text, which is then wrapped in HTML font tags and parsed
 * with Html.fromHtml. The subscribe button is hidden for state 4. Otherwise a tap passes the item
 * to the constructor callback, which decides what subscribing does.
 */
package com.ixrovio.tmxq.ui.find

import android.app.Activity
import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.utils.DateUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible
import app.binding.ActivityItemBinding

/**
 * onItemClick is told of a tap on an event's subscribe button.
 */
class NewActivitiesAdapter(private val onItemClick: (ActivitiesInfo) -> Unit) : BaseQuickAdapter<ActivitiesInfo, BaseViewHolder>(R.layout.activities_item) {

    /**
     * Produces "MM-dd HH:mm-HH:mm": the start has its date, the end has only its clock time. A
     * range that crosses midnight therefore shows no date for its end.
     */
    private fun formatTimeRange(startTime: Long, endTime: Long): String {
        val startStr = DateUtils.formatDate(startTime, "MM-dd HH:mm")
        val endStr = DateUtils.formatDate(endTime, "HH:mm")
        return String.format("%s-%s", startStr, endStr)
    }

    override fun convert(holder: BaseViewHolder, item: ActivitiesInfo) {
        // The cast throws ClassCastException if the row's context is not an Activity. Here the
        // Activity is only used to read the label string.
        val activity = holder.itemView.context as Activity
        val timeStr = formatTimeRange(item.startTime, item.endTime)
        ActivityItemBinding.bind(holder.itemView).run {
            // States 1 and 2 colour the time yellow (#FFE01E), and every other state, including 4,
            // colours it red (#D8281F). The label before the time is white in both cases.
            val status =
                if (item?.activityState == 1 || item.activityState == 2) {
                    "<font color=#ffffff>${activity.getString(R.string.start_time_str)} </font><font color=#FFE01E>${timeStr}</font>"
                } else {
                    "<font color=#ffffff>${activity.getString(R.string.start_time_str)} </font><font color=#D8281F>${timeStr}</font>"
                }

            if (item.activityState == 4) {
                subscribeText.gone()
            } else {
                subscribeText.visible()
            }
            // The listener is set again on every bind, even when the button is hidden. This
            // replaces the recycled row's old listener, so a tap always reports the current item.
            subscribeText.setOnClickListener {
                onItemClick.invoke(item)
            }
            stateText.text = Html.fromHtml(status)
            // 圆角封面图
            loadImage(item.picture, coverImage, R.drawable.base_img_place_holder)
            // 标题
            titleText.text = item.title
            typeImage.run {
                // Picks the badge by title length: under 5 characters, 5–6, 7–9, or 10 and over.
                // For example, an 8-character title gets left_top3.
                if(item.title.length < 5){
                    setImageResource(R.mipmap.left_top2)
                }else if(item.title.length < 7){
                    setImageResource(R.mipmap.lefttop4)
                }else if(item.title.length < 10){
                    setImageResource(R.mipmap.left_top3)
                }else{
                    setImageResource(R.mipmap.activity_left_top)
                }
            }
            // A null or empty list hides the avatar view and gives null. Inside let,
            // the list always has at least one entry.
            when (true) {
                item?.rankList.isNullOrEmpty() -> {
                    avatarImage.gone()
                    null
                }

                else -> {
                    item.rankList
                }
            }?.let {
                if (it.size > 0) {
                    avatarImage.visible()
                    loadImage(it[0].avatar, avatarImage)
                } else {
                    avatarImage.gone()
                }
            }
            messageText.text = item.guildName
        }
    }
}
