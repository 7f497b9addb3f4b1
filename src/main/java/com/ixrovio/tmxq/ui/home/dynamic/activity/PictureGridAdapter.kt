/*
 * Shows the picked pictures in a grid. While fewer than maxCount are picked, it adds one extra
 * cell at the end whose tap calls the listener. The list changes through replaceData, which makes
 * no notify call, so the grid shows new data only after the adapter is notified.
 */
package com.ixrovio.tmxq.ui.home.dynamic.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoadHelper

/**
 * The pictures picked for a new moment, with an "add" cell after them while fewer than the
 * maximum are picked; a tap on it asks the listener to open the picker.
 */
class PictureGridAdapter(
    private val context: Context,
    private val listener: OnAddPicClickListener
) : RecyclerView.Adapter<PictureGridAdapter.Holder>() {

    interface OnAddPicClickListener {
        fun onAddPicClick()
    }

    private val data = ArrayList<LocalMedia>()
    private var maxCount = 9

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    /**
     * Returns the backing list itself, not a copy, so later replaceData calls show through it.
     */
    fun getData(): List<LocalMedia> = data

    fun replaceData(list: List<LocalMedia>) {
        data.clear()
        data.addAll(list)
    }

    private fun showsAddCell() = data.size < maxCount

    /**
     * With maxCount 9, three pictures give 4 items, with the add cell at position 3. Nine pictures
     * give 9 items and no add cell.
     */
    override fun getItemCount(): Int = data.size + if (showsAddCell()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_publish_picture, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position == data.size) {
            holder.image.setImageResource(R.drawable.ic_public_dynamic_add)
            holder.itemView.setOnClickListener { listener.onAddPicClick() }
        } else {
            val media = data[position]
            val path = if (!media.compressPath.isNullOrEmpty()) media.compressPath else media.availablePath
            ImageLoadHelper.loadCoverImage(context, path, holder.image)
            // Clears the add cell's listener, which a recycled holder may still carry.
            holder.itemView.setOnClickListener(null)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_picture)
    }
}
