/*
 * Binds each RoomGameInfo row of the game list dialog to its layout: a title, an icon and a
 * download overlay. When the context is Arabic and nameAr is non-empty, the title is nameAr;
 * otherwise it is name. Only games whose gameSource equals the literal compared below get the
 * state cover, download icon and progress indicator. All other games have those three views
 * hidden.
 */
package com.ixrovio.tmxq.ui.me

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.xchat_core.bean.RoomGameInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoadHelper

class GameListAdapter : BaseQuickAdapter<RoomGameInfo, BaseViewHolder>(R.layout.dialog_game_list_item) {
    override fun convert(helper: BaseViewHolder, info: RoomGameInfo?) {
        if (info != null) {
            var title: String
            // For example, an Arabic context with an empty nameAr falls through to name, so the
            // title is never left blank by an empty Arabic field.
            if (LanguageUtils2.isArabic(mContext) && !info.nameAr.isNullOrEmpty()) {
                title = info.nameAr
                helper.setText(R.id.tv_title, title)
            }else{
                title = info.name
                helper.setText(R.id.tv_title, title)
            }
            ImageLoadHelper.loadUrlWithPlaceholder(mContext,info.icon,helper.getView<ImageView>(R.id.iv_icon),0)
            // Rows are recycled, so each branch sets all three overlay views; skipping one would
            // carry that view's state over from the previous row.
            if(info.gameSource == null || "BAISHUN" != info.gameSource){
                helper.setGone(R.id.ivGameStateCover,false)
                helper.setGone(R.id.ivGameDownload,false)
                helper.setGone(R.id.pbGameDownload,false)

            }else{
                val pbGameDownload = helper.getView<CircularProgressIndicator>(R.id.pbGameDownload)
                // setGone(id, true) shows a view and false hides it. State 1 hides all three
                // views. State 2 shows the cover and the progress. Any other state shows the cover
                // and the download icon.
                when(info.downloadState){
                    1->{
                        pbGameDownload.visibility = View.GONE
                        helper.setGone(R.id.ivGameStateCover,false)
                        helper.setGone(R.id.ivGameDownload,false)
                    }
                    2->{
                        helper.setGone(R.id.ivGameStateCover,true)
                        helper.setGone(R.id.ivGameDownload,false)
                        pbGameDownload.visibility = View.VISIBLE
                        pbGameDownload.progress = info.downloadProgress
                    }
                    else->{
                        pbGameDownload.visibility = View.GONE
                        helper.setGone(R.id.ivGameStateCover,true)
                        helper.setGone(R.id.ivGameDownload,true)
                    }
                }
            }
        }


    }
}
