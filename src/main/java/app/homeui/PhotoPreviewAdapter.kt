package app.homeui

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.user.bean.UserPhoto
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoadHelper

/**
 * A row of a user's photos as square thumbnails; a tap reports the photo and its position.
 * type is the kind of row the caller shows (the home list passes 0); every kind looks the same.
 */
class PhotoPreviewAdapter(
    private val photos: List<UserPhoto>?,
    private val type: Int
) : RecyclerView.Adapter<PhotoPreviewAdapter.PhotoViewHolder>() {

    interface PhotoPreviewListener {
        fun onPhotoClick(position: Int, photo: UserPhoto?)

        fun onDismiss()
    }

    private var listener: PhotoPreviewListener? = null

    fun setPhotoPreviewListener(listener: PhotoPreviewListener?) {
        this.listener = listener
    }

    class PhotoViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val size = DensityUtils.dip2px(parent.context, 64f)
        val margin = DensityUtils.dip2px(parent.context, 4f)
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { marginEnd = margin }
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return PhotoViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photo = photos?.getOrNull(position)
        ImageLoadHelper.loadImage(holder.imageView.context, photo?.photoUrl, holder.imageView, R.mipmap.ic_default_avatar)
        holder.imageView.setOnClickListener { listener?.onPhotoClick(position, photo) }
    }

    override fun getItemCount(): Int = photos?.size ?: 0
}
