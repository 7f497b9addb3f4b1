/*
 * Extension helpers that load images into ImageViews through Glide and decode SVGA animations from
 * assets. A URL that starts with any of the four host prefixes below gets processing parameters
 * appended before loading. The prefix match ignores case. Those parameters are a query marker when
 * none is present, then, in the avatar and blur loaders, a square resize and webp format suffix.
 * Most loaders do nothing and return null for a null view or an empty URL. The non-avatar loaders
 * also do so when ActivityUtils reports the context is not alive. The level and list-value helpers
 * pair visibility with loading: when there is nothing to show, they hide the view and clear its
 * Glide request.
 */
package com.ixrovio.tmxq.utils.ext

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.netease.nim.uikit.support.glide.BlurTransformation
import com.netease.nim.uikit.support.glide.GlideApp
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.pelridor.erban.libcommon.utils.ActivityUtils
import com.ixrovio.tmxq.R
import app.svga.SvgaAssetRequest
import java.io.File

/**
 * A URL gets processing parameters only when it starts with one of these four prefixes, ignoring
 * case.
 */
private const val ACCESS_URL = "https://images-one.example/"

private const val ACCESS_URL_COCCO = "https://images-two.example/"

private const val ACCESS_URL_BACKUP_COCCO = "https://images-three.example/"

private const val ACCESS_URL_NEW = "http://203.0.113.10/"

/**
 * Appended as the start of the query only when the URL has no "?" yet; the resize and format parts
 * follow it.
 */
private const val PIC_PROCESSING = "?imageslim"

/**
 * 解析assets目录下的svga特效
 * @param init SvgaAssetRequest.()->Unit
 */
fun decodeFromAssets(init:SvgaAssetRequest.()->Unit){
    // The request is built by running the caller's block on a fresh SvgaAssetRequest, so
    // assetsName and the callbacks come from that block.
    val wrapper=SvgaAssetRequest()
    init.invoke(wrapper)
    val assetsName = wrapper.assetsName
    if (!assetsName.isNullOrEmpty()) {
        // shareParser() may return null, and so may decodeFromAssets; in either case control falls
        // through to the error call at the end.
        val result = SVGAParser.shareParser()?.decodeFromAssets(assetsName,
            object :SVGAParser.ParseCompletion{
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    wrapper.onComplete(videoItem)
                }

                override fun onError() {
                    wrapper.onError("decode assets error.")
                }
            },
            if(wrapper.playCallbackEnabled) object:SVGAParser.PlayCallback{
                override fun onPlay(file: List<File>) {
                    wrapper.onPlay(file)
                }
            }else null
        )
        // A non-null result means decoding was started; completion or failure then arrives through
        // the callbacks above.
        if (result != null) {
            return
        }
    }
    // Reached for an empty name and also when the parser or its decode call returned null, so this
    // one message covers both cases.
    wrapper.onError("assetsName should not empty.")
}

/**
 * Loads a possibly resized avatar with the default avatar drawable as placeholder and error image,
 * returning the Glide target, or null for a null view or empty URL. Example with avatarSize 100:
 * ACCESS_URL + "a.jpg" becomes ACCESS_URL +
 * "a.jpg?imageslim|imageView2/1/w/100/h/100/format/webp". A URL that already has "?" gets only the
 * "|imageView2..." suffix, and URLs on other hosts load unchanged.
 */
fun ImageView?.loadAvatarWithSize(imageUrl: String?, avatarSize: Int = 100): ViewTarget<ImageView, Drawable>? {
    if (this != null && !imageUrl.isNullOrEmpty()) {
        val sb = StringBuilder(imageUrl)
        val isAccessUrl = imageUrl.startsWith(prefix = ACCESS_URL, ignoreCase = true)
            ||imageUrl.startsWith(prefix = ACCESS_URL_BACKUP_COCCO, ignoreCase = true)
            ||imageUrl.startsWith(prefix = ACCESS_URL_COCCO, ignoreCase = true)
            || imageUrl.startsWith(prefix = ACCESS_URL_NEW, ignoreCase = true)
        if (isAccessUrl) {
            if (!imageUrl.contains(other = "?")) {
                sb.append(PIC_PROCESSING)
            }
            sb.append("|imageView2/1/w/")
            sb.append(avatarSize)
            sb.append("/h/")
            sb.append(avatarSize)
            sb.append("/format/webp")
        }
        return GlideApp.with(this!!.context)
                .load(sb.toString())
                .error(R.drawable.ic_default_avatar)
                .placeholder(R.drawable.ic_default_avatar)
                .into(this)
    }
    return null
}

/**
 * 判断等级图返回内容是否可以显示
 * @receiver AppCompatImageView?
 * @param entireStr String?
 * @param visible Boolean
 */
