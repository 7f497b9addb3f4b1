/*
 * Public-screen holder for a room daily star task message: it fills a text line from the
 * attachment's needCoin and lv, and makes the background image post a click event on the
 * LiveEventBus. All binding happens in onDataTransformView, and the content hook is left empty.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelridor.xchat_core.im.custom.bean.DailyStarTaskAttachment
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgHolder
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.res.getString
import com.pelridor.erban.libcommon.widget.recycler.HolderLayout

@HolderLayout(R.layout.item_room_daily_star_task)
@SuppressLint("NonConstantResourceId")
class RoomDailyTaskHolder(view: View?) : RoomMsgBaseChatHolder(view) {

    override fun onDataTransformContent(
        holder: BaseRoomMsgHolder<*>,
        message: IMRoomMessage,
        position: Int,
        view: TextView?
    ) {
        // Content is bound in onDataTransformView
    }

    override fun onDataTransformView(
        holder: BaseRoomMsgHolder<*>,
        message: IMRoomMessage,
        position: Int
    ) {

        // Unchecked cast: a message with any other attachment type throws ClassCastException here.
        val data = message.attachment as DailyStarTaskAttachment

        val tvContent = holder.getView<TextView>(R.id.tv_content)

        val ivBg = holder.getView<ImageView>(R.id.iv_bg)

        // needCoin and lv fill the format string's placeholders in that order.
        tvContent.text = getString(
            R.string.this_room_still_need_s_coins_to_upgrade_5_star_and_get_lots_of_gold_rewards,
            data.needCoin,
            data.lv
        )

        ivBg.clickSkip {
            // Posts an empty payload, so listeners react to the event key alone.
            LiveEventBus.get<String>("ACTION_ON_CLICK_ROOM_STAR_DAILY_TASK").post("")
        }

    }

}
