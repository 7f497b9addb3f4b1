/*
 * Binds each bound-user history entry to an item_bind_history row, showing the avatar, nickname
 * and end time, and opens that user's profile when the avatar is tapped. The adapter keeps no
 * state of its own beyond the item list it is given.
 */
package com.ixrovio.tmxq.ui.home.guide

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.loadImage

class NewComerGuideAdapter : BaseQuickAdapter<NewComerGuideTaskInfo.HistoryBindUser, BaseViewHolder>(R.layout.item_bind_history) {
    override fun convert(helper: BaseViewHolder, item: NewComerGuideTaskInfo.HistoryBindUser) {
        loadImage(item.avatar, helper.getView(R.id.iv_avatar))
        helper.setText(R.id.tv_name, item.nick)
        // endTime is shown as year.month.day, then two spaces, then 24-hour hours:minutes.
        helper.setText(R.id.tv_time, TimeUtil.getDateTimeString(item.endTime, "yyyy.MM.dd  HH:mm"))
        helper.getView<View>(R.id.iv_avatar).clickSkip {
            openUserInfo(helper, item)
        }
    }

    private fun openUserInfo(helper: BaseViewHolder, item: NewComerGuideTaskInfo.HistoryBindUser) {
        UserInfoActivity.start(helper.getView<ImageView>(R.id.iv_avatar).context, item.uid)
    }
}