fun AppCompatImageView?.loadByListValue(entireStr: String?,visible:Boolean=false){
    if(this==null){
        return
    }
    // Shown only when visible is true and the string is non-empty; any other case hides the view
    // and clears its Glide request so no earlier image is left in it.
    if (visible && !entireStr.isNullOrEmpty()){
        this.visibility = View.VISIBLE
        this.loadImage(entireStr)
    }else{
        this.visibility= View.GONE
        this.clearImage()
    }
}

/**
 * Loads the URL as given, with no processing parameters, keeping the view's current drawable as
 * placeholder so the old image stays until the new one arrives. Returns the Glide target; null for
 * a null view, a context that is not alive or an empty URL; Unit when building the request throws,
 * since the catch block's value is what gets returned.
 */
fun ImageView?.loadImage(imageUrl: String?): Any? {
    if(this==null){
        return null
    }
    if (!ActivityUtils.isContextAlive(this.context)||imageUrl.isNullOrEmpty()) {
        return null
    }
    imageUrl.run {
        val sb = StringBuilder(this)
        val isAccessUrl =
            this.startsWith(prefix = ACCESS_URL, ignoreCase = true)
                ||startsWith(prefix = ACCESS_URL_BACKUP_COCCO, ignoreCase = true)
                ||startsWith(prefix = ACCESS_URL_COCCO, ignoreCase = true)
                    || startsWith(prefix = ACCESS_URL_NEW, ignoreCase = true)
        if (isAccessUrl) {
            this.contains(other = "?")
        }
        return try {
            GlideApp.with(this@loadImage.context)
                .load(this)
                .dontAnimate()
                .placeholder(this@loadImage.drawable)
                .into(this@loadImage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Clears the view's Glide request; skipped, with a null result, when the view is null or its
 * context is not alive.
 */
fun ImageView?.clearImage() =
    this?.takeIf { ActivityUtils.isContextAlive(it.context) }
        ?.let {
            Glide.with(it.context)
                .clear(it)
        }

/**
 * Drops the drawable directly on the view; a null view is ignored.
 */
fun ImageView?.release() {
    this?.apply {
        setImageDrawable(null)
    }
}

/**
 * false maps to GONE, not INVISIBLE, so the view also gives up its layout space.
 */
fun ImageView?.visibility(visibility: Boolean) {
    this?.visibility= if(visibility) View.VISIBLE else View.GONE

}

@JvmOverloads
fun ImageView?.loadAvatar(
    imageUrl: String?,
    isCircle: Boolean = false,
    avatarSize: Int = 100
): ViewTarget<ImageView, Drawable>? {
    if (this != null && !imageUrl.isNullOrEmpty()) {
        val sb = StringBuilder(imageUrl)
        val isAccessUrl =
            imageUrl.startsWith(prefix = ACCESS_URL, ignoreCase = true)
                ||imageUrl.startsWith(prefix = ACCESS_URL_COCCO, ignoreCase = true)
                ||imageUrl.startsWith(prefix = ACCESS_URL_BACKUP_COCCO, ignoreCase = true)
                || imageUrl.startsWith(prefix = ACCESS_URL_NEW, ignoreCase = true)

        if (isAccessUrl) {
            if (!imageUrl.contains(other = "?")) {
                sb.append(PIC_PROCESSING)
            }
            sb.append("|imageView2/1/w/")
            sb.append(avatarSize)
            sb.append("/h/")
            sb.append(avatarSize)
            sb.append("/format/webp")
        }

        return if (isCircle) {
            GlideApp.with(this!!.context)
                .load(sb.toString())
                .dontAnimate()
                .transform(CircleCrop())
                .error(R.drawable.ic_default_avatar)
                .placeholder(R.drawable.ic_default_avatar)
                .into(this)
        } else {
            GlideApp.with(this!!.context)
                .load(sb.toString())
                .error(R.drawable.ic_default_avatar)
                .placeholder(R.drawable.ic_default_avatar)
                .into(this)
        }
    }
    return null
}

/**
 * The url loaded into view, as loadImage(url, view, placeholder) does.
 */
fun String?.loadImage(view: ImageView?, @DrawableRes placeholder: Int = 0) {
    // Does nothing when view is null.
    view?.let { loadImage(this, it, placeholder) }
}

/**
 * The avatar url loaded into view, as view.loadAvatar(url) does.
 */
fun String?.loadAvatar(view: ImageView?, isCircle: Boolean = false) {
    // avatarSize keeps its default of 100; a null view makes loadAvatar return null without
    // loading.
    view.loadAvatar(this, isCircle)
}

/**
 * 加载图片
 */
fun ImageView?.loadImage(imgAddress: String?, defaultImg: Int): ViewTarget<ImageView, Drawable>? {
    if (this == null) {
        return null
    }
    // Null for a null view, a context that is not alive or an empty address.
    if (!ActivityUtils.isContextAlive(this.context)||imgAddress.isNullOrEmpty()) {
        return null
    }
    imgAddress.run {
        val sb = StringBuilder(this)
        var isAccessUrl =
            this.startsWith(prefix = ACCESS_URL, ignoreCase = true)
                ||startsWith(prefix = ACCESS_URL_BACKUP_COCCO, ignoreCase = true)
                ||startsWith(prefix = ACCESS_URL_COCCO, ignoreCase = true)
                    || startsWith(prefix = ACCESS_URL_NEW, ignoreCase = true)

        if (isAccessUrl) {
            this.contains(other = "?")
        }
        // The address loads unchanged with the defaultImg resource as placeholder; there is no
        // try/catch here, so an exception from Glide reaches the caller.
        return GlideApp.with(this@loadImage.context)
                .load(this)
                    .dontAnimate()
                    .placeholder(defaultImg)
                    .into(this@loadImage)
    }
}

/**
 * Loads a blurred, 200x200, center-cropped image, using the view's current drawable as placeholder
 * and nim_avatar_default on error; returns null for a null view, a context that is not alive or an
 * empty link. For a listed host, ACCESS_URL + "b.png" becomes ACCESS_URL +
 * "b.png?imageslim|imageView2/1/w/200/h/200/format/webp".
 */
fun ImageView?.loadImageWithBlurTransformation(
    link: String?): ViewTarget<ImageView, Drawable>? {
    if (this == null) {
        return null
    }
    if (!ActivityUtils.isContextAlive(this.context)||link.isNullOrEmpty()) {
        return null
    }
    link.run {
        val sb = StringBuffer(this)
        var isAccessUrl = startsWith(prefix = ACCESS_URL, ignoreCase = true)
                ||startsWith(prefix = ACCESS_URL_BACKUP_COCCO, ignoreCase = true)
                ||startsWith(prefix = ACCESS_URL_COCCO, ignoreCase = true)
                    || startsWith(prefix = ACCESS_URL_NEW, ignoreCase = true)

        if (isAccessUrl) {
            if (!this.contains(other = "?")) {
                sb.append(PIC_PROCESSING)
            }
            sb.append("|imageView2/1/w/200/h/200/format/webp")
        }
        return Glide.with(this@loadImageWithBlurTransformation.context)
                .load(sb.toString())
                .dontTransform()
                .dontAnimate()
                .placeholder(this@loadImageWithBlurTransformation.drawable)
                .override(200, 200)
                .centerCrop()
                .error(R.drawable.nim_avatar_default)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on to show the error drawable.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The listener sets the drawable itself and returns true, which tells
                        // Glide the resource was handled, so the target does not set it a second
                        // time.
                        this@loadImageWithBlurTransformation.setImageDrawable(resource)
                        return true
                    }
                })
                .transform(BlurTransformation(this@loadImageWithBlurTransformation.context, 6, 1))
                .into(this@loadImageWithBlurTransformation)
    }
}

/**
 * 显示国旗
 */
fun AppCompatImageView?.loadNationalFlag(imgUrl: String?) = loadLevel(imgUrl)

/**
 * 显示等级图片
 */
fun AppCompatImageView?.loadLevel(levelUrl: String? = "") {
    if (this == null) {
        return
    }
    // The view stays visible only when the URL is non-empty and loadImage returns non-null; a
    // context that is not alive also yields null and so hides the view.
    if (!levelUrl.isNullOrEmpty()) {
        this.visibility= View.VISIBLE
        if (loadImage(levelUrl) != null) {
            return
        }
    }
    // The default "" lands here too: the view is hidden and its request cleared.
    this.visibility= View.GONE
    clearImage()
}

// 给本站图片地址追加压缩及webp格式参数
fun simplePhotoUrl(url: String?): String {
    // A null url gives an empty string; non-null URLs on other hosts come back unchanged.
    if (null == url) return ""
    val sb = StringBuilder(url)
    val isAccessUrl =
        url.startsWith(prefix = ACCESS_URL, ignoreCase = true)
        ||url.startsWith(prefix = ACCESS_URL_COCCO, ignoreCase = true)
        ||url.startsWith(prefix = ACCESS_URL_BACKUP_COCCO, ignoreCase = true)
            || url.startsWith(prefix = ACCESS_URL_NEW, ignoreCase = true)
    // Example: ACCESS_URL + "c.jpg" becomes ACCESS_URL + "c.jpg?imageslim/format/webp"; if the URL
    // already holds "?", only "/format/webp" is appended.
    if (isAccessUrl) {
        if (!url.contains(other = "?")) {
            sb.append(PIC_PROCESSING)
        }
        sb.append("/format/webp")
    }
    return sb.toString()
}

/**
 * Resource id 0 hides the view and drops its drawable; any other id shows the view with that
 * resource.
 */
fun AppCompatImageView?.loadImageRes(@DrawableRes ResID:Int){
    if(this==null){
        return
    }

    if(ResID==0){
        visibility = View.GONE
        setImageDrawable(null)
    }else{
        visibility = View.VISIBLE
        setImageResource(ResID)
    }
}
