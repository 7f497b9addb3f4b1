/*
 * Binds each banner in the activity-center list to a row, setting the banner name, a cover image
 * and an activity-type label. The label is shown or hidden according to showTitleType.
 */
package com.ixrovio.tmxq.ui.find

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.home.BannerInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.res.getString

class ActivityCenterAdapter: BaseQuickAdapter<BannerInfo, BaseViewHolder>(R.layout.item_activitycenter_view) {

    override fun convert(holder: BaseViewHolder, info: BannerInfo?) {
        // A null item leaves the row's views unchanged.
        if (null == info) {
            return
        }
        holder.setText(R.id.tv_banner, info.displayBannerName)

        // The width and height are passed in pixels, converted from 335 and 98 dp, and the rounded
        // placeholder is given as the default image.
        ImageLoadHelper.loadSizedImage(
            mContext,
            info.bannerPic,
            holder.getView<ImageView>(R.id.iv_banner),
            R.drawable.bg_default_cover_round_placehold_12,
            335.dp2px(),
            98.dp2px()
        )

        info.getDisplayActivityTab()
        //<=0 - 不显示类型图标
        //1- 近期活动
        //>1- 长期活动
        if (info.showTitleType > 0) {
            holder.setVisible(R.id.tv_activity_type, true)
            holder.setText(
                R.id.tv_activity_type,
                if (info.showTitleType == 1) getString(R.string.recent_activities)
                else getString(R.string.long_term_activities)
            )
        } else {
            // Because rows are recycled, the label must be hidden here. Otherwise a label shown
            // for an earlier item would stay visible.
            holder.setVisible(R.id.tv_activity_type, false)
        }
    }
}
