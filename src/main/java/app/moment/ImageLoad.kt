/*
 * Loads images into an ImageView through Glide, first turning accepted string URLs into resized
 * WebP thumbnail URLs. buildThumbnailUrl relies on isCdnUrl to decide whether to rewrite a URL.
 * loadImage calls it only for String sources, then adds the optional Glide settings to one request
 * before starting it.
 */
package app.moment

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.qualerix.library_utils.log.LogUtil
import com.netease.nim.uikit.support.glide.GlideApp
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

fun buildThumbnailUrl(url: String, width: Int, height: Int): String {
    if (isCdnUrl(url)) {
        val sb = StringBuilder(url)
        if (!url.contains("?")) {
            sb.append("?imageslim")
        }
        sb.append("%7CimageView2/0/w/").append(width).append("/h/").append(height).append("/format/webp")
        return sb.toString()
    }
    return url
}

fun isCdnUrl(url: String): Boolean {
    return url.contains("") || url.contains("https://img.media.example")
}

fun ImageView.loadImage(
    context: Context,
    url: Any?,
    width: Int,
    height: Int,
    placeholderResId: Int? = null,
    errorResId: Int? = null,
    cornerRadius: Int = 0,
    isCircle: Boolean = false,
    crossFade: Boolean = false,
    centerCrop: Boolean = false,
    fitCenter: Boolean = false,
    dontAnimate: Boolean = false
) {
    // If url is string, apply thumbnail logic
    val finalUrl = if (url is String) buildThumbnailUrl(url, width, height) else url

    LogUtil.d(finalUrl)

    // Non-string sources such as resource ids or files reach Glide unchanged.
    // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
    var request = GlideApp.with(context)
        .load(finalUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)

    if (crossFade) {
        request = request.transition(DrawableTransitionOptions.withCrossFade())
    }
    if (dontAnimate) {
        request = request.dontAnimate()
    }
    if (centerCrop) {
        request = request.centerCrop()
    }
    if (fitCenter) {
        request = request.fitCenter()
    }
    if (cornerRadius > 0) {
        request = request.transform(CenterCrop(), RoundedCorners(cornerRadius))
    }
    
    // In Glide a later transform replaces an earlier one, so when isCircle is set the circle crop
    // is used instead of the rounded corners.
    if (isCircle) {
        request = request.transform(CircleCrop())
    }
    
    // The size is forced only when both dimensions are positive, but the thumbnail URL above still
    // carries the raw values, even zero.
    if (width > 0 && height > 0) {
        request = request.override(width, height)
    }
    
    // Zero is treated the same as null, so 0 never reaches Glide as a resource id.
    if (placeholderResId != null && placeholderResId != 0) {
        request = request.placeholder(placeholderResId)
    }
    if (errorResId != null && errorResId != 0) {
        request = request.error(errorResId)
    }
    
    request.into(this)
}
