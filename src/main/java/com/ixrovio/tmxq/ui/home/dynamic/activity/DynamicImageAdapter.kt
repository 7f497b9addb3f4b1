/*
 * Backs a grid of picked media (images, video or audio) that ends in an "add" cell while fewer
 * than maxCount items are held. Positions below data.size bind LocalMedia rows with a delete
 * button and a duration label; the position equal to data.size binds the add cell, whose click
 * goes to OnAddPicClickListener. Each row chooses its display path from the media's cut and
 * compressed state and loads it as a content Uri, a URL or a local File. Deleting removes from
 * data and notifies in place, while replaceData and setMaxCount change state without notifying.
 */
package com.ixrovio.tmxq.ui.home.dynamic.activity

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.moment.loadImage
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.entity.LocalMedia
import com.ixrovio.tmxq.R
import java.io.File

class DynamicImageAdapter(
    context: Context?,
    private val onAddPicClickListener: OnAddPicClickListener
) : RecyclerView.Adapter<DynamicImageAdapter.GridViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    val data: MutableList<LocalMedia> = ArrayList()
    /**
     * Upper bound on media items; once data reaches it the add cell is no longer counted by
     * getItemCount.
     */
    private var maxCount = 9

    private fun isAddButtonPosition(position: Int): Boolean {
        // Both branches yield data.size, so the add cell sits right after the last item: with 3
        // items it is position 3, with none it is position 0.
        return position == if ((data.size == 0 )) 0 else data.size
    }

    private fun onDeleteClick(viewHolder: GridViewHolder) {
        // The holder's current adapter position is read at click time, not the position it was
        // bound at, so earlier deletions do not shift the target.
        val adapterPosition: Int = viewHolder.adapterPosition
        if (adapterPosition != RecyclerView.NO_POSITION) {
            if (data.size > adapterPosition) {
                data.removeAt(adapterPosition)
                notifyItemRemoved(adapterPosition)
                // Rebinding from the removed position onward gives the shifted rows, and their
                // delete listeners, their new positions.
                notifyItemRangeChanged(adapterPosition, data.size)
            }
        }
    }
    private fun onAddClick(view: View) {
        onAddPicClickListener.onAddPicClick()
    }

    override fun onBindViewHolder(viewHolder: GridViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_ADD) {
            viewHolder.imageView.setImageResource(R.drawable.ic_public_dynamic_add)
            viewHolder.imageView.setOnClickListener { onAddClick(it) }
            viewHolder.deleteButton.visibility = View.INVISIBLE
        } else {
            viewHolder.deleteButton.visibility = View.VISIBLE
            viewHolder.deleteButton.setOnClickListener { onDeleteClick(viewHolder) }
            val media: LocalMedia = data.get(position)
            // Media with an empty path returns here, before any duration or image is bound.
            if (TextUtils.isEmpty(media.path)) return
            val chooseModel: Int = media.chooseModel
            // Example: a cropped, uncompressed image shows cutPath; a compressed image shows
            // compressPath whether or not it was cropped; an untouched one shows path.
            val path = if (media.isCut && !media.isCompressed()) {
                // 裁剪过
                media.cutPath!!
            } else if (media.isCompressed() || media.isCut && media.isCompressed()) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                media.compressPath!!
            } else {
                // 原图
                media.path!!
            }
            Log.i("PictureSelector", "原图地址::" + media.path)
            if (media.isCut) {
                Log.i("PictureSelector", "裁剪地址::" + media.cutPath)
            }
            if (media.isCompressed()) {
                Log.i("PictureSelector", "压缩地址::" + media.compressPath)
                Log.i(
                    "PictureSelector", "压缩后文件大小::" + File(media.compressPath).length() / 1024
                            + "k"
                )
            }
            if (media.isOriginal) {
                Log.i("PictureSelector", "是否开启原图功能::true")
                Log.i("PictureSelector", "开启原图功能后地址::" + media.originalPath)
            }
            val duration: Long = media.duration
            // The duration label shows only for video mime types, except for the audio override
            // just below.
            viewHolder.durationView.visibility =
                if (PictureMimeType.isHasVideo(media.getMimeType())) View.VISIBLE else View.GONE
            // When chooseModel equals SelectMimeType.ofAudio(), the duration is shown whatever the mime type,
            // and no image is loaded below.
            if (chooseModel == SelectMimeType.ofAudio()) {
                viewHolder.durationView.visibility =
                    View.VISIBLE
            }
            viewHolder.durationView.setText(DateUtils.formatDurationTime(duration))
            if (chooseModel != SelectMimeType.ofAudio()){
            // Untouched media whose path is a content Uri is loaded as a Uri. Otherwise a path
            // starting with "http" loads as a URL, and anything else as a local File.
            if (PictureMimeType.isContent(path) && !media.isCut && !media.isCompressed() && path.length > 0) {
                viewHolder.imageView.loadImage(
                    viewHolder.imageView.context,
                    Uri.parse(path), 0, 0
                )

            } else {
                // 如果是网络图片的时候
                if (path.startsWith("http")){
                    viewHolder.imageView.loadImage(
                        viewHolder.imageView.context,
                        path, 0, 0
                    )
                }else{
                    viewHolder.imageView.loadImage(
                        viewHolder.imageView.context,
                        File(path), 0, 0
                    )
                }
            }
            }
        }
    }

    override fun getItemCount(): Int {
        // Example with maxCount 9: 5 items give 6 cells including add; 9 items give 9 cells and no
        // add cell.
        return if (data.size < maxCount) data.size + 1 else data.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (isAddButtonPosition(position)) TYPE_ADD else TYPE_ITEM
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GridViewHolder {
        val view: View = inflater.inflate(R.layout.cell_grid_files_upload_preview, viewGroup, false)
        return GridViewHolder(view)
    }

    /**
     * Replaces the held list without any notify call, so callers must refresh the adapter
     * themselves afterwards.
     */
    fun replaceData(data: List<LocalMedia>) {
        this.data.clear()
        this.data.addAll(data)
    }

    /**
     * Changes the limit without notifying; getItemCount reads the new value on the next refresh.
     */
    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    /**
     * Callback for taps on the add cell; the picker itself lives with whoever implements it.
     */
    interface OnAddPicClickListener {
        fun onAddPicClick()
    }

    /**
     * 普通的Item视图
     */
    inner class GridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.fiv)
        val deleteButton: ImageView = view.findViewById(R.id.iv_del)
        val durationView: TextView = view.findViewById(R.id.tv_duration)
    }


    companion object {
        /**
         * 声明常量
         */
        private const val TYPE_ADD = 1
        /**
         * View types are read back in onBindViewHolder; onCreateViewHolder inflates one layout for
         * both.
         */
        private const val TYPE_ITEM = 2
    }

}
