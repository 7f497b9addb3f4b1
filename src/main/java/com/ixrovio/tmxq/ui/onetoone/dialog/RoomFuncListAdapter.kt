/*
 * Binds each RoomGameInfo to a row of the layout passed in, showing its icon and its name in
 * either the default or the Arabic form. Only items whose gameSource is "BAISHUN" show download
 * state, chosen by downloadState; every other item hides all three download views.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.xchat_core.bean.RoomGameInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.loadImage

class RoomFuncListAdapter(context: Context, private val layoutId: Int) :
    BaseQuickAdapter<RoomGameInfo, BaseViewHolder>(null) {

    /**
     * Read once from the construction context, so every row uses the same choice between name and
     * nameAr.
     */
    private val useArabic: Boolean = LanguageUtils2.isArabic(context)

    init {
        // The superclass is given null data, so the row layout is set here from the constructor
        // argument.
        mLayoutResId = layoutId
    }

    override fun convert(helper: BaseViewHolder, item: RoomGameInfo?) {
        if (item == null) return
        helper.setGone(R.id.iv_more_new, false)
        helper.setText(
            R.id.tv_more_title,
            if (!useArabic) item.name else item.nameAr,
        )
        helper.getView<ImageView>(R.id.more_icon_image).loadImage(item.icon)
        // 下载状态仅为"百顺"游戏独有
        if (item.gameSource != null && item.gameSource == "BAISHUN") {
            val downloadProgressIndicator: CircularProgressIndicator? =
                helper.getView(R.id.pbGameDownload)
            // Each branch sets all three download views, so a recycled holder keeps no state from
            // its earlier item. Only state 2 shows the progress indicator, filled to
            // downloadProgress. State 1 passes false for both the cover and the download icon,
            // while any other value passes true for both.
            when (item.downloadState) {
                1 -> {
                    downloadProgressIndicator!!.visibility = View.GONE
                    helper.setGone(R.id.ivGameStateCover, false)
                    helper.setGone(R.id.ivGameDownload, false)
                }

                2 -> {
                    helper.setGone(R.id.ivGameStateCover, true)
                    helper.setGone(R.id.ivGameDownload, false)
                    downloadProgressIndicator!!.visibility = View.VISIBLE
                    downloadProgressIndicator.setProgress(item.downloadProgress)
                }

                else -> {
                    downloadProgressIndicator!!.visibility = View.GONE
                    helper.setGone(R.id.ivGameStateCover, true)
                    helper.setGone(R.id.ivGameDownload, true)
                }
            }
        } else {
            helper.setGone(R.id.ivGameStateCover, false)
            helper.setGone(R.id.ivGameDownload, false)
            helper.setGone(R.id.pbGameDownload, false)
        }
    }
}
