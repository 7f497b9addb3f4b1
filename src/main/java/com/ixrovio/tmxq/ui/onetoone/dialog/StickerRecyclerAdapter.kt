/*
 * Binds sticker entries to cells that show a thumbnail, a selection marker and the download state.
 * An entry with id -1 is drawn as a remove option with no download controls. Other entries show a
 * progress bar while downloading, a download icon when no local file exists, or neither once a
 * file is present. Selection and download state live outside the cells, so setSelectedPosition and
 * refresh rebind every item to show changes.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.faceu.repo.StickerInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.loadImage

class StickerRecyclerAdapter : BaseQuickAdapter<StickerInfo, BaseViewHolder>(R.layout.item_beauty_sticker) {
    /**
     * 当前选中的贴纸位置
     */
    private var selectedPosition: Int = 0


    override fun convert(helper: BaseViewHolder, item: StickerInfo?) {
        if (item == null) return
        val isRemove: Boolean = item.id == -1
        // The marker is visible only on the cell whose adapter position equals selectedPosition.
        helper.setGone(R.id.item_avatar_select_iv, this.selectedPosition == helper.adapterPosition)
        val imageView: AppCompatImageView = helper.getView(R.id.item_avatar_riv) as AppCompatImageView
        if (isRemove) {
            imageView.setImageResource(R.mipmap.ic_room_sticker_remove)
            helper.setGone(R.id.iv_download, false)
            helper.setGone(R.id.progress_circular, false)
        } else {
            imageView.loadImage(item.imageUrl)
            val localFilePath: String? = item.localFilePath
            // A null or empty path both count as not downloaded.
            val needDownLoad: Boolean = localFilePath == null || localFilePath.isEmpty()
            val ivDownload: AppCompatImageView = helper.getView(R.id.iv_download) as AppCompatImageView
            val progressBar: ProgressBar = helper.getView(R.id.progress_circular) as ProgressBar

            // An active download takes precedence, so a downloading item shows progress even
            // though it has no local path yet.
            if (item.isDownloading) {
                ivDownload.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                progressBar.progress = item.progress.toInt()
            } else if (needDownLoad) {
                ivDownload.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                // The progress is reset because cells are recycled, and a reused cell would
                // otherwise keep the previous item's value.
                progressBar.progress = 0
            } else {
                ivDownload.visibility = View.GONE
                progressBar.visibility = View.GONE
                progressBar.progress = 0
            }
        }
    }

    fun refresh() {
        notifyItemRangeChanged(0, itemCount)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Every item is rebound because the previously selected cell must also hide its marker,
        // not just the new one.
        notifyItemRangeChanged(0, itemCount)
    }
}
