/*
 * Fills each monthly wealth-rank row from a UserRankLabelBean. isGlobal picks one of two looks: a
 * background drawable, an area label and a shared tint for the label and the divider line. The
 * rank text and the month are then written the same way for both looks.
 */
package com.ixrovio.tmxq.ui.user.other

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.user.bean.UserRankLabelBean
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.res.getString

/**
 * 财富排行
 */
class UserRankAdapter : BaseQuickAdapter<UserRankLabelBean, BaseViewHolder>(R.layout.item_user_monthly_rank) {

    override fun convert(helper: BaseViewHolder, bean: UserRankLabelBean?) {
        // A null item leaves the row's views as they were last bound.
        bean?.let { bean ->
            if (bean.isGlobal == 1) {
                helper.getView<ConstraintLayout>(R.id.cl_root).setBackgroundResource(R.drawable.bg_user_rank_global)
                helper.getView<TextView>(R.id.tv_area).apply {
                    text = getString(R.string.global_wealth)
                    // The label and the divider line take the same colour in each branch, so a
                    // change of tint must be made in both places.
                    setTextColor(Color.parseColor("#FFF7CB"))
                }
                helper.getView<View>(R.id.line).setBackgroundColor(Color.parseColor("#FFF7CB"))

            } else {
                helper.getView<ConstraintLayout>(R.id.cl_root).setBackgroundResource(R.drawable.bg_user_rank_regional)
                helper.getView<TextView>(R.id.tv_area).apply {
                    text = getString(R.string.regional_wealth)
                    setTextColor(Color.parseColor("#FFECFD"))
                }
                helper.getView<View>(R.id.line).setBackgroundColor(Color.parseColor("#FFECFD"))
            }
            // The text is the localized "top" string, a space and the number, so top = 3 gives
            // that word followed by " 3".
            helper.getView<TextView>(R.id.tv_rank).text = getString(R.string.top) + " " + bean.top
            // month is shown exactly as it comes, with no formatting.
            helper.getView<TextView>(R.id.tv_date).text = bean.month
        }
    }
}
